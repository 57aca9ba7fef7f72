/*
 * Runs a twelve-step demo of learningModule against a table file. Each step reports made-up
 * opponent, ball and goal positions, applies the module's suggested formation and velocity, then
 * gives feedback, before the table is saved once at the end.
 */
package zaltevik;

import EDU.gatech.cc.is.util.Vec2;

import java.io.File;

/**
 * Plays the robot's control code, the caller of learningModule: made-up positions each step, the
 * module's choices, a made-up feedback, and the table saved at the end.
 */
public class ExampleRobot {

	public static void main(String[] args) throws Exception {
		// The first argument names the table file, else target/learned.ser relative to the working
		// directory.
		File file = new File(args.length > 0 ? args[0] : "target/learned.ser");
		learningModule module = new learningModule();
		module.initialize(text -> System.out.println("Robot display: " + text), file);
		System.out.println("Situations in the table: " + module.getData().size());

		for (int step = 0; step < 12; step++) {
			// The modulo terms cycle the positions: at step 5 the opponents are (2,2) and (-3,1)
			// and the ball is (-2,2).
			Vec2[] oponents = { new Vec2(step % 3, 2), new Vec2(-3, step % 4) };
			Vec2 ball = new Vec2(step % 5 - 2, step % 2 + 1);
			Vec2 goal = new Vec2(6, 1);
			module.computes_average(oponents, ball, goal);

			// The suggestion is parsed back to a constant and kept, so the feedback below can test
			// it.
			Learn_Parameters formation = Learn_Parameters.parse(module.getBetterFormation());
			module.setFormation(formation);
			module.setVelocity(Learn_Parameters.parseVelocity(module.getBetterVelocity()));
			System.out.println("Step " + step + ": formation " + module.getFormation() + ", kick " + module.getKick());
			module.reset();
			// Stands in for how the play went.
			module.updateData(formation == Learn_Parameters._05 ? 1 : -1);
		}

		// The returned boolean reports whether the write succeeded.
		boolean written = learningModule.write_configuration(module.getData());
		System.out.println("Table written: " + written + ", situations saved: " + module.getData().size());
	}
}
