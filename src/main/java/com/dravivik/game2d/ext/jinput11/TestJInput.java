/*
 * A command-line diagnostic for JInput devices. main gets the controller environment from the
 * JInputManager singleton, prints every controller with its axis flags, rumblers and
 * sub-controllers, and then exits. The test methods are interactive: each one polls a mouse,
 * keyboard or joystick every 10 ms for a fixed time and prints axes whose polled value is nonzero
 * or has changed. testJoystick then passes each rumbler to testRumbler in turn. In every cycle,
 * poll runs before getPollData is read, so the readings come from that cycle's poll.
 */
package com.dravivik.game2d.ext.jinput11;

import net.java.games.input.Axis;
import net.java.games.input.Controller;
import net.java.games.input.ControllerEnvironment;
import net.java.games.input.Keyboard;
import net.java.games.input.Mouse;
import net.java.games.input.Rumbler;
import net.java.games.input.StandardKeyboard;

/**
 * Test JInput API.
 */
public class TestJInput {

    /**
     * Throwable is caught so that Errors, as well as exceptions, get a stack trace. System.exit(0)
     * runs on both paths, so the exit status is 0 even when setup failed.
     */
    public static void main(String[] args) {
        try {
            JInputManager manager = JInputManager.getInstance();
            System.out.println("JInputManager: " + manager);
            ControllerEnvironment env = manager.getControllerEnvironment();
            new TestJInput().dumpControllerEnvironment(env);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        System.exit(0);
    }

    /**
     * Reads the button axes once and then polls the Buttons object for five seconds. A button held
     * down is printed on every 10 ms cycle, so about 100 lines per second. A failed poll is
     * reported, but the loop keeps going.
     */
    public void testMouseButtons(Mouse mouse) throws Exception {
        System.out.println("Mouse: " + mouse);
        Mouse.Buttons buttons = mouse.getButtons();
        System.out.println("Buttons: " + buttons);
        Axis[] buttonAxes = buttons.getAxes();
        System.out.println("Buttons-Axes: " + buttonAxes.length);
        for (int c = 0; c < buttonAxes.length; c++) {
            Axis x = buttonAxes[c];
            System.out.println("Button #" + c + " = " + x + " => polling=" + x.isPolling());
        }
        System.out.println("Please press some mouse buttons...");
        // The deadline is fixed once and checked against the wall clock, so a slow poll shortens
        // the number of cycles rather than extending the run.
        long ms = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < ms) {
            if (!buttons.poll()) {
                System.out.println("OOPS, polling failed!");
            }
            for (int c = 0; c < buttonAxes.length; c++) {
                Axis x = buttonAxes[c];
                float f = x.getPollData();
                if (f != 0) {
                    System.out.println("Pressed: " + x);
                }
            }
            Thread.sleep(10);
        }
        System.out.println("Test completed.");
    }

