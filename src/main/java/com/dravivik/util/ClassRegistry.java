package com.dravivik.util;

/** Registry of classes known to the platform. */
public interface ClassRegistry {
}
