/*
 * Sets up a tank behavior type that only sets its action interval to between 1000 and 3000. It
 * adds no movement actions of its own.
 */
package com.dravivik.dravivik.behavior;

import com.dravivik.game2d.ElementModel;
import com.dravivik.game2d.MoveActor;
import com.dravivik.dravivik.Level;
import com.dravivik.dravivik.Ship;

public class TestTankBehaviorType extends AbstractShipBehaviorType {
	
	public TestTankBehaviorType(String id) {
		super(id);
		setMinActionInterval(1000);
		setMaxActionInterval(3000);
	}

	/**
	 * Empty on purpose: the move actor gets no actions from this type.
	 */
	@Override
	protected void setupMovementBehavior(Level level, ElementModel model, Ship ship, MoveActor moveActor) {
	}

}
