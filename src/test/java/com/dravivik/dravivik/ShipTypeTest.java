package com.dravivik.dravivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dravivik.dravivik.level.Level01;
import com.dravivik.dravivik.level.Level06;
import com.dravivik.dravivik.resource.DraviVikResourceRegistry;
import com.dravivik.dravivik.weapons.AbstractGun;

import java.awt.geom.Point2D;
import java.io.File;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Ships made by the registry's ship types, with the level joined the way the
 * game joins it (the provider's LevelResource answers DraviVik's current level).
 */
public class ShipTypeTest {

	private static Level currentLevel;
	private static DraviVik draviVik;
	private static DraviVikResourceRegistry registry;
	private static File dir;

	@BeforeClass
	public static void buildRegistry() throws Exception {
		dir = Files.createTempDirectory("shiptypetest").toFile();
		File temp = new File(dir, "temp");
		temp.mkdirs();
		draviVik = new DraviVik(new File(dir, "dravivik.properties"),
				new File(dir, "dravivik.registry"), temp) {
			// the running game's level
			protected Level getCurrentLevel() {
				return currentLevel;
			}
		};
		registry = draviVik.getResourceRegistry();
	}

	@AfterClass
	public static void cleanUp() {
		currentLevel = null;
		deleteAll(dir);
	}

	private static void deleteAll(File f) {
		if (f == null) {
			return;
		}
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				deleteAll(c);
			}
		}
		f.delete();
	}

	private static AbstractLevel level(AbstractLevel level) {
		level.setRegistry(registry);
		currentLevel = level;
		return level;
	}

	private static ShipType shipType(String id) throws Exception {
		Object t = registry.getElementType(id);
		assertTrue(id + " is a ShipType: " + t, t instanceof ShipType);
		return (ShipType) t;
	}

	private static void assertSlotsBound(ShipType type, Ship ship) {
		WeaponSlot[] typeSlots = type.getWeaponSlots();
		assertTrue(typeSlots.length > 0);
		assertEquals(typeSlots.length, ship.getWeaponSlotCount());
		Point2D.Double p = new Point2D.Double();
		for (int i = 0; i < typeSlots.length; i++) {
			WeaponSlot slot = ship.getWeaponSlotAt(i);
			assertSame(ship, slot.getShip());
			assertNotSame(typeSlots[i], slot);
			assertEquals(typeSlots[i].getPosX(), slot.getPosX(), 0.0);
			assertEquals(typeSlots[i].getPosY(), slot.getPosY(), 0.0);
			slot.getPosition(p);
			assertEquals(ship.getX() + slot.getPosX(), p.x, 1e-9);
			assertEquals(ship.getY() + slot.getPosY(), p.y, 1e-9);
		}
	}

	private static void assertArmed(ShipType type, Ship ship) {
		assertEquals(1, ship.getWeaponSetCount());
		WeaponSet set = ship.getWeaponSetAt(0);
		assertEquals(type.getWeaponTypes().length, set.getWeaponCount());
		assertNotNull(set.getDefaultWeapon());
		for (int i = 0; i < set.getWeaponCount(); i++) {
			Weapon w = set.getWeaponAt(i);
			assertSame(ship, w.getShip());
			assertSame(currentLevel, w.getLevel());
			assertSame(ship, w.getSlot().getShip());
			assertTrue(w.getWeaponType().isEnemyWeaponType());
		}
	}

	@Test
	public void enemyOfARightLevelFacesLeftAndCarriesItsWeapons() throws Exception {
		level(new Level01());
		ShipType type = shipType("alienShipType1_01");
		assertEquals(3, type.getWeaponTypes().length);

		Ship ship = (Ship) type.createElement("enemy1", 400, 200, 1, 1);
		assertSame(type, ship.getShipType());
		assertEquals(Level.LEFT, ship.getOrientation());
		assertSlotsBound(type, ship);
		assertArmed(type, ship);
		// its guns shoot towards the player, who comes from the left
		for (int i = 0; i < ship.getWeaponSetAt(0).getWeaponCount(); i++) {
			Weapon w = ship.getWeaponSetAt(0).getWeaponAt(i);
			if (w instanceof AbstractGun) {
				assertTrue(w + " shoots left", ((AbstractGun) w).getBulletSpeedX() < 0);
			}
		}

		// every ship has slots and weapons of its own
		Ship other = (Ship) type.createElement("enemy2", 600, 300, 1, 1);
		assertNotSame(ship.getWeaponSlotAt(0), other.getWeaponSlotAt(0));
		assertNotSame(ship.getWeaponSetAt(0), other.getWeaponSetAt(0));
		assertSame(other, other.getWeaponSetAt(0).getWeaponAt(0).getShip());
	}

	@Test
	public void enemyOfAnUpLevelFacesDown() throws Exception {
		level(new Level06());
		ShipType type = shipType("alienShipType1_01_Down");
		Ship ship = (Ship) type.createElement("enemyDown", 300, 100, 1, 1);
		assertEquals(Level.DOWN, ship.getOrientation());
		assertSlotsBound(type, ship);
		assertArmed(type, ship);
		for (int i = 0; i < ship.getWeaponSetAt(0).getWeaponCount(); i++) {
			Weapon w = ship.getWeaponSetAt(0).getWeaponAt(i);
			if (w instanceof AbstractGun) {
				assertTrue(w + " shoots down", ((AbstractGun) w).getBulletSpeedY() > 0);
			}
		}
	}

	@Test
	public void playerShipTakesTheGameWeapons() throws Exception {
		AbstractLevel level = level(new Level01());
		ShipType type = shipType("playerShipType01_Right");
		assertEquals(0, type.getWeaponTypes().length);

		Ship ship = (Ship) type.createElement("playerShip", 0, 300, 1, 1);
		assertSlotsBound(type, ship);
		assertEquals(3, ship.getWeaponSlotCount());
		// the player's type brings no weapons: the game adds its sets and weapons
		assertEquals(0, ship.getWeaponSetCount());
		ship.setOrientation(level.getOrientation());
		ship.addWeaponSet(new WeaponSet("weaponSet1"));
		ship.addWeaponSet(new WeaponSet("weaponSet2"));
		ship.addWeaponSet(new WeaponSet("weaponSet3"));
		Weapon weapon = registry.getWeaponType("weaponType07").createWeapon(level, ship);
		assertTrue(ship.installWeapon(weapon));
		assertSame(ship, weapon.getSlot().getShip());
	}

	@Test
	public void withoutALevelTheShipHasSlotsButNoWeapons() throws Exception {
		currentLevel = null;
		ShipType type = shipType("alienShipType1_01");
		Ship ship = (Ship) type.createElement("editorShip", 10, 10, 1, 1);
		assertSlotsBound(type, ship);
		assertEquals(0, ship.getWeaponSetCount());
	}

}
