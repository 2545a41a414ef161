package com.dravivik.game2d;

/**
 * Interface for BehaviorTypes.
 * 
 *
 */
public interface BehaviorType {

	/**
	 * Gets the id for this BehaviorType.
	 */
	public String getId();

	/**
	 * Sets up the behavior of the given element.
	 */
	public void setupBehavior(Scene scene, ElementModel model, Element element, MoveActor moveActor);
}
