package com.dravivik.game2d;

/**
 * Represents an entity that can be placed on a element under control of the element engine.
 */
public abstract class Sensor extends Rect
{
	/**
	 * Transient, so it is not serialized. A de-serialized sensor has a null model until setModel
	 * is called again.
	 */
	transient ElementModel model;

	/**
	 * This constructor is reserved for objects to use during de-serialization, and should not
	 * be used directly.
	 */
	protected Sensor() {}

	/**
	 * Creates a sensor with the specified parameters.
	 * 
	 * @param x the x-coordinate of the starting point of the bounds of this sensor
	 * @param y the y-coordinate of the starting point of the bounds of this sensor
	 * @param width the width (in world units) of the bounds of this sensor
	 * @param height the height (in world units) of the bounds of this sensor
	 */
	public Sensor(double x, double y, double width, double height)
	{
		super(x, y, width, height);
	}

	/**
	 * Returns the current model for this sensor.
	 * 
	 * @return the current model for this sensor
	 */
	public final ElementModel getModel()
	{
		return model;
	}

	/**
	 * Sets the current model for this sensor.
	 * 
	 * @param model the current model for this sensor
	 */
	void setModel(ElementModel model)
	{
		this.model = model;
	}
}
