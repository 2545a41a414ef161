/*
 * Produces a rotated copy of another image resource's image through ImageToolkit, using the angle
 * given at construction. A null source image gives a null result. The resource registers under the
 * shared DefaultImageResourceType.
 */
package com.dravivik.game2d.resource;

import com.dravivik.game2d.util.ImageToolkit;

import java.awt.Image;

/**
 * @see DefaultImageResourceType
 */

public class RotatedImageResource extends AbstractImageResource  {

    private ImageResource imageResource;
    private double theta;

    public RotatedImageResource(String id, ImageResource imageResource, double theta) {
        super(id, DefaultImageResourceType.getDefaultImageResourceType());
        this.imageResource = imageResource;
        this.theta = theta;
    }

    @Override
    protected Image createImage() throws Exception {
        // The source image is fetched each time createImage runs, so a failure in the source
        // resource propagates from here.
        Image image = imageResource.getImage();
        Image rotatedImage = null;
        if (image != null) {
            rotatedImage = ImageToolkit.getInstance().createRotatedImage(image,
                    theta);
        }
        return rotatedImage;
    }

    @Override
    public String toString() {
        return "RotatedImageResource[image=" + imageResource + ", theta="
                + theta + "]";
    }
}
