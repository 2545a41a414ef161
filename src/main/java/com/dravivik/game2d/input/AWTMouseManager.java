/*
 * Connects one AWTMouseController to the surface's window as mouse, motion and wheel listener, the
 * same three registrations that deactivate undoes. Both calls are synchronized; a second activate
 * without a deactivate throws, and deactivate when inactive returns at once.
 */
package com.dravivik.game2d.input;

import com.dravivik.game2d.InputController;
import com.dravivik.game2d.Surface;

public class AWTMouseManager extends AbstractInputManager {
	private AWTMouseController mouse;

	public AWTMouseManager() {
		super(AWTMouseManager.class.getName(), "AWT-Mouse");
	}
	public synchronized void activate() throws Exception {
		if (mouse != null) {
			throw new Exception("Mouse already activated: "+ mouse);
		}
		Surface surface = getSurface();
		if (surface == null) {
			throw new NullPointerException("surface==null");
		}
		mouse = createAWTMouseController();
		surface.getWindow().addMouseListener(mouse);
		surface.getWindow().addMouseMotionListener(mouse);
		surface.getWindow().addMouseWheelListener(mouse);
	}
	protected AWTMouseController createAWTMouseController() {
		// Three buttons, matching AWT's BUTTON1 to BUTTON3; events from further buttons are
		// ignored.
		return new AWTMouseController(3);
	}
	public synchronized void deactivate() throws Exception {
		if (mouse == null) {
			return;
		} else {
			Surface surface = getSurface();
			if (surface == null) {
				throw new NullPointerException("surface==null");
			}
			surface.getWindow().removeMouseListener(mouse);
			surface.getWindow().removeMouseMotionListener(mouse);
			surface.getWindow().removeMouseWheelListener(mouse);
			mouse = null;
		}
	}
	/**
	 * Before activation or after deactivation the array holds a single null.
	 */
	public InputController[] getControllers() {
		return new InputController[] { mouse };
	}
	public boolean isSupported() {
		return true;
	}
}
