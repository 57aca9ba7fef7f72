package EDU.gatech.cc.is.util;

/**
 * Stand-in for TeamBots' Vec2, the simulator's 2D vector, which no registry serves. Holds only the
 * members that zaltevik calls.
 */
public class Vec2 {
	public double x, y;

	public Vec2(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public Vec2(Vec2 other) {
		this(other.x, other.y);
	}

	public void add(Vec2 other) {
		x += other.x;
		y += other.y;
	}

	public void sub(Vec2 other) {
		x -= other.x;
		y -= other.y;
	}

	/**
	 * The 45-degree sector (0 to 7) the vector points into, counted anticlockwise from +x.
	 */
	public int octant() {
		double angle = Math.atan2(y, x);
		if (angle < 0)
			angle += 2 * Math.PI;
		return (int) (angle / (Math.PI / 4)) % 8;
	}
}
