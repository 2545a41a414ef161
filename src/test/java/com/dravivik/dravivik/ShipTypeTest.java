/*
 * Creates ships from the registry's ship types while a static field decides which level DraviVik
 * reports as current. An anonymous subclass overrides getCurrentLevel to return that field. The
 * registry is built once for the class. Each test sets the current level first, through
 * startLevel01 or directly to null, because the weapons a new ship receives depend on it.
 * createShip also checks that every weapon slot points back at its own ship.
 */
package com.dravivik.dravivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dravivik.dravivik.level.Level01;
import com.dravivik.dravivik.resource.DraviVikResourceRegistry;
import com.dravivik.dravivik.weapons.AbstractGun;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Ships made by the registry's ship types; the provider's LevelResource answers
 * DraviVik's current level, as in a running game.
 */
public class ShipTypeTest {

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Read by the overridden getCurrentLevel each time a ship is created. It is shared by all
	 * tests, so each test sets it before creating ships.
	 */
	private static Level currentLevel;
	private static DraviVikResourceRegistry registry;

	@BeforeClass
	public static void buildRegistry() throws Exception {
		// The anonymous subclass lets the tests choose the current level without starting a game.
		DraviVik dv = new DraviVik(new File(tmp.getRoot(), "dravivik.properties"),
				new File(tmp.getRoot(), "dravivik.registry"), tmp.newFolder("temp")) {
			protected Level getCurrentLevel() {
				return currentLevel;
			}
		};
		registry = dv.getResourceRegistry();
	}

	private static Level01 startLevel01() {
		Level01 level = new Level01();
		level.setRegistry(registry);
		// Once published here, the level is what the DraviVik subclass reports, so ships created
		// afterwards are equipped for Level01.
		currentLevel = level;
		return level;
	}

	private static Ship createShip(String typeId) throws Exception {
		ShipType type = (ShipType) registry.getElementType(typeId);
		Ship ship = (Ship) type.createElement(typeId + "-ship", 400, 200, 1, 1);
		// The ship has exactly as many slots as its type declares, and each slot's owner must be
		// this ship.
		assertEquals(type.getWeaponSlots().length, ship.getWeaponSlotCount());
		for (int i = 0; i < ship.getWeaponSlotCount(); i++) {
			assertSame(ship, ship.getWeaponSlotAt(i).getShip());
		}
		return ship;
	}

	@Test
	public void enemyCarriesItsWeaponsAndFacesThePlayer() throws Exception {
		startLevel01();
		Ship ship = createShip("alienShipType1_01");
		assertEquals(Level.LEFT, ship.getOrientation());
		assertEquals(1, ship.getWeaponSetCount());
		WeaponSet set = ship.getWeaponSetAt(0);
		assertEquals(3, set.getWeaponCount());
		for (int i = 0; i < set.getWeaponCount(); i++) {
			Weapon w = set.getWeaponAt(i);
			assertSame(ship, w.getSlot().getShip());
			// the player comes from the left
			assertTrue(((AbstractGun) w).getBulletSpeedX() < 0);
		}
	}

	@Test
	public void playerShipTakesItsFirstWeapon() throws Exception {
		Level01 level = startLevel01();
		Ship ship = createShip("playerShipType01_Right");
		// The player type has three slots but no weapon set, so a set is added before a weapon is
		// installed.
		assertEquals(3, ship.getWeaponSlotCount());
		assertEquals(0, ship.getWeaponSetCount());
		ship.addWeaponSet(new WeaponSet("weaponSet1"));
		Weapon weapon = registry.getWeaponType("weaponType07").createWeapon(level, ship);
		// installWeapon reports success as a boolean; the installed weapon is then bound to one of
		// this ship's slots.
		assertTrue(ship.installWeapon(weapon));
		assertSame(ship, weapon.getSlot().getShip());
	}

	@Test
	public void withoutALevelTheShipGetsNoWeapons() throws Exception {
		// Clearing the level makes getCurrentLevel return null, so this test does not depend on
		// which test ran before it.
		currentLevel = null;
		Ship ship = createShip("alienShipType1_01");
		assertEquals(0, ship.getWeaponSetCount());
	}

}
