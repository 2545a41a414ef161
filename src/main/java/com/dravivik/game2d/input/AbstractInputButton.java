/*
 * Base for two-state inputs that are also axes: a pressed flag, set directly by controllers in
 * this package, decides whether getValue returns PRESSED or RELEASED, and a key code identifies
 * the button. Buttons report themselves as digital, unnormalized and absolute.
 */
package com.dravivik.game2d.input;

import com.dravivik.game2d.InputButton;
import com.dravivik.game2d.InputController;

public abstract class AbstractInputButton extends AbstractInputAxis implements InputButton {
	protected boolean pressed;
	protected int keyCode;

	public AbstractInputButton(InputController controller, String name, int type, int keyCode) {
		super(controller, name, type);
		setKeyCode(keyCode);
	}
	public boolean isPressed() {
		return pressed;
	}
	public float getValue() {
		return pressed ? PRESSED : RELEASED;
	}
	protected void setPressed(boolean b) {
		pressed = b;
	}
	/**
	 * Get the keyCode
	 * @return Returns the keyCode.
	 */
	public int getKeyCode() {
		return keyCode;
	}
	/**
	 * Set the keyCode.
	 * @param keyCode The keyCode to set.
	 */
	protected void setKeyCode(int keyCode) {
		this.keyCode = keyCode;
	}
	public boolean isAnalog() {
		return false;
	}
	public boolean isNormalized() {
		return false;
	}
	public boolean isRelative() {
		return false;
	}
}
