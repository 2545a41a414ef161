package com.dravivik.game2d;

/**
 * Turns the controllers of one InputManager into an InputMap. A null result means this manager
 * can't serve the binder, which callers must tell apart from a thrown error.
 */
public interface InputBinder {

    /**
     * Gets a unique identifier string to identify the binder.
     *
     * @return A unique identifier string for the binder.
     */
    String getId();

    /**
     * Gets a human-readable name of this binder.
     *
     * @return A human-readable name of this binder.
     */
    String getName();

    /**
     * Creates an input map for the specified manager.
     *
     * @param manager
     *            The manager for which to create an input map; must not be
     *            <code>null</code>.
     * @return The input map for the specified manager; or <code>null</code>
     *         if the input map cannot be created for the specified manager.
     * @throws NullPointerException
     *             If <code>manager</code> is <code>null</code>.
     * @throws Exception
     *             If an error occured while validating or creating the input
     *             map.
     */
    InputMap bind(InputManager manager) throws Exception;
}
