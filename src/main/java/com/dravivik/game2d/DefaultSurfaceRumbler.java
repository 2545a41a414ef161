/*
 * An actor that shakes a DefaultSurface by randomly offsetting its x/y on each invoke until
 * duration is reached, then restores the offset captured in setSurface and disposes itself.
 */
package com.dravivik.game2d;

public class DefaultSurfaceRumbler extends Actor
{
	private DefaultSurface surface;
	private int duration;
	/**
	 * Captured when setSurface runs. The final restore overwrites any other change to the surface
	 * position made during the rumble.
	 */
	private int normalX, normalY;
	private int intensity;
	private int elapsed;
	
	public DefaultSurfaceRumbler(DefaultSurface surface, int intensity, int duration)
	{
		setSurface(surface);
		setIntensity(intensity);
		setDuration(duration);
	}
	
	public void invoke(long ms)
	{
		// The compound assignment narrows the long step to int.
		elapsed += ms;
		// Each axis moves by (random - 0.5) * intensity, truncated toward zero. For example,
		// intensity 10 gives offsets from -4 to 4.
		if (elapsed < duration)
		{
			// Modify x/y
			surface.x = normalX + (int) ((Math.random() - 0.5) * intensity);
			surface.y = normalY + (int) ((Math.random() - 0.5) * intensity);
			
		}
		else
		{
			// End rumble
			surface.x = normalX;
			surface.y = normalY;
			// Resetting elapsed lets the same rumbler run again from the start.
			elapsed = 0;
			dispose();
		}
	}
	
	public DefaultSurface getSurface()
	{
		return surface;
	}
	
	public void setSurface(DefaultSurface surface)
	{
		this.surface = surface;
		if (surface != null)
		{
			normalX = surface.getX();
			normalY = surface.getY();
		}
	}
	
	public int getDuration()
	{
		return duration;
	}
	
	public void setDuration(int duration)
	{
		this.duration = duration;
	}
	
	public int getIntensity()
	{
		return intensity;
	}
	
	public void setIntensity(int intensity)
	{
		this.intensity = intensity;
	}
}
