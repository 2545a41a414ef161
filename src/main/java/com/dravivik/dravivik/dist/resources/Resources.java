/*
 * Holds classpath-absolute resource paths, each made by putting the package directory in PATH in
 * front of a file name; for example ICON16_JPG becomes
 * /com/dravivik/dravivik/dist/resources/icon16.jpg. All are compile-time constant strings.
 */
package com.dravivik.dravivik.dist.resources;

/**
 * Application resource paths.
 */
public class Resources
{
    /**
     * List of application resources.
     */
    private static final String PATH = "/com/dravivik/dravivik/dist/resources/";
    public static final String ICON_ICO = PATH + "icon.ico";
    public static final String DRAVIVIK_ICON16_JPG = PATH + "dravivik_icon16.jpg";
    public static final String ICON16_JPG = PATH + "icon16.jpg";
    public static final String ICON32_JPG = PATH + "icon32.jpg";
    public static final String ICON_JPG = PATH + "icon.jpg";
    public static final String BANNER_GIF = PATH + "banner.gif";
    public static final String SPLASH_GIF = PATH + "splash.gif";
    public static final String LICENSE_TXT = PATH + "license.txt";
}
