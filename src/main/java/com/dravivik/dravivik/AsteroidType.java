/*
 * Element type whose createElement produces Asteroid instances carrying this type's collision
 * settings and power.
 */
package com.dravivik.dravivik;

import com.dravivik.game2d.CollisionBounds;
import com.dravivik.game2d.CollisionGroup;
import com.dravivik.game2d.DefaultElementType;
import com.dravivik.game2d.Element;
import com.dravivik.game2d.Renderer;

public class AsteroidType extends DefaultElementType {

    private double power;

    public AsteroidType(String id) {
        super(id);
    }

    public AsteroidType(String id, Renderer renderer, double elementWidth, double elementHeight,
                        CollisionBounds cb, CollisionGroup cg) {
        super(id, renderer, elementWidth, elementHeight, cb, cg);
    }

    /**
     * A negative configured width or height means the requested size is used, e.g. elementWidth -1
     * with w 40 gives 40; power is copied as a value, so later setPower calls on the type leave
     * existing asteroids unchanged.
     */
    public Element createElement(Object id, double x, double y, double w, double h) throws Exception {
        Asteroid el = new Asteroid(id, x, y,
                                   elementWidth < 0 ? w : elementWidth,
                                   elementHeight < 0 ? h : elementHeight,
                                   this, renderer);
        el.setCollisionBounds(collisionBounds);
        el.setCollisionGroup(collisionGroup);
        el.setPower(power);
        return el;
    }

    public double getPower() {
        return power;
    }

    public void setPower(double power) {
        this.power = power;
    }

}
