/*
 * Builds classpath resource paths for texture images from one shared package folder.
 */
package com.dravivik.dravivik.textures;

public class Resources {
	private static final String PATH = "/com/dravivik/dravivik/textures/";


	public static final String SS011_JPG = PATH+"ss011.jpg";


}
