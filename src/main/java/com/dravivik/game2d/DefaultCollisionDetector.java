package com.dravivik.game2d;

/**
 * Decides whether two intersecting elements really collide, using their
 * {@link CollisionBounds} (element-local rectangles) where present.
 */
public class DefaultCollisionDetector implements CollisionDetector {

	public DefaultCollisionDetector() {
	}

	public boolean checkCollision(Element e1, Element e2) {
		CollisionBounds b1 = e1.getCollisionBounds();
		CollisionBounds b2 = e2.getCollisionBounds();
		if (b1 != null && b2 != null) {
			// b1's rects translated into e2's coordinates
			return b1.intersects(b2, (int) (e1.getX() - e2.getX()), (int) (e1.getY() - e2.getY()));
		}
		if (b1 != null) {
			// e2's rectangle in e1's coordinates
			return b1.intersects(e2.getX() - e1.getX(), e2.getY() - e1.getY(), e2.getWidth(), e2.getHeight());
		}
		if (b2 != null) {
			// e1's rectangle in e2's coordinates
			return b2.intersects(e1.getX() - e2.getX(), e1.getY() - e2.getY(), e1.getWidth(), e1.getHeight());
		}
		return true;
	}
}
