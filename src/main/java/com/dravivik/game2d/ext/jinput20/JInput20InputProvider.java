/*
 * Builds, on the first call, the list of input managers for the devices the JInput plugin
 * environment reports. It gets the environment from JInputManager and wraps each mouse, keyboard
 * and stick, fingerstick or gamepad in the matching controller and manager pair. It then caches
 * the resulting array. Errors while reading the environment or building one device are printed
 * rather than thrown, so a failure leaves that device, or every device, out of the array instead
 * of aborting the call.
 */
package com.dravivik.game2d.ext.jinput20;

import com.dravivik.game2d.InputManager;
import com.dravivik.game2d.InputProvider;

import java.util.ArrayList;

import net.java.games.input.Controller;
import net.java.games.input.ControllerEnvironment;
import net.java.games.input.Keyboard;
import net.java.games.input.Mouse;

/**
 * Input-Provider for JInput.
 * 
 * @see com.dravivik.game2d.InputProvider
 */
public class JInput20InputProvider implements InputProvider
{
    /**
     * Cached result. It is null until the first getInputManagers call and is reused afterwards,
     * even when it is empty.
     */
    private InputManager[] inputManagers;

    public JInput20InputProvider()
    {
    }

    public InputManager[] getInputManagers()
        throws Exception
    {
        // Only the first call scans the devices; later calls return the same array, so devices
        // attached afterwards are not picked up.
        if (inputManagers == null)
        {
            ArrayList managers = new ArrayList();
            try
            {
                JInputManager jim = JInputManager.getInstance();
                ControllerEnvironment env = jim.getControllerEnvironment();
                System.out.println("ControllerEnvironment: " + env);
                Controller[] controllers = env.getControllers();
                if (controllers != null)
                {
                    System.out.println("Available JInput controllers: " + controllers.length);
                    for (int c = 0; c < controllers.length; c++)
                    {
                        // Create an InputManager for each JInput-Controller (mouse, keyboard, stick, fingerstick, gamepad)
                        Controller controller = controllers[c];
                        if (controller != null)
                        {
                            // The per-device try lets a failing device be skipped while the loop
                            // goes on with the next one.
                            try
                            {
                            Controller.Type type = controller.getType();
                            // Both the type and the Java class must agree: a controller typed
                            // MOUSE that is not a Mouse instance falls through to the final branch
                            // and is only printed.
                            if (type == Controller.Type.MOUSE && controller instanceof Mouse)
                            {
                                managers.add(new JInputMouseManager(new JInputMouseController((Mouse)controller)));
                            }
                            else if (type == Controller.Type.KEYBOARD && controller instanceof Keyboard)
                            {
                                managers.add(new JInputKeyboardManager(new JInputKeyboardController((Keyboard)controller)));
                            }
                            else if (type == Controller.Type.STICK)
                            {
                                // Sticks, fingersticks and gamepads share one joystick wrapper.
                                // Its constructor throws when the device has no X or Y axis, and
                                // the inner catch turns that into a printed trace and a skipped
                                // device.
                                managers.add(new JInputJoystickManager(new JInputJoystickController(controller)));
                            }
                            else if (type == Controller.Type.FINGERSTICK)
                            {
                                managers.add(new JInputJoystickManager(new JInputJoystickController(controller)));
                            }
                            else if (type == Controller.Type.GAMEPAD)
                            {
                                managers.add(new JInputJoystickManager(new JInputJoystickController(controller)));
                            }
                            else
                            {
                                System.out.println("TODO unknown controller: " + controller);
                                System.out.println("TODO unknown controller type: " + type);
                            }
                            }
                            catch (Throwable e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
            catch (Throwable e)
            {
                // Reached when the manager or its plugin environment cannot be created, before any
                // device is added, so the array built below stays empty.
                e.printStackTrace();
            }
            // Converting into a presized array yields an InputManager[] whose order follows the
            // environment's controller order.
            int numManagers = managers.size();
            inputManagers = new InputManager[numManagers];
            inputManagers = (InputManager[])managers.toArray(inputManagers);
        }
        return inputManagers;
    }
}
