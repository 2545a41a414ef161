/*
 * Supplies the single shared resource type, identified by TYPE_ID, for behavior type resources.
 * The instance is created on the first getDefaultBehaviorTypeResourceType call and returned again
 * on every later call.
 */
package com.dravivik.game2d.resource;

import com.dravivik.game2d.Resource;
import com.dravivik.game2d.ResourceProvider;
import com.dravivik.game2d.ResourceRegistry;

import java.beans.Customizer;

import org.w3c.dom.Node;

public class DefaultBehaviorTypeResourceType extends AbstractResourceType
{
	/**
	 * Passed to the superclass constructor as the id of the singleton instance.
	 */
	public static final String TYPE_ID = "DefaultBehaviorTypeResourceType";
	
	/**
	 * Stays null until the first getDefaultBehaviorTypeResourceType call, then holds the instance
	 * returned from then on.
	 */
	private static DefaultBehaviorTypeResourceType INSTANCE;

	/**
	 * Protected, so code outside the package and its subclasses gets the type only through the
	 * static accessor.
	 */
	protected DefaultBehaviorTypeResourceType(String typeId)
	{
		super(typeId);
	}
	
	/**
	 * @return ResourceType (singleton)
	 */
	public static DefaultBehaviorTypeResourceType getDefaultBehaviorTypeResourceType()
	{
		if (INSTANCE == null)
		{
			INSTANCE = new DefaultBehaviorTypeResourceType(TYPE_ID);
		}
		return INSTANCE;
	}

	@Override
	public Customizer createCustomizer(ResourceProvider provider)
		throws Exception
	{
		// TODO
		return null;
	}

	@Override
	public void writeResource(Resource resource, Node node,
		ResourceRegistry registry) throws Exception
	{
		// TODO
		throw new UnsupportedOperationException("TODO");
	}

	@Override
	public Resource readResource(String id, Node node,
		ResourceRegistry registry) throws Exception
	{
		// TODO
		throw new UnsupportedOperationException("TODO");
	}
}
