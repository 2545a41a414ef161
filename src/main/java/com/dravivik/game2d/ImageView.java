package com.dravivik.game2d;

import java.awt.Image;

/**
 * A view showing an image scaled into its bounds (0, 0, width, height); the
 * work is done by {@link ImageScaleView}.
 */
public class ImageView extends ImageScaleView {

	public ImageView(int width, int height, Image image) {
		super(width, height, image);
	}
}
