/*
 * Defers building an element type until the superclass asks for one. The constructor stores the
 * XML node, the registry and an image resource id. createElementType passes all three to
 * readElementType on the resource's type. It builds the element type only when that type is a
 * DefaultElementTypeResourceType, and returns null for any other type.
 */
package com.dravivik.game2d.resource;

import com.dravivik.game2d.ElementType;
import com.dravivik.game2d.ResourceRegistry;
import com.dravivik.game2d.ResourceType;

import org.w3c.dom.Node;

public class DefaultElementTypeResource extends AbstractElementTypeResource {

    private Node resourceNode;
    /**
     * Marked transient, so default Java serialization leaves it out and it comes back null after
     * deserialization.
     */
    private transient ResourceRegistry resourceRegistry;
    private String imageResourceId;

    public DefaultElementTypeResource(String id, ResourceType type, ResourceRegistry resourceRegistry,
            Node resourceNode, String imageResourceId) {
        super(id, type);
        setResourceRegistry(resourceRegistry);
        setResourceNode(resourceNode);
        setImageResourceId(imageResourceId);
    }

    @Override
    protected ElementType createElementType() throws Exception {
        ResourceType resType = getType();
        if (resType != null && resType instanceof DefaultElementTypeResourceType) {
            DefaultElementTypeResourceType etrt = (DefaultElementTypeResourceType)resType;
            // The stored image id is only a default, because an elementImage child in the node
            // replaces it during reading.
            return etrt.readElementType(resourceNode, resourceRegistry, imageResourceId);
            
        }
        return null;
    }

    public ResourceRegistry getResourceRegistry() {
        return resourceRegistry;
    }
    protected void setResourceRegistry(ResourceRegistry resourceRegistry) {
        this.resourceRegistry = resourceRegistry;
    }
    protected Node getResourceNode() {
        return resourceNode;
    }
    protected void setResourceNode(Node resourceNode) {
        this.resourceNode = resourceNode;
    }
    public String getImageResourceId() {
        return imageResourceId;
    }
    protected void setImageResourceId(String imageResourceId) {
        this.imageResourceId = imageResourceId;
    }
}
