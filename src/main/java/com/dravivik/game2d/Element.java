/*
 * Represents a placed game object: a Rect that also carries an id, a type, a renderer, collision
 * bounds and a collision group. An ElementModel fills in the model, prev/next links and z while it
 * holds the element. These fields are transient and package-private, so only package code keeps
 * them up to date, and cloneElement clears them so a copy starts outside any model.
 */
package com.dravivik.game2d;

public class Element extends Rect implements Cloneable {

	transient ElementModel model;
	transient Element prev, next;

	transient double z;

	protected Object id;
	protected ElementType type;
	protected Renderer renderer;
	protected CollisionBounds collisionBounds;
	protected CollisionGroup collisionGroup;

	protected Element() {
	}

	protected Element(double x, double y, double w, double h) {
		super(x, y, w, h);
	}

	public Element(Object id, double x, double y, double w, double h, ElementType t, Renderer r) {
		this(x, y, w, h);
		setId(id);
		setType(t);
		setRenderer(r);
	}

	/**
	 * Does nothing for an element that belongs to no model.
	 */
	protected void dispose() {
		if (model != null) {
			model.remove(this);
		}
	}

	public Renderer getRenderer() {
		return renderer;
	}

	public void setRenderer(Renderer renderer) {
		this.renderer = renderer;
	}

	public final ElementModel getModel() {
		return model;
	}

	void setModel(ElementModel model) {
		this.model = model;
	}

	public CollisionBounds getCollisionBounds() {
		return collisionBounds;
	}

	public void setCollisionBounds(CollisionBounds bounds) {
	    this.collisionBounds = bounds;
    }

	public final double getZ() {
		return z;
	}

	void setZ(double z) {
		this.z = z;
	}

	public String toString() {
		return "" + getClass().getName() + "[bounds=" + getX() + "," + getY() + "," + getWidth() + "," + getHeight() + "]";
	}

	/** @return the id */
	public Object getId() {
		return id;
	}

	/** @return the type */
	public ElementType getType() {
		return type;
	}

	/** @param id the id to set */
	public void setId(Object id) {
		this.id = id;
	}

	/** @param type the type to set */
	public void setType(ElementType type) {
		this.type = type;
	}

	public Element cloneElement() throws Exception {
		Element clone = (Element) cloneRect();
		// Membership has to be cleared because the model's add and insert reject any element whose
		// model is already set.
		clone.model = null;
		clone.prev = null;
		clone.next = null;
		clone.z = 0;
		return clone;
	}

	public CollisionGroup getCollisionGroup() {
		return collisionGroup;
	}

	public void setCollisionGroup(CollisionGroup group) {
		collisionGroup = group;
	}

	protected void collisionAdded(Rect other) {
		// check collision group
		if (collisionGroup != null && other instanceof Element) {
			// Runs only when a group is set and the other rect is an Element; other rects, such as
			// view rects, cause nothing here.
			Element el = (Element) other;
			if (el != null) {
				collisionGroup.handleCollision(this, el);
			}
		}
	}

	protected void collisionRemoved(Rect other) {
	}

}
