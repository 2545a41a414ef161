package com.dravivik.game2d;

import java.awt.Graphics;
import java.awt.Image;

/**
 * One frame of an {@link Animation}: an image, its offset inside the animation
 * rectangle and the time (ms) it is shown.
 */
public class AnimationImage {

	private Image image;
	private int x;
	private int y;
	private int time;

	public AnimationImage(Image image, int x, int y, int time) {
		this.image = image;
		this.x = x;
		this.y = y;
		this.time = time;
	}

	public Image getImage() {
		return image;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getWidth() {
		return image.getWidth(null);
	}

	public int getHeight() {
		return image.getHeight(null);
	}

	/**
	 * Time in ms to show this frame.
	 */
	public int getTime() {
		return time;
	}

	/**
	 * Draws the image at (x, y) in element-local coordinates.
	 */
	public void paint(Graphics g) {
		g.drawImage(image, x, y, null);
	}
}
