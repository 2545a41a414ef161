package com.dravivik.game2d.ext.jinput11;

import com.dravivik.game2d.InputAxis;
import com.dravivik.game2d.InputController;
import com.dravivik.game2d.Rumbler;
import com.dravivik.game2d.input.AbstractInputAxis;
import com.dravivik.game2d.input.AbstractInputButton;

import java.util.ArrayList;

import net.java.games.input.Axis;
import net.java.games.input.Controller;

/**
 * A {@link InputController} that reads the data for a joystick that
 * is recognized by the JInput library.
 */
public class JInputJoystickController implements InputController  {

	private Controller stick;
	private Axis ax;
    private Axis ay;
    private Axis[] ab;
    /**
     * Snapshots taken in poll(); the X and Y axis objects read these, so both stay 0 until the
     * first poll.
     */
    private float x;
    private float y;
	
    private JInputStickXAxis xAxis;
    private JInputStickYAxis yAxis;
    private JInputStickButton[] buttons;
	private InputAxis[] axes;
	/**
	 * Starts empty so getRumblerCount() returns 0 when the device reports no rumblers.
	 */
	private Rumbler[] rumblers = new Rumbler[0];
    
    /**
     * The X-axis of the joystick.
     */
	protected class JInputStickXAxis extends AbstractInputAxis {
		public JInputStickXAxis(String name) {
			super(JInputJoystickController.this,
					name,	 
					TYPE_X_POSITION);
		}
		public float getValue() { return x; }
		public boolean isAnalog() { return ax.isAnalog(); }
		public boolean isNormalized() { return ax.isNormalized(); }
		public boolean isRelative() { return true; }
		public boolean isPolling() { return true; }
	}

    /**
     * The Y-axis of the joystick.
     */
	protected class JInputStickYAxis extends AbstractInputAxis {
		public JInputStickYAxis(String name) {
			super(JInputJoystickController.this,
					name,	 
					TYPE_Y_POSITION);
		}
		public float getValue() { return y; }
		public boolean isAnalog() { return ay.isAnalog(); }
		public boolean isNormalized() { return ay.isNormalized(); }
		public boolean isRelative() { return true; }
		public boolean isPolling() { return true; }
	}

	
	/**
	 * The buttons of the joystick.
	 *
	 */
	protected class JInputStickButton
		extends		AbstractInputButton {
		private Axis axis;
		public JInputStickButton(String name, Axis axis) {
			super(JInputJoystickController.this, name, TYPE_BUTTON, -1);
			this.axis = axis;
		}
		/**
		 * Read straight from the JInput axis, so the state is that of the last stick.poll(); any
		 * non-zero value counts as pressed.
		 */
		public boolean isPressed() { return axis.getPollData() != 0; } 
		public float getValue() { return axis.getPollData(); }
		public boolean isPolling() { return true; }
	}
	
	
	/**
	 * The rumbler of the joystick (if supported).
	 *
	 */
	protected class JInputStickRumbler implements Rumbler {
		private net.java.games.input.Rumbler rumbler;
		public JInputStickRumbler(net.java.games.input.Rumbler rumbler) {
			this.rumbler = rumbler;
		}

		/**
		 * Sets the intensity of the rumbler. Values should be
		 * between 0 (switched off) and 1 (maximum intensity).
		 */
		public void rumble(float intensity) { rumbler.rumble(intensity); }
	}
	
	
	
	/**
	 * Creates the joystick controller that wrapps all supported actions of
	 * the given joystick. 
	 */
	public JInputJoystickController(Controller stick) {
		initJInputJoystickController(stick);
	}
	
