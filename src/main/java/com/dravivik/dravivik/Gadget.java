/*
 * An Element subclass with no extra state; DefaultLevel attaches these to ships and counts them
 * toward end-sensor bounds.
 */
package com.dravivik.dravivik;

import com.dravivik.game2d.Element;
import com.dravivik.game2d.ElementType;
import com.dravivik.game2d.Renderer;

public class Gadget extends Element {

    public Gadget(Object id, double x, double y, double w, double h, ElementType type,
            Renderer renderer)
    {
        super(id, x, y, w, h, type, renderer);
    }

}
