package com.dravivik.util;

/** Describes a plug-in: its id, plug-in class, extension points, extensions and injection resources. */
public interface PluginDescriptor {
	String getId();

	String getName();

	/** Fully qualified name of the plug-in class; null or empty for {@link DefaultPlugin}. */
	String getPluginClassName();

	/** Whether the platform starts the plug-in at startup rather than on demand. */
	boolean isAutostart();

	ExtensionPoint[] getExtensionPoints();

	Extension[] getExtensions();

	/** Class path resource names of the plug-in's injection configurations. */
	String[] getInjectionResources();
}
