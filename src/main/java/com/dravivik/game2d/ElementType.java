package com.dravivik.game2d;

public interface ElementType {

	String getId();

	String getGroup();

	Element createElement(Object id, double x, double y, double w, double h) throws Exception;

	/**
	 * Sets up the behavior of an element.
	 * @param scene - the scene
	 * @param model - the element model
	 * @param el - the element to setup
	 * @param actor - the move actor
	 */
	void setupBehavior(Scene scene, ElementModel model, Element el, MoveActor actor);

}
