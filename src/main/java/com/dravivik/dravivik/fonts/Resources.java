/*
 * Collects font resource paths as string constants. Each constant joins the shared package
 * directory PATH to a font file name.
 */
package com.dravivik.dravivik.fonts;

/**
 * Holds font file relative path names.
 * 
 */
public class Resources {

	/**
	 * Starts and ends with a slash, so each constant below appends a bare file name to it
	 * directly.
	 */
	private static final String PATH = "/com/dravivik/dravivik/fonts/";

	public static final String CANCONTR_TTF = PATH + "CANCONTR.TTF";

	public static final String MATRIXCODEFONT_TTF = PATH + "MatrixCodeFont.ttf";

	public static final String TAGSTER_TTF = PATH + "TAGSTER.TTF";

	public static final String TAGSXTREME_TTF = PATH + "TAGSXTREME.TTF";

	/**
	 * The underscores in this constant's name come from the underscores in the file name.
	 */
	public static final String TAGSX____TTF = PATH + "TAGSX___.TTF";

	public static final String TEXTAPOINT_TTF = PATH + "textapoint.ttf";

	public static final String TONGUEOFCOLICAB_TTF = PATH + "tongueofcolicab.ttf";

	public static final String UNDERATTACK_TTF = PATH + "underattack.ttf";

}
