/*
 * Clock type that creates a FuzzyClock starting at one millisecond per frame, always reports
 * itself supported, and prints as its display name.
 */
package com.dravivik.game2d.clock;

import com.dravivik.game2d.Clock;
import com.dravivik.game2d.ClockType;

public class FuzzyClockType implements ClockType{

  public FuzzyClockType() {
  }

  public Clock createClock() throws Exception {
    return new FuzzyClock(1);
  }

  public String getId() {
    return "fuzzyClock";
  }

  public String getName() {
    return "Fuzzy clock (based on System.currentTimeMillis)";
  }

  public String toString() {
    return getName();
  }

  public boolean isSupported() {
    return true;
  }
}
