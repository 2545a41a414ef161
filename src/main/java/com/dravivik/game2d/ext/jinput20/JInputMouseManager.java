/*
 * Wraps one mouse controller as an InputManager named "JInput: " followed by the mouse name, so
 * the game can list it beside the other managers. Activation and deactivation do nothing, and it
 * always reports itself as supported.
 */
package com.dravivik.game2d.ext.jinput20;

import com.dravivik.game2d.InputController;
import com.dravivik.game2d.input.AbstractInputManager;

/**
 * InputManager for Mouse-Controllers.
 * 
 * @see com.dravivik.game2d.ext.jinput20.JInputMouseController
 * @see com.dravivik.game2d.ext.jinput20.JInput20InputProvider
 */
public class JInputMouseManager extends AbstractInputManager
{
    private JInputMouseController mouse;

    public JInputMouseManager(JInputMouseController mouse)
    {
        super(JInputMouseManager.class.getName(), "JInput: " + mouse);
        this.mouse = mouse;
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
        return new InputController[]{mouse};
    }

    public boolean isSupported()
    {
        return true;
    }
}
