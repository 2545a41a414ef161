/*
 * Declares loading, as an Iterator, and reloading of entries for a given Class.
 */
package com.dravivik.util.platform;

import java.util.Iterator;

public interface PluginLoader
{
	Iterator load(Class c);
	
	void reload(Class c);
}
