/*
 * Keeps the DOM node an element model was declared in, together with the registry needed to
 * resolve its element types. It builds the ElementModel from them only when createElementModel
 * runs. The parsing is delegated to DefaultElementModelResourceType.readElementModel.
 */
package com.dravivik.game2d.resource;

import com.dravivik.game2d.ElementModel;
import com.dravivik.game2d.ResourceRegistry;
import com.dravivik.game2d.ResourceType;

import org.w3c.dom.Node;

public class DefaultElementModelResource extends AbstractElementModelResource
{
	private Node resourceNode; 
	/**
	 * Transient, so it is not serialized while the node is; a deserialized instance has no
	 * registry until setResourceRegistry is called.
	 */
	private transient ResourceRegistry resourceRegistry;

	public DefaultElementModelResource(String id, ResourceType type,
		ResourceRegistry resourceRegistry, Node resourceNode)
	{
		super(id, type);
		
		setResourceRegistry(resourceRegistry);
		setResourceNode(resourceNode);
	}

	@Override
	protected ElementModel createElementModel() throws Exception
	{
		ResourceType resType = getType();
		
		// Any resource type other than DefaultElementModelResourceType yields null instead of a
		// model.
		if ((resType != null) && (resType instanceof DefaultElementModelResourceType))
		{
			DefaultElementModelResourceType emrt = (DefaultElementModelResourceType)resType;
			
			return emrt.readElementModel(resourceNode, resourceRegistry);
		}

		return null;
	}
	
	public ResourceRegistry getResourceRegistry()
	{
		return resourceRegistry;
	}

	protected void setResourceRegistry(ResourceRegistry resourceRegistry)
	{
		this.resourceRegistry = resourceRegistry;
	}

	protected Node getResourceNode()
	{
		return resourceNode;
	}

	protected void setResourceNode(Node resourceNode)
	{
		this.resourceNode = resourceNode;
	}
}
