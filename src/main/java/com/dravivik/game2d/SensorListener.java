package com.dravivik.game2d;

import java.util.EventListener;

/**
 * An entity that receives sensor events.
 */
public interface SensorListener extends EventListener
{
	/**
	 * Invoked when a new sensor has been added to the model.
	 * 
	 * @param sensor the sensor added
	 */
	public void sensorAdded(Sensor sensor);

	/**
	 * Invoked when a sensor has been removed from the model. Instances in the model
	 * will no longer recognize the specified sensor.
	 * 
	 * @param sensor the sensor removed
	 */
	public void sensorRemoved(Sensor sensor);
}
