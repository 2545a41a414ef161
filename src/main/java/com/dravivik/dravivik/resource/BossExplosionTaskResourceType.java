/*
 * Provides the shared resource type that marks boss explosion task resources. It is created on
 * first request through the static getter, which each task resource calls in its constructor.
 */
package com.dravivik.dravivik.resource;

import com.dravivik.game2d.Resource;
import com.dravivik.game2d.ResourceProvider;
import com.dravivik.game2d.ResourceRegistry;
import com.dravivik.game2d.resource.AbstractResourceType;

import java.beans.Customizer;

import org.w3c.dom.Node;

/**
 * Resource type for BossExplosionTask resources.
 * 
 */
public class BossExplosionTaskResourceType extends AbstractResourceType {

	/**
	 * Identifier passed to the base class; every task resource reports this type.
	 */
	public static final String TYPE_ID = "BossExplosionTaskResourceType";
	
	private static BossExplosionTaskResourceType INSTANCE;
	
	/**
	 * Protected, so outside code goes through the static getter.
	 */
	protected BossExplosionTaskResourceType() {
		super(TYPE_ID);
	}
	
	/**
	 * First call creates the instance, and every later call returns the same one.
	 */
	public static BossExplosionTaskResourceType getBossExplosionTaskResourceType() {
		if (INSTANCE == null) {
			INSTANCE = new BossExplosionTaskResourceType();
		}
		return INSTANCE;
	}

	public Customizer createCustomizer(ResourceProvider resourceProvider) throws Exception {
		throw new UnsupportedOperationException("TODO");
	}
	
	public Resource readResource(String resourceId, Node node, ResourceRegistry resourceRegistry) throws Exception {
		throw new UnsupportedOperationException("TODO");
	}

	public void writeResource(Resource resource, Node node, ResourceRegistry resourceRegistry) throws Exception {
		throw new UnsupportedOperationException("TODO");
	}

}
