package com.dravivik.game2d;

import java.awt.Graphics;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Base class of the views a {@link Surface} paints. A view has a rectangle on
 * the surface (x, y, width, height); the surface clips to it, translates the
 * graphics to (x, y) and calls {@link #paint(Graphics)}. A view whose size is
 * never set draws nothing.
 */
public abstract class AbstractView implements View {

	protected int x;
	protected int y;
	protected int width;
	protected int height;

	public AbstractView() {
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public abstract void paint(Graphics g);

	/**
	 * Logs the class and the bounds of this view.
	 */
	public void dump(Logger logger, Level level) {
		logger.log(level, getClass().getName() + "[x=" + x + ", y=" + y + ", width=" + width + ", height="
				+ height + "]");
	}
}
