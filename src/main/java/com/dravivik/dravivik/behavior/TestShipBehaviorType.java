/*
 * Sets up a test ship behavior type with fixed limits for action interval and speed, and gives
 * each ship's move actor a random stack of position-rotate actions. Each action gets a random
 * speed, radius and start angle.
 */
package com.dravivik.dravivik.behavior;

import com.dravivik.game2d.ElementModel;
import com.dravivik.game2d.MoveActor;
import com.dravivik.game2d.behavior.PositionRotateBehavior;
import com.dravivik.dravivik.Level;
import com.dravivik.dravivik.Ship;

public class TestShipBehaviorType extends AbstractShipBehaviorType {
	
	public TestShipBehaviorType(String id) {
		super(id);
		// Interval and speed bounds are fixed here and passed to the base class. The randomness is
		// only in the movement actions added below.
		setMinActionInterval(500);
		setMaxActionInterval(3000);
		setMinSpeed(0.05);
		setMaxSpeed(0.15);
	}

	@Override
	protected void setupMovementBehavior(Level level, ElementModel model, Ship ship, MoveActor moveActor) {
		// Math.random() lies in [0,1), so num runs from 1 to 5. For example, 0.99 gives 1 + 4 = 5
		// and 0.1 gives 1 + 0 = 1.
		int num = 1 + (int) (Math.random() * 5);
		for (int c = 0; c < num; c++) {
			PositionRotateBehavior behavior = new PositionRotateBehavior(moveActor);
			// Subtracting 0.5 centres the value on zero, so each speed lies in [-0.005, 0.005)
			// with a random sign.
			behavior.setSpeedX(0.01 * (Math.random() - 0.5));
			behavior.setSpeedY(0.01 * (Math.random() - 0.5));
			behavior.setRadiusX(40.0 * Math.random());
			// Radius Y is at least 10 and below 60, while radius X runs from 0 to below 40.
			behavior.setRadiusY(10.0 + 50.0 * Math.random());
			behavior.setAngleX(Math.random() * Math.PI);
			behavior.setAngleY(Math.random() * Math.PI);
			moveActor.addAction(behavior);
		}
	}

}
