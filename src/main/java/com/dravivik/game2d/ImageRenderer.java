package com.dravivik.game2d;

import java.awt.Graphics;
import java.awt.Image;

/**
 * Renders an element or tile as one image, drawn at the origin the caller has
 * translated to.
 */
public class ImageRenderer implements Renderer {

	private Image image;

	public ImageRenderer(Image image) {
		this.image = image;
	}

	public void paint(Object renderable, View view, Graphics g) {
		g.drawImage(image, 0, 0, null);
	}
}
