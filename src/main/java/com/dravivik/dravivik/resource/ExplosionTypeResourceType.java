/*
 * Defines the resource type that ExplosionTypeResource instances report, identified by TYPE_ID and
 * handed out as one lazily created shared instance. The NODE_ string constants hold node names for
 * the explosion type element and for its animation type resource id, audio clip resource id and
 * ship removal delay.
 */
package com.dravivik.dravivik.resource;

import com.dravivik.game2d.Resource;
import com.dravivik.game2d.ResourceProvider;
import com.dravivik.game2d.ResourceRegistry;
import com.dravivik.game2d.resource.AbstractResourceType;

import java.beans.Customizer;

import org.w3c.dom.Node;

public class ExplosionTypeResourceType extends AbstractResourceType {
    public static final String TYPE_ID = "ExplosionTypeResourceType";
    public static final String NODE_EXPLOSION_TYPE = "explosionType";
    public static final String NODE_ANIMATION_TYPE_RESOURCE_ID = "animationTypeResourceId";
    public static final String NODE_AUDIO_CLIP_RESOURCE_ID = "audioClipResourceId";
    public static final String NODE_SHIP_REMOVE_DELAY = "shipRemoveDelay";
    /**
     * Shared instance; it is created on the first getExplosionTypeResourceType call and returned
     * by every later call.
     */
    private static ExplosionTypeResourceType INSTANCE=null;
    /**
     * Protected, so instances come from the factory method or from a subclass.
     */
    protected ExplosionTypeResourceType(String typeId) { super(typeId); }
    public static ExplosionTypeResourceType getExplosionTypeResourceType() {
        if (INSTANCE==null) { INSTANCE = new ExplosionTypeResourceType(TYPE_ID); }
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
