/*
 * Checks a pair of elements on every tick. The actor disposes itself once either element has no
 * model or the two stop intersecting. Otherwise the detector decides between the collision and the
 * intersection callback.
 */
package com.dravivik.game2d;

public abstract class CollisionActor extends Actor {

	protected Element e;
	protected Element o;
	protected CollisionDetector cd;

	public CollisionActor(Element e, Element o, CollisionDetector cd) {
		this.e = e;
		this.o = o;
		this.cd = cd;
	}

	public void invoke(long time) {
		if (e.model == null || o.model == null) {
			dispose();
			return;
		}
		if (!e.intersects(o)) {
			dispose();
			return;
		}
		if (cd.checkCollision(e, o)) {
			handleCollision(time);
		} else {
			handleIntersection(time);
		}
	}

	protected abstract void handleCollision(long time);

	protected abstract void handleIntersection(long time);

}
