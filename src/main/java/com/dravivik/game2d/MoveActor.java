package com.dravivik.game2d;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects one tick's movement from its actions and applies it to the element in a single moveBy()
 * call.
 */
public class MoveActor extends ElementActor {

    protected double moveX;

    protected double moveY;

    protected long mms;

    private List actions = new ArrayList();

    public MoveActor(Element element) {
        super(element);
    }




    /**
     * @see com.dravivik.game2d.Actable#invoke(long)
     */
    public void invoke(long ms) {
        // - actor validation:
        // may seem a little paranoid, but we have to check that the model is
        // defined, else we get a NullPointerException further
        // down this function
        if ((element == null) || (element.model == null)) {
            // Without an element or model the actor can never move again, so it removes itself.
            dispose();
            return;
        }
        // Skipped ticks keep the previous moveX, moveY and mms, so the speed getters still report
        // the last real step.
        if (ms <= 0)
            return;
        mms = ms; // store for custom actable access

        // Reset each tick, so only what is added during this call is applied; no motion carries
        // over from earlier ticks.
        moveX = 0;
        moveY = 0;

        // - invoke all actions
        int count = actions.size();
        // Actions run in list order; the size is read once before the loop.
        for (int c = 0; c < count; c++) {
            Action action = (Action) actions.get(c);
            action.invoke(ms);
        }

        // - apply the movement to the element
        if ((moveX != 0) || (moveY != 0)) {
            try {
                element.model.moveBy(element, moveX, moveY);
            } catch (RectBoundsException ex) {
                handleRectBoundsException(ex);
            }
        }
    }

    /**
     * By default hitting the allowed bounds ends the actor; subclasses can override this.
     */
    protected void handleRectBoundsException(RectBoundsException ex) {
        dispose();
    }

    public void addAction(Action a) {
        actions.add(a);
    }

    public void addAction(int i, Action a) {
        actions.add(i, a);
    }

    public void removeActable(Action a) {
        actions.remove(a);
    }

    public void removeActable(int i) {
        actions.remove(i);
    }

    public int getActionCount() {
        return actions.size();
    }

    public Action getAction(int i) {
        return (Action) actions.get(i);
    }

    public double getMoveX() {
        return moveX;
    }

    public double getMoveY() {
        return moveY;
    }

    public void setMoveX(double d) {
        moveX = d;
    }

    public void setMoveY(double d) {
        moveY = d;
    }

    public void setMoveXY(double mx, double my) {
        moveX = mx;
        moveY = my;
    }

    public void moveX(double d) {
        moveX += d;
    }

    public void moveY(double d) {
        moveY += d;
    }

    public void move(double x, double y) {
        moveX += x;
        moveY += y;
    }

    public String toString() {
        return "MovementActor[" + element + "]";
    }

    /**
     * Returns the speed of this MovementActor. Notice, that the speed is only
     * valid until the other actions have been invoked for the next interval.
     */
    public void getSpeed(Speed2D dst) {
        // Speed per millisecond of the last step: moveX 6 over ms 3 gives 2.
        if (mms > 0) {
            dst.setSpeed(moveX / mms, moveY / mms);
        } else {
            dst.setSpeed(0, 0);
        }
    }

    /**
     * Returns the speed of the X-Axis of this MovementActor.
     */
    public double getSpeedX() {
        return (mms > 0) ? moveX / mms : 0;
    }

    /**
     * Returns the speed of the Y-Axis of this MovementActor.
     */
    public double getSpeedY() {
        return (mms > 0) ? moveY / mms : 0;
    }
}
