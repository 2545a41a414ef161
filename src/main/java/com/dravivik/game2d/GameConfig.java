/*
 * Config is read as strings by key through getProperty. The OPTION constants are the keys, and the
 * VALUE_SURFACE constants are values for the surface option.
 */
package com.dravivik.game2d;

public interface GameConfig
{
	public final static String OPTION_SURFACE = "surface";
	public final static String OPTION_DISPLAY_DEVICE = "displayDevice";
	public final static String OPTION_DISPLAY_MODE = "displayMode";
	public final static String OPTION_WINDOW_BOUNDS = "windowBounds";
	public final static String OPTION_BUFFER_STRATEGY = "bufferStrategy";
	public final static String OPTION_CLOCK_STRATEGY = "clockStrategy";
	public final static String OPTION_INPUT_MANAGER = "inputManager";
	public final static String OPTION_INPUT_BINDER = "inputBinder";
	
	public final static String VALUE_SURFACE_WINDOW = "window";
	public final static String VALUE_SURFACE_FULLSCREEN = "fullscreen";
	public final static String VALUE_SURFACE_EXCLUSIVE = "exclusive";
	/**
	 * Default surface value; it aliases the fullscreen constant, so changing that constant changes
	 * the default too.
	 */
	public final static String DEFAULT_SURFACE = VALUE_SURFACE_FULLSCREEN;
	
	/**
	 * get config-property
	 */
	public String getProperty(String option);
}
