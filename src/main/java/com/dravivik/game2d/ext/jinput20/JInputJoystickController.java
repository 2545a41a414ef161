/*
 * Adapts a JInput stick-type controller to the game's InputController interface, exposing an X
 * axis, a Y axis and one axis per button, plus wrappers for the device's rumblers. Construction
 * finds the X and Y components, fails when either is missing, and fixes the axis order as X, Y,
 * then buttons in component order. Each poll call refreshes the device and caches the X and Y
 * values that the two axis objects return. Button objects read their component's poll data
 * directly whenever they are asked.
 */
package com.dravivik.game2d.ext.jinput20;

import com.dravivik.game2d.InputAxis;
import com.dravivik.game2d.InputController;
import com.dravivik.game2d.Rumbler;
import com.dravivik.game2d.input.AbstractInputAxis;
import com.dravivik.game2d.input.AbstractInputButton;

import java.util.ArrayList;

import net.java.games.input.Component;
import net.java.games.input.Controller;

/**
 * Joystick-Controller for JInput.
 * 
 * @see com.dravivik.game2d.ext.jinput20.JInput20InputProvider
 */
public class JInputJoystickController implements InputController
{
    /**
     * Underlying device; poll and toString delegate to it.
     */
    private Controller stick;
    private Component ax;
    private Component ay;
    private Component[] ab;
    /**
     * X and Y are copied from the components only in poll, so the axis objects report the values
     * of the most recent poll until the next one.
     */
    private float x;
    private float y;
    private JInputStickXAxis xAxis;
    private JInputStickYAxis yAxis;
    private JInputStickButton[] buttons;
    private InputAxis[] axes;
    /**
     * Starts empty so that getRumblerCount returns 0 when the device reports no rumbler array.
     */
    private Rumbler[] rumblers = new Rumbler[0];

    protected class JInputStickXAxis extends AbstractInputAxis
    {
        public JInputStickXAxis(String name)
        {
            super(JInputJoystickController.this, name, TYPE_X_POSITION);
        }

        public float getValue()
        {
            return x;
        }

        public boolean isAnalog()
        {
            // Whether the axis is analog comes from the JInput X component itself, while
            // normalization and relativity are fixed in this class.
            return ax.isAnalog();
        }

        public boolean isNormalized()
        {
            return true;
        }

        public boolean isRelative()
        {
            return true;
        }

        public boolean isPolling()
        {
            return true;
        }
    }

    protected class JInputStickYAxis extends AbstractInputAxis
    {
        public JInputStickYAxis(String name)
        {
            super(JInputJoystickController.this, name, TYPE_Y_POSITION);
        }

        public float getValue()
        {
            return y;
        }

        public boolean isAnalog()
        {
            return ay.isAnalog();
        }

        public boolean isNormalized()
        {
            return true;
        }

        public boolean isRelative()
        {
            return true;
        }

        public boolean isPolling()
        {
            return true;
        }
    }

    protected class JInputStickButton extends AbstractInputButton
    {
        private Component axis;

        public JInputStickButton(String name, Component axis)
        {
            super(JInputJoystickController.this, name, TYPE_BUTTON, -1);
            this.axis = axis;
        }

        public boolean isPressed()
        {
            // Any nonzero poll data counts as pressed; the value is whatever the device reported
            // at its last poll.
            return axis.getPollData() != 0;
        }

        public float getValue()
        {
            return axis.getPollData();
        }

        public boolean isPolling()
        {
            return true;
        }
    }

    protected class JInputStickRumbler implements Rumbler
    {
        private net.java.games.input.Rumbler rumbler;

        public JInputStickRumbler(net.java.games.input.Rumbler rumbler)
        {
            this.rumbler = rumbler;
        }

        public void rumble(float intensity)
        {
            // The intensity is handed to the JInput rumbler unchanged; no range is checked here.
            rumbler.rumble(intensity);
        }
    }

    public JInputJoystickController(Controller stick)
    {
        initJInputJoystickController(stick);
    }

    protected void initJInputJoystickController(Controller stick)
    {
        System.out.println("Joystick-Controller: " + stick);
        // The provider skips null controllers before constructing this class, so it does not reach
        // this return.
        if (stick == null) return;
        this.stick = stick;
        Component[] comps = stick.getComponents();
        ax = stick.getComponent(Component.Identifier.Axis.X);
        System.out.println("Axis X: " + ax);
        // A missing X or Y axis aborts construction with a NullPointerException; the provider
        // catches it and leaves this device out.
        if (ax == null) throw new NullPointerException("Joystick X-axis not found!");
        ay = stick.getComponent(Component.Identifier.Axis.Y);
        System.out.println("Axis Y: " + ay);
        if (ay == null) throw new NullPointerException("Joystick Y-axis not found!");
        ArrayList buttonAxes = new ArrayList();
        for (int c = 0; c < comps.length; c++)
        {
            Component comp = comps[c];
            // Only components whose identifier is a Button become buttons; components with any
            // other identifier, including axes beyond X and Y, are not exposed.
            if (comp.getIdentifier() instanceof Component.Identifier.Button)
            {
                buttonAxes.add(comp);
            }
        }
        int buttonCount = buttonAxes.size();
        System.out.println("Joystick-Buttons: " + buttonCount);
        buttons = new JInputStickButton[buttonCount];
        for (int c = 0; c < buttonCount; c++)
        {
            // Names are numbered from 1 in component order, so the third button component becomes
            // button3.
            buttons[c] = new JInputStickButton("button" + (c + 1), (Component)buttonAxes.get(c));
        }
        ArrayList allAxes = new ArrayList();
        xAxis = new JInputStickXAxis("X");
        allAxes.add(xAxis);
        yAxis = new JInputStickYAxis("Y");
        allAxes.add(yAxis);
        for (int c = 0; c < buttonCount; c++)
        {
            allAxes.add(buttons[c]);
        }

        // With four buttons the array has six entries: index 0 is X, 1 is Y and index 2 is
        // button1.
        axes = new InputAxis[allAxes.size()];
        axes = (InputAxis[])allAxes.toArray(axes);
        net.java.games.input.Rumbler[] nativeRumblers = stick.getRumblers();
        // When the device gives no rumbler array, the empty default from the field remains.
        if (nativeRumblers != null)
        {
            int numRumblers = nativeRumblers.length;
            System.out.println("Rumblers: " + numRumblers);
            rumblers = new Rumbler[numRumblers];
            for (int c = 0; c < numRumblers; c++)
            {
                rumblers[c] = new JInputStickRumbler(nativeRumblers[c]);
            }
        }
    }

    public int getAxisCount()
    {
        // Counts the two stick axes and every button.
        return axes.length;
    }

    public InputAxis getAxisAt(int i)
    {
        return axes[i];
    }

    public InputAxis getAxisForKey(int keyCode)
    {
        // Joysticks have no key lookup, so this always returns null.
        return null;
    }

    public int getType()
    {
        return TYPE_JOYSTICK;
    }

    public void poll()
    {
        // Polls the device first so that the X and Y values copied next come from this poll;
        // button wrappers read the same fresh data on their next call.
        stick.poll();
        x = ax.getPollData();
        y = ay.getPollData();
    }

    public int getRumblerCount()
    {
        return rumblers.length;
    }

    public Rumbler getRumblerAt(int i)
    {
        return rumblers[i];
    }

    public String toString()
    {
        return stick.getName();
    }
}
