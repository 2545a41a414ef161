package com.dravivik.dravivik;

import static org.junit.Assert.assertTrue;

import com.dravivik.dravivik.level.Level06;
import com.dravivik.game2d.ElementModel;
import com.dravivik.game2d.MoveActor;
import com.dravivik.game2d.behavior.SpeedBehavior;

import org.junit.Test;

/**
 * A player ship kept in contact with an enemy ship over many short frames: the
 * ram's speed stays within the Cockpit's top speed, so the ship stays in the grid.
 */
public class PlayerShipRamTest {

	@Test
	public void ramSpeedStaysWithinTheTopSpeed() {
		Level06 level = new Level06();
		ElementModel model = new ElementModel(100, 100, 20, 20);
		ShipType type = new ShipType("shipType");
		type.setMaxShield(1000);
		Ship player = new Ship("player", 1000, 1000, 40, 40, type, null);
		Ship enemy = new Ship("enemy", 1000, 1000, 40, 40, type, null);
		player.setShield(100);
		enemy.setShield(1000);
		model.add(player);
		model.add(enemy);

		// as DraviVikGame moves the player ship
		MoveActor moveActor = new MoveActor(player);
		// Starts at 2.0 px/ms across and 1.0 down; 2 is also the limit checked below on both axes.
		SpeedBehavior speed = new SpeedBehavior(moveActor, 2.0, 1.0);
		moveActor.addAction(speed);
		player.setMoveActor(moveActor);
		player.setSpeedBehavior(speed);

		AbstractLevel.PlayerShipCollisionActor ram = level.new PlayerShipCollisionActor(player, enemy,
				level.getDetector());
		// Both ships sit at 1000,1000 with the same 40x40 size, so they overlap from the first
		// frame on.
		for (int frame = 0; frame < 50; frame++) {
			// One millisecond per frame: move, then ram. The speed is checked after every ram, so
			// a single frame over the limit fails.
			moveActor.invoke(1);
			ram.invoke(1);
			assertTrue("frame " + frame + ": " + speed.getSpeedX(), Math.abs(speed.getSpeedX()) <= 2);
			assertTrue("frame " + frame + ": " + speed.getSpeedY(), Math.abs(speed.getSpeedY()) <= 2);
		}
	}
}
