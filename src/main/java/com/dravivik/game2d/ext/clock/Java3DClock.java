/*
 * Reports the Java3D nanosecond timer as milliseconds; reset keeps no state and does nothing.
 */
package com.dravivik.game2d.ext.clock;

import com.dravivik.game2d.Clock;
import com.sun.j3d.utils.timer.J3DTimer;

public class Java3DClock implements Clock {

    public void reset() {
    }

    public long millis() {
        // Integer division by 1,000,000 drops the sub-millisecond fraction.
        return (J3DTimer.getValue() / 1000000);
    }

    public double ms() {
        // Floating division keeps the fraction.
        return (J3DTimer.getValue() / (double) 1000000L);
    }
}
