/*
 * Builds a BossExplosionType from an animation, an optional sound clip, a ship removal delay and a
 * list of task resources. The type is built on first request and cached until flush. While
 * building, each task resource that has no task yet is initialized, and its task is added to the
 * explosion type.
 */
package com.dravivik.dravivik.resource;

import com.dravivik.game2d.AnimationElementType;
import com.dravivik.game2d.resource.AnimationElementTypeResource;
import com.dravivik.game2d.resource.AudioClipResource;
import com.dravivik.dravivik.BossExplosionTask;
import com.dravivik.dravivik.BossExplosionType;
import com.dravivik.dravivik.ExplosionType;

import java.util.ArrayList;

import javax.sound.sampled.Clip;

/**
 * Resource representation of a BossExplosionType.
 * 
 */
public class BossExplosionTypeResource extends ExplosionTypeResource {

	/**
	 * Copies of the constructor arguments that are also passed to the base class; the build step
	 * reads these copies.
	 */
	private AnimationElementTypeResource animationTypeResource;
	private AudioClipResource audioClipResource;
	private long shipRemoveDelay;
	
	/**
	 * Raw list of BossExplosionTaskResource entries in insertion order, which is the order in
	 * which their tasks are added.
	 */
	private ArrayList tasks = new ArrayList();
	
	private transient volatile BossExplosionType bossExplosionType;
	
	public BossExplosionTypeResource(String id, AnimationElementTypeResource animationTypeResource, AudioClipResource audioClipResource, long shipRemoveDelay) {
		super(id, animationTypeResource, audioClipResource, shipRemoveDelay);

		this.animationTypeResource = animationTypeResource;
		this.audioClipResource = audioClipResource;
		this.shipRemoveDelay = shipRemoveDelay;
	}
	
	/**
	 * A task added after the type is built is not seen until flush clears the cached type.
	 */
	public void addExplosionTask(BossExplosionTaskResource taskResource) {
		tasks.add(taskResource);
	}
	
	@Override
	public ExplosionType getExplosionType() throws Exception {
		return getBossExplosionType();
	}
	
	public BossExplosionType getBossExplosionType() throws Exception {
		if (bossExplosionType == null) {
			setBossExplosionType(createBossExplosionType());
		}
		return bossExplosionType;
	}
	
	protected void setBossExplosionType(BossExplosionType bossExplosionType) {
		this.bossExplosionType = bossExplosionType;
	}
	
	protected BossExplosionType createBossExplosionType() throws Exception {
		AnimationElementType aniType = animationTypeResource.getAnimationElementType();
		// A null clip resource gives a null clip instead of an error.
		Clip clip = (audioClipResource == null ? null : audioClipResource.getAudioClip());
		BossExplosionType explosionType = new BossExplosionType(aniType, clip, shipRemoveDelay);
		
		int num = tasks.size();
		for (int c = 0; c < num; c++) {
			BossExplosionTaskResource taskResource = (BossExplosionTaskResource) tasks.get(c);
			// Only task resources with no task yet are initialized, so a task that was already
			// built is reused.
			if (taskResource.getBossExplosionTask() == null) {
				taskResource.initialize();
			}
			BossExplosionTask task = taskResource.getBossExplosionTask();
			// Skips any task resource whose initialize still left it without a task.
			if (task != null) {
				explosionType.addExplosionTask(task);
			}
		}
		
		return explosionType;
	}

	// Overwritten
	@Override
	public void flush() throws Exception {
		// Only this resource's cached type is cleared. Task resources keep their tasks, which the
		// next build reuses.
		super.flush();
		setBossExplosionType(null);
	}

}
