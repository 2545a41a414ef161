/*
 * Holds the concrete gadget effects, each a static nested GadgetManager that stores its fixed
 * amount or resource at construction and applies it when installGadget is called with the gadget,
 * the level and the receiving ship. Score and life effects go to the ship's commander and are
 * silently skipped when the ship has none. Weapon and ship-extension effects resolve their type
 * lazily from a resource on each install, so a resource that yields null simply makes the install
 * a no-op.
 */
package com.dravivik.dravivik;

import com.dravivik.game2d.ElementModel;
import com.dravivik.game2d.MoveActor;
import com.dravivik.dravivik.resource.ShipElementTypeResource;
import com.dravivik.dravivik.resource.WeaponTypeResource;

public class GadgetManagers {
	
	/**
	 * Private constructor keeps this class a pure container for the nested managers.
	 */
	private GadgetManagers() {
		
	}
	
	public static class ScoreGadgetManager implements GadgetManager {

		private int score;

		public ScoreGadgetManager(int score) {
			this.score = score;
		}
		
		public void installGadget(Gadget gadget, Level level, Ship ship) throws Exception {
			Commander comm = ship.getCommander();
			if (comm != null) {
				comm.incrementScore(score);
			}
		}

	}
	
	public static class ShieldGadgetManager implements GadgetManager {

		private double shield;

		public ShieldGadgetManager(double shield) {
			this.shield = shield;
		}
		
		public void installGadget(Gadget gadget, Level level, Ship ship) throws Exception {
			ship.incrementShield(shield);
		}

	}
	
	public static class WeaponGadgetManager implements GadgetManager {

		private WeaponTypeResource weaponTypeResource;
		private int bulletCount;
		
		public WeaponGadgetManager(WeaponTypeResource weaponTypeResource, int bulletCount) {
			this.weaponTypeResource = weaponTypeResource;
			this.bulletCount = bulletCount;
		}
		
		public void installGadget(Gadget gadget, Level level, Ship ship) throws Exception {
			WeaponType weaponType = weaponTypeResource.getWeaponType();
			if (weaponType == null) {
				return;
			}
			// Each install builds a fresh weapon and overrides its bullet count with the
			// configured value before the ship's weapon type decides where it goes.
			Weapon weapon = weaponType.createWeapon(level, ship);
			if (weapon == null) {
				return;
			}
			weapon.setBulletCount(bulletCount);
			ship.installWeapon(weapon);
		}

	}
	
	public static class LiveGadgetManager implements GadgetManager {

		public LiveGadgetManager() {
		}
		
		public void installGadget(Gadget gadget, Level level, Ship ship) throws Exception {
			Commander player = ship.getCommander();
			if (player != null) {
				player.incrementLives(1);
			}
		}

	}
	
	public static class ShipExtensionGadgetManager implements GadgetManager {

		private ShipElementTypeResource shipTypeResource;
		
		public ShipExtensionGadgetManager(ShipElementTypeResource shipTypeResource) {
			this.shipTypeResource = shipTypeResource;
		}
		
		public void installGadget(Gadget gadget, Level level, Ship ship) throws Exception {
			ShipType shipType = shipTypeResource.getShipType();
			if (shipType == null) {
				return;
			}
			double x = gadget.getX();
			double y = gadget.getY();
			// Math.random() is in [0,1), so z falls in (-2,-1]; the random part varies depth
			// between extensions added at once.
			double z = -1 - Math.random();
			// The id combines the ship id with this manager's toString, and the width and height
			// passed are 1 while the element spawns at the gadget's position.
			Ship ext = (Ship) shipType.createElement(ship.getId() + "$extension$" + this, x, y, 1, 1);
			// Extensions collide as part of the player's ship and are linked both ways, owner set
			// on the extension and the extension listed on the ship.
			ext.setCollisionGroup(level.getPlayerShipCollisionGroup());
			ext.setOwner(ship);
			ship.addExtension(ext);
			ElementModel model = level.getElementModel();
			model.add(ext, x, y, z);
			MoveActor actor = new MoveActor(ext);
			// The type attaches its behavior to the new actor before the actor is registered with
			// the level.
			shipType.setupBehavior(level, model, ext, actor);
			level.addActor(actor);
		}

	}
	
}

// EOF //
