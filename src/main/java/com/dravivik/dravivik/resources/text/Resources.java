/*
 * Gives classpath paths of two text files, each a file name appended to one folder prefix.
 */
package com.dravivik.dravivik.resources.text;

/**
 * Project Resources
 */
public class Resources 
{
    private final static String PATH = "/com/dravivik/dravivik/resources/text/";
    
    
    //const
    public final static String DRAVIVIK_INTRO_TXT = PATH + "dravivik_intro.txt";
    public final static String TEST_TXT = PATH + "test.txt";
}
