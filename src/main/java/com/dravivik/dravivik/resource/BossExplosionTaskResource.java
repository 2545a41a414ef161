/*
 * Holds the settings of one boss explosion step: an animation type resource, a position and a
 * delay. initialize turns them into a BossExplosionTask and caches it, and flush drops it.
 * getObject and getBossExplosionTask return only the cached task and never build one.
 */
package com.dravivik.dravivik.resource;

import com.dravivik.game2d.AbstractResource;
import com.dravivik.game2d.AnimationElementType;
import com.dravivik.game2d.resource.AnimationElementTypeResource;
import com.dravivik.dravivik.BossExplosionTask;

/**
 * Resource representation of a BossExplosionTask.
 * 
 */
public class BossExplosionTaskResource extends AbstractResource {

	private AnimationElementTypeResource animationTypeResource;

	private double x;
	private double y;
	private long delay;

	private transient volatile BossExplosionTask bossExplosionTask;

	public BossExplosionTaskResource(String id, AnimationElementTypeResource animationTypeResource, double x, double y, long delay) {
		// The resource type is the shared instance from its static getter.
		super(id, BossExplosionTaskResourceType.getBossExplosionTaskResourceType());
		this.animationTypeResource = animationTypeResource;
		this.x = x;
		this.y = y;
		this.delay = delay;
	}
	
	/**
	 * Needs a non-null animation resource. Calling it again replaces the cached task with a new
	 * one.
	 */
	public void initialize() throws Exception {
		AnimationElementType aniType = animationTypeResource.getAnimationElementType();
		BossExplosionTask task = new BossExplosionTask(aniType, x, y, delay);
		setBossExplosionTask(task);
	}

	/**
	 * After this, getters return null until initialize runs again.
	 */
	public void flush() throws Exception {
		setBossExplosionTask(null);
	}
	
	/**
	 * Returns null until initialize has run.
	 */
	public Object getObject() throws Exception {
		return getBossExplosionTask();
	}

	public BossExplosionTask getBossExplosionTask() {
		return bossExplosionTask;
	}

	protected void setBossExplosionTask(BossExplosionTask bossExplosionTask) {
		this.bossExplosionTask = bossExplosionTask;
	}

}
