package com.dravivik.util;

/** The plug-in of a descriptor that needs no plug-in code of its own. */
public class DefaultPlugin extends Plugin {
	public DefaultPlugin() {
	}
}
