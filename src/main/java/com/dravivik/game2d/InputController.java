package com.dravivik.game2d;

/**
 * A device exposing axes and rumblers by index, from 0 to count minus 1. getAxisForKey(int) may
 * return null, and the meaning of a key code depends on the controller type, so one code can name
 * different controls on a keyboard, a mouse and a joystick. poll() should run before reading axes
 * that report isPolling(); by contract it does nothing harmful on devices that update on their
 * own.
 */
public interface InputController {

    /**
     * Identifies an unknown controller type.
     */
    public static final int TYPE_UNKNOWN = 0;

    /**
     * Identifies a keyboard input controller.
     */
    public static final int TYPE_KEYBOARD = 1;

    /**
     * Identifies a mouse input controller.
     */
    public static final int TYPE_MOUSE = 2;

    /**
     * Identifies a joystick-like input controller.
     */
    public static final int TYPE_JOYSTICK = 3;

    /**
     * Gets a type identification for the controller, such as joystick or
     * keyboard. This type might be retrieved for determining which in-game
     * controls to suggest to the user for rebinding. Do not use this value to
     * identify whether a controller contains a specific control you want to
     * use. For such actions, use {@link #getAxisForKey(int)} or search through
     * the axis components via {@link #getAxisCount()} and
     * {@link #getAxisAt(int)}.
     *
     * @return A type identifier for the controller.
     */
    int getType();

    /**
     * Gets the number of axis components that this controller manages and
     * exposes. For input maps to work, all axis components should be retrieved
     * by control binders.
     *
     * @return The number of axis components that this controller manages.
     * @see #getAxisAt(int)
     */
    int getAxisCount();

    /**
     * Gets the specified axis component.
     *
     * @param index
     *            The index of the axis component to get; must not be negative
     *            and less than {@link #getAxisCount()}.
     * @return The axis component at the specified index.
     * @throws IndexOutOfBoundsException
     *             If <code>index</code> is negative or greater than
     *             <code>getAxisCount() - 1</code>.
     */
    InputAxis getAxisAt(int index);

    /**
     * Gets the input axis component associated with the specified key.
     * <p>
     * Certain motion events like mouse movements cannot be mapped to any key
     * and thus can't be obtained using this method. However, button/key events
     * of many form and mouse positions can be processed using this method.
     *
     * @param keyCode
     *            For keyboards focussed on, this must be any of the
     *            VK_-constants starting with <code>KeyEvent.</code> or an
     *            arbitrary value between 0x8000 and 0xFFFF for unknown virtual
     *            keys. For mice focussed on, <code>0</code> means the
     *            left, <code>1</code> the middle, and <code>2</code> the
     *            right button.<br>
     *            The value of <code>keyCode</code> may vary depending on the
     *            type of controller. Indeed, joystick hats often respond to
     *            ranges of keys, such as for up/down/left/right.
     * @return An input axis component for the specified key; or,
     *         <code>null</code> if no axis component from the controller is
     *         associated with the specified key
     */
    InputAxis getAxisForKey(int keyCode);

    /**
     * Gets the number of rumbler components that this controller manages and
     * exposes. For input maps to work, all rumbler components should be
     * retrieved by control binders.
     *
     * @return The number of rumbler components associated with this controller.
     * @see #getRumblerAt(int)
     */
    int getRumblerCount();

    /**
     * Gets the specified rumbler component.
     *
     * @param index
     *            The index of the rumbler component to get; must not be
     *            negative and less than {@link #getRumblerCount()}.
     * @return The rumbler component at the specified index.
     * @throws IndexOutOfBoundsException
     *             If <code>index</code> is negative or greater than
     *             <code>getRumblerCount() - 1</code>.
     */
    Rumbler getRumblerAt(int index);

    /**
     * Polls the controller for new axis values. This method must be manually
     * called for all controllers whose axis components are requested by input
     * binders.<br>
     * This method can be safely called on controllers supporting automatic
     * value update. If a controller's device does not support manual polling
     * (e.g. keyboards or mice) this method should not do anything.
     */
    void poll();
}