    /**
     * Works like the mouse test, but polls the Keyboard itself. The cast requires every axis from
     * getAxes to be a Keyboard.Key. Any other axis type throws ClassCastException, which ends the
     * test.
     */
    public void testKeyboardButtons(Keyboard keyboard) throws Exception {
        System.out.println("Keyboard: " + keyboard);
        Axis[] axes = keyboard.getAxes();
        System.out.println("Axes: " + axes.length);
        for (int c = 0; c < axes.length; c++) {
            Axis x = axes[c];
            System.out.println("Key #" + c + " = " + x + " => polling=" + x.isPolling());
        }
        // Looks up two keys by ID, which shows that getAxis finds the same axes that were listed
        // above.
        System.out.println("Key[Z] = " + keyboard.getAxis(StandardKeyboard.KeyID.Z));
        System.out.println("Key[Left-Ctrl] = " + keyboard.getAxis(StandardKeyboard.KeyID.LCONTROL));
        System.out.println("Please press some keys...");
        long ms = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < ms) {
            if (!keyboard.poll()) {
                System.out.println("OOPS, polling failed!");
            }
            for (int c = 0; c < axes.length; c++) {
                Axis x = axes[c];
                Keyboard.Key key = (Keyboard.Key) x;
                if (key.getPollData() != 0) {
                    System.out.println("Pressed: " + key);
                }
            }
            Thread.sleep(10);
        }
        System.out.println("Test completed.");
    }

    /**
     * Runs for ten seconds. values starts as all zeros, so an axis whose first reading is 0 is
     * never printed. For example, readings of 0.0, 0.5 and 0.5 produce a single line, for 0.5.
     */
    public void testJoystick(Controller stick) throws Exception {
        System.out.println("=====================================");
        System.out.println("Joystick: " + stick);
        Axis[] axes = stick.getAxes();
        float[] values = new float[axes.length];
        long ms = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < ms) {
            if (!stick.poll()) {
                System.out.println("OOPS, polling failed!");
            }
            for (int c = 0; c < axes.length; c++) {
                Axis x = axes[c];
                float f = x.getPollData();
                // The exact float comparison prints every tiny fluctuation of an analog axis.
                if (f != values[c]) {
                    values[c] = f;
                    System.out.println("Axis: " + x + " => " + f);
                }
            }
            Thread.sleep(10);
        }
        System.out.println("Test completed.");
        System.out.println("Testing rumblers..");
        // Rumblers are tested only after the polling window ends, and one after another. Each one
        // blocks for about four seconds.
        Rumbler[] rumblers = stick.getRumblers();
        System.out.println("Rumblers: " + rumblers.length);
        for (int c = 0; c < rumblers.length; c++) {
            System.out.println("Testing rumbler: " + rumblers[c]);
            testRumbler(rumblers[c]);
        }
    }

    /**
     * Runs the rumbler at full strength (1.0) for two seconds, then sets it to 0 and waits two
     * more seconds before returning.
     */
    public void testRumbler(Rumbler rumbler) throws Exception {
        System.out.println("=====================================");
        System.out.println("Rumbler: " + rumbler);
        System.out.println("Start rumble..");
        rumbler.rumble(1.0f);
        Thread.sleep(2000);
        System.out.println("Stop rumble..");
        rumbler.rumble(0f);
        Thread.sleep(2000);
    }

    /**
     * Prints a separator banner before each top-level controller.
     */
    protected void dumpControllerEnvironment(ControllerEnvironment env) {
        // list all devices
        Controller[] ctrl = env.getControllers();
        System.out.println("JInput controllers: " + ctrl.length);
        for (int c = 0; c < ctrl.length; c++) {
            System.out.println("=====================================");
            Controller controller = ctrl[c];
            dumpController(controller);
        }
    }

    protected void dumpController(Controller ctrl) {
        System.out.println("Controller: " + ctrl);
        System.out.println("Type: " + ctrl.getType());
        System.out.println("Name: " + ctrl.getName());

        // list axes
        Axis[] axes = ctrl.getAxes();
        // A null array from getAxes counts as zero axes, the same as an empty one. Rumblers and
        // sub-controllers are handled the same way below.
        int numAxes = axes == null ? 0 : axes.length;
        System.out.println("Axes: " + numAxes);
        for (int c = 0; c < numAxes; c++) {
            // Flags are printed in a fixed order. An axis with no flags set shows only its prefix.
            System.out.print(" - Axis #" + c + " => " + axes[c] + " => ");
            // dump axis stats
            if (axes[c].isAnalog()) {
                System.out.print("Analog ");
            }
            if (axes[c].isNormalized()) {
                System.out.print("Normalized ");
            }
            if (axes[c].isPolling()) {
                System.out.print("Polling ");
            }
            if (axes[c].isRelative()) {
                System.out.print("Relative ");
            }
            System.out.println();
        }

        // list rumblers
        Rumbler[] rumblers = ctrl.getRumblers();
        int numRumblers = rumblers == null ? 0 : rumblers.length;
        System.out.println("Rumblers: " + numRumblers);
        for (int c = 0; c < numRumblers; c++) {
            System.out.println(" - Rumbler #" + c + " => " + rumblers[c]);
        }

        // list sub-controllers
        Controller[] subs = ctrl.getControllers();
        int numSubs = subs == null ? 0 : subs.length;
        System.out.println("Sub-Controllers: " + numSubs);
        for (int c = 0; c < numSubs; c++) {
            // Sub-controllers are only printed by their toString and are not dumped recursively.
            System.out.println(" - Sub-Controller #" + c + " => " + subs[c]);
        }
    }
}
