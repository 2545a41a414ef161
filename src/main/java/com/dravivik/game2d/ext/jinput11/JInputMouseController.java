package com.dravivik.game2d.ext.jinput11;

import com.dravivik.game2d.InputAxis;
import com.dravivik.game2d.InputController;
import com.dravivik.game2d.Rumbler;
import com.dravivik.game2d.input.AbstractInputAxis;
import com.dravivik.game2d.input.AbstractInputButton;

import net.java.games.input.Axis;
import net.java.games.input.Mouse;

/**
 * A {@link InputController} that reads the data from the mouse 
 * using the JInput library.
 */
public class JInputMouseController implements InputController  {

	private Mouse mouse;
	private Mouse.Ball ball;
	private Axis ax;
    private Axis ay;
    private Axis aw;
    private Mouse.Buttons mb;
    /**
     * x and y hold the motion from the last poll that had new ball data; w adds up every wheel
     * delta since creation.
     */
    private float x;
    private float y;
    private float w;
    private JInputMouseXAxis xAxis;
    private JInputMouseYAxis yAxis;
    private JInputMouseWheel wheel;
    /**
     * These start empty so a controller built with a null mouse reports 0 axes.
     */
    private JInputMouseButton[] buttons = new JInputMouseButton[0];
	private InputAxis[] axes = new InputAxis[0];
    
    /**
     * The relative motion on the x-axis.
     */
	protected class JInputMouseXAxis extends AbstractInputAxis {
		public JInputMouseXAxis(String name) {
			super(JInputMouseController.this,
					name,	 
					TYPE_X_POSITION);
		}
		public float getValue() { return x; }
		public boolean isAnalog() { return true; }
		public boolean isNormalized() { return false; }
		public boolean isRelative() { return true; }
		public boolean isPolling() { return true; }
	}

    /**
     * The relative motion on the y-axis.
     */
	protected class JInputMouseYAxis extends AbstractInputAxis {
		public JInputMouseYAxis(String name) {
			super(JInputMouseController.this,
					name,	 
					TYPE_Y_POSITION);
		}
		public float getValue() { return y; }
		public boolean isAnalog() { return true; }
		public boolean isNormalized() { return false; }
		public boolean isRelative() { return true; }
		public boolean isPolling() { return true; }
	}

    
	/**
	 * The accumulated motion of the wheel.
	 */
	protected class JInputMouseWheel extends AbstractInputAxis {
		public JInputMouseWheel(String name) {
			super(JInputMouseController.this,
					name,	 
					TYPE_WHEEL_POSITION);
		}
		public float getValue() { return w; }
		public boolean isAnalog() { return true; }
		public boolean isNormalized() { return false; }
		/**
		 * Absolute, because poll() adds each delta to w; for example, deltas 1, 1 and -3 give -1.
		 */
		public boolean isRelative() { return false; }
		public boolean isPolling() { return true; }
	}
	
	
	/**
	 * The buttons of the mouse.
	 *
	 */
	protected class JInputMouseButton
		extends		AbstractInputButton {
		private Axis axis;
		public JInputMouseButton(String name, Axis axis) {
			super(JInputMouseController.this, name, TYPE_BUTTON, -1);
			this.axis = axis;
		}
		public boolean isPressed() { return axis.getPollData() != 0; }
		public float getValue() { return axis.getPollData(); }
		public boolean isPolling() { return true; }
	}
	
	
	
	/**
	 * Creates the mouse controller that wrapps all supported actions of
	 * the given mouse. 
	 */
	public JInputMouseController(Mouse mouse) {
		initJInputMouseController(mouse);
	}


	/**
	 * Initializes the mouse controller. 
	 */
	protected void initJInputMouseController(Mouse mouse) {
		System.out.println("Mouse-Controller: "+mouse);
		// With a null mouse the controller has no axes and poll() returns at once.
		if (mouse == null) { return; }

		this.mouse = mouse;
		ball = mouse.getBall();
        ax = ball.getX();
        ay = ball.getY();
        aw = ball.getWheel();
        mb = mouse.getButtons();
        
		xAxis = new JInputMouseXAxis("x-axis");
		yAxis = new JInputMouseYAxis("y-axis");
		wheel = new JInputMouseWheel("wheel");
		
		Axis[] buttonAxes = mb.getAxes();
		int buttonCount = buttonAxes.length;
        System.out.println("Mouse-Buttons: "+buttonCount);
        buttons = new JInputMouseButton[buttonCount];
        for (int c=0; c < buttonCount; c++) {
         	// Button names are 1-based: the first is "button1".
         	buttons[c] = new JInputMouseButton("button"+(c+1), buttonAxes[c]);
        }        

        // initialize the array with all input axes
        axes = new InputAxis[3+buttonCount];
        axes[0] = xAxis;
        axes[1] = yAxis;
        axes[2] = wheel;
        for (int c=0; c < buttonCount; c++) {
        	axes[3+c] = buttons[c];
        }
	}
	
	/**
	 * Returns the mouse this controller reads.
	 */
	protected Mouse getMouse() { return mouse; }
	/**
	 * Sets the mouse of this controller. This method modifies the
	 * semantic of the controller. Note that this method should only
	 * be used for testing purposes.
	 */
	protected void setMouse(Mouse mouse) { this.mouse = mouse; }
	
	/**
	 * Returns the axis/button at the given index. 
	 */
	public InputAxis getAxisAt(int i) { return axes[i]; }
	
	/**
	 * Returns the total number of axes/buttons available. 
	 */
	public int getAxisCount() { return axes.length; }
	
	
	/**
     * Reads the current input values (mouse moved, buttons pressed)
     * and updates all {@link InputAxis}.
     */
	public void poll() {
		// Guards against a controller built with a null mouse.
		if (ball == null) { return; }
		// When the ball reports no new data, x and y keep their previous values and the wheel is
		// not advanced.
		if (ball.poll()) {
			x = ax.getPollData();
			y = ay.getPollData();
			w += aw.getPollData();
		}
		// The buttons are polled whether or not the ball had new data.
		mb.poll();
	}
	
	
	/**
	 * Returns the mouse controller type.
	 */
	public int getType() { return TYPE_MOUSE; }



	/**
	 * The mouse does not support this and thus always returns 
	 * <code>null</code>.
	 */
	public InputAxis getAxisForKey(int keyCode) { return null; }
	

	/**
	 * A mouse has no rumblers and this method always returns 0. 
	 */
	public int getRumblerCount() { return 0; }
	
	/**
	 * A mouse has no rumblers thus this method always returns
	 * <code>null</code>
	 * @return <code>null</code>
	 */
	public Rumbler getRumblerAt(int i) { return null; }

	
	/**
	 * Returns the name of the mouse.
	 */
	public String toString() { return mouse.getName(); }


}