	protected void initJInputJoystickController(Controller stick) {
		System.out.println("Joystick-Controller: "+stick);
		if (stick == null) { return; }
		
		this.stick = stick;
        Axis[] stickAxes = stick.getAxes();

        // determine the X- and Y-axis
        ax = stick.getAxis(Axis.Identifier.X);
        System.out.println("Axis X: "+ax);
        // X and Y are required; a device without either throws here, and the provider then skips
        // that device.
        if (ax == null) {
        	throw new NullPointerException("Joystick X-axis not found!");
        }
        ay = stick.getAxis(Axis.Identifier.Y);
        System.out.println("Axis Y: "+ay);
        if (ay == null) {
        	throw new NullPointerException("Joystick Y-axis not found!");
        }
        
        // determin the number of buttons
        ArrayList buttonAxes = new ArrayList();
        for (int c=0; c < stickAxes.length; c++) {
        	Axis axis = stickAxes[c];
        	// Only BUTTON axes become buttons; any other axis besides X and Y is not exposed.
        	if (axis.getIdentifier() == Axis.Identifier.BUTTON) {
    	        buttonAxes.add(axis);
        	}
		}
        int buttonCount = buttonAxes.size();
        System.out.println("Joystick-Buttons: "+buttonCount);
        
        // create the wrapper buttons
        buttons = new JInputStickButton[buttonCount];
        for (int c=0; c < buttonCount; c++) {
        	// Button names are 1-based: the first is "button1".
        	buttons[c] = new JInputStickButton("button"+(c+1), (Axis)buttonAxes.get(c));
        }
        
        // create the wrapper axes
        ArrayList allAxes = new ArrayList();
        // Fixed order: index 0 is X, index 1 is Y, then the buttons; with 4 buttons getAxisAt(2)
        // is "button1" and getAxisCount() is 6.
        xAxis = new JInputStickXAxis("X");
        allAxes.add(xAxis);
        yAxis = new JInputStickYAxis("Y");
        allAxes.add(yAxis);
        for (int c=0; c < buttonCount; c++) {
        	allAxes.add(buttons[c]);
        }
        axes = new InputAxis[allAxes.size()];
        axes = (InputAxis[])allAxes.toArray(axes);
        
        // determine all rumblers
        net.java.games.input.Rumbler[] nativeRumblers = stick.getRumblers();
        // A null result keeps the empty rumbler array.
        if (nativeRumblers != null) {
        	int numRumblers = nativeRumblers.length;
        	System.out.println("Rumblers: "+numRumblers);
        	rumblers = new Rumbler[numRumblers];
            for (int c=0; c < numRumblers; c++) {
            	rumblers[c] = new JInputStickRumbler(nativeRumblers[c]);
        	}
        }
	}
	
	/**
	 * Returns the number of axes of this joystick. 
	 */
	public int getAxisCount() {
		return axes.length; 
	}
	
	/**
	 * Returns the axis at the given index. Use {@link #getAxisCount() } 
	 * to determine the number of axes first.
	 */
	public InputAxis getAxisAt(int i) { return axes[i]; }
	
	/**
	 * A joystick does not support key lookup and thus always returns 
	 * <code>null</code>.
	 */
	public InputAxis getAxisForKey(int keyCode) { return null; }
	
    /**
     * Returns the type of this {@link InputController}, which is
     * the joystick type.
     */ 
	public int getType() { return TYPE_JOYSTICK; }
	
    /**
     * Reads the current input values of the joystick
     * and updates the X- and Y-values.
     */
	public void poll() { 
		// The stick must be polled before reading; X and Y are copied here, while buttons read the
		// poll data on each call.
		stick.poll(); 
		x = ax.getPollData();
		y = ay.getPollData();
	}

	
	/**
	 * Returns the number of rumblers supported by this joystick.
	 */
	public int getRumblerCount() { return rumblers.length; }
	
	/**
	 * Returns the rumbler at the given index. Use {@link #getRumblerCount()} 
	 * to determine the number of rumblers first. 
	 */
	public Rumbler getRumblerAt(int i) { return rumblers[i]; }
	
	
	/**
	 * Returns the name of this joystick.
	 */
	public String toString() { return stick.getName(); }


}
