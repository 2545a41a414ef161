package com.dravivik.util.platform;

/** Creates the platform's {@link PluginLoader}. */
public final class SupportPluginLoader {
	private SupportPluginLoader() {
	}

	/** A loader reading the service files of the given class loaders. */
	public static PluginLoader createPluginLoader(ClassLoader[] loaders) {
		return new DefaultPluginLoader(loaders);
	}
}
