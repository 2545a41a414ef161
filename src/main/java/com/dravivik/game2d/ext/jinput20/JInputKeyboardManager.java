/*
 * Wraps one keyboard controller as an InputManager named "JInput: " followed by the keyboard name,
 * so the game can list it beside the other managers. Activation and deactivation do nothing, and
 * it always reports itself as supported.
 */
package com.dravivik.game2d.ext.jinput20;

import com.dravivik.game2d.InputController;
import com.dravivik.game2d.input.AbstractInputManager;

/**
 * InputManager for Keyboard-Controllers.
 * 
 * @see com.dravivik.game2d.ext.jinput20.JInputKeyboardController
 * @see com.dravivik.game2d.ext.jinput20.JInput20InputProvider
 */
public class JInputKeyboardManager extends AbstractInputManager
{
    private JInputKeyboardController keyboard;

    public JInputKeyboardManager(JInputKeyboardController keyboard)
    {
        super(JInputKeyboardManager.class.getName(), "JInput: " + keyboard);
        this.keyboard = keyboard;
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
        return new InputController[]{keyboard};
    }

    public boolean isSupported()
    {
        return true;
    }
}
