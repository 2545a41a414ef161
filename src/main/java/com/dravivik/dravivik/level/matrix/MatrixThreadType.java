/*
 * Element type for character columns: it precomputes one colour per char row and hands the same
 * colour array, font and sizes to every MatrixThread it creates.
 */
package com.dravivik.dravivik.level.matrix;

import com.dravivik.game2d.CollisionBounds;
import com.dravivik.game2d.CollisionGroup;
import com.dravivik.game2d.Element;
import com.dravivik.game2d.Renderer;
import com.dravivik.dravivik.AsteroidType;

import java.awt.Color;
import java.awt.Font;

public class MatrixThreadType extends AsteroidType {
    
    private int charCount = 15;
    private Color[] colors;

    private Font font;
    private int fontHeight;
    
    public MatrixThreadType(
            String id, 
            Renderer renderer, 
            double v, 
            double w, 
            CollisionBounds cb, 
            CollisionGroup cg,
            Font font,
            int fontHeight,
            int charCount,
            Color color,
            Color leadColor
    ) {
        super(id, renderer, v, w, cb, cg);
        this.font = font;
        this.fontHeight = fontHeight;
        this.charCount = charCount;
        // gradient from dark to the full color, the last char uses the lead color
        this.colors = new Color[charCount];
        for (int c = 0; c < charCount; c++) {
            colors[c] = new Color(
                color.getRed() * (c + 2) / (charCount + 1),  
                color.getGreen() * (c + 2) / (charCount + 1),  
                color.getBlue() * (c + 2) / (charCount + 1)
            );
        }
        // The last row takes the lead colour; charCount must be at least 1 or this index is out of
        // bounds.
        colors[charCount - 1] = leadColor;
    }
    
    public Element createElement(Object id, double x, double y, double w, double h) throws Exception {
        // A negative elementWidth or elementHeight means the width and height passed in are used
        // instead.
        MatrixThread el = new MatrixThread(id, x, y,
                (elementWidth < 0) ? w : elementWidth,
                (elementHeight < 0) ? h : elementHeight,
                this, renderer,
                charCount, colors, font, fontHeight
        );
        el.setCollisionBounds(collisionBounds);
        el.setCollisionGroup(collisionGroup);
        el.setPower(getPower());
        return el;
    }
}
