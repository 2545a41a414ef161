package com.dravivik.util;

/** An extension: a configured object contributed by a plug-in to an extension point. */
public interface Extension {
	String getId();

	String getExtensionPointId();

	/** The configuration the extension's object is built from. */
	ConfigNode getConfigNode();

	PluginDescriptor getDeclaringPluginDescriptor();
}
