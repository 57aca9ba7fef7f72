/*
 * Tests the pieces that learningModule is built on. It checks the Learn_Parameters conversions
 * between doubles and constants, and how a Casos relevance moves with the sign of feedback and
 * with whether the case was active. It also checks which objects a Casos equals, and that
 * modeloEstadistico situations compare by truncated values.
 */
package zaltevik;

import static org.junit.Assert.*;
import static zaltevik.Learn_Parameters.*;

import EDU.gatech.cc.is.util.Vec2;

import org.junit.Test;

public class RulesTest {

	@Test
	public void convertsBetweenValuesAndParameters() {
		for (Learn_Parameters p : new Learn_Parameters[] { _01, _03, _05, _07, _09 })
			assertEquals(p, parse(toDouble(p)));
		for (Learn_Parameters p : new Learn_Parameters[] { _180, _90, _45 })
			assertEquals(p, parseVelocity(toDouble(p)));
		// Formation constants have ordinals below 5 and velocity constants ordinals above 4, so 50
		// draws check that each random generator stays in its own group.
		for (int i = 0; i < 50; i++) {
			assertTrue(returnRandomFormation().ordinal() < 5);
			assertTrue(returnRandomVelocity().ordinal() > 4);
		}
	}

	/**
	 * Applies a single feedback to a fresh _05 case through either the active or the inactive
	 * update.
	 */
	private static double relevanceAfter(double feedback, boolean active) {
		Casos caso = new Casos(1, _05);
		if (active)
			caso.updateFeedbackActive(feedback);
		else
			caso.updateFeedbackInactive(feedback);
		return caso.getRelevance();
	}

	@Test
	public void casosRelevanceFollowsFeedbackAndUse() {
		assertEquals(0, new Casos(1, _05).getRelevance(), 0);
		assertTrue(relevanceAfter(1, true) > 0);
		assertTrue(relevanceAfter(1, false) < 0);
		assertTrue(relevanceAfter(-1, true) < 0);
		assertTrue(relevanceAfter(-1, false) > 0);
		// Zero decays the negative score, as negative feedback's branch does.
		assertTrue(relevanceAfter(0, true) > 0);
	}

	@Test
	public void casosEqualTheSameConstantOnly() {
		Casos caso = new Casos(1, _05);
		// Equality depends only on the constant: a different first argument still equals, and a
		// bare Learn_Parameters equals too, while a string never does.
		assertTrue(caso.equals(new Casos(2, _05)));
		assertTrue(caso.equals(_05));
		assertFalse(caso.equals(new Casos(1, _07)));
		assertFalse(caso.equals(_07));
		assertFalse(caso.equals("_05"));
	}

	private static modeloEstadistico situation(double oponentX) {
		modeloEstadistico modelo = new modeloEstadistico();
		// Only the opponent's x varies; the ball at (1,3) and the goal at (5,1) stay fixed.
		modelo.updateData(new Vec2[] { new Vec2(oponentX, 2) }, new Vec2(1, 3), new Vec2(5, 1));
		return modelo;
	}

	@Test
	public void situationKeysTruncateTowardZero() {
		// 5-4.6 and 5-5.4 both truncate to 0.
		assertEquals(situation(4.6), situation(5.4));
		assertEquals(situation(4.6).hashCode(), situation(5.4).hashCode());
		// 5-6.1 truncates to -1, a different value from 0.
		assertNotEquals(situation(4.6), situation(6.1));
	}
}
