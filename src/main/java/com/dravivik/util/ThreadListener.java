package com.dravivik.util;

import java.util.EventListener;

/** Notified when a thread is registered with or unregistered from the {@link ThreadManager}. */
public interface ThreadListener extends EventListener {
	void threadRegistered(Thread thread);

	void threadUnregistered(Thread thread);
}
