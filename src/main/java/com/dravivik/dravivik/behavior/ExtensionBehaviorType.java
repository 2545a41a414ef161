package com.dravivik.dravivik.behavior;

import com.dravivik.game2d.Behavior;
import com.dravivik.game2d.ElementModel;
import com.dravivik.game2d.MoveActor;
import com.dravivik.dravivik.Level;
import com.dravivik.dravivik.Ship;

/** Erstellt ein Verhalten für Schiffsverlängerungen. */
public class ExtensionBehaviorType extends AbstractShipBehaviorType {
	
	/**
	 * The offset from the owner's position is copied into each ExtensionBehavior at setup. Later
	 * changes only affect ships set up afterwards.
	 */
	private double posX;
	private double posY;


	/** Hält die Verlängerung an ihrer relativen Position zum Besitzerschiff. */
	protected static class ExtensionBehavior extends Behavior {

		private Ship extension;
		private MoveActor moveActor;
		private double posX;
		private double posY;


		public ExtensionBehavior(Ship extension, MoveActor moveActor, double posX, double posY) {
			super();
			this.extension = extension;
			this.moveActor = moveActor;
			this.posX = posX;
			this.posY = posY;
		}


		/** Bewegt die Verlängerung an die relative Position zum Schiff. */
		@Override
		public void invoke(long ms) {
			// Bewegt sich an Ship-Position + posX/posY
			Ship ship = extension.getOwner();
			// Without an owner, the extension stays where it is.
			if (ship == null) return;
			// The delta is computed from the current gap, so the extension ends at owner position
			// plus offset each tick, whatever drift came before.
			double mx = ship.getX() + posX - extension.getX();
			double my = ship.getY() + posY - extension.getY();
			moveActor.move(mx, my);
		}
	}


	public ExtensionBehaviorType(String id) {
		super(id);
	}


	/** Erzeugt ein Verhalten für die Bewegung (Extensionbewegung). */
	@Override
	protected void setupMovementBehavior(Level level, ElementModel model,
			Ship ship, MoveActor moveActor) {
		ExtensionBehavior eb = new ExtensionBehavior(ship, moveActor, posX, posY);
		moveActor.addAction(eb);
	}


	/** Liefert die X-Position der Verlängerung relativ zum Schiff. */
	public double getPosX() {
		return posX;
	}
	/** Setzt die X-Position der Verlängerung relativ zum Schiff. */
	public void setPosX(double posX) {
		this.posX = posX;
	}
	/** Liefert die Y-Position der Verlängerung relativ zum Schiff. */
	public double getPosY() {
		return posY;
	}
	/** Setzt die Y-Position der Verlängerung relativ zum Schiff. */
	public void setPosY(double posY) {
		this.posY = posY;
	}
}
