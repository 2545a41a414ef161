/*
 * Lookup of the platform's clock types, surface types, input managers and input binders. Each kind
 * can be reached by name or by index, and has its own count.
 */
package com.dravivik.game2d;

public interface Environment
{
	public ClockType getClockType(String name);
	
	public ClockType getClockTypeAt(int idx);
	
	public int getClockTypeCount();
	
	public SurfaceType getSurfaceType(String name);
	
	public SurfaceType getSurfaceTypeAt(int idx);
	
	public int getSurfaceTypeCount();
	
	public InputManager getInputManager(String name);
	
	public InputManager getInputManagerAt(int idx);
	
	public int getInputManagerCount();
	
	public InputBinder getInputBinder(String name);
	
	public InputBinder getInputBinderAt(int idx);
	
	public int getInputBinderCount();
}
