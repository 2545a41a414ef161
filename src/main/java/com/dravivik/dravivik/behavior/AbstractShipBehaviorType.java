package com.dravivik.dravivik.behavior;

import com.dravivik.game2d.AbstractBehaviorType;
import com.dravivik.game2d.Element;
import com.dravivik.game2d.ElementModel;
import com.dravivik.game2d.ElementView;
import com.dravivik.game2d.MoveActor;
import com.dravivik.game2d.Scene;
import com.dravivik.game2d.behavior.SpeedBehavior;
import com.dravivik.dravivik.Level;
import com.dravivik.dravivik.Ship;

/** Abstrakter Verhaltenstyp für feindliche Schiffe und Extensions. */
public abstract class AbstractShipBehaviorType extends AbstractBehaviorType {

	/** Minimale Zeitspanne zwischen 2 Aktionen. */
	private int minActionInterval = 500;
	/** Maximale Zeitspanne zwischen 2 Aktionen. */
	private int maxActionInterval = 3000;
	/** Minimale Geschwindigkeit des Schiffes. */
	private double minSpeed;
	/** Maximale Geschwindigkeit des Schiffes. */
	private double maxSpeed;


	public AbstractShipBehaviorType(String id) {
		super(id);
	}


	/** Erzeugt einen Behavior für das Schiff. */
	public final void setupBehavior(Scene scene, ElementModel model,
							  Element element, MoveActor moveActor) {
		// Only works with a Level scene and a Ship element. Anything else throws
		// ClassCastException.
		Level level = (Level) scene;
		Ship ship = (Ship) element;
		// The speed is set up first and stored on the ship, because boss behaviors read
		// ship.getSpeedBehavior() while they are built in setupLastBehavior.
		SpeedBehavior speed = createSpeedBehavior(level, model, ship, moveActor);
		// An override may return null. Then no speed action is added and setupEnemyBehavior
		// receives null.
		if (speed != null) {
			ship.setSpeedBehavior(speed);
			moveActor.addAction(speed);
		}
		setupMovementBehavior(level, model, ship, moveActor);
		setupEnemyBehavior(level, model, ship, moveActor, speed);
		setupLastBehavior(level, model, ship, moveActor);
	}


	/** Erzeugt ein Verhalten für die Bewegung. */
	protected abstract void setupMovementBehavior(Level level, ElementModel model,
							  Ship ship, MoveActor moveActor);


	/** Erzeugt ein Geschwindigkeitsverhalten gemäß den Einstellungen.
	 *  Die Geschwindigkeit wird aus den minimalen und maximalen Geschwindigkeiten
	 *  abhängig von der Orientierung des Levels ermittelt. */
	protected SpeedBehavior createSpeedBehavior(Level level, ElementModel model,
							   Ship ship, MoveActor moveActor) {
		SpeedBehavior speed = new SpeedBehavior(moveActor);
		// Uniform in [minSpeed, maxSpeed). Example: 0.1 and 0.2 give 0.1 to under 0.2. If both are
		// left at 0, the ship gets no speed of its own.
		double s = minSpeed + Math.random() * (maxSpeed - minSpeed);
		double speedX = 0;
		double speedY = 0;
		// There is no default branch, so any other orientation leaves both components at 0. Only
		// the axis matching the orientation gets the speed; the other stays 0.
		switch (level.getOrientation()) {
		case Level.LEFT:
			speedX = s;
			break;
		case Level.RIGHT:
			speedX = -s;
			break;
		case Level.UP:
			speedY = s;
			break;
		case Level.DOWN:
			speedY = -s;
			break;
		}
		speed.setSpeedX(speedX);
		speed.setSpeedY(speedY);
		return speed;
	}


	/** Ermöglicht Verhalten für den Kampf. */
	protected void setupEnemyBehavior(Level level, ElementModel model,
							  Ship ship, MoveActor moveActor, SpeedBehavior speed) {
		ElementView ev = level.getElementView();
		EnemyBehavior enemy = new EnemyBehavior(level, ev, ship, speed,
									minActionInterval, maxActionInterval);
		moveActor.addAction(enemy);
	}


	/** Überschreiben, um zuletzt weitere Verhalten hinzuzufügen.
	 *  Default-Implementierung macht nichts. */
	protected void setupLastBehavior(Level level, ElementModel model,
							  Ship ship, MoveActor moveActor) {
	}


	public int getMaxActionInterval() {
		return maxActionInterval;
	}

	protected void setMaxActionInterval(int maxActionInterval) {
		this.maxActionInterval = maxActionInterval;
	}

	public int getMinActionInterval() {
		return minActionInterval;
	}

	protected void setMinActionInterval(int minActionInterval) {
		this.minActionInterval = minActionInterval;
	}

	public double getMaxSpeed() {
		return maxSpeed;
	}

	public void setMaxSpeed(double maxSpeed) {
		this.maxSpeed = maxSpeed;
	}

	public double getMinSpeed() {
		return minSpeed;
	}

	public void setMinSpeed(double minSpeed) {
		this.minSpeed = minSpeed;
	}

}
