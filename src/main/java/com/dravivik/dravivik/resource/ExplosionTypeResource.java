/*
 * Builds a DefaultExplosionType on demand from an animation element type resource, an optional
 * audio clip resource and a ship removal delay. getObject and getExplosionType return the same
 * cached instance, which is created on first call and kept until flush resets it.
 */
package com.dravivik.dravivik.resource;

import com.dravivik.game2d.AbstractResource;
import com.dravivik.game2d.AnimationElementType;
import com.dravivik.game2d.resource.AnimationElementTypeResource;
import com.dravivik.game2d.resource.AudioClipResource;
import com.dravivik.dravivik.DefaultExplosionType;
import com.dravivik.dravivik.ExplosionType;

import javax.sound.sampled.Clip;

public class ExplosionTypeResource extends AbstractResource {
    private AnimationElementTypeResource animationTypeResource;
    private AudioClipResource audioClipResource;
    private long shipRemoveDelay;
    /**
     * Transient, so it is not serialized; after deserialization or flush it is null and gets
     * rebuilt lazily.
     */
    private transient volatile ExplosionType explosionType;
    public ExplosionTypeResource(String id, 
            AnimationElementTypeResource animationTypeResource, 
            AudioClipResource audioClipResource, 
            long shipRemoveDelay) {
        super(id, ExplosionTypeResourceType.getExplosionTypeResourceType() );
        this.animationTypeResource = animationTypeResource;
        this.audioClipResource = audioClipResource;
        this.shipRemoveDelay = shipRemoveDelay;
    }
    public Object getObject() throws Exception {
        return getExplosionType();
    }
    public ExplosionType getExplosionType() throws Exception {
        if (explosionType==null) { setExplosionType(createExplosionType()); }
        return explosionType;
    }
    protected void setExplosionType(ExplosionType explosionType) {
        this.explosionType = explosionType;
    }
    protected ExplosionType createExplosionType() throws Exception {
        AnimationElementType aniType = animationTypeResource.getAnimationElementType();
        // The audio resource is optional; without it the explosion gets a null clip.
        Clip clip = ((audioClipResource==null)?(null):(audioClipResource.getAudioClip()));
        return new DefaultExplosionType(aniType, clip, shipRemoveDelay );
    }
    /**
     * Drops the cached type so the next getExplosionType rebuilds it from the current resources.
     */
    public void flush() throws Exception { setExplosionType(null); }
}
