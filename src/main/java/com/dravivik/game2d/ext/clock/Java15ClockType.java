/*
 * Describes a nanoTime-based clock by id and name, and builds it by loading the clock class by
 * name through reflection. isSupported looks up System.nanoTime, then creates a clock and reads it
 * once, so any failure along the way returns false instead of throwing.
 */
package com.dravivik.game2d.ext.clock;

import com.dravivik.game2d.Clock;
import com.dravivik.game2d.ClockType;

import java.lang.reflect.Method;

public class Java15ClockType implements ClockType {

    private static final String Java15ClockClassName = "com.dravivik.game2d.ext.clock.Java15Clock";

    public Clock createClock() throws Exception {
        // The clock class is loaded by name through this class's loader
        Class cl = this.getClass().getClassLoader().loadClass(Java15ClockClassName);
        // newInstance needs a public no-argument constructor, and the cast fails if the loaded
        // class is not a Clock.
        return (Clock) cl.newInstance();
    }

    public String getId() {
        return "java15Clock";
    }

    public String getName() {
        return "Java 1.5 clock";
    }

    @Override
    public String toString() {
        return this.getName();
    }

    public boolean isSupported() {
        try {
            Class systemClass = Class.forName("java.lang.System");
            Method nanoTimeMethod = systemClass.getMethod("nanoTime");
            System.out.println("Java 1.5 Clock supported: " + nanoTimeMethod);
            Clock clock = createClock();
            clock.millis();
            return true;
        } catch (Exception e) {
            System.out.println("Java 1.5 Clock is not supported: " + e);
            return false;
        }
    }
}
