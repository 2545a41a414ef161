/*
 * Steps through an Animation's images as an Actor and paints the current one as a Renderer. Each
 * image stays for its own getTime() of summed tick time. After the last image playback wraps to
 * the first and counts a loop. Once the loop count is reached the renderer leaves its list and,
 * with autoDispose, disposes its element; a negative loop count never ends.
 */
package com.dravivik.game2d;

import java.awt.Graphics;

public class AnimationRenderer extends Actor implements Renderer, Cloneable {

	private Element element;

	private Animation animation;
	private int images;
	private int loops;
	private boolean autoDispose;

	private int loopIndex;
	private int imageIndex;
	private long ems;
	private long ims;

	private AnimationImage animage;

	public AnimationRenderer(Animation animation, int loops, boolean autoDispose) {
		setAnimation(animation);
		setLoops(loops);
		setAutoDispose(autoDispose);
		reset();
	}

	public void reset() {
		loopIndex = 0;
		imageIndex = 0;
		ems = 0;
		ims = 0;
		if (animation != null) {
			images = animation.getAnimationImageCount();
			if (images > 0) {
				animage = animation.getAnimationImageAt(0);
				ims = animage.getTime();
			}
		}
	}

	public Animation getAnimation() {
		return animation;
	}

	public void setAnimation(Animation animation) {
		this.animation = animation;
	}

	public void paint(Object renderObject, View view, Graphics g) {
		animage.paint(g);
	}

	/**
	 * With image times of 100 and ticks of 70, the first tick shows no change. After 140 the next
	 * image shows and ems restarts at 0, so the extra 40 are lost. With 3 images and loops = 2,
	 * the second wrap ends playback on the last image.
	 */
	public void invoke(long time) {
		ems += time;
		if (ems < ims) {
			return;
		}
		ems = 0;
		int newIndex = imageIndex + 1;
		if (newIndex >= images) {
			newIndex = 0;
			loopIndex++;
			if (loopIndex >= loops && loops >= 0) {
				dispose();
				if (autoDispose && element != null) {
					element.dispose();
				}
				return;
			}
		}
		imageIndex = newIndex;
		animage = animation.getAnimationImageAt(imageIndex);
		ims = animage.getTime();
	}

	public int getLoops() {
		return loops;
	}

	public void setLoops(int loops) {
		this.loops = loops;
	}

	public int getImageIndex() {
		return imageIndex;
	}

	public void setImageIndex(int imageIndex) {
		this.imageIndex = imageIndex;
	}

	public boolean isAutoDispose() {
		return autoDispose;
	}

	public void setAutoDispose(boolean autoDispose) {
		this.autoDispose = autoDispose;
	}

	public Element getElement() {
		return element;
	}

	public void setElement(Element element) {
		this.element = element;
	}

	public String toString() {
		return "AnimationRenderer[" + element + "]";
	}

	public Renderer cloneRenderer() throws Exception {
		return (Renderer) clone();
	}
}
