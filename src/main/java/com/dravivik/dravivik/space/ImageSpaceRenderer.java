/*
 * Paints one shared image at every star position from two parallel coordinate arrays, and ignores
 * the object and view passed to paint.
 */
package com.dravivik.dravivik.space;

import com.dravivik.game2d.Renderer;
import com.dravivik.game2d.View;

import java.awt.Graphics;
import java.awt.Image;

/**
 * Draws the same image at each of the given star positions.
 */
public class ImageSpaceRenderer implements Renderer {
    private int[] px, py;

    private Image image;

    private int num;

    public ImageSpaceRenderer(int[] px, int[] py, Image image) {
        // The count comes from px alone, so py must be at least as long; both arrays are kept by
        // reference.
        this.num = px.length;
        this.px = px;
        this.py = py;
        this.setImage(image);
    }

    //
    // Renderer
    //

    public void paint(Object obj, View view, Graphics g) {
        for (int c = 0; c < num; c++) {
            g.drawImage(image, px[c], py[c], null);
        }
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

}
