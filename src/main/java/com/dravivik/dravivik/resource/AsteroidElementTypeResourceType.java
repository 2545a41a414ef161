/*
 * Supplies the shared resource type for asteroid element type resources, reachable through a
 * static getter that creates it on first use. It also makes blank AsteroidType instances from an
 * id alone.
 */
package com.dravivik.dravivik.resource;

import com.dravivik.game2d.DefaultElementType;
import com.dravivik.game2d.Resource;
import com.dravivik.game2d.ResourceProvider;
import com.dravivik.game2d.ResourceRegistry;
import com.dravivik.game2d.resource.DefaultElementTypeResourceType;
import com.dravivik.dravivik.AsteroidType;

import java.beans.Customizer;

import org.w3c.dom.Node;

/**
 * Resource type for AsteroidType element type resources.
 * 
 */
public class AsteroidElementTypeResourceType extends DefaultElementTypeResourceType {

	/**
	 * Identifier handed to the base class on construction.
	 */
	public static final String TYPE_ID = "AsteroidElementTypeResourceType";
	
	/**
	 * Created on the first getter call and kept for the rest of the run.
	 */
	private static AsteroidElementTypeResourceType INSTANCE;
	
	/**
	 * Protected, so outside code gets the instance from the static getter, while subclasses can
	 * still pass their own id.
	 */
	protected AsteroidElementTypeResourceType(String typeId) {
		super(typeId);
	}
	
	/**
	 * Calls after the first return the same instance.
	 */
	public static AsteroidElementTypeResourceType getAsteroidElementTypeResourceType() {
		if (INSTANCE == null) {
			INSTANCE = new AsteroidElementTypeResourceType(TYPE_ID);
		}
		return INSTANCE;
	}
	
	/**
	 * The new type carries only its id and has no image, renderer or power.
	 */
	protected DefaultElementType createElementType(String elementTypeId) throws Exception {
		return new AsteroidType(elementTypeId);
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
