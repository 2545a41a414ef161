/*
 * Supplies the AWT mouse and keyboard input managers, created together on the first call and
 * returned as the same array afterwards.
 */
package com.dravivik.game2d.input;

import com.dravivik.game2d.InputManager;
import com.dravivik.game2d.InputProvider;

public class AWTInputProvider implements InputProvider {
	private InputManager[] inputManagers;

	/**
	 * @see com.dravivik.game2d.InputProvider#getInputManagers()
	 */
	public InputManager[] getInputManagers() throws Exception {
		if (inputManagers == null) {
			inputManagers = new InputManager[] { new AWTMouseManager(), new AWTKeyboardManager() };
		}
		return inputManagers;
	}
}
