package com.dravivik.game2d;

/**
 * A single control of an InputController. Poll the owning controller before getValue() when
 * isPolling() is true. For a relative axis each getValue() call consumes the distance since the
 * previous call, so two readers of one axis split the movement between them. getType() returns one
 * of the TYPE constants declared here.
 */
public interface InputAxis {
    /**
     * An axis type identifier.
     */
    public static final int TYPE_BUTTON = 1000;

    /**
     * An axis type identifier.
     */
    public static final int TYPE_X_POSITION = 2000;

    /**
     * An axis type identifier.
     */
    public static final int TYPE_Y_POSITION = 2001;

    /**
     * An axis type identifier. This type is commonly used as a vertical (Y
     * position) relative type for wheels or other indicators that do not
     * represent precise position coordinates, but rather position differences
     * since the last poll.
     */
    public static final int TYPE_WHEEL_POSITION = 2020;


    /**
     * Gets the controller that this axis is part of.
     *
     * @return The controller containing this axis as a child.
     */
    InputController getController();

    /**
     * Gets a unique name or description of this component, which may vary
     * depending on the hardware component it refers to.
     *
     * @return A name for this axis component, which is optimally a generated
     *         identifier string.
     */
    String getName();

    /**
     * Gets the identifier indicating the type of axis.
     *
     * @return An identifier indicating the type of axis; one of the constants
     *         starting with TYPE.
     * @see #TYPE_BUTTON
     * @see #TYPE_X_POSITION
     * @see #TYPE_Y_POSITION
     * @see #TYPE_WHEEL_POSITION
     */
    int getType();

    /**
     * Determines whether this axis is analog or digital. An analog axis is one
     * which can take on all values from a specific range, such as positive real
     * numbers or values ranging from <code>-1</code> to <code>1</code> (such
     * as for a cooler-hat). A digital axis is one which only has two possible
     * values such as <code>0</code> and <code>1</code>.
     *
     * @return <code>true</code> if the axis is analog; otherwise,
     *         <code>false</code>.
     */
    boolean isAnalog();

    /**
     * Determines whether this axis returns normalized values only. If a TRUE
     * value will be returned, all values produced by this component (using
     * {@link #getValue()}) lie in the range <code>[-1;1]</code>.
     * <p>
     * Some axis types might still return normalized values, altough this
     * property returns <code>false</code>.
     *
     * @return <code>true</code> if the axis produces normalized values;
     *         otherwhise, <code>false</code> if values can range from
     *         <code>-inf</code> to <code>inf</code>.
     */
    boolean isNormalized();

    /**
     * Determines whether this axis' values are relative towards previous
     * values. If a TRUE value will be returned, the next read of a position
     * value of this axis will return the distance since the last call to
     * {@link #getValue()}. This commonly happens on axis components like
     * xy-indicators.
     *
     * @return <code>true</code> if this axis is relative <code>false</code> if
     *         this axis returns coordinates near <code>(0,0)</code>.
     */
    boolean isRelative();

    /**
     * Determines whether this axis is a polling axis and requires the
     * controller to be manually polled.
     *
     * @return <code>true</code> if polling the controller is required;
     *         otherwise, <code>false</code>.
     */
    boolean isPolling();

    /**
     * Gets the value of this axis. Note that for relative joysticks, the value
     * only represents a relative distance change that has happened since the
     * latest call to this method. Thus polling is required to get new values.
     *
     * @return A signed value indicating the position on the axis or its
     *         relative distance since the last call.
     */
    float getValue();
}
