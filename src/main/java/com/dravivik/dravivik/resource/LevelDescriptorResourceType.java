/*
 * Defines a resource type for level descriptors, identified by TYPE_ID and handed out as one
 * lazily created shared instance. Its constants hold the element name and the attribute names for
 * a level's id, name, description, designer, difficulty and level class name.
 */
package com.dravivik.dravivik.resource;

import com.dravivik.game2d.Resource;
import com.dravivik.game2d.ResourceProvider;
import com.dravivik.game2d.ResourceRegistry;
import com.dravivik.game2d.resource.AbstractResourceType;

import java.beans.Customizer;

import org.w3c.dom.Node;

public class LevelDescriptorResourceType extends AbstractResourceType {
    public static final String TYPE_ID = "LevelDescriptorResourceType";
    public static final String NODE_LEVEL_DESCRIPTOR = "levelDescriptor";
    public static final String ATTR_ID = "id";
    public static final String ATTR_NAME = "name";
    public static final String ATTR_DESCRIPTION = "description";
    public static final String ATTR_DESIGNER = "designer";
    public static final String ATTR_DIFFICULTY = "difficulty";
    public static final String ATTR_LEVEL_CLASS_NAME = "levelClassName";
    /**
     * Shared instance made on the first getLevelDescriptorResourceType call; every later call
     * returns it.
     */
    private static LevelDescriptorResourceType INSTANCE=null;
    /**
     * Takes the type id as a parameter, while the factory always passes TYPE_ID.
     */
    protected LevelDescriptorResourceType(String typeId) { super(typeId); }
    public static LevelDescriptorResourceType getLevelDescriptorResourceType() {
        if (INSTANCE==null) { INSTANCE = new LevelDescriptorResourceType(TYPE_ID); }
        return INSTANCE;
    }
    public Customizer createCustomizer(ResourceProvider provider) throws Exception {
        throw new UnsupportedOperationException("TODO");
    }
    public Resource readResource(String id, Node node, ResourceRegistry resourceRegistry) throws Exception {
        throw new UnsupportedOperationException("TODO");
    }
    public void writeResource(Resource resource, Node node, ResourceRegistry resourceRegistry) throws Exception {
        throw new UnsupportedOperationException("TODO");
    }
}
