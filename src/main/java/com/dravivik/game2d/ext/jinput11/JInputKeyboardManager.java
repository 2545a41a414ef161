package com.dravivik.game2d.ext.jinput11;

import com.dravivik.game2d.InputController;
import com.dravivik.game2d.input.AbstractInputManager;

/**
 * JInput implementation of a {@link AbstractInputManager} for the keyboard.
 */
public class JInputKeyboardManager extends AbstractInputManager {

    private JInputKeyboardController keyboard;
    
	public JInputKeyboardManager(JInputKeyboardController keyboard) {
		// The display name uses the controller's toString(), which is the keyboard's JInput name.
		super(JInputKeyboardManager.class.getName(), "JInput: "+keyboard);
		this.keyboard = keyboard;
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
	 * Returns the keyboard controller. This manager has only one controller,
	 * but an array is returned for consistence.
	 * @return an array with the {@link JInputKeyboardController}, never <code>null</code>.
	 */
	public InputController[] getControllers() {
	    // A new array on each call, so a caller changing it does not affect this manager.
	    return new InputController[] { keyboard };
	}

	
	/**
	 * Always returns <code>true</code>.
	 * @return <code>true</code> always!
	 */
	public boolean isSupported() { return true; }
	
	
}
