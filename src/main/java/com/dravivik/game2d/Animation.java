package com.dravivik.game2d;

import java.util.ArrayList;
import java.util.List;

/**
 * An Animation describes an animation as a list of images to render. The
 * animation is rendered inside a rectangle of the given width and height.
 */
public class Animation {

	/**
	 * AnimationElementType uses this width and height as the size of every element it creates.
	 */
	private int width;
	private int height;
	private List images = new ArrayList();

	public int getAnimationImageCount() {
		return this.images.size();
	}

	public AnimationImage getAnimationImageAt(int index) {
		return (AnimationImage) this.images.get(index);
	}

	/**
	 * Null images are ignored here and in insertAnimationImageAt. Invalid indexes throw
	 * IndexOutOfBoundsException from the list.
	 */
	public void addAnimationImage(AnimationImage image) {
		if (image != null) {
			this.images.add(image);
		}
	}

	public void insertAnimationImageAt(AnimationImage image, int index) {
		if (image != null) {
			this.images.add(index, image);
		}
	}

	public void removeAnimationImageAt(int index) {
		this.images.remove(index);
	}

	public int getHeight() {
		return this.height;
	}

	public int getWidth() {
		return this.width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setWidth(int width) {
		this.width = width;
	}
}
