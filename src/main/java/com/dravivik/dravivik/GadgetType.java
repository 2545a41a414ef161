/*
 * Describes a pickup gadget element type: it stores the animation, loop count, auto-dispose flag,
 * collision settings, the GadgetManager that applies the pickup's effect, and an optional sound
 * clip. createElement turns this configuration into a Gadget drawn by an AnimationRenderer,
 * copying the collision bounds and group onto each new gadget. The stored manager is only held and
 * exposed here, for callers that apply the effect when a gadget is collected.
 */
package com.dravivik.dravivik;

import com.dravivik.game2d.AbstractElementType;
import com.dravivik.game2d.Animation;
import com.dravivik.game2d.AnimationRenderer;
import com.dravivik.game2d.CollisionBounds;
import com.dravivik.game2d.CollisionGroup;
import com.dravivik.game2d.Element;
import com.dravivik.game2d.ElementModel;
import com.dravivik.game2d.MoveActor;
import com.dravivik.game2d.Scene;

import javax.sound.sampled.Clip;

public class GadgetType extends AbstractElementType {

	protected Animation animation;
	/**
	 * The -1 initializer only holds until the constructor, which always overwrites it.
	 */
	protected int loops = -1;
	protected boolean autoDispose = true;	
	protected CollisionBounds collisionBounds;
	protected CollisionGroup collisionGroup;
	protected GadgetManager gadgetManager;	
	protected Clip audioClip;
	
	public GadgetType(String id, Animation ani, int loops, boolean autoDispose, 
			CollisionBounds cb, CollisionGroup cg, GadgetManager gm) {
		super(id);
		setAnimation(ani);
		setLoops(loops);
		setAutoDispose(autoDispose);
		setCollisionBounds(cb);
		setCollisionGroup(cg);
		setGadgetManager(gm);
	}

	/**
	 * The element's size comes from the animation, so the w and h arguments are ignored and the
	 * animation must be set before this is called.
	 */
	public Element createElement(Object id, double x, double y, double w, double h) 
			throws Exception {
		AnimationRenderer renderer = new AnimationRenderer(animation, loops, autoDispose);
		Gadget rc = new Gadget(id, x, y, animation.getWidth(), animation.getHeight(), this, renderer);
		// The renderer and gadget reference each other, so the renderer is bound only after the
		// gadget exists.
		renderer.setElement(rc);
		rc.setCollisionBounds(getCollisionBounds());
		rc.setCollisionGroup(getCollisionGroup());
		return rc;
	}

	/**
	 * Setup the behavior for a Gadget playing on the surface e.g "Power-up Gadgets"
	 */
	public void setupBehavior(Scene scene, ElementModel model, 
			Element element, MoveActor moveActor) {
	}

	public Animation getAnimation() {
		return animation;
	}

	public void setAnimation(Animation animation) {
		this.animation = animation;
	}

	public boolean isAutoDispose() {
		return autoDispose;
	}

	public void setAutoDispose(boolean autoDispose) {
		this.autoDispose = autoDispose;
	}

	public int getLoops() {
		return loops;
	}

	public void setLoops(int loops) {
		this.loops = loops;
	}

	public CollisionBounds getCollisionBounds() {
		return collisionBounds;
	}

	public void setCollisionBounds(CollisionBounds collisionBounds) {
		this.collisionBounds = collisionBounds;
	}

	public CollisionGroup getCollisionGroup() {
		return collisionGroup;
	}

	public void setCollisionGroup(CollisionGroup collisionGroup) {
		this.collisionGroup = collisionGroup;
	}

	public GadgetManager getGadgetManager() {
		return gadgetManager;
	}

	public void setGadgetManager(GadgetManager gadgetManager) {
		this.gadgetManager = gadgetManager;
	}

	public Clip getAudioClip() {
		return audioClip;
	}

	public void setAudioClip(Clip audioClip) {
		this.audioClip = audioClip;
	}

}

// EOF //
