package com.dravivik.game2d;

/**
 * Base class of behaviour types: keeps the id.
 */
public abstract class AbstractBehaviorType implements BehaviorType {

	private String id;

	protected AbstractBehaviorType(String id) {
		setId(id);
	}

	public String getId() {
		return id;
	}

	protected void setId(String id) {
		this.id = id;
	}

	public abstract void setupBehavior(Scene scene, ElementModel model, Element element, MoveActor moveActor);

	public String toString() {
		return getClass().getName() + "[id=" + id + "]";
	}
}
