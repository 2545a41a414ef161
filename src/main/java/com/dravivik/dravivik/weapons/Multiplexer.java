package com.dravivik.dravivik.weapons;

import com.dravivik.dravivik.Level;
import com.dravivik.dravivik.Ship;
import com.dravivik.dravivik.Weapon;
import com.dravivik.dravivik.WeaponSlot;
import com.dravivik.dravivik.WeaponType;

import java.util.List;

/**
 * A multiplexed weapon fires a list of weapons all at once.
 */
public class Multiplexer extends Weapon {

	/**
	 * A list of weapons multiplexed by this multiplexer.
	 */
	private List weapons;

	/**
	 * Amount of power needed to fire weapons.
	 */
	private double multiplexPower;

	/**
	 * number of ms since last 'fire'.
	 */
	private int msSinceLastFire;

	/**
	 * Constructor
	 */
	public Multiplexer(WeaponType type, Level level, Ship ship, List weapons,
			double multiplexPower) {
		super(type, level, ship);
		this.weapons = weapons;
		setMultiplexPower(multiplexPower);
	}

	/**
	 * Adds this as an Actor.
	 */
	protected void weaponActivated() {
		level.addActor(this);
	}

	/**
	 * Disposes of this object.
	 */
	protected void weaponDeactivated() {
		dispose();
	}

	/**
	 * Invokes all the weapons in the list if there is enough power to do so.
	 */
	public void invoke(long ms) {
		// Time keeps adding up while power is short, so the next volley passes the whole interval
		// to each child.
		msSinceLastFire += ms;
		// bulletCount counts volleys. One volley uses one unit no matter how many children it
		// fires.
		if (bulletCount < 1){
			uninstall();
			return;
		}

		// Power is only checked here; this method subtracts none.
		if (ship.getPower() >= multiplexPower) {
			// fire weapons
			int count = weapons.size();
			for (int c=0; c<count; c++) {
				Weapon w = (Weapon)weapons.get(c);
				// Each child is active only for its own invoke. Removing it from the actors
				// afterwards means it runs only through this loop.
				w.setActive(true);
				w.invoke(msSinceLastFire);
				w.setActive(false);
				level.removeActor(w);
			}

			msSinceLastFire = 0;
			bulletCount--;
		}
	}

	/**
	 * Returns the amount of power need to fire the weapons.
	 */
	public double getMultiplexPower() {
		return multiplexPower;
	}

	/**
	 * Sets the amount of power need to fire the weapons.
	 */
	public void setMultiplexPower(double multiplexPower) {
		this.multiplexPower = multiplexPower;
	}

	/**
	 * Overridden to do what the super does plus call the same on each child
	 * object.
	 * @param slot
	 */
	public void setSlot(WeaponSlot slot) {
		super.setSlot(slot);

		int count = weapons.size();
		// All children fire from the multiplexer's slot.
		for (int c=0; c<count; c++) {
			((Weapon)weapons.get(c)).setSlot(slot);
		}
	}

	/**
	 * Gets the weapon count in this multiplexer.
	 */
	public int getWeaponCount() {
		return weapons.size();
	}

	/**
	 * Gets a particular weapon index within this multiplexer.
	 */
	public Weapon getWeaponAt(int index) {
		return (Weapon)weapons.get(index);
	}

	/**
	 * Override to set the bullet count for each child.
	 */
	public void setBulletCount(int bulletCount) {
		super.setBulletCount(bulletCount);

		// set bullet count for each child
		int count = weapons.size();
		// Each child gets the same count as the multiplexer.
		for (int c=0; c<count; c++) {
			((Weapon)weapons.get(c)).setBulletCount(bulletCount);
		}
	}

}
