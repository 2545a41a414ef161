/*
 * Gives the classpath path of the one configuration file, prefixed by its folder.
 */
package com.dravivik.dravivik.resources.config;

/**
 * Project Resources
 */
public class Resources 
{
    private final static String PATH = "/com/dravivik/dravivik/resources/config/";
    
    
    //const
    public final static String DRAVIVIK_CONFIG = PATH + "dravivik.config";
}
