/*
 * Connects one AWTKeyboardController to the surface's window: activate creates it and registers it
 * as a key listener, deactivate removes and drops it. Both are synchronized; activating twice
 * without deactivating in between throws, while deactivating when inactive does nothing.
 */
package com.dravivik.game2d.input;

import com.dravivik.game2d.InputController;
import com.dravivik.game2d.Surface;

public class AWTKeyboardManager extends AbstractInputManager {
	private AWTKeyboardController keyboard;

	public AWTKeyboardManager() {
		super(AWTKeyboardManager.class.getName(), "AWT-Keyboard");
	}
	public synchronized void activate() throws Exception {
		if (keyboard != null) {
			throw new Exception("Keyboard already activated: "+ keyboard);
		}
		Surface surface = getSurface();
		if (surface == null) {
			throw new NullPointerException("surface==null");
		}
		keyboard = createAWTKeyboardController();
		surface.getWindow().addKeyListener(keyboard);
	}
	protected AWTKeyboardController createAWTKeyboardController() {
		// 150 buttons cover key codes 0 to 149; higher codes are ignored by the controller.
		return new AWTKeyboardController(150);
	}
	public synchronized void deactivate() throws Exception {
		if (keyboard == null) {
			return;
		} else {
			Surface surface = getSurface();
			if (surface == null) {
				throw new NullPointerException("surface==null");
			}
			surface.getWindow().removeKeyListener(keyboard);
			keyboard = null;
		}
	}
	public InputController[] getControllers() {
		return new InputController[] { keyboard };
	}
	public boolean isSupported() {
		return true;
	}
}
