package com.dravivik.dravivik.dist;

/**
 * Application resource paths.
 */
public class Resources
{
    /**
     * List of application resources.
     */
    private static final String PATH = "/com/dravivik/dravivik/dist/";
    /**
     * Absolute classpath location, so it resolves the same from any calling class.
     */
    public static final String DISTRIBUTION_PROPERTIES = PATH + "distribution.properties";
}
