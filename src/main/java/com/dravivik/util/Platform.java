package com.dravivik.util;

import java.io.File;

/**
 * The running platform. The program that starts the platform registers it with {@link #setInstance(Platform)}; plug-in
 * code reaches it through {@link #getInstance()}.
 */
public abstract class Platform {
	private static volatile Platform instance;

	/** The platform registered by the program that started it, or null if none is registered. */
	public static Platform getInstance() {
		return instance;
	}

	/** Registers the running platform. */
	protected static void setInstance(Platform platform) {
		instance = platform;
	}

	/** Directory of the configuration files. */
	public abstract File getConfigDir();

	/** Directory of temporary files. */
	public abstract File getTempDir();

	/** The plug-in of the given id, started on demand; null if no such plug-in is registered. */
	public abstract Plugin getPlugin(String pluginId) throws Exception;
}
