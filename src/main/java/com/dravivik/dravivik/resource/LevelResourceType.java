/*
 * Provides the resource type identified by TYPE_ID as one lazily created shared instance. Unlike
 * the other resource types here, its constructor takes no id and always passes TYPE_ID to the
 * superclass.
 */
package com.dravivik.dravivik.resource;

import com.dravivik.game2d.Resource;
import com.dravivik.game2d.ResourceProvider;
import com.dravivik.game2d.ResourceRegistry;
import com.dravivik.game2d.resource.AbstractResourceType;

import java.beans.Customizer;

import org.w3c.dom.Node;

public class LevelResourceType extends AbstractResourceType {
    public static final String TYPE_ID = "LevelResourceType";
    /**
     * Created on the first getLevelResourceType call and reused by every later call.
     */
    private static LevelResourceType INSTANCE=null;
    protected LevelResourceType() { super(TYPE_ID); }
    public static LevelResourceType getLevelResourceType() {
        if (INSTANCE==null) { INSTANCE = new LevelResourceType(); }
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
