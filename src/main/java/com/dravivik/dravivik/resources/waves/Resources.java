/*
 * Lists classpath paths of sound clips stored as .wav or .WAV files, each a file name appended to
 * a shared folder prefix; nothing here loads or plays them.
 */
package com.dravivik.dravivik.resources.waves;

/**
 * Project Resources
 */
public class Resources 
{
    /**
     * Follows the same layout rule as the other folders: a leading slash for a root-absolute
     * lookup, and a trailing slash so the appended names form a valid path.
     */
    private final static String PATH = "/com/dravivik/dravivik/resources/waves/";
    
    
    //const
    public final static String CLAPPING_WAV = PATH + "Clapping.wav";
    public final static String FIREBALL3_WAV = PATH + "Fireball3.wav";
    public final static String GRENADE1_WAV = PATH + "Grenade1.wav";
    public final static String GUN_WAV = PATH + "Gun.wav";
    public final static String GUN_SILENCER_WAV = PATH + "Gun_Silencer.wav";
    /**
     * File names keep their exact case, upper-case SOUND entries included, because lookups inside
     * a jar are case-sensitive, so a mismatched case finds nothing there even where a plain file
     * system would forgive it.
     */
    public final static String SOUND49_WAV = PATH + "SOUND49.WAV";
    public final static String SOUND49D_WAV = PATH + "SOUND49D.WAV";
    public final static String SOUND49D_2_WAV = PATH + "SOUND49D_2.WAV";
    public final static String SOUND5_WAV = PATH + "SOUND5.WAV";
    public final static String SOUND528_WAV = PATH + "SOUND528.WAV";
    public final static String SOUND65_WAV = PATH + "SOUND65.WAV";
    public final static String SOUND999_WAV = PATH + "SOUND999.WAV";
    public final static String BEXPL_WAV = PATH + "bexpl.wav";
    public final static String BOMB4_WAV = PATH + "bomb4.wav";
    public final static String BOMB5_WAV = PATH + "bomb5.wav";
    public final static String BOMB7_WAV = PATH + "bomb7.wav";
    public final static String BOOOO_WAV = PATH + "boooo.wav";
    public final static String CANNON_WAV = PATH + "cannon.wav";
    public final static String CHEER_WAV = PATH + "cheer.wav";
    public final static String ELECTRICSHOCK_WAV = PATH + "electricshock.wav";
    /**
     * This file name is lower case but its extension is upper case, and the suffix must match the
     * stored file exactly.
     */
    public final static String ENTERPRISE001_WAV = PATH + "enterprise001.WAV";
    public final static String STFX001_WAV = PATH + "stfx001.wav";
    public final static String STFX002_WAV = PATH + "stfx002.wav";
    public final static String STFX003_WAV = PATH + "stfx003.wav";
    public final static String STFX004_WAV = PATH + "stfx004.wav";
    public final static String STFX005_WAV = PATH + "stfx005.wav";
    public final static String SWFX001_WAV = PATH + "swfx001.wav";
    public final static String SWFX002_WAV = PATH + "swfx002.wav";
    public final static String SWFX003_WAV = PATH + "swfx003.wav";
    public final static String SWFX004_WAV = PATH + "swfx004.wav";
}
