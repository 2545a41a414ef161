package com.dravivik.util;

/** Registry of persistent {@link Preferences} by key. */
public interface PreferencesRegistry {
}
