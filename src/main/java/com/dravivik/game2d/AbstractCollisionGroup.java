/*
 * Decides by group membership whether two elements collide and, on a collision, asks the subclass
 * for an actor that is added to the scene.
 */
package com.dravivik.game2d;

import java.util.Set;

public abstract class AbstractCollisionGroup implements CollisionGroup {
	private Scene scene;
	private CollisionDetector detector;
	private Set enemyGroups;

	public AbstractCollisionGroup(Scene scene, CollisionDetector detector, Set enemyGroups) {
		this.scene = scene;
		this.detector = detector;
		this.enemyGroups = enemyGroups;
	}

	/**
	 * A collision needs o's group to be set, to differ from this group and to be in the enemy set;
	 * e is never examined.
	 */
	public boolean isCollision(Element e, Element o) {
		CollisionGroup og = o.getCollisionGroup();
		if (og == this || og == null)
			return false;
		return enemyGroups.contains(og);
	}

	public void handleCollision(Element e, Element o) {
		if (!isCollision(e, o))
			return;
		Actor ca = createCollisionActor(e, o);
		if (ca != null) {
			scene.addActor(ca);
		}
	}

	protected abstract Actor createCollisionActor(Element e, Element o);

	/**
	 * Gets the detector for this AbstractCollisionGroup.
	 */
	public CollisionDetector getDetector() {
		return detector;
	}

	/**
	 * Sets the detector for this AbstractCollisionGroup.
	 */
	protected void setDetector(CollisionDetector d) {
		detector = d;
	}
}
