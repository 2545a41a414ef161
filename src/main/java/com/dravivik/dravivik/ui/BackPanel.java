/*
 * Paints a background image scaled uniformly to cover the panel, centred, and cropped where its
 * aspect ratio differs from the panel's.
 */
package com.dravivik.dravivik.ui;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

/**
 * Panel that paints its background image scaled to cover the whole panel.
 */
public class BackPanel extends JPanel {
	private static final long serialVersionUID = -2906841539534878516L;

	private Image image;

	@Override
	protected void paintComponent(Graphics g) {
		int w = getWidth();
		int h = getHeight();
		// The background colour shows alone while no image is set.
		g.setColor(getBackground());
		g.fillRect(0, 0, w, h);
		if (image != null) {
			int sw, sh, dw, dh, dx1, dy1, dx2, dy2;
			double fw, fh, f;
			sw = image.getWidth(this);
			sh = image.getHeight(this);
			// box fit
			fw = (double) w / (double) sw;
			fh = (double) h / (double) sh;
			// Taking the larger factor makes the image cover the panel: a 400x300 image in an
			// 800x400 panel gives f 2.0, so it is drawn 800x600 at (0,-100) with top and bottom
			// cropped.
			f = Math.max(fw, fh);
			dw = (int) (sw * f);
			dh = (int) (sh * f);
			dx1 = w / 2 - dw / 2;
			dy1 = h / 2 - dh / 2;
			dx2 = dx1 + dw;
			dy2 = dy1 + dh;
			g.drawImage(image, dx1, dy1, dx2, dy2, 0, 0, sw, sh, this);
		}

	}

	public Image getImage() {
		return image;
	}

	public void setImage(Image image) {
		this.image = image;
	}

}
