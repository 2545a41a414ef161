package com.dravivik.dravivik.behavior;

import com.dravivik.game2d.Behavior;
import com.dravivik.game2d.ElementModel;
import com.dravivik.game2d.ElementView;
import com.dravivik.game2d.MoveActor;
import com.dravivik.game2d.Rect;
import com.dravivik.game2d.behavior.SpeedBehavior;
import com.dravivik.dravivik.Level;
import com.dravivik.dravivik.Ship;

/** Abstrakter Basis-Verhaltenstyp für Bosse.
 *  Unterklassen liefern das Bossverhalten über createBossBehavior. */
public abstract class AbstractBossShipBehaviorType extends AbstractShipBehaviorType {

	/** Verwaltungsklasse für die aktuelle Bossbewegung. */
	protected static abstract class BossBehavior extends Behavior {
		private Level level;
		private ElementView view;
		private Ship ship;
		private MoveActor moveActor;

		public BossBehavior(Level level, ElementView view, Ship ship, MoveActor moveActor) {
			this.level = level;
			this.view = view;
			this.ship = ship;
			this.moveActor = moveActor;
		}

		/** Veranlasst den Boss, sein Bossverhalten zu ändern, dies kann
		 *  zufallsgesteuert sein */
		public abstract void changeBossBehavior();

		/** Liefert den Level, in dem das Bossverhalten eingesetzt wird. */
		public Level getLevel() {
			return level;
		}
		protected void setLevel(Level level) {
			this.level = level;
		}
		public MoveActor getMoveActor() {
			return moveActor;
		}
		protected void setMoveActor(MoveActor moveActor) {
			this.moveActor = moveActor;
		}
		public Ship getShip() {
			return ship;
		}
		protected void setShip(Ship ship) {
			this.ship = ship;
		}
		public ElementView getView() {
			return view;
		}
		protected void setView(ElementView view) {
			this.view = view;
		}
	}

	/** Verhalten für einen Boss, der in der Kamera beschränkt werden soll. */
	protected static class DoNotLeaveViewBehavior extends Behavior {
		private Level level;
		private ElementView view;
		private Ship ship;
		private MoveActor moveActor;
		private BossBehavior bossBehavior;

		public DoNotLeaveViewBehavior(Level level, ElementView view, Ship ship, MoveActor moveActor,
				BossBehavior bossBehavior) {
			this.level = level;
			this.view = view;
			this.ship = ship;
			this.moveActor = moveActor;
			this.bossBehavior = bossBehavior;
		}

		/** Ändert die relative Bewegung so, dass das Schiff in der Kamera bleibt,
		 *  Indem die Richtung der Bewegung umgekehrt wird. */
		@Override
		public void invoke(long ms) {
			// The predicted position is the ship position plus the move still pending for this
			// tick, so the check looks one step ahead.
			Rect viewRect = view.getViewRect();
			double vx = viewRect.getX();
			double vy = viewRect.getY();
			double vw = viewRect.getWidth();
			double vh = viewRect.getHeight();

			double sx = ship.getX() + moveActor.getMoveX();
			double sy = ship.getY() + moveActor.getMoveY();
			double sw = ship.getWidth();
			double sh = ship.getHeight();

			SpeedBehavior speed = ship.getSpeedBehavior();

			// Because this is an else-if, only one horizontal edge is handled per tick. If the
			// ship is wider than the view, the left edge wins.
			if (sx <= vx) {
				// Replaces the pending move with the overshoot plus one. Example: view x 100, ship
				// x 102, pending move -5 gives sx 97 and a new move of +4, so the ship ends at
				// 106.
				moveActor.setMoveX(vx - sx + 1);
				// The view itself scrolls, so "inward" means relative to the scroll speed. The
				// speed is only changed if the ship is not already faster than the scroll, and
				// then it is set just 0.1 above it.
				if (speed.getSpeedX() <= level.getScrollSpeedX()) {
					speed.setSpeedX(level.getScrollSpeedX() + 0.1);
				}
				// Called on every edge contact. It can run twice in one tick when a horizontal and
				// a vertical edge are touched together.
				bossBehavior.changeBossBehavior();
			} else
			if (sx + sw >= vx + vw) {
				moveActor.setMoveX(vx + vw - sx - sw - 1);
				// Mirror case for the right edge: the speed is set to 0.1 below the scroll speed.
				if (speed.getSpeedX() >= level.getScrollSpeedX()) {
					speed.setSpeedX(level.getScrollSpeedX() - 0.1);
				}
				bossBehavior.changeBossBehavior();
			}

			if (sy <= vy) {
				moveActor.setMoveY(vy - sy + 1);
				if (speed.getSpeedY() <= level.getScrollSpeedY()) {
					speed.setSpeedY(level.getScrollSpeedY() + 0.1);
				}
				bossBehavior.changeBossBehavior();
			} else
			if (sy + sh >= vy + vh) {
				moveActor.setMoveY(vy + vh - sy - sh - 1);
				if (speed.getSpeedY() >= level.getScrollSpeedY()) {
					speed.setSpeedY(level.getScrollSpeedY() - 0.1);
				}
				bossBehavior.changeBossBehavior();
			}
		}
	}


	public AbstractBossShipBehaviorType(String id) {
		super(id);
	}


	/** Fügt dem Verhaltenskontext das Bossverhalten zu,
	 * Die Klasse stellt sicher, dass das Schiff im Scrollbereich bleibt */
	@Override
	protected void setupLastBehavior(Level level, ElementModel model,
			Ship ship, MoveActor moveActor) {
		// Calls super first, so the speed, movement and enemy behaviors are already registered
		// before the boss actions are added.
		super.setupLastBehavior(level, model, ship, moveActor);
		ElementView view = level.getElementView();
		// Both boss behaviors store the view, so a level without an element view fails here rather
		// than later during a tick.
		if (view == null) {
			throw new NullPointerException("OOPS, ElementView==null");
		}
		BossBehavior bb = createBossBehavior(level, view, ship, moveActor);
		DoNotLeaveViewBehavior dnlvb = new DoNotLeaveViewBehavior(level, view, ship, moveActor, bb);
		moveActor.addAction(bb);
		moveActor.addAction(dnlvb);
	}


	/** Erzeugt eine Bossverhalten. */
	protected abstract BossBehavior createBossBehavior(Level level, ElementView view, Ship ship, MoveActor moveActor);
}
