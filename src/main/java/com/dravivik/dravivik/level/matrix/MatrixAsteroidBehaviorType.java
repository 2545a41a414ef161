/*
 * Attaches a MatrixAsteroidBehavior with a fixed speed of 0.2 per millisecond to the move actor;
 * the element must be a MatrixThread, or the cast throws ClassCastException.
 */
package com.dravivik.dravivik.level.matrix;

import com.dravivik.game2d.AbstractBehaviorType;
import com.dravivik.game2d.Element;
import com.dravivik.game2d.ElementModel;
import com.dravivik.game2d.MoveActor;
import com.dravivik.game2d.Scene;

public class MatrixAsteroidBehaviorType extends AbstractBehaviorType {

    public MatrixAsteroidBehaviorType(String id) {
        super(id);
    }

    public void setupBehavior(Scene scene, ElementModel model, Element element, MoveActor moveActor) {
        MatrixThread thread = (MatrixThread) element;
        double speed = 0.2;
        MatrixAsteroidBehavior b = new MatrixAsteroidBehavior(thread, moveActor, speed);
        moveActor.addAction(b);
    }
}
