package com.dravivik.game2d;

import static org.junit.Assert.*;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

/**
 * Hits between collision groups, wired as dravivik/AbstractLevel does: elements
 * in an ElementModel, AbstractCollisionGroups whose CollisionActors ask the
 * DefaultCollisionDetector, run by the scene.
 */
public class DefaultCollisionDetectorTest {

	/**
	 * Each hit as "element->other", one entry per report from either side.
	 */
	private final List<String> hits = new ArrayList<String>();
	private final DefaultScene scene = new DefaultScene(null);
	private final DefaultCollisionDetector detector = new DefaultCollisionDetector();

	private class Group extends AbstractCollisionGroup {
		Group(Set enemyGroups) {
			super(scene, detector, enemyGroups);
		}

		protected Actor createCollisionActor(Element e, Element o) {
			return new CollisionActor(e, o, getDetector()) {
				protected void handleCollision(long time) {
					hits.add(e.getId() + "->" + o.getId());
					dispose();
				}

				protected void handleIntersection(long time) {
				}
			};
		}
	}

	private static Element element(String id, double w, double h, CollisionGroup group, Rectangle[] bounds) {
		Element e = new Element(id, 0, 0, w, h, null, null);
		e.setCollisionGroup(group);
		if (bounds != null)
			e.setCollisionBounds(new CollisionBounds(bounds));
		return e;
	}

	/**
	 * Several passes, so the assertions do not rest on which pass first reports a hit.
	 */
	private void run() {
		for (int c = 0; c < 3; c++)
			scene.invoke(10);
	}

	@Test
	public void hitsBetweenGroupsFollowTheCollisionBounds() {
		Set playerEnemies = new HashSet();
		Set enemyEnemies = new HashSet();
		Group players = new Group(playerEnemies);
		Group enemies = new Group(enemyEnemies);
		// The groups name each other as enemies, so the sets are filled only after both groups
		// exist.
		playerEnemies.add(enemies);
		enemyEnemies.add(players);

		ElementModel model = new ElementModel(100, 100, 10, 10);
		// an L-shaped ship: a bar along the top and one down the left side
		model.add(element("ship", 40, 40, enemies,
				new Rectangle[] { new Rectangle(0, 0, 40, 10), new Rectangle(0, 0, 10, 40) }), 200, 200, 0);
		Element bullet = element("bullet", 4, 4, players, new Rectangle[] { new Rectangle(0, 0, 4, 4) });
		Element rock = element("rock", 12, 12, players, null);

		// inside the ship's rectangle, in the empty corner of the L: no hit
		model.add(bullet, 225, 225, 1);
		model.add(rock, 220, 215, 2);
		// The ship's bars span x 200–240, y 200–210 and x 200–210, y 200–240. The bullet covers
		// 225–229 on both axes. The rock has no collision bounds and covers x 220–232, y 215–227.
		// Both lie inside the ship's box but clear of both bars.
		run();
		assertEquals(List.of(), hits);

		// onto the left bar / the top bar
		model.moveTo(bullet, 203, 225);
		model.moveTo(rock, 220, 195);
		// The bullet now covers x 203–207, inside the left bar. The rock covers y 195–207,
		// crossing the top bar.
		run();
		assertTrue(hits.toString(), hits.containsAll(List.of("bullet->ship", "ship->bullet", "rock->ship", "ship->rock")));
		// Bullet and rock are both players, so no hit between them is expected in either order.
		assertFalse("bullet and rock are one group", hits.toString().matches(".*(bullet->rock|rock->bullet).*"));
	}
}
