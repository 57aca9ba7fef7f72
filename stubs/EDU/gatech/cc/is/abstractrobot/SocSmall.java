package EDU.gatech.cc.is.abstractrobot;

/**
 * Plain stand-in for TeamBots' SocSmall, the simulated soccer robot, which no registry serves and
 * which is not rebuilt here. Holds only the call that zaltevik makes on it.
 */
public interface SocSmall {
	void setDisplayString(String text);
}
