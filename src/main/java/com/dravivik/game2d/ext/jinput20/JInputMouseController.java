/*
 * Adapts a JInput mouse to the game's InputController interface, exposing an X axis, a Y axis, a
 * wheel and one axis per mouse button, in that order. poll refreshes the device. Only when that
 * succeeds does it store the current X and Y poll data and add the wheel poll data to a running
 * total. The three axis objects return these stored values, while button objects read their
 * component's poll data directly each time they are asked.
 */
package com.dravivik.game2d.ext.jinput20;

import com.dravivik.game2d.InputAxis;
import com.dravivik.game2d.InputController;
import com.dravivik.game2d.Rumbler;
import com.dravivik.game2d.input.AbstractInputAxis;
import com.dravivik.game2d.input.AbstractInputButton;

import java.util.ArrayList;

import net.java.games.input.Component;
import net.java.games.input.Mouse;

/**
 * Mouse-Controller for JInput.
 * 
 * @see com.dravivik.game2d.ext.jinput20.JInput20InputProvider
 */
public class JInputMouseController implements InputController
{
    private Mouse mouse;
    private Component ax;
    private Component ay;
    private Component aw;
    /**
     * Written only by poll: x and y are replaced on every successful poll, while w is a sum over
     * all successful polls.
     */
    private float x;
    private float y;
    private float w;
    private JInputMouseXAxis xAxis;
    private JInputMouseYAxis yAxis;
    private JInputMouseWheel wheel;
    private JInputMouseButton[] buttons;
    private InputAxis[] axes;

    protected class JInputMouseXAxis extends AbstractInputAxis
    {
        public JInputMouseXAxis(String name)
        {
            super(JInputMouseController.this, name, TYPE_X_POSITION);
        }

        public float getValue()
        {
            return x;
        }

        public boolean isAnalog()
        {
            return true;
        }

        public boolean isNormalized()
        {
            return false;
        }

        public boolean isRelative()
        {
            // Reported as relative; x is whatever the X component gave at the last successful
            // poll, with no accumulation in this class, unlike the wheel.
            return true;
        }

        public boolean isPolling()
        {
            return true;
        }
    }

    protected class JInputMouseYAxis extends AbstractInputAxis
    {
        public JInputMouseYAxis(String name)
        {
            super(JInputMouseController.this, name, TYPE_Y_POSITION);
        }

        public float getValue()
        {
            return y;
        }

        public boolean isAnalog()
        {
            return true;
        }

        public boolean isNormalized()
        {
            return false;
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

    protected class JInputMouseWheel extends AbstractInputAxis
    {
        public JInputMouseWheel(String name)
        {
            super(JInputMouseController.this, name, TYPE_WHEEL_POSITION);
        }

        public float getValue()
        {
            return w;
        }

        public boolean isAnalog()
        {
            return true;
        }

        public boolean isNormalized()
        {
            return false;
        }

        public boolean isRelative()
        {
            // Not relative, matching poll, which accumulates the wheel movement into w.
            return false;
        }

        public boolean isPolling()
        {
            return true;
        }
    }

    protected class JInputMouseButton extends AbstractInputButton
    {
        private Component axis;

        public JInputMouseButton(String name, Component axis)
        {
            super(JInputMouseController.this, name, TYPE_BUTTON, -1);
            this.axis = axis;
        }

        public boolean isPressed()
        {
            // Nonzero poll data means the button is held.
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

    public JInputMouseController(Mouse mouse)
    {
        initJInputMouseController(mouse);
    }

    protected void initJInputMouseController(Mouse mouse)
    {
        System.out.println("Mouse-Controller: " + mouse);
        // The provider only passes non-null Mouse instances, so it does not reach this return.
        if (mouse == null) return;
        this.mouse = mouse;
        ax = mouse.getX();
        ay = mouse.getY();
        aw = mouse.getWheel();

        ArrayList axisList = new ArrayList();
        // xAxis
        xAxis = new JInputMouseXAxis("x-axis");
        axisList.add(xAxis);
        // yAxis
        yAxis = new JInputMouseYAxis("y-axis");
        axisList.add(yAxis);
        // wheel
        wheel = new JInputMouseWheel("wheel");
        axisList.add(wheel);
        // buttons
        Component[] comps = mouse.getComponents();
        for (int i = 0; i < comps.length; i++)
        {
            Component comp = comps[i];
            Component.Identifier id = comp.getIdentifier();
            if (id instanceof Component.Identifier.Button)
            {
                // Button names are the identifier's toString text, unlike the numbered names used
                // for joystick buttons.
                JInputMouseButton button = new JInputMouseButton("" + comp.getIdentifier(), comp);
                axisList.add(button);
            }
        }
        // save array of all input-axis
        axes = new InputAxis[axisList.size()];
        axes = (InputAxis[])axisList.toArray(axes);
    }

    protected Mouse getMouse()
    {
        return mouse;
    }

    protected void setMouse(Mouse mouse)
    {
        this.mouse = mouse;
    }

    public InputAxis getAxisAt(int i)
    {
        return axes[i];
    }

    public int getAxisCount()
    {
        return axes.length;
    }

    public void poll()
    {
        // When mouse.poll returns false, the previous x, y and w are kept.
        if (mouse.poll())
        {
            x = ax.getPollData();
            y = ay.getPollData();
            // Running total: wheel data of 1, then -1, then 2 over three polls leaves w at 1, 0
            // and then 2.
            w += aw.getPollData();
        }
    }

    public int getType()
    {
        return TYPE_MOUSE;
    }

    public InputAxis getAxisForKey(int keyCode)
    {
        // A mouse offers no key lookup and, below, no rumblers.
        return null;
    }

    public int getRumblerCount()
    {
        return 0;
    }

    public Rumbler getRumblerAt(int i)
    {
        return null;
    }

    public String toString()
    {
        return mouse.getName();
    }
}
