/*
 * Animates an ImageScaleView's image bounds from a start rectangle to an end rectangle over a
 * fixed duration. Each invoke adds the tick to a running elapsed total, blends each bounds
 * component linearly and hands the result to the view. Once elapsed reaches the duration, it sets
 * the end bounds exactly and disposes itself.
 */
package com.dravivik.game2d;

import java.awt.Rectangle;

public class ImageScaleActor extends Actor {

    private ImageScaleView imageScaleView;
    private Rectangle startImageBounds;
    private Rectangle endImageBounds;

    private long millis;

    // interal stuff
    private long elapsed = 0;
    /**
     * Scratch rectangle reused on every interpolated step; the view gets this same instance each
     * time, so its contents change on later ticks.
     */
    private Rectangle currentImageBounds = new Rectangle();

    public ImageScaleActor(ImageScaleView view, Rectangle startImageBounds, Rectangle endImageBounds, long millis) {
        super();
        setMillis(millis);
        setImageScaleView(view);
        setStartImageBounds(startImageBounds);
        setEndImageBounds(endImageBounds);
    }

    /**
     * @see com.dravivik.game2d.Actable#invoke(long)
     */
    public void invoke(long ms) {
        // Non-positive ticks are ignored, so elapsed never decreases.
        if (ms <= 0) {
            return;
        }

        elapsed += ms;
        // With millis zero or negative, the first positive tick lands here, which also keeps the
        // division below from ever seeing a zero divisor.
        if (elapsed >= millis) {
            // end position reached
            imageScaleView.setImageBounds(endImageBounds);
            dispose();
            return;
        }

        // Example: elapsed 250 of millis 1000 gives endFactor 0.25 and startFactor 0.75, so start
        // x 0 and end x 100 give x 25.
        double endFactor = ((double)elapsed/(double)millis);
        double startFactor = 1.0 - endFactor;

        currentImageBounds.x = (int)Math.round((startImageBounds.x * startFactor) + (endImageBounds.x * endFactor));
        currentImageBounds.y = (int)Math.round((startImageBounds.y * startFactor) + (endImageBounds.y * endFactor));
        currentImageBounds.width = (int)Math.round((startImageBounds.width * startFactor) + (endImageBounds.width * endFactor));
        currentImageBounds.height = (int)Math.round((startImageBounds.height * startFactor) + (endImageBounds.height * endFactor));

        imageScaleView.setImageBounds(currentImageBounds);

    }

    public Rectangle getEndImageBounds() {
        return endImageBounds;
    }

    public void setEndImageBounds(Rectangle endImageBounds) {
        this.endImageBounds = endImageBounds;
    }

    public Rectangle getStartImageBounds() {
        return startImageBounds;
    }

    public void setStartImageBounds(Rectangle startImageBounds) {
        this.startImageBounds = startImageBounds;
    }

    public ImageScaleView getImageScaleView() {
        return imageScaleView;
    }

    public void setImageScaleView(ImageScaleView imageScaleView) {
        this.imageScaleView = imageScaleView;
    }

    public long getMillis() {
        return millis;
    }

    public void setMillis(long millis) {
        this.millis = millis;
    }
}
