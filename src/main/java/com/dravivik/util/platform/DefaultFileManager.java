package com.dravivik.util.platform;

import com.dravivik.util.FileListener;
import com.dravivik.util.FileManager;

/** The platform's {@link FileManager}; its {@link #getHandler() handler} receives the platform's file events. */
public class DefaultFileManager implements FileManager {
	private FileListener handler;

	public DefaultFileManager() {
	}

	/** This manager's file listener, created on first use. */
	public synchronized FileListener getHandler() {
		if (handler == null) {
			handler = new Handler();
		}
		return handler;
	}

	/** The listener of the manager. */
	protected class Handler implements FileListener {
		public String toString() {
			return "DefaultFileManager.Handler";
		}
	}
}
