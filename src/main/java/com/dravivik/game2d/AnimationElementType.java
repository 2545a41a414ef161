/*
 * Element type that creates elements playing one shared Animation, each with its own
 * AnimationRenderer so that playback state is not shared.
 */
package com.dravivik.game2d;

public class AnimationElementType extends AbstractElementType {

	private Animation animation;
	private int loops;
	private boolean autoDispose;

	public AnimationElementType(String id, Animation ani, int loops, boolean autoDispose) {
		super(id);
		setAnimation(ani);
		setLoops(loops);
		setAutoDispose(autoDispose);
	}

	protected AnimationRenderer createAnimationRenderer() {
		return new AnimationRenderer(animation, loops, autoDispose);
	}

	/**
	 * The width and height arguments are ignored and the size comes from the animation. The
	 * renderer is given the element so that it can dispose the element when autoDispose is set.
	 */
	public Element createElement(Object id, double x, double y, double width, double height) throws Exception {
		AnimationRenderer renderer = createAnimationRenderer();
		AnimationElement el = new AnimationElement(id, x, y, animation.getWidth(), animation.getHeight(), this, renderer);
		renderer.setElement(el);
		return el;
	}

	public Animation getAnimation() {
		return animation;
	}

	public void setAnimation(Animation animation) {
		this.animation = animation;
	}

	public int getLoops() {
		return loops;
	}

	public void setLoops(int loops) {
		this.loops = loops;
	}

	public boolean isAutoDispose() {
		return autoDispose;
	}

	public void setAutoDispose(boolean autoDispose) {
		this.autoDispose = autoDispose;
	}

	public void setupBehavior(Scene scene, ElementModel model, Element element, MoveActor moveActor) {
		// do nothing
	}
}
