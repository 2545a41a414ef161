/*
 * Moves a test boss by running one to four randomly configured PositionRotateBehavior actions each
 * tick. Every changeBossBehavior call replaces them and re-rolls the ship's speed around the
 * level's scroll speed. The base type's view-bounding behavior makes that call whenever the boss
 * reaches a view edge.
 */
package com.dravivik.dravivik.behavior;

import com.dravivik.game2d.Behavior;
import com.dravivik.game2d.ElementModel;
import com.dravivik.game2d.ElementView;
import com.dravivik.game2d.MoveActor;
import com.dravivik.game2d.behavior.PositionRotateBehavior;
import com.dravivik.game2d.behavior.SpeedBehavior;
import com.dravivik.dravivik.Level;
import com.dravivik.dravivik.Ship;

import java.util.ArrayList;

/** Erstellt ein Verhalten für Testbosse.
 *  Der Boss pendelt ein bisschen umher. */
public class TestBossBehaviorType extends AbstractBossShipBehaviorType {

	protected class TestBossBehavior extends AbstractBossShipBehaviorType.BossBehavior {

		private ArrayList behaviors = new ArrayList();

		public TestBossBehavior(Level level, ElementView view, Ship ship, MoveActor moveActor) {
			super(level, view, ship, moveActor);
			// Fills the list before the first invoke; the field initializer has already run here.
			changeBossBehavior();
		}

		/** Verändert die Bewegung des Bosses. */
		@Override
		public void changeBossBehavior() {
			behaviors.clear();
			// Yields 1 to 4, since the random factor is below 1.
			int num = 1 + (int)( 4.0d * Math.random() );
			for (int c=0; c<num; c++) {
				PositionRotateBehavior action = new PositionRotateBehavior( getMoveActor() );
				// Each rotation speed lies in [-0.01, 0.01) and each radius in [0, 200).
				action.setSpeedX( 0.02d * (Math.random() - 0.5d) );
				action.setSpeedY( 0.02d * (Math.random() - 0.5d) );
				action.setRadiusX( 200 * Math.random() );
				action.setRadiusY( 200 * Math.random() );
				action.setAngleX( Math.random() * Math.PI );
				action.setAngleY( Math.random() * Math.PI );
				// Runs only after all parameters are set.
				action.initRotation();
				behaviors.add(action);
			}
			
			Level level = getLevel();
			Ship ship = getShip();
			SpeedBehavior speed = ship.getSpeedBehavior();
			// Each axis stays within 0.25 of the scroll speed, so the boss drifts slowly relative
			// to the view.
			speed.setSpeedX( level.getScrollSpeedX() + 
					 (Math.random()-0.5d) * 0.5d );
			speed.setSpeedY( level.getScrollSpeedY() + 
					 (Math.random()-0.5d) * 0.5d );
		}

		@Override
		public void invoke(long ms) {
			int num = behaviors.size();
			for (int c=0; c<num; c++) {
				Behavior b = (Behavior) behaviors.get(c);
				b.invoke(ms);
			}
		}
		
	}
	
	
	public TestBossBehaviorType(String id) {
		super(id);
		// The base class uses these for EnemyBehavior firing intervals in ms and for the random
		// start speed range.
		setMinActionInterval(30);
		setMaxActionInterval(150);
		setMinSpeed(0.1d);
		setMaxSpeed(0.2d);
	}


	/** Erzeugt kein Verhalten für die Bewegung (Bossbewegung). */
	@Override
	protected void setupMovementBehavior(Level level, ElementModel model,
			Ship ship, MoveActor moveActor) {
	}


	/** Erzeugt das Bossverhalten. */
	@Override
	protected BossBehavior createBossBehavior(Level level, ElementView view, Ship ship, MoveActor moveActor) {
		return new TestBossBehavior(level, view, ship, moveActor);
	}
}
