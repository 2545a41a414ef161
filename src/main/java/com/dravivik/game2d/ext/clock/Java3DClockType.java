/*
 * Describes a clock choice backed by the Java3D timer: it gives an id and a display name, builds a
 * Java3DClock, and reports support by checking whether the timer class can be loaded.
 */
package com.dravivik.game2d.ext.clock;

import com.dravivik.game2d.Clock;
import com.dravivik.game2d.ClockType;

/**
 * Clock type based on [Java3d].
 */
public class Java3DClockType implements ClockType {

    public Clock createClock() throws Exception {
        return new Java3DClock();
    }

    public java.lang.String getId() {
        return "j3dClock";
    }

    public java.lang.String getName() {
        return "Java3D clock";
    }

    public java.lang.String toString() {
        return getName();
    }

    public boolean isSupported() {
        try {
            Class.forName("com.sun.j3d.utils.timer.J3DTimer");
        }
        catch (Throwable th) {
            System.out.println("Java3D-Clock is not supported: " + th);
            return false;
        }
        return true;
    }
}
