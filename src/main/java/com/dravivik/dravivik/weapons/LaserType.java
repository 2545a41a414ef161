package com.dravivik.dravivik.weapons;

import com.dravivik.game2d.CollisionBounds;
import com.dravivik.game2d.CollisionGroup;
import com.dravivik.game2d.Element;
import com.dravivik.game2d.Renderer;

import java.awt.Color;

/**
 * The type for lasers having similar properties
 */
public class LaserType extends BulletType {

	private Color color = Color.green;

	/**
	 * Creates a new laser type.
	 */
	public LaserType(String id, Renderer renderer, CollisionBounds cb,
			CollisionGroup cg) {

		// The 1x1 size is only a default; createElement gets the real size for each laser.
		super(id, renderer, 1, 1, cb, cg);
	}

	/**
	 * Creates a new laser element.
	 * @throws java.lang.Exception On error creating laser
	 */
	public Element createElement(Object id, double x, double y, double w, double h)
			throws Exception {

		Laser rc = new Laser(id, x, y, w, h, this, renderer);

		rc.setColor(color);
		// LaserGun.initialize clears both of these again for its own laser.
		rc.setCollisionBounds(collisionBounds);
		rc.setCollisionGroup(collisionGroup);
		return rc;
	}

	/**
	 * Returns the color of lasers of this type.
	 */
	public Color getColor() {
		return color;
	}

	/**
	 * Sets the color of lasers of this type.
	 */
	public void setColor(Color color) {
		this.color = color;
	}

}
