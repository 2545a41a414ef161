package com.dravivik.game2d;

import static org.junit.Assert.*;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;

/**
 * Hits between collision groups, wired as the game does it
 * (dravivik/AbstractLevel): elements in an ElementModel, AbstractCollisionGroups
 * whose CollisionActors ask the DefaultCollisionDetector, run by a scene.
 */
public class DefaultCollisionDetectorTest {

	private final List<String> hits = new ArrayList<String>();
	private final List<String> intersections = new ArrayList<String>();

	private DefaultScene scene;
	private ElementModel model;
	private final DefaultCollisionDetector detector = new DefaultCollisionDetector();
	private Group players;
	private Group enemies;

	/** records hits like the game's collision actors (a hit ends the actor) */
	private class Recorder extends CollisionActor {
		Recorder(Element e, Element o, CollisionDetector cd) {
			super(e, o, cd);
		}

		protected void handleCollision(long time) {
			hits.add(e.getId() + "->" + o.getId());
			dispose();
		}

		protected void handleIntersection(long time) {
			intersections.add(e.getId() + "->" + o.getId());
		}
	}

	private class Group extends AbstractCollisionGroup {
		Group(Set enemyGroups) {
			super(scene, detector, enemyGroups);
		}

		protected Actor createCollisionActor(Element e, Element o) {
			return new Recorder(e, o, getDetector());
		}
	}

	@Before
	public void setUp() {
		scene = new DefaultScene(null);
		model = new ElementModel(100, 100, 10, 10);
		Set playerEnemies = new HashSet();
		Set enemyEnemies = new HashSet();
		players = new Group(playerEnemies);
		enemies = new Group(enemyEnemies);
		playerEnemies.add(enemies);
		enemyEnemies.add(players);
	}

	private Element element(String id, double w, double h, Group group, Rectangle... bounds) {
		Element e = new Element(id, 0, 0, w, h, null, null);
		e.setCollisionGroup(group);
		if (bounds.length > 0)
			e.setCollisionBounds(new CollisionBounds(bounds));
		return e;
	}

	/** an L-shaped ship: a bar along the top and one down the left side */
	private Element ship(String id, Group group) {
		return element(id, 40, 40, group, new Rectangle(0, 0, 40, 10), new Rectangle(0, 0, 10, 40));
	}

	private void run() {
		for (int c = 0; c < 3; c++)
			scene.invoke(10);
	}

	@Test
	public void bulletOnTheShipsShapeHits() {
		model.add(ship("ship", enemies), 200, 200, 0);
		model.add(element("bullet", 4, 4, players, new Rectangle(0, 0, 4, 4)), 230, 203, 1);
		run();
		assertTrue(hits.contains("bullet->ship"));
		assertTrue(hits.contains("ship->bullet"));
	}

	@Test
	public void bulletInsideTheRectangleButOffTheShapeDoesNotHit() {
		model.add(ship("ship", enemies), 200, 200, 0);
		// inside the 40x40 rectangle, in the empty corner of the L
		Element bullet = element("bullet", 4, 4, players, new Rectangle(0, 0, 4, 4));
		model.add(bullet, 225, 225, 1);
		run();
		assertEquals(List.of(), hits);
		assertTrue("the rectangles intersect", intersections.contains("bullet->ship"));

		// moving onto the shape makes it a hit
		model.moveTo(bullet, 203, 225);
		run();
		assertTrue(hits.contains("bullet->ship"));
	}

	@Test
	public void elementWithoutBoundsAgainstAShape() {
		model.add(ship("ship", enemies), 200, 200, 0);
		Element rock = element("rock", 12, 12, players);
		model.add(rock, 222, 222, 1);
		run();
		assertEquals(List.of(), hits);

		model.moveTo(rock, 205, 222);
		run();
		assertTrue(hits.contains("rock->ship"));
		assertTrue(hits.contains("ship->rock"));
	}

	@Test
	public void elementsWithoutBoundsHitWhenTheyIntersect() {
		model.add(element("a", 10, 10, players), 100, 100, 0);
		model.add(element("b", 10, 10, enemies), 105, 105, 1);
		run();
		assertTrue(hits.contains("a->b"));
	}

	@Test
	public void sameGroupDoesNotHit() {
		model.add(ship("ship1", enemies), 200, 200, 0);
		model.add(ship("ship2", enemies), 205, 205, 1);
		run();
		assertEquals(List.of(), hits);
		assertEquals(List.of(), intersections);
	}

	@Test
	public void detectorTranslatesTheBoundsOfBothElements() {
		Element a = ship("a", players);
		Element b = element("b", 4, 4, enemies, new Rectangle(0, 0, 4, 4));
		a.setRect(50, 50, 40, 40);
		b.setRect(85, 52, 4, 4); // top bar of a
		assertTrue(detector.checkCollision(a, b));
		assertTrue(detector.checkCollision(b, a));
		b.setRect(85, 85, 4, 4); // empty corner of a
		assertFalse(detector.checkCollision(a, b));
		assertFalse(detector.checkCollision(b, a));
		b.setRect(52, 85, 4, 4); // left bar of a
		assertTrue(detector.checkCollision(a, b));
		assertTrue(detector.checkCollision(b, a));
	}
}
