/*
 * Collects image resource paths as string constants for icons, cursors, a logo, a star font and a
 * background picture. Each constant joins the shared directory PATH to a file name.
 */
package com.dravivik.dravivik.images;

/**
 * Holds image file relative path names.
 * 
 */
public class Resources {

	/**
	 * Ends with a slash, so each file name is appended directly; file names keep their exact case,
	 * for example the upper-case .GIF of the logo.
	 */
	private static final String PATH = "/com/dravivik/dravivik/images/";

	public static final String DOUBLEPROM_SOHO_FULL_JPG = PATH + "doubleprom_soho_full.jpg";

	public static final String DRAVIVIK_ICON16_JPG = PATH + "dravivik_icon16.jpg";

	public static final String DRAVIVIK_ICON16_ROLLOVER_JPG = PATH + "dravivik_icon16_rollover.jpg";

	public static final String DRAVIVIK_ICON32_JPG = PATH + "dravivik_icon32.jpg";

	public static final String DRAVIVIK_ICON64_JPG = PATH + "dravivik_icon64.jpg";

	public static final String DRAVIVIK_LOGO04_GIF = PATH + "dravivik_logo04.GIF";

	public static final String DRAVIVIK_STARFONT_GIF = PATH + "dravivik_starfont.gif";

	public static final String SPACESHIT_CURSOR_GIF = PATH + "spaceshit_cursor.gif";

	public static final String TRIDENT_CURSOR_GIF = PATH + "trident_cursor.gif";

}
