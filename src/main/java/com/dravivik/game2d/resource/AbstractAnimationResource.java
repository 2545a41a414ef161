/*
 * Resource that creates its animation on first request through the subclass's createAnimation and
 * caches it. flush clears the reference, so the next request creates a new one.
 */
package com.dravivik.game2d.resource;

import com.dravivik.game2d.AbstractResource;
import com.dravivik.game2d.Animation;
import com.dravivik.game2d.ResourceType;

public abstract class AbstractAnimationResource extends AbstractResource implements AnimationResource {

	/**
	 * Transient, so a deserialized resource starts with no cached animation and rebuilds it on
	 * demand.
	 */
	private transient volatile Animation animation;

	public AbstractAnimationResource(String id, ResourceType type) {
		super(id, type);
	}

	@Override
    public Object getObject() throws Exception {
		return getAnimation();
	}

	@Override
    public Animation getAnimation() throws Exception {
		// If createAnimation returns null, nothing is cached and the next call tries again.
		if(animation==null) setAnimation(createAnimation());
		return animation;
	}

	protected void setAnimation(Animation animation) {
		this.animation = animation;
	}

	/**
	 * Creates a new animation instance.
	 */
	protected abstract Animation createAnimation() throws Exception;

	@Override
    public void flush() throws Exception {
		setAnimation(null);
	}

}
