/*
 * Tracks keyboard state by listening for AWT key events and exposing one button per key code below
 * a fixed count; poll does nothing, since state changes as events arrive.
 */
package com.dravivik.game2d.input;

import com.dravivik.game2d.InputAxis;
import com.dravivik.game2d.InputButton;
import com.dravivik.game2d.InputController;
import com.dravivik.game2d.Rumbler;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * An InputController that provides keyboard-input via AWT key events. Each key code below the
 * button count is mapped to one button, whose value is 1f while the key is pressed and 0f otherwise.
 */
public class AWTKeyboardController implements InputController, KeyListener {
	/**
	 * A button keyed by its array index; the controller sets its pressed flag directly from key
	 * events.
	 */
	protected class AWTKeyboardButton extends AbstractInputButton {
		public AWTKeyboardButton(String name, int keyCode) {
			super(AWTKeyboardController.this, name, TYPE_BUTTON, keyCode);
		}
		public boolean isPolling() {
			return false;
		}
		public String toString() {
			int keyCode = getKeyCode();
			// Codes 32 to 126 are printable ASCII, so the name built from the code as a char is
			// readable, e.g. code 65 shows as AWTKeyboardButton[A]; other codes show the number.
			if (keyCode>=32 && keyCode<=126) {
				return "AWTKeyboardButton[" +getName() +"]";
			} else {
				return "AWTKeyboardButton[keyCode=" +keyCode +"]";
			}
		}
	}
	private AWTKeyboardButton[] buttons;

	public AWTKeyboardController(int buttonCount) {
		this.buttons  = new AWTKeyboardButton[buttonCount];
		for (int c=0; c<buttonCount; c++) {
			// Button c is named after the char with code c, so index, key code and name all agree.
			String name = ""+ (char) c;
			int keyCode = c;
			buttons[c] = new AWTKeyboardButton(name, keyCode);
		}
	}
	public void poll() {
	}
	public void keyPressed(KeyEvent e) {
		int code = e.getKeyCode();
		// Key codes at or beyond the button count are ignored.
		if (code>=0 && code<buttons.length) {
			buttons[code].pressed = true;
		}
	}
	public void keyReleased(KeyEvent e) {
		int code = e.getKeyCode();
		if (code>=0 && code<buttons.length) {
			buttons[code].pressed = false;
		}
	}
	public void keyTyped(KeyEvent e) {
	}
	public int getButtonCount() {
		return buttons.length;
	}
	public InputButton getButtonAt(int i) {
		return buttons[i];
	}
	/**
	 * Buttons double as axes, so axis i and button i are the same object.
	 */
	public InputAxis getAxisAt(int i) {
		return buttons[i];
	}
	public int getAxisCount() {
		return buttons.length;
	}
	public int getType() {
		return TYPE_KEYBOARD;
	}
	public InputAxis getAxisForKey(int keyCode) {
		return keyCode<buttons.length ? buttons[keyCode] : null;
	}
	public int getRumblerCount() {
		return 0;
	}
	public Rumbler getRumblerAt(int i) {
		return null;
	}
}
