package com.dravivik.game2d.ext.jinput11;

import com.dravivik.game2d.InputController;
import com.dravivik.game2d.input.AbstractInputManager;

/**
 * JInput implementation of a {@link AbstractInputManager} for the mouse.
 */
public class JInputMouseManager extends AbstractInputManager {

    private JInputMouseController mouse;
    
	public JInputMouseManager(JInputMouseController mouse) {
		// The display name uses the controller's toString(), which is the mouse's JInput name.
		super(JInputMouseManager.class.getName(), "JInput: "+mouse);
		this.mouse = mouse;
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
	 * Returns the mouse controller. A mouse has only one controller,
	 * but an array is returned for consistence.
	 * @return an array with the {@link JInputMouseController}, never <code>null</code>.
	 */
	public InputController[] getControllers() {
	    // A new array on each call, so a caller changing it does not affect this manager.
	    return new InputController[] { mouse };
	}

	
	/**
	 * Always returns <code>true</code>.
	 * @return <code>true</code> always!
	 */
	public boolean isSupported() { return true; }
	
	
}
