/*
 * Clock type that creates a Java11Clock returning System.currentTimeMillis directly, always
 * reports itself supported, and prints as its display name.
 */
package com.dravivik.game2d.clock;

import com.dravivik.game2d.Clock;
import com.dravivik.game2d.ClockType;

public class Java11ClockType implements ClockType{

  public Java11ClockType() {
  }

  public Clock createClock() throws Exception {
    return new Java11Clock();
  }

  public String getId() {
    return "systemClock";
  }

  public String getName() {
    return "Java 1.1 clock (System.currentTimeMillis)";
  }

  public String toString() {
    return getName();
  }

  public boolean isSupported() {
    return true;
  }
}
