package com.dravivik.dravivik;

import com.dravivik.game2d.CollisionBounds;
import com.dravivik.game2d.CollisionGroup;
import com.dravivik.game2d.DefaultElementType;
import com.dravivik.game2d.Element;
import com.dravivik.game2d.Renderer;
import com.dravivik.dravivik.resource.LevelResource;

import javax.sound.sampled.Clip;

/**
 * Type of a {@link Ship}: built once per type id by the
 * <code>ShipElementTypeResource</code> and shared by all ships of that id.
 * <p>
 * {@link #createElement} binds weapon slots of its own to every new ship and,
 * when a level is running, sets up the ship's orientation and equips it with
 * the type's weapons.
 */
public class ShipType extends DefaultElementType {

	private int maxPower;
	private int maxShield;
	private int killScore;
	private boolean boss;
	private ExplosionType explosionType;
	private WeaponSlot[] weaponSlots = new WeaponSlot[0];
	private WeaponType[] weaponTypes = new WeaponType[0];
	private Clip alertClip;
	private LevelResource levelResource;

	public ShipType(String id) {
		super(id);
	}

	public ShipType(String id, Renderer renderer, int elementWidth, int elementHeight,
			CollisionBounds cb, CollisionGroup cg, LevelResource levelResource) {
		super(id, renderer, elementWidth, elementHeight, cb, cg);
		this.levelResource = levelResource;
	}

	/**
	 * Creates a new {@link Ship} of this type with weapon slots bound to it;
	 * in a running level its orientation is set by the level and the type's
	 * weapons are installed in one weapon set.
	 */
	public Element createElement(Object id, double x, double y, double w, double h) throws Exception {
		Ship ship = new Ship(id, x, y,
				elementWidth < 0 ? w : elementWidth,
				elementHeight < 0 ? h : elementHeight,
				this, renderer);
		ship.setCollisionBounds(collisionBounds);
		ship.setCollisionGroup(collisionGroup);

		// the type's slots are templates (ship == null): each ship gets its own
		for (int c = 0; c < weaponSlots.length; c++) {
			WeaponSlot slot = weaponSlots[c];
			ship.addWeaponSlot(new WeaponSlot(ship, slot.getPosX(), slot.getPosY()));
		}

		Level level = (levelResource == null) ? null : levelResource.getLevel();
		if (level != null) {
			// the guns read the ship's orientation when they are created
			level.setupShipOrientation(ship);

			if (weaponTypes.length > 0) {
				ship.addWeaponSet(new WeaponSet("weaponSet1"));
				for (int c = 0; c < weaponTypes.length; c++) {
					ship.installWeapon(weaponTypes[c].createWeapon(level, ship));
				}
			}
		}
		return ship;
	}

	public int getMaxPower() {
		return maxPower;
	}

	public void setMaxPower(int maxPower) {
		this.maxPower = maxPower;
	}

	public int getMaxShield() {
		return maxShield;
	}

	public void setMaxShield(int maxShield) {
		this.maxShield = maxShield;
	}

	public int getKillScore() {
		return killScore;
	}

	public void setKillScore(int killScore) {
		this.killScore = killScore;
	}

	public boolean isBoss() {
		return boss;
	}

	public void setBoss(boolean boss) {
		this.boss = boss;
	}

	public ExplosionType getExplosionType() {
		return explosionType;
	}

	public void setExplosionType(ExplosionType explosionType) {
		this.explosionType = explosionType;
	}

	public WeaponSlot[] getWeaponSlots() {
		return weaponSlots;
	}

	public void setWeaponSlots(WeaponSlot[] weaponSlots) {
		this.weaponSlots = weaponSlots;
	}

	public WeaponType[] getWeaponTypes() {
		return weaponTypes;
	}

	public void setWeaponTypes(WeaponType[] weaponTypes) {
		this.weaponTypes = weaponTypes;
	}

	public Clip getAlertClip() {
		return alertClip;
	}

	public void setAlertClip(Clip alertClip) {
		this.alertClip = alertClip;
	}

}

// EOF //
