/*
 * Points to the single scene XML file; its value, not the constant's differing name, picks the
 * file.
 */
package com.dravivik.dravivik.resources.scenes;

/**
 * Project Resources
 */
public class Resources 
{
    private final static String PATH = "/com/dravivik/dravivik/resources/scenes/";
    
    
    //const
    public final static String DEFAULTSPACEKILLERRESOURCEPROVIDER_XML = PATH + "DefaultDraviVikResourceProvider.xml";
}
