/*
 * Places a rocket in an element model between two elements, one directly below it and one directly
 * above. After one invoke per target, it checks the speed the kamikaze behaviour wrote into the
 * shared SpeedBehavior. Because the line to the target is vertical, the whole speed of 2.0 goes
 * into the y component.
 */
package com.dravivik.dravivik.behavior;

import static org.junit.Assert.*;

import com.dravivik.game2d.Element;
import com.dravivik.game2d.ElementModel;
import com.dravivik.game2d.behavior.SpeedBehavior;

import org.junit.Test;

/** A rocket's kamikaze behaviour, as RocketLauncher sets it up, steers towards its target. */
public class KamikazeBehaviorTest {

	@Test
	public void headsForATargetStraightBelowAndAbove() {
		ElementModel model = new ElementModel(100, 100, 10, 10);
		Element rocket = new Element("rocket", 100, 300, 10, 10, null, null);
		Element below = new Element("below", 100, 500, 10, 10, null, null);
		Element above = new Element("above", 100, 100, 10, 10, null, null);
		model.add(rocket);
		model.add(below);
		model.add(above);
		SpeedBehavior speed = new SpeedBehavior(null);
		KamikazeBehavior kamikaze = new KamikazeBehavior(null, rocket, speed, 2.0);

		kamikaze.setTarget(below);
		// The rocket is at y 300 and the target at y 500, both at x 100, so the heading is
		// straight down: x speed 0, y speed +2.
		kamikaze.invoke(1);
		assertEquals(0.0, speed.getSpeedX(), 1e-6);
		assertEquals(2.0, speed.getSpeedY(), 1e-6);

		kamikaze.setTarget(above);
		kamikaze.invoke(1);
		// Retargeting to y 100 reverses the heading, so the y speed becomes -2.
		assertEquals(-2.0, speed.getSpeedY(), 1e-6);
	}
}
