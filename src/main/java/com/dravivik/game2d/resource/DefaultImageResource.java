/*
 * Loads an image from a path that getResource resolves. If the background, either scale factor or
 * the rotation differs from its neutral value, the loaded image is replaced by one image that
 * ImageToolkit transforms. The settings are fixed at construction through protected setters. Both
 * constructors use the shared DefaultImageResourceType instance as the resource type.
 */
package com.dravivik.game2d.resource;

import com.dravivik.game2d.util.ImageToolkit;

import java.awt.Color;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.io.IOException;
import java.net.URL;

/**
 * @see DefaultImageResourceType
 */

public class DefaultImageResource extends AbstractImageResource  {

    private String resourcePath = null;

    /**
     * The neutral values are a null background, scale factors of 1.0 and a rotation of 0.0. Any
     * other value triggers the transform in createImage, and DefaultImageResourceType writes it to
     * XML.
     */
    private Color background = null;
    private double scaleFactorX = 1.0;
    private double scaleFactorY = 1.0;
    private double rotateTheta = 0.0;

    public DefaultImageResource(String id, String resourcePath) {
        super(id, DefaultImageResourceType.getDefaultImageResourceType());
        setResourcePath(resourcePath);
    }
    
    public DefaultImageResource(String id, String resourcePath, Color background, double scaleFactorX, double scaleFactorY, double rotateTheta) {
        this(id, resourcePath);
        setBackground(background);
        setScaleFactorX(scaleFactorX);
        setScaleFactorY(scaleFactorY);
        setRotateTheta(rotateTheta);
    }

    @Override
    protected Image createImage() throws Exception {
        URL url = getResource(resourcePath);
        if (url == null) {
            throw new IOException("Resource not found: " + resourcePath);
        }
        Image image = ImageToolkit.getInstance().createImage(url);
        if (image == null) {
            throw new IOException("Unsupported image resource: " + resourcePath + " -> " + url);
        }
        // For example, a scaleFactorX of 2.0 with everything else neutral sets transform, and all
        // four settings then go to a single transformImage call. If every setting is neutral, the
        // loaded image is returned unchanged.
        boolean transform = false;
        if (background != null) {
            transform = true;
        }
        if (scaleFactorX != 1.0 || scaleFactorY != 1.0) {
            transform = true;
        }
        if (rotateTheta != 0.0) {
            transform = true;
        }
        if (transform) {
            ImageObserver observer = null;
            // The BufferedImage result takes the place of the loaded image, so callers only ever
            // see the transformed version.
            BufferedImage transImage = ImageToolkit.getInstance().transformImage(image, observer, background, scaleFactorX, scaleFactorY, rotateTheta);
            image = transImage;
        }
        return image;
    }

    @Override
    public String toString() {
        return "DefaultImageResource[id=" + this.getId() + ", resourcePath=" + resourcePath + "]";
    }

    public String getResourcePath() {
        return resourcePath;
    }
    protected void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }
    public Color getBackground() {
        return background;
    }
    protected void setBackground(Color background) {
        this.background = background;
    }
    public double getScaleFactorX() {
        return scaleFactorX;
    }
    protected void setScaleFactorX(double scaleFactorX) {
        this.scaleFactorX = scaleFactorX;
    }
    public double getScaleFactorY() {
        return scaleFactorY;
    }
    protected void setScaleFactorY(double scaleFactorY) {
        this.scaleFactorY = scaleFactorY;
    }
    public double getRotateTheta() {
        return rotateTheta;
    }
    protected void setRotateTheta(double rotateTheta) {
        this.rotateTheta = rotateTheta;
    }
}
