/*
 * Holds a BehaviorType supplied at construction and exposes it as the resource's object. It has
 * nothing to load or release, so initialize and flush do nothing.
 */
package com.dravivik.game2d.resource;

import com.dravivik.game2d.AbstractResource;
import com.dravivik.game2d.BehaviorType;
import com.dravivik.game2d.ResourceType;

public class DefaultBehaviorTypeResource extends AbstractResource implements
	BehaviorTypeResource {
	private BehaviorType behaviorType;

	public DefaultBehaviorTypeResource(String id, ResourceType type,
		BehaviorType behaviorType) {
		super(id, type);
		setBehaviorType(behaviorType);
	}

	/**
	 * Returns the held value directly, with no lazy creation; a resource built with null returns
	 * null.
	 */
	public Object getObject() throws Exception {
		return getBehaviorType();
	}
	
	public BehaviorType getBehaviorType() {
		return behaviorType;
	}

	protected void setBehaviorType(BehaviorType behaviorType) {
		this.behaviorType = behaviorType;
	}
	
	public void initialize() throws Exception
	{
		// no-op
	}

	@Override
	public void flush() throws Exception
	{
		// no-op
	}
}
