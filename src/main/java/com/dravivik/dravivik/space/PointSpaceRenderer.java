/*
 * Plots a one-pixel dot in a single colour at every star position from two parallel coordinate
 * arrays, and ignores the object and view.
 */
package com.dravivik.dravivik.space;

import com.dravivik.game2d.Renderer;
import com.dravivik.game2d.View;

import java.awt.Color;
import java.awt.Graphics;

/**
 * Draws a single-pixel point at each of the given star positions.
 */
public class PointSpaceRenderer implements Renderer {
    private int[] px, py;

    private Color color;

    private int num;

    public PointSpaceRenderer(int[] px, int[] py, Color color) {
        // The count comes from px alone, so py must be at least as long.
        this.num = px.length;
        this.px = px;
        this.py = py;
        this.setColor(color);
    }

    //
    // Renderer
    //

    public void paint(Object obj, View view, Graphics g) {
        // The colour is set once before the loop and stays set on the Graphics afterwards.
        g.setColor(this.color);
        for (int c = 0; c < num; c++) {
            g.fillRect(this.px[c], this.py[c], 1, 1);
        }
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }
}
