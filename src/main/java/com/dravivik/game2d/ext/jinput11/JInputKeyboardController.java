package com.dravivik.game2d.ext.jinput11;

import com.dravivik.game2d.InputAxis;
import com.dravivik.game2d.InputButton;
import com.dravivik.game2d.InputController;
import com.dravivik.game2d.Rumbler;

import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.Map;

import net.java.games.input.Axis;
import net.java.games.input.Keyboard;
import net.java.games.input.StandardKeyboard;

/**
 * An InputController that wraps a JInput keyboard; every key axis becomes a button that can also
 * be looked up by its Java key code.
 */
public class JInputKeyboardController implements InputController {

	private Keyboard keyboard;
	private JInputButton[] buttons;
	private Map mapKeycode;
    
	/**
	 * The keys of the keyboard.
	 *
	 */
	protected class JInputButton implements InputButton {
		private Axis axis;
		private String name;
		private int keyCode;
		public JInputButton(Axis axis, String name, int keyCode) {
			this.axis = axis;
			this.name = name;
			this.keyCode = keyCode;
		}
		/**
		 * Reflects the last keyboard.poll(); any non-zero value counts as pressed.
		 */
		public boolean isPressed() { return axis.getPollData() != 0; }
		public InputController getController() { return JInputKeyboardController.this; }
		public String getName() { return name; }
	    public int getType() { return TYPE_BUTTON; }
	    public float getValue() { return axis.getPollData(); }	    
	    public boolean isAnalog() { return false; }
	    public boolean isNormalized() { return false; }
	    public boolean isRelative() { return false; }
	    public boolean isPolling() { return true; }
		public int getKeyCode() { return keyCode; }
		public String toString() { return "JInputButton[axis="+axis+", keyCode="+keyCode+"]"; }
	}
	
	
	
	/**
	 * Creates the keyboard controller that wrapps all supported actions of
	 * the given keyboard. 
	 */
	public JInputKeyboardController(Keyboard keyboard) {
		initJInputKeyboardController(keyboard);
	}


	/**
	 * Initializes the keyboard controller. 
	 */
	protected void initJInputKeyboardController(Keyboard keyboard) {
		this.keyboard = keyboard;
		System.out.println("Keyboard: "+keyboard);
		
		Axis[] axes = keyboard.getAxes();
		System.out.println("Number of key-buttons: "+axes.length);
		
		// initialize the keycode map
		initKeycodeMap();
		
		// The key code map must be filled before this loop, because getKeycode reads it.
		buttons = new JInputButton[axes.length];
		for (int c=0; c < axes.length; c++) {
			// String concatenation turns a null identifier name into "null", so the name is never
			// null.
			String name = ""+axes[c].getIdentifier().getName();
			// Keys without a mapping get -1; they are still reachable by index but not by a real
			// key code.
			int keyCode = getKeycode(axes[c]);
			buttons[c] = new JInputButton(axes[c], name, keyCode);
		}
	}
	
	/**
	 * Returns the keyboard this controller reads.
	 */
	public Keyboard getKeyboard() { return keyboard; }
	/**
	 * Sets the keyboard of this controller. This method modifies the
	 * semantic of the controller. Note that this method should only
	 * be used for testing purposes.
	 */
	protected void setKeyboard(Keyboard keyboard) { this.keyboard = keyboard; }
	
	/**
     * Reads the current input values (keys pressed)
     * and updates all {@link InputAxis}.
     */
	public void poll() { keyboard.poll(); }

	/**
	 * Returns the axis/button at the given index. 
	 */
	public InputAxis getAxisAt(int i) { return buttons[i]; }
	
	/**
	 * Returns the total number of axes/buttons available. 
	 */
	public int getAxisCount() { return buttons.length; }
	
	
	/**
	 * Returns the keyboard controller type.
	 */
	public int getType() { return TYPE_KEYBOARD; }
	
	/**
	 * Returns the axis/button for the given keyCode (Java-specific key code). 
	 * Returns <code>null</code> if the keycode is not supported. 
	 */
	public InputAxis getAxisForKey(int keyCode) { 
		int num = buttons.length;
		// Linear scan that returns the first match, so if two keys share a code the earlier axis
		// wins.
		for (int c=0; c < num; c++) {
			if (buttons[c].getKeyCode() == keyCode) {
				return buttons[c];
			}
		}
		return null; 
	}
	

	
	/**
	 * Converts the JInput-keycode to a Java keycode, or -1 if unmapped.
	 */
	protected int getKeycode(Axis axis) {
		// Assumes every keyboard axis identifier is a StandardKeyboard.KeyID; any other identifier
		// throws ClassCastException.
		StandardKeyboard.KeyID id = (StandardKeyboard.KeyID)axis.getIdentifier();
		Integer keyCode = (Integer)mapKeycode.get(id);
		if (keyCode != null) {
			return keyCode.intValue();
		}
		return -1;
	}
	
	
	/**
	 * Initializes the Java-keycode map. 
	 */
	protected void initKeycodeMap() {
		mapKeycode = new HashMap();

		// Only the keys listed here get a Java key code; all others map to -1.
		mapKeycode.put(	StandardKeyboard.KeyID.ESCAPE,	
						new Integer(KeyEvent.VK_ESCAPE));
		
		// for DXInput:
		mapKeycode.put(	StandardKeyboard.KeyID.LCONTROL,	
						new Integer(KeyEvent.VK_CONTROL));
		// Only the left control and shift keys are mapped, so the right-hand ones stay at -1.
		mapKeycode.put(	StandardKeyboard.KeyID.LSHIFT,	
						new Integer(KeyEvent.VK_SHIFT));
		mapKeycode.put(	StandardKeyboard.KeyID.LEFT,	
						new Integer(KeyEvent.VK_LEFT));
		mapKeycode.put(	StandardKeyboard.KeyID.RIGHT,	
						new Integer(KeyEvent.VK_RIGHT));
		mapKeycode.put(	StandardKeyboard.KeyID.UP,	
						new Integer(KeyEvent.VK_UP));
		mapKeycode.put(	StandardKeyboard.KeyID.DOWN,	
						new Integer(KeyEvent.VK_DOWN));
		mapKeycode.put(	StandardKeyboard.KeyID.SPACE,	
						new Integer(KeyEvent.VK_SPACE));
		mapKeycode.put(	StandardKeyboard.KeyID.RETURN,	
						new Integer(KeyEvent.VK_ENTER));
		mapKeycode.put(	StandardKeyboard.KeyID.MINUS,	
						new Integer(KeyEvent.VK_MINUS));
		// The ADD key is reported as VK_PLUS.
		mapKeycode.put(	StandardKeyboard.KeyID.ADD,	
						new Integer(KeyEvent.VK_PLUS));
		
	}
	
	
	/**
	 * A keyboard has no rumblers and this method always returns 0. 
	 */
	public int getRumblerCount() { return 0; }
	
	/**
	 * A keyboard has no rumblers thus this method always returns
	 * <code>null</code>
	 * @return <code>null</code>
	 */
	public Rumbler getRumblerAt(int i) { return null; }

	
	/**
	 * Returns the name of the keyboard.
	 */
	public String toString() { return keyboard.getName(); }
}
