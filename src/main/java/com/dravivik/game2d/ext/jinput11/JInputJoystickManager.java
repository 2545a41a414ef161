package com.dravivik.game2d.ext.jinput11;

import com.dravivik.game2d.InputController;
import com.dravivik.game2d.input.AbstractInputManager;

/**
 * JInput implementation of a {@link AbstractInputManager} for a joystick.
 */
public class JInputJoystickManager extends AbstractInputManager {

    private JInputJoystickController stick;
    
	public JInputJoystickManager(JInputJoystickController stick) {
		// The display name uses the controller's toString(), which is the JInput device name.
		super(JInputJoystickManager.class.getName(), "JInput: "+stick);
		this.stick = stick;
	}
	
	/**
	 * This method does nothing.
	 */
	public synchronized void activate() throws Exception { }
	
	/**
	 * This method does nothing.
	 */
	public synchronized void deactivate() throws Exception { }
	
	/**
	 * Returns the joystick controller. This manager has only one controller,
	 * but an array is returned for consistence.
	 * @return an array with the {@link JInputJoystickController}, never <code>null</code>.
	 */
	public InputController[] getControllers() {
	    // A new array on each call, so a caller changing it does not affect this manager.
	    return new InputController[] { stick };
	}

	
	/**
	 * Always returns <code>true</code>.
	 * @return <code>true</code> always!
	 */
	public boolean isSupported() { return true; }
	
	
}
