/*
 * Holds an image and the rectangle it is drawn into; paint scales the image to the bounds that
 * were last set.
 */
package com.dravivik.game2d;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ImageScaleView extends AbstractView {

    private Image image;
    private Rectangle imageBounds;


    public ImageScaleView(int w, int h, Image image) {
        super();
        setWidth(w);
        setHeight(h);
        setImage(image);
        // The bounds start out filling the view from the origin at size w by h.
        imageBounds = new Rectangle(0,0,w,h);
    }



    /**
     * @see com.dravivik.game2d.View#paint(java.awt.Graphics)
     */
    public void paint(Graphics g) {
        int x = imageBounds.x;
        int y = imageBounds.y;
        int w = imageBounds.width;
        int h = imageBounds.height;
        g.drawImage(image, x,y,w,h, null);
    }





    public Image getImage() {
        return image;
    }



    public void setImage(Image image) {
        this.image = image;
    }

    /**
     * @see com.dravivik.game2d.AbstractView#dump(java.util.logging.Logger,
     *      java.util.logging.Level)
     */
    public void dump(Logger logger, Level level) {
        super.dump(logger, level);
    }



    public Rectangle getImageBounds() {
        return imageBounds;
    }



    /**
     * Keeps the passed reference rather than a copy, so later changes to that rectangle appear in
     * the next paint.
     */
    public void setImageBounds(Rectangle imageBounds) {
        this.imageBounds = imageBounds;
    }
}
