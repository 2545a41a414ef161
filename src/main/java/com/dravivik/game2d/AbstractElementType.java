/*
 * Base for element types that hold an id and a group name; every new type starts in group
 * "default" until setGroup changes it.
 */
package com.dravivik.game2d;

/**
 * Abstract ElementType.
 * 
 */
public abstract class AbstractElementType implements ElementType {
	public static final String DEFAULT_GROUP = "default";

	private String id;
	private String group;

	public AbstractElementType(String id) {
		setId(id);
		group = DEFAULT_GROUP;
	}

	public String getId() {
		return id;
	}

	protected void setId(String id) {
		this.id = id;
	}

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}
}
