/*
 * Classpath locations of the GIF icons, each built by prefixing a shared path to a file name. The
 * leading slash makes Class.getResource and getResourceAsStream resolve them from the classpath
 * root instead of relative to the calling class.
 */
package com.dravivik.game2d.icons;

public class Resources {
	private static final String PATH = "/com/dravivik/game2d/icons/";
	public static final String BOXMODEL_PROPS_GIF = PATH +"boxmodel_props.gif";
	public static final String CANCEL_GIF = PATH +"cancel.gif";
	public static final String COPY_GIF = PATH +"copy.gif";
	public static final String COPY_EDIT_GIF = PATH +"copy_edit.gif";
	public static final String CUT_GIF = PATH +"cut.gif";
	public static final String CUT_EDIT_GIF = PATH +"cut_edit.gif";
	public static final String DELETE_EDIT_GIF = PATH +"delete_edit.gif";
	public static final String EXECUTE_GIF = PATH +"execute.gif";
	public static final String JAVABEAN_GIF = PATH +"javabean.gif";
	/**
	 * The extension here is upper case; lookups inside a jar are case-sensitive, so it must match
	 * the stored file name exactly.
	 */
	public static final String JUPITER001_GIF = PATH +"jupiter001.GIF";
	public static final String NEWACCESSBEAN_WIZ_GIF = PATH +"newaccessbean_wiz.gif";
	public static final String NEWEJB_WIZ_GIF = PATH +"newejb_wiz.gif";
	public static final String NEWFILE_WIZ_GIF = PATH +"newfile_wiz.gif";
	public static final String OPEN_GIF = PATH +"open.gif";
	public static final String PASTE_GIF = PATH +"paste.gif";
	public static final String PASTE_EDIT_GIF = PATH +"paste_edit.gif";
	public static final String ROOMLOGO_GIF = PATH +"roomlogo.gif";
	public static final String SAVE_GIF = PATH +"save.gif";
}
