/*
 * Scrolls a character column: every 50 ms of accumulated time it refreshes some chars, and each
 * time the accumulated travel (ms * speed) exceeds one font height it passes that height to
 * setMoveY and shifts the column's chars by one.
 */
package com.dravivik.dravivik.level.matrix;

import com.dravivik.game2d.Behavior;
import com.dravivik.game2d.MoveActor;

public class MatrixAsteroidBehavior extends Behavior {

    private MoveActor moveActor;
    private MatrixThread thread;
    private int fontHeight;

    private double speed;
    private double delta;
    private long updateMs;
    
    public MatrixAsteroidBehavior(MatrixThread thread, MoveActor moveActor, double speed) {
        this.moveActor = moveActor;
        this.thread = thread;
        this.fontHeight = thread.getFontHeight();
        this.speed = speed;
        this.delta = 0;
    }

    public void invoke(long ms) {

        // refresh some chars every 50 ms
        updateMs += ms;
        if (updateMs > 50) {
            updateMs = 0;
            thread.updateChars();
        }
        
        // move by one char height at a time
        delta += ms * speed;
        if (delta > fontHeight) {
            moveActor.setMoveY(fontHeight);
            thread.swap();
            // Keeps only the remainder, so the travel counter restarts below one font height.
            delta %= fontHeight;
        }        
    }
}
