package com.dravivik.game2d;

/**
 * Object to control rumble devices. This object contains a single method used to control a rumble
 * device.
 */
public interface Rumbler
{
	/**
	 * Causes the rumble device that this manager controls to rumble at the specified speed.
	 * 
	 * @param speed the speed to rumble the device
	 */
	public void rumble(float speed);
}
