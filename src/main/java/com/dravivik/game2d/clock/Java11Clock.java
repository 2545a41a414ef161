package com.dravivik.game2d.clock;

import com.dravivik.game2d.Clock;

/**
 * A clock implementation based on Java 1.1 functionality
 * (System.currentTimeMillis).
 */
public class Java11Clock implements Clock {

  public Java11Clock() {
  }

  /**
   * Raw wall-clock time with no smoothing; ms() returns the same value as a double.
   */
  public long millis() {
    return System.currentTimeMillis();
  }

  public double ms() {
    return System.currentTimeMillis();
  }

  /**
   * Keeps no state, so there is nothing to reset.
   */
  public void reset() {
  }
  
}
