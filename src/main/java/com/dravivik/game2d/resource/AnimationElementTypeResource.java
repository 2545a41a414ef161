/*
 * Builds an animation element type from another resource's animation, adding a loop count and an
 * auto-dispose flag. The type is also cached in its own field. getElementType fills both that
 * field and the base class cache with the same instance, getAnimationElementType fills only its
 * own field, and flush clears both.
 */
package com.dravivik.game2d.resource;

import com.dravivik.game2d.Animation;
import com.dravivik.game2d.AnimationElementType;
import com.dravivik.game2d.ElementType;

/**Element type resource that owns an element type, but uses an animation resource.
 * 
 */
public class AnimationElementTypeResource extends AbstractElementTypeResource {

	private AnimationResource animationResource;
	private int loops;
	private boolean autoDispose;
	/**
	 * Own cache so callers get the concrete type without a cast. createElementType returns this
	 * same instance, so both caches refer to one object.
	 */
	private transient volatile AnimationElementType animationElementType;
	
	public AnimationElementTypeResource(String id, AnimationResource animationResource, int loops, boolean autoDispose) {
		super(id, DefaultElementTypeResourceType.getDefaultElementTypeResourceType());
		this.animationResource = animationResource;
		this.loops = loops;
		this.autoDispose = autoDispose;
	}
	
	@Override
    protected ElementType createElementType() throws Exception {
		return getAnimationElementType();
	}

	public AnimationElementType getAnimationElementType() throws Exception {
		if(animationElementType==null) {
			setAnimationElementType(createAnimationElementType());
		}
		return animationElementType;
	}
	
	protected void setAnimationElementType(AnimationElementType animationElementType) {
		this.animationElementType = animationElementType;
	}

	protected AnimationElementType createAnimationElementType() throws Exception {
		// This may make the animation resource create its animation. flush here does not flush
		// that resource.
		Animation ani = animationResource.getAnimation();
		return createAnimationType(getId(), ani, loops, autoDispose);
	}
	
	@Override
    public void flush() throws Exception {
		// Clearing both references makes the next request build a new type from the animation
		// resource.
		super.flush();
		setAnimationElementType(null);
	}

	protected AnimationElementType createAnimationType(String typeId, Animation ani, int loops, boolean autoDispose) throws Exception {
		AnimationElementType rc = new AnimationElementType(typeId, ani, loops, autoDispose);
		// Each type built by this factory is placed in the 'Animation' group.
		rc.setGroup("Animation");
		return rc;
	}

	@Override
    public String toString() {
		// Shows null before the first creation and after flush.
		return super.toString()+"[animationElementType="+animationElementType+"]";
	}

}
