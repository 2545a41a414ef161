/*
 * Wraps one joystick controller as an InputManager named "JInput: " followed by the device name,
 * so the game can list it beside the other managers. Activation and deactivation do nothing, and
 * it always reports itself as supported.
 */
package com.dravivik.game2d.ext.jinput20;

import com.dravivik.game2d.InputController;
import com.dravivik.game2d.input.AbstractInputManager;

/**
 * InputManager for Joystick-Controllers (e.g. Joystick, Gamepad).
 * 
 * @see com.dravivik.game2d.ext.jinput20.JInputJoystickController
 * @see com.dravivik.game2d.ext.jinput20.JInput20InputProvider
 */
public class JInputJoystickManager extends AbstractInputManager
{
    private JInputJoystickController stick;

    public JInputJoystickManager(JInputJoystickController stick)
    {
        super(JInputJoystickManager.class.getName(), "JInput: " + stick);
        this.stick = stick;
    }

    public synchronized void activate()
        throws Exception
    {
    }

    public synchronized void deactivate()
        throws Exception
    {
    }

    public InputController[] getControllers()
    {
        // Returns a new one-element array on each call.
        return new InputController[]{stick};
    }

    public boolean isSupported()
    {
        return true;
    }
}
