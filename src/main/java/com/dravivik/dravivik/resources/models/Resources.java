/*
 * Lists the classpath paths of zipped model archives, each joined onto one shared folder prefix.
 * Most archives have a twin constant ending in .bkp, but MARS_SCROLL01E, MODEL1 to MODEL3 and
 * PARALAX02C have none.
 */
package com.dravivik.dravivik.resources.models;

/**
 * Project Resources
 */
public class Resources 
{
    /**
     * The leading slash makes the path absolute from the classpath root when passed to
     * Class.getResource; the trailing slash is needed because the constants append bare file
     * names.
     */
    private final static String PATH = "/com/dravivik/dravivik/resources/models/";
    
    
    //const
    public final static String LEVEL01_MODEL_ZIP = PATH + "level01_model.zip";
    public final static String LEVEL01_MODEL_ZIP_BKP = PATH + "level01_model.zip.bkp";
    public final static String LEVEL02_MODEL_ZIP = PATH + "level02_model.zip";
    public final static String LEVEL02_MODEL_ZIP_BKP = PATH + "level02_model.zip.bkp";
    public final static String LEVEL03_MODEL_ZIP = PATH + "level03_model.zip";
    public final static String LEVEL03_MODEL_ZIP_BKP = PATH + "level03_model.zip.bkp";
    public final static String LEVEL04_MODEL_ZIP = PATH + "level04_model.zip";
    public final static String LEVEL04_MODEL_ZIP_BKP = PATH + "level04_model.zip.bkp";
    /**
     * Level numbers jump from 04 to 06 and then to 10; there is no constant for 05 or for 07 to
     * 09.
     */
    public final static String LEVEL06_MODEL_ZIP = PATH + "level06_model.zip";
    public final static String LEVEL06_MODEL_ZIP_BKP = PATH + "level06_model.zip.bkp";
    public final static String LEVEL10_MODEL_ZIP = PATH + "level10_model.zip";
    public final static String LEVEL10_MODEL_ZIP_BKP = PATH + "level10_model.zip.bkp";
    public final static String MARS_SCROLL01_ZIP = PATH + "mars_scroll01.zip";
    public final static String MARS_SCROLL01_ZIP_BKP = PATH + "mars_scroll01.zip.bkp";
    public final static String MARS_SCROLL01B_ZIP = PATH + "mars_scroll01b.zip";
    public final static String MARS_SCROLL01B_ZIP_BKP = PATH + "mars_scroll01b.zip.bkp";
    public final static String MARS_SCROLL01D_ZIP = PATH + "mars_scroll01d.zip";
    public final static String MARS_SCROLL01D_ZIP_BKP = PATH + "mars_scroll01d.zip.bkp";
    public final static String MARS_SCROLL01E_ZIP = PATH + "mars_scroll01e.zip";
    public final static String MODEL1_ZIP = PATH + "model1.zip";
    public final static String MODEL2_ZIP = PATH + "model2.zip";
    public final static String MODEL3_ZIP = PATH + "model3.zip";
    public final static String PARALAX02B_ZIP = PATH + "paralax02b.zip";
    public final static String PARALAX02B_ZIP_BKP = PATH + "paralax02b.zip.bkp";
    public final static String PARALAX02C_ZIP = PATH + "paralax02c.zip";
    public final static String TEST_MODEL01_ZIP = PATH + "test_model01.zip";
    public final static String TEST_MODEL01_ZIP_BKP = PATH + "test_model01.zip.bkp";
}
