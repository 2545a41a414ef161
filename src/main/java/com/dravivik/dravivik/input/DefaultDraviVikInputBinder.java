/*
 * Builds the player-one input map from the available controllers, trying mouse, then keyboard,
 * then joystick. The first type found decides the whole map, and the method returns at once. Every
 * branch fills the same keys: moveX, moveY, switchWeapon and weapon1 to weapon3. The joystick
 * branch also adds rumblers. If no suitable controller exists, an exception ends the binding.
 */
package com.dravivik.dravivik.input;

import com.dravivik.game2d.InputAxis;
import com.dravivik.game2d.InputBinder;
import com.dravivik.game2d.InputButton;
import com.dravivik.game2d.InputController;
import com.dravivik.game2d.InputManager;
import com.dravivik.game2d.InputMap;
import com.dravivik.game2d.Rumbler;
import com.dravivik.game2d.input.ButtonAxis1D;
import com.dravivik.game2d.input.ButtonWheelAxis;
import com.dravivik.game2d.input.DefaultInputMap;

import java.awt.event.KeyEvent;
import java.util.ArrayList;

/**
 * Default Space Killer input binding.
 * 
 */
public class DefaultDraviVikInputBinder implements InputBinder {
	
	/**
	 * Throws when no controller of a known type exists, or when a joystick lacks an X or Y axis.
	 */
	public InputMap bind(InputManager manager) throws Exception {
		DefaultInputMap inputMap = new DefaultInputMap();
		
		InputController[] controllers = manager.getControllers();
		System.out.println("Number of input controllers: " + controllers.length);
		
		InputController keyboard = null;
		InputController mouse = null;
		InputController joystick = null;
		
		// When several controllers share a type, the last one in the array wins, and controllers
		// of other types are ignored.
		for (int c = 0; c < controllers.length; c++) {
			InputController ic = controllers[c];
			int type = ic.getType();
			switch (type) {
			case InputController.TYPE_KEYBOARD:
				keyboard = ic;
				break;
			case InputController.TYPE_MOUSE:
				mouse = ic;
				break;
			case InputController.TYPE_JOYSTICK:
				joystick = ic;
				break;
			}
		}

		// Give priority to the mouse
		if (mouse != null) {
			
			// Axes 0 to 3 are read without checking the count, so the mouse must expose at least
			// four axes. Only the two extra buttons are checked.
			int num = mouse.getAxisCount();
			System.out.println("Mouse axes: " + num);
			InputAxis axisX = mouse.getAxisAt(0);
			InputAxis axisY = mouse.getAxisAt(1);
			InputAxis wheel = mouse.getAxisAt(2);
			InputAxis button1 = mouse.getAxisAt(3);
			// With four axes, both extra buttons are null. With five, only button3 is null, and
			// because of the swap below weapon2 then maps to an array holding null.
			InputAxis button2 = (num <= 4 ? null : mouse.getAxisAt(4));
			InputAxis button3 = (num <= 5 ? null : mouse.getAxisAt(5));
			
			
			inputMap.put("input.player1.moveX", new InputAxis[] {axisX});
			inputMap.put("input.player1.moveY", new InputAxis[] {axisY});
			inputMap.put("input.player1.switchWeapon", new InputAxis[] {wheel});
			inputMap.put("input.player1.weapon1", new InputAxis[] {button1});
			// Weapons 2 and 3 are exchanged
			inputMap.put("input.player1.weapon2", new InputAxis[] {button3});
			inputMap.put("input.player1.weapon3", new InputAxis[] {button2});
			
			return inputMap;
		}

		// Second priority to the keyboard
		if (keyboard != null) {

			// The count is only printed; the keys below are looked up directly, and each result is
			// cast to InputButton.
			int num = keyboard.getAxisCount();
			System.out.println("Keyboard buttons: " + num);
			InputButton axisMoveRight = (InputButton) keyboard.getAxisForKey(KeyEvent.VK_RIGHT);
			InputButton axisMoveLeft = (InputButton) keyboard.getAxisForKey(KeyEvent.VK_LEFT);
			InputButton axisMoveDown = (InputButton) keyboard.getAxisForKey(KeyEvent.VK_DOWN);
			InputButton axisMoveUp = (InputButton) keyboard.getAxisForKey(KeyEvent.VK_UP);
			
			// The left and up keys are passed before right and down, pairing each direction's keys
			// into one synthetic position axis.
			float speed = 10.0f;
			InputAxis axisX = new ButtonAxis1D(keyboard, "Keyboard X-Axis", InputAxis.TYPE_X_POSITION, axisMoveLeft, axisMoveRight, speed); 
			InputAxis axisY = new ButtonAxis1D(keyboard, "Keyboard Y-Axis", InputAxis.TYPE_Y_POSITION, axisMoveUp, axisMoveDown, speed); 
			
			InputButton axisShift = (InputButton) keyboard.getAxisForKey(KeyEvent.VK_SHIFT);
			InputButton axisMinus = (InputButton) keyboard.getAxisForKey(KeyEvent.VK_MINUS);
			// Shift and Minus drive a synthetic wheel axis, standing in for the mouse wheel behind
			// switchWeapon.
			InputAxis wheel = new ButtonWheelAxis(keyboard, "Keyboard wheel", InputAxis.TYPE_WHEEL_POSITION, axisShift, axisMinus); 
			
			InputAxis button1 = keyboard.getAxisForKey(KeyEvent.VK_CONTROL);
			InputAxis button2 = keyboard.getAxisForKey(KeyEvent.VK_SPACE);
			// With the swap below, Control fires weapon1, Enter fires weapon2 and Space fires
			// weapon3.
			InputAxis button3 = keyboard.getAxisForKey(KeyEvent.VK_ENTER);

			inputMap.put("input.player1.moveX", new InputAxis[] {axisX});
			inputMap.put("input.player1.moveY", new InputAxis[] {axisY});
			inputMap.put("input.player1.switchWeapon", new InputAxis[] {wheel});
			inputMap.put("input.player1.weapon1", new InputAxis[] {button1});
			// Weapons 2 and 3 are exchanged
			inputMap.put("input.player1.weapon2", new InputAxis[] {button3});
			inputMap.put("input.player1.weapon3", new InputAxis[] {button2});
			
			return inputMap;
		}

		// Reached only when there is neither a mouse nor a keyboard.
		if (joystick != null) {
			
			int num = joystick.getAxisCount();
			System.out.println("Joystick axes: " + num);
			InputAxis axisX = null;
			InputAxis axisY = null;
			
			ArrayList axisButtons = new ArrayList();
			
			// A single pass sorts axes by type. A later X or Y axis replaces an earlier one,
			// buttons keep their axis order, and other axis types are dropped.
			for (int c = 0; c < num; c++) {
				InputAxis axis = joystick.getAxisAt(c);
				int type = axis.getType();
				
				if (type == InputAxis.TYPE_X_POSITION) {
					axisX = axis;
				}
				else if (type == InputAxis.TYPE_Y_POSITION) {
					axisY = axis;
				}
				else if (type == InputAxis.TYPE_BUTTON) {
					axisButtons.add(axis);
				}
			}
			
			// Movement axes are required, while buttons are optional and may be missing below.
			if (axisX == null) {
				throw new Exception("Joystick X-Axis not found!");
			}
			if (axisY == null) {
				throw new Exception("Joystick Y-Axis not found!");
			}

			int numButtons = axisButtons.size();
			System.out.println("Joystick buttons: " + numButtons);
			// Only the first five buttons are used, and any missing one is null. For example, a
			// three-button stick leaves weapon2 and weapon3 mapped to arrays holding null.
			InputButton button1 = (numButtons > 0 ? (InputButton) axisButtons.get(0) : null);
			InputButton button2 = (numButtons > 1 ? (InputButton) axisButtons.get(1) : null);
			InputButton button3 = (numButtons > 2 ? (InputButton) axisButtons.get(2) : null);
			InputButton button4 = (numButtons > 3 ? (InputButton) axisButtons.get(3) : null);
			InputButton button5 = (numButtons > 4 ? (InputButton) axisButtons.get(4) : null);
			
			inputMap.put("input.player1.moveX", new InputAxis[] {axisX});
			inputMap.put("input.player1.moveY", new InputAxis[] {axisY});
			
			// The second and third buttons form the weapon-switch wheel, which is why weapons 2
			// and 3 take the fourth and fifth buttons.
			InputAxis wheel = new ButtonWheelAxis(joystick, "Joystick wheel", InputAxis.TYPE_WHEEL_POSITION, button2, button3); 
			inputMap.put("input.player1.switchWeapon", new InputAxis[] {wheel});
			
			inputMap.put("input.player1.weapon1", new InputAxis[] {button1});
			inputMap.put("input.player1.weapon2", new InputAxis[] {button4});
			inputMap.put("input.player1.weapon3", new InputAxis[] {button5});
			
			// The rumbler key is added only when there is at least one rumbler. A map without
			// rumble has no such entry at all.
			int numRumblers = joystick.getRumblerCount();
			if (numRumblers > 0) {
				Rumbler[] rumblers = new Rumbler[numRumblers];
				for (int c = 0; c < numRumblers; c++) {
					rumblers[c] = joystick.getRumblerAt(c);
				}
				inputMap.put("input.player1.rumbler", rumblers);
			}
			
			return inputMap;
		}
		
		// Reached when none of the three controller types was found, including the case of an
		// empty controller array.
		throw new Exception("No input controller available!");
	}
	
	/**
	 * Uses the class name, so a subclass gets its own id without overriding.
	 */
	public String getId() {
		return getClass().getName();
	}
	
	public String getName() {
		return "Default DraviVik input binding";
	}

	@Override
	public String toString() {
		// String conversion shows the readable binding name.
		return getName();
	}

}
