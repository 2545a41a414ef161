package com.dravivik.dravivik.plugin.icons;

/**
 * This class contains resource information such as path and file names of 
 * resources associated with this plug-in.
 */
public class Resources {
	
	/** The path of the icon resources of this plug-in. */
	private static final String PATH = "/com/dravivik/dravivik/plugin/icons/";
	
	/**
	 * Full resource names built from PATH, for example
	 * /com/dravivik/dravivik/plugin/icons/dravivik_icon16.jpg.
	 */
	public static final String DRAVIVIK_ICON16_JPG = PATH + "dravivik_icon16.jpg";
	public static final String DRAVIVIK_ICON16_ROLLOVER_JPG = PATH + "dravivik_icon16_rollover.jpg";
	
}
