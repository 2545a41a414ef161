package com.dravivik.util;

/** Registry of the platform's threads. */
public interface ThreadManager {
}
