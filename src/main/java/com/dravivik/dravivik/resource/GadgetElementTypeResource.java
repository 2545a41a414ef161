/*
 * Builds and caches a GadgetType element type from an animation resource, an optional audio clip
 * resource and a GadgetManager. createElementType goes through getGadgetType, which creates the
 * type on first call and holds it in a volatile transient field until flush clears it. The created
 * type uses the whole animation frame as its collision box, has no collision group, belongs to
 * group "Gadget" and carries the clip when there is one.
 */
package com.dravivik.dravivik.resource;

import com.dravivik.game2d.Animation;
import com.dravivik.game2d.CollisionBounds;
import com.dravivik.game2d.CollisionGroup;
import com.dravivik.game2d.ElementType;
import com.dravivik.game2d.resource.AbstractElementTypeResource;
import com.dravivik.game2d.resource.AnimationResource;
import com.dravivik.game2d.resource.AudioClipResource;
import com.dravivik.game2d.resource.DefaultElementTypeResourceType;
import com.dravivik.dravivik.GadgetManager;
import com.dravivik.dravivik.GadgetType;

import java.awt.Rectangle;

import javax.sound.sampled.Clip;

public class GadgetElementTypeResource extends AbstractElementTypeResource {
    private AnimationResource animationResource;
    private AudioClipResource audioClipResource;
    private GadgetManager gadgetManager;
    private transient volatile GadgetType gadgetType;
    public GadgetElementTypeResource(String id, AnimationResource animationResource, AudioClipResource audioClipResource, GadgetManager gadgetManager) { 
        super(id, DefaultElementTypeResourceType.getDefaultElementTypeResourceType());
        this.animationResource = animationResource;
        this.audioClipResource = audioClipResource;
        this.gadgetManager = gadgetManager;
    }
    protected ElementType createElementType() throws Exception {
        return getGadgetType();
    }
    public GadgetType getGadgetType() throws Exception {
        if (gadgetType==null) { setGadgetType(createGadgetType()); }
        return gadgetType;
    }
    protected void setGadgetType(GadgetType gadgetType) {
        this.gadgetType = gadgetType;
    }
    protected GadgetType createGadgetType() throws Exception {
        Animation ani = animationResource.getAnimation();
        // A missing animation is reported at once, with the resource in the message, before any
        // size is read from it.
        if (ani==null) { throw new RuntimeException("FIXME Animation is null: animationResource="+animationResource); }
        Clip clip = (audioClipResource==null) ? (null) : (audioClipResource.getAudioClip());
        // Loops of -1, autoDispose true and a null collision group are fixed for every gadget
        // built through this path.
        GadgetType type = createGadgetType(getId(), ani, -1, true, null, gadgetManager, clip);

        return type;
    }
    public void flush() throws Exception { 
        // Superclass state is cleared before the cached gadget type is dropped.
        super.flush();
        setGadgetType(null); 
    }
    protected GadgetType createGadgetType(String typeId, Animation ani, int loops, boolean autoDispose, CollisionGroup cg, GadgetManager gm, Clip audioClip) throws Exception {
        // The collision box covers the full animation size from the origin. For example, a 32x24
        // animation gives one rectangle (0,0,32,24), used both as the outer bound and as the only
        // sub-rectangle.
        Rectangle rect = new Rectangle(0, 0, ani.getWidth(), ani.getHeight() );
        CollisionBounds cb = new CollisionBounds( rect, new Rectangle[] { rect } );
        GadgetType rc = new GadgetType(typeId, ani, loops, autoDispose, cb, cg, gm );
        rc.setAudioClip(audioClip);
        rc.setGroup("Gadget");
        return rc;
    } 
}
