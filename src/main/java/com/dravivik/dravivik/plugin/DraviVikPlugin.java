package com.dravivik.dravivik.plugin;

import com.dravivik.util.Plugin;

/**
 * No members besides the ID; the descriptor registers this class as the plugin class.
 */
public class DraviVikPlugin extends Plugin {

	/** The id of this plugin. Use this id if you want to access the plugin from other plugins. */
	public static final String DRAVIVIK_PLUGIN_ID = "com.dravivik.dravivik.plugin.DraviVikPlugin";
	
}
