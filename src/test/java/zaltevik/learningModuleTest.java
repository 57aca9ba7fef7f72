/*
 * Drives learningModule as a robot would, with table files in a JUnit temporary folder. Each test
 * starts a module and reports situations through computes_average. Some tests then apply a
 * formation and velocity, call reset and give feedback. The tests check the table, the saved file
 * or the suggestions, and the module's display text is collected so that a read error can be
 * checked.
 */
package zaltevik;

import static org.junit.Assert.*;

import EDU.gatech.cc.is.util.Vec2;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class learningModuleTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * JUnit 4 creates a new test instance per test method, so this holds only the text shown
	 * during one test.
	 */
	private final StringBuilder display = new StringBuilder();

	/** Starts a robot's module on a table file, forcing the static table to be loaded again. */
	private learningModule start(File file) {
		learningModule module = new learningModule();
		// Clearing the static table means a table left by an earlier test in the same JVM is not
		// reused.
		module.setData(null);
		module.initialize(display::append, file);
		return module;
	}

	/** The robot sees a situation that no slot of the initial history holds. */
	private static void see(learningModule module, double x) {
		// x sets both the opponent's x and the ball's y, while the goal stays at (5,1).
		module.computes_average(new Vec2[] { new Vec2(x, 2) }, new Vec2(1, x), new Vec2(5, 1));
	}

	@Test
	public void startsEmptyAndShowsReadErrorWithoutSavedTable() {
		learningModule module = start(new File(folder.getRoot(), "missing.ser"));
		assertTrue(module.getData().isEmpty());
		assertTrue(display.toString().contains("missing.ser"));
	}

	@Test
	public void savesAndLoadsTheTable() throws Exception {
		File file = new File(folder.getRoot(), "learned.ser");
		learningModule module = start(file);
		// Three situations, each given formation _03, velocity _180 and positive feedback, so the
		// saved table has entries to compare.
		for (int x = 1; x <= 3; x++) {
			see(module, x);
			module.setFormation(Learn_Parameters._03);
			module.setVelocity(Learn_Parameters._180);
			module.reset();
			module.updateData(1);
		}
		HashSet<modeloEstadistico> saved = new HashSet<modeloEstadistico>(module.getData().keySet());
		assertTrue(learningModule.write_configuration(module.getData()));
		// A second start reloads the file, so equal key sets show that every situation survived
		// the write and the read.
		assertEquals(saved, start(file).getData().keySet());
	}

	@Test
	public void choosesForTheCurrentSituation() {
		learningModule module = start(new File(folder.getRoot(), "none.ser"));
		see(module, 3);
		// Any of the five formation values or the three velocity values passes.
		assertTrue(Arrays.asList(0.1, 0.3, 0.5, 0.7, 0.9).contains(module.getBetterFormation()));
		assertTrue(Arrays.asList(1.0, 0.0, -0.5).contains(module.getBetterVelocity()));
		modeloEstadistico situation = new modeloEstadistico();
		// Builds the x=3 key independently, with the same values that see(module, 3) used.
		situation.updateData(new Vec2[] { new Vec2(3, 2) }, new Vec2(1, 3), new Vec2(5, 1));
		see(module, 4);
		assertTrue(module.getData().containsKey(situation));
	}

	@Test
	public void learnsTheChoicesThatGotPositiveFeedback() {
		learningModule module = start(new File(folder.getRoot(), "none.ser"));
		see(module, 4);
		module.setFormation(Learn_Parameters._07);
		module.setVelocity(Learn_Parameters._45);
		assertEquals(Learn_Parameters._07, module.getFormation());
		assertEquals(Learn_Parameters._45, module.getKick());
		module.reset();
		module.updateData(1);
		see(module, 4);
		// Twenty repeats make a chance match unlikely; after one positive feedback, _07 and _45
		// must be suggested every time.
		for (int i = 0; i < 20; i++) {
			assertEquals(0.7, module.getBetterFormation(), 0);
			assertEquals(-0.5, module.getBetterVelocity(), 0);
		}
	}

	@Test
	public void rouletteTakesFirstCumulativeAboveDrawOrNone() {
		// Comparisons with NaN are always false, so no index qualifies and -1 comes back.
		assertEquals(-1, learningModule.resupuesta_random(new double[] { Double.NaN, Double.NaN }));
		// A zero weight at index 0 is never picked, and index 1 is expected every time.
		assertEquals(1, learningModule.resupuesta_random(new double[] { 0, 1, 1 }));
	}
}
