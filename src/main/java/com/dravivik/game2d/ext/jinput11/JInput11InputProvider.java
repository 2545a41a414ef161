/*
 * Detects the input devices reported by the JInput controller environment and wraps each one in a
 * controller and a one-controller input manager. Mice and keyboards need both the matching type
 * and the matching class. Sticks, fingersticks and gamepads all get the joystick wrapper, and
 * other types are only printed. The resulting array is built on the first call and cached for
 * every later call. Failures are printed and skipped instead of thrown, so an empty array may be
 * returned.
 */
package com.dravivik.game2d.ext.jinput11;

import com.dravivik.game2d.InputManager;
import com.dravivik.game2d.InputProvider;

import java.util.ArrayList;

import net.java.games.input.Controller;
import net.java.games.input.ControllerEnvironment;
import net.java.games.input.Keyboard;
import net.java.games.input.Mouse;

/**
 * An {@link InputProvider} that creates {@link InputManager} for the mouse,
 * the keyboard and joysticks using the JInput library. 
 */
public class JInput11InputProvider implements InputProvider {

	/**
	 * Null until the first call to getInputManagers finishes, then kept even when empty, so
	 * detection is never retried.
	 */
	private InputManager[] inputManagers;
    
    /**
     * Creates the JInput-InputManagers for all detected input devices.
     * Errors during detection are printed and result in fewer managers.
     * @return the JInput-InputManagers, never <code>null</code>. 
     */
    public InputManager[] getInputManagers() throws Exception {
    	if (inputManagers == null) {
    		ArrayList managers = new ArrayList(); 
	        try {
	        	JInputManager jim = JInputManager.getInstance();
	        	
	        	// find all JInput input-devices:
	        	// mouse, keyboard, joysticks, ...
	        	ControllerEnvironment env = jim.getControllerEnvironment();
	        	System.out.println("ControllerEnvironment: "+env);
	        	
	        	Controller[] controllers = env.getControllers();
	        	if (controllers != null) {
	        		System.out.println("Available JInput controllers: "+controllers.length);
	        		for (int c=0; c < controllers.length; c++) {
	        			Controller controller =	controllers[c];
	        			if (controller != null) {
		        			// Each device has its own try block, so a wrapper that throws only
		        			// drops that device. For example, a stick without an X or Y axis makes
		        			// JInputJoystickController throw.
		        			try {
		        			Controller.Type type = controller.getType();
		        			// The instanceof check guards the cast. A controller that reports the
		        			// MOUSE type but is not a Mouse falls through to the unknown branch.
		        			if (type == Controller.Type.MOUSE && controller instanceof Mouse) {
		        				managers.add(new JInputMouseManager(
		                				new JInputMouseController((Mouse)controller)));
		        			}
		        			else
		        			if (type == Controller.Type.KEYBOARD && controller instanceof Keyboard) {
		        				managers.add(new JInputKeyboardManager(
		                				new JInputKeyboardController((Keyboard)controller)));
		        			}
		        			else
		        			if (type == Controller.Type.STICK) {
		        				managers.add(new JInputJoystickManager(
		                				new JInputJoystickController(controller)));
		        			}
		        			else
		        			if (type == Controller.Type.FINGERSTICK) {
		        				managers.add(new JInputJoystickManager(
		                				new JInputJoystickController(controller)));
		        			}
		        			else
		        			if (type == Controller.Type.GAMEPAD) {
		        				managers.add(new JInputJoystickManager(
		                				new JInputJoystickController(controller)));
		        			}
		        			else {
		        				System.out.println("TODO unknown controller: "+controller);
		        				System.out.println("TODO unknown controller type: "+type);
		        			}
		        			}
		        			catch (Throwable e) {
		        				e.printStackTrace();
		        			}
	        			}
	        		}
	        	}
	        }
	        catch (Throwable e) {
	        	// If the manager or environment cannot be obtained, the list stays empty and a
	        	// zero-length array is cached.
	        	e.printStackTrace();
	        }
    		int numManagers = managers.size();
    		inputManagers = new InputManager[numManagers];
    		inputManagers = (InputManager[])managers.toArray(inputManagers);
    	}
    	return inputManagers;
    }
}
