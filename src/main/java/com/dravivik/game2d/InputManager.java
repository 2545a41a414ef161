package com.dravivik.game2d;

/**
 * Source of controllers for one input system. setEngine and setSurface come before activate(),
 * which throws NullPointerException if the engine isn't ready. deactivate() must accept an
 * inactive manager, so cleanup can call it unconditionally. Check isSupported() before relying on
 * events.
 */
public interface InputManager {

    /**
     * Gets a unique identifier string identifying the type of this manager.
     *
     * @return Unique identifier string identifying the type of this manager.
     */
    String getId();

    /**
     * Gets a human-readable name of this manager.
     *
     * @return A human-readable name of this manager.
     */
    String getName();

    /**
     * Associates an engine with the manager.
     *
     * @param engine
     *            The engine to associate with the manager; must not be
     *            <code>null</code>.
     * @throws NullPointerException
     *             If <code>engine</code> is <code>null</code>.
     */
    void setEngine(Engine engine);

    /**
     * Associates a surface with the manager. Posted events will refer to this
     * surface until a different surface is set.
     *
     * @param surface
     *            The surface to associate events with; must not be
     *            <code>null</code>.
     * @throws NullPointerException
     *             If <code>surface</code> is <code>null</code>.
     */
    void setSurface(Surface surface);

    /**
     * Activates the manager so input events can be posted.
     *
     * @throws NullPointerException
     *             If the engine to which this manager belongs is not ready for
     *             processing.
     * @throws Exception
     *             If an error occured while activating the manager. The errors
     *             might be any of the {@link Exception}-types.
     */
    void activate() throws Exception;

    /**
     * Deactivates the manager so no input events are posted to the engine
     * anymore.
     * <p>
     * If a manager is not activated, calling this method should not cause an
     * error, but simply should result in a no operation.
     *
     * @throws Exception
     *             If an error occured while deactivating the manager. The
     *             errors might be any of the {@link Exception}-types.
     */
    void deactivate() throws Exception;

    /**
     * Gets the input controllers which this manager provides.
     *
     * @return The input controllers provided by this manager.
     */
    InputController[] getControllers();

    /**
     * Determines whether input events are supported.
     *
     * @return <code>true</code> if input events are supported; otherwise,
     *         <code>false</code>.
     */
    boolean isSupported();
}
