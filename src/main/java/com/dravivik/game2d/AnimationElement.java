package com.dravivik.game2d;

/**
 * Element with nothing of its own; each constructor passes its arguments straight to Element, and
 * AnimationElementType creates it.
 */
public class AnimationElement extends Element {

	public AnimationElement() {

	}

	public AnimationElement(double x, double y, double width, double height) {
		super(x, y, width, height);
	}

	public AnimationElement(Object id, double x, double y, double width, double height, ElementType type, Renderer renderer) {
		super(id, x, y, width, height, type, renderer);
	}
}
