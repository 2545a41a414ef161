package com.dravivik.game2d;

import java.util.ArrayList;
import java.util.List;

/**
 * An event handler class that stops all rumble objects.
 */
public class RumbleStopAction extends Timer.TimeAction
{
	private List rumblers = new ArrayList();

	/**
	 * Creates an rumble stop action for one rumble action.
	 * 
	 * @param rumbler the rumble object to stop
	 */
	public RumbleStopAction(Rumbler rumbler)
	{
		addRumbler(rumbler);
	}

	/**
	 * Createas an rumble stop action for multiple rumble objects.
	 * 
	 * @param rumblers array of rumble objects to stop
	 */
	public RumbleStopAction(Rumbler[] rumblers)
	{
		for (int i = 0; i < rumblers.length; i++)
		{
			addRumbler(rumblers[i]);
		}
	}

	/**
	 * Adds a rumble object to stop.
	 * 
	 * @param rumbler the rumble object to add.
	 */
	public void addRumbler(Rumbler rumbler)
	{
		// Null rumblers are dropped here, so invoke never meets a null entry.
		if (rumbler != null)
			rumblers.add(rumbler);
	}

	/**
	 * Stops all rumble objects.
	 * 
	 * @param ms the elapsed time (in milliseconds) since the last call to invoke
	 */
	public void invoke(long ms)
	{
		final int num = rumblers.size();
		// The list is kept after stopping, so every later call sets each rumbler's speed back to
		// zero.
		for (int i = 0; i < num; i++)
		{
			Rumbler rumbler = (Rumbler)rumblers.get(i);
			rumbler.rumble(0);
		}
	}
}
