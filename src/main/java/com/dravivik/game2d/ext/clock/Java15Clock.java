/*
 * Converts System.nanoTime to milliseconds, whole or fractional; its origin is arbitrary, so only
 * differences count.
 */
package com.dravivik.game2d.ext.clock;

import com.dravivik.game2d.Clock;

public class Java15Clock implements Clock {

    @Override
    public long millis() {
        return System.nanoTime() / 1000000L;
    }
    
    public double ms() {
        return System.nanoTime() / 1000000.0;
    }

    public void reset() {
    }
}
