/*
 * Provides the shared resource type for boss explosion resources, differing from its parent only
 * by its TYPE_ID. It is created on the first call to its static getter.
 */
package com.dravivik.dravivik.resource;

/**
 * Resource type for BossExplosionType resources.
 * 
 */
public class BossExplosionTypeResourceType extends ExplosionTypeResourceType {

	public static final String TYPE_ID = "BossExplosionTypeResourceType";
	
	private static BossExplosionTypeResourceType INSTANCE;
	
	protected BossExplosionTypeResourceType() {
		super(TYPE_ID);
	}
	
	/**
	 * Calls after the first return the same instance.
	 */
	public static BossExplosionTypeResourceType getBossExplosionTypeResourceType() {
		if (INSTANCE == null) {
			INSTANCE = new BossExplosionTypeResourceType();
		}
		return INSTANCE;
	}

}
