/*
 * Paints an element's collision rectangles as filled areas, in red at half opacity unless another
 * color is set; elements without collision bounds are skipped.
 */
package com.dravivik.game2d;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

public class CollisionBoundsRenderer implements Renderer
{
    private Color color;
    
    public CollisionBoundsRenderer()
    {
        setColor(new Color(1f, 0f, 0f, 0.5f));
    }
    
    public void paint(Object o, View v, Graphics g)
    {
        Element e = (Element) o;
        CollisionBounds cb = e.getCollisionBounds();
        
        if(cb == null)
        {
            return;
        }
        
        g.setColor(color);
        
        int num = cb.getRectCount();
        for(int c=0; c<num; c++)
        {
            // Each rectangle is a copy from getRectAt and is drawn at its stored coordinates.
            Rectangle r = cb.getRectAt(c);
            g.fillRect(r.x, r.y, r.width, r.height);
        }
    }

    public Color getColor()
    {
        return color;
    }

    public void setColor(Color color)
    {
        this.color = color;
    }

}
