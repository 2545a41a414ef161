package com.dravivik.dravivik.weapons;

import com.dravivik.game2d.ElementView;
import com.dravivik.game2d.MoveActor;
import com.dravivik.game2d.behavior.SpeedBehavior;
import com.dravivik.dravivik.Level;
import com.dravivik.dravivik.Ship;
import com.dravivik.dravivik.WeaponType;
import com.dravivik.dravivik.behavior.KamikazeBehavior;

/**
 * This weapon launches a rocket (kamikaze element)
 */
public class RocketLauncher extends DefaultGun {

	/**
	 * Constructor
	 */
	public RocketLauncher(
			WeaponType type,
			Level level,
			Ship ship) {

		super(type, level, ship);
	}

	/**
	 * Creates a MoveActor to the bullet to make it move.
	 */
	protected void fire(Bullet bullet) {
		MoveActor moveActor = new MoveActor(bullet);

		// configure the kamikaze to move in a single direction
		SpeedBehavior speedBehavior = new SpeedBehavior(moveActor);
		speedBehavior.setSpeedX(bulletSpeedX);
		speedBehavior.setSpeedY(bulletSpeedY);

		ElementView view = level.getElementView();
		// This is the sum of the two components, not the vector length, e.g. speeds 3 and 4 give
		// 7.
		double maxSpeed = bulletSpeedX + bulletSpeedY;

		KamikazeBehavior kamikaze = new KamikazeBehavior(
			view,
			bullet,
			speedBehavior,
			maxSpeed);

		// The kamikaze behaviour holds the speedBehavior it works with. Both run in the order they
		// are added.
		moveActor.addAction(kamikaze);
		moveActor.addAction(speedBehavior);

		// The bullet is placed in the level before the actor that moves it is registered.
		level.addBullet(bullet);
		level.addActor(moveActor);
	}

}
