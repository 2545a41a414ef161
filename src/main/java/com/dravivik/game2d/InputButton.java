package com.dravivik.game2d;

/**
 * A digital axis whose value is PRESSED or RELEASED; its key code uses the same scheme as
 * InputController.getAxisForKey(int).
 */
public interface InputButton extends InputAxis {

    /**
     * A constant which indicates that the button is pressed.
     */
    public static final float PRESSED = 1;

    /**
     * A constant which indicates that the button is released.
     */
    public static final float RELEASED = 0;

    /**
     * Determines whether the button is pressed or not.
     *
     * @return <code>true</code> if the button is pressed; otherwise,
     *         <code>false</code>.
     */
    boolean isPressed();

    /**
     * Gets an integer identifying the key that the button represents.
     *
     * @return An integer identifying a key that the button represents; any of
     *         the VK_-constants starting with <code>KeyEvent.</code> or an
     *         arbitrary value between 0x8000 and 0xFFFF for unknown virtual
     *         keys.
     */
    int getKeyCode();
}
