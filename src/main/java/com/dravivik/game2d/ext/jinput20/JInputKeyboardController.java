/*
 * Adapts a JInput keyboard to the game's InputController interface, exposing every keyboard
 * component as a button. Some of the buttons get a Java AWT key code, so getAxisForKey can find
 * them. Construction builds the key-code map first and then one button per component, in component
 * order. poll only refreshes the JInput keyboard; each button reads its component's poll data when
 * asked, so values reflect the latest poll.
 */
package com.dravivik.game2d.ext.jinput20;

import com.dravivik.game2d.InputAxis;
import com.dravivik.game2d.InputButton;
import com.dravivik.game2d.InputController;
import com.dravivik.game2d.Rumbler;

import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.Map;

import net.java.games.input.Component;
import net.java.games.input.Keyboard;

/**
 * Keyboard-Controller for JInput.
 * 
 * @see com.dravivik.game2d.ext.jinput20.JInput20InputProvider
 */
public class JInputKeyboardController implements InputController
{
    private Keyboard keyboard;
    private JInputButton[] buttons;
    /**
     * Maps JInput key identifiers to Integer AWT key codes; it is filled by initKeycodeMap before
     * any button is created.
     */
    private Map mapKeycode;

    protected class JInputButton implements InputButton
    {
        private Component axis;
        private String name;
        private int keyCode;

        public JInputButton(Component axis, String name, int keyCode)
        {
            this.axis = axis;
            this.name = name;
            this.keyCode = keyCode;
        }

        public boolean isPressed()
        {
            // A key counts as pressed when its poll data is nonzero.
            return axis.getPollData() != 0;
        }

        public InputController getController()
        {
            return JInputKeyboardController.this;
        }

        public String getName()
        {
            return name;
        }

        public int getType()
        {
            return TYPE_BUTTON;
        }

        public float getValue()
        {
            return axis.getPollData();
        }

        public boolean isAnalog()
        {
            return false;
        }

        public boolean isNormalized()
        {
            return false;
        }

        public boolean isRelative()
        {
            return false;
        }

        public boolean isPolling()
        {
            return true;
        }

        public int getKeyCode()
        {
            return keyCode;
        }

        public String toString()
        {
            return "JInputButton[axis=" + axis + ", keyCode=" + keyCode + "]";
        }
    }

    public JInputKeyboardController(Keyboard keyboard)
    {
        initJInputKeyboardController(keyboard);
    }

    protected void initJInputKeyboardController(Keyboard keyboard)
    {
        this.keyboard = keyboard;
        System.out.println("Keyboard: " + keyboard);
        Component[] axes = keyboard.getComponents();
        System.out.println("Number of key-buttons: " + axes.length);
        // Must run before the loop below, which looks up each component in the map.
        initKeycodeMap();
        // One button per component, including components that have no entry in the key-code map.
        buttons = new JInputButton[axes.length];
        for (int c = 0; c < axes.length; c++)
        {
            // Concatenation with an empty string yields the text "null" rather than a null name
            // when the identifier has no name.
            String name = "" + axes[c].getIdentifier().getName();
            // Components absent from the map get -1.
            int keyCode = getKeycode(axes[c]);
            buttons[c] = new JInputButton(axes[c], name, keyCode);
        }
    }

    public Keyboard getKeyboard()
    {
        return keyboard;
    }

    protected void setKeyboard(Keyboard keyboard)
    {
        this.keyboard = keyboard;
    }

    public void poll()
    {
        keyboard.poll();
    }

    public InputAxis getAxisAt(int i)
    {
        return buttons[i];
    }

    public int getAxisCount()
    {
        return buttons.length;
    }

    public int getType()
    {
        return TYPE_KEYBOARD;
    }

    public InputAxis getAxisForKey(int keyCode)
    {
        // Linear search that returns the first button with that code. Every unmapped key holds -1,
        // so a lookup for -1 returns the first unmapped component, and any other code not in the
        // map returns null.
        int num = buttons.length;
        for (int c = 0; c < num; c++)
        {
            if (buttons[c].getKeyCode() == keyCode)
            {
                return buttons[c];
            }
        }
        return null;
    }

    protected int getKeycode(Component axis)
    {
        Integer keyCode = (Integer)mapKeycode.get(axis.getIdentifier());
        if (keyCode != null)
        {
            return keyCode.intValue();
        }
        // -1 marks a component without an AWT code, such as any identifier not among the map
        // entries.
        return -1;
    }

    protected void initKeycodeMap()
    {
        mapKeycode = new HashMap();
        // map JInput key identifiers to java-keycodes; unmapped keys get -1
        mapKeycode.put(Component.Identifier.Key.ESCAPE, new Integer(KeyEvent.VK_ESCAPE));
        // Only the left control and shift keys are mapped, to the generic VK_CONTROL and VK_SHIFT
        // codes; the right-hand keys keep -1.
        mapKeycode.put(Component.Identifier.Key.LCONTROL, new Integer(KeyEvent.VK_CONTROL));
        mapKeycode.put(Component.Identifier.Key.LSHIFT, new Integer(KeyEvent.VK_SHIFT));
        mapKeycode.put(Component.Identifier.Key.LEFT, new Integer(KeyEvent.VK_LEFT));
        mapKeycode.put(Component.Identifier.Key.RIGHT, new Integer(KeyEvent.VK_RIGHT));
        mapKeycode.put(Component.Identifier.Key.UP, new Integer(KeyEvent.VK_UP));
        mapKeycode.put(Component.Identifier.Key.DOWN, new Integer(KeyEvent.VK_DOWN));
        mapKeycode.put(Component.Identifier.Key.SPACE, new Integer(KeyEvent.VK_SPACE));
        mapKeycode.put(Component.Identifier.Key.RETURN, new Integer(KeyEvent.VK_ENTER));
        mapKeycode.put(Component.Identifier.Key.MINUS, new Integer(KeyEvent.VK_MINUS));
        // The ADD identifier maps to VK_PLUS, so getAxisForKey(KeyEvent.VK_PLUS) returns the
        // button for that key if the keyboard reports it.
        mapKeycode.put(Component.Identifier.Key.ADD, new Integer(KeyEvent.VK_PLUS));
    }

    public int getRumblerCount()
    {
        // Keyboards expose no rumblers, and getRumblerAt returns null for every index.
        return 0;
    }

    public Rumbler getRumblerAt(int i)
    {
        return null;
    }

    public String toString()
    {
        return keyboard.getName();
    }
}
