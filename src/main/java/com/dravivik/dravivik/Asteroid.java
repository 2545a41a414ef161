/*
 * A game element that carries a power value and an optional MoveActor; both are plain properties
 * set by whoever creates or drives the asteroid.
 */
package com.dravivik.dravivik;

import com.dravivik.game2d.Element;
import com.dravivik.game2d.ElementType;
import com.dravivik.game2d.MoveActor;
import com.dravivik.game2d.Renderer;

public class Asteroid extends Element {

    /**
     * Copied from the AsteroidType when the element is created.
     */
    private double power;

    private MoveActor moveActor;

    public Asteroid(Object id, double x, double y, double width, double height, ElementType elementType,
                    Renderer renderer) {
        super(id, x, y, width, height, elementType, renderer);
    }

    public double getPower() {
        return power;
    }

    public void setPower(double power) {
        this.power = power;
    }

    public MoveActor getMoveActor() {
        return moveActor;
    }

    public void setMoveActor(MoveActor moveActor) {
        this.moveActor = moveActor;
    }

}
