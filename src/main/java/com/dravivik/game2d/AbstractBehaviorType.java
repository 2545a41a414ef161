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
}
