/*
 * A preferences map that records which registry entry it belongs to and whether it has changed
 * since it was loaded. The registry stores the key in it, checks the dirty flag before saving, and
 * reads and fills its live map through getMap.
 */
package com.dravivik.util.platform;

import com.dravivik.util.AbstractPreferences;

import java.util.Map;

public class DefaultPreferences extends AbstractPreferences {
	/**
	 * The registry key this instance was created for; savePreferences uses it to find the cached
	 * instance.
	 */
	private String key;

	private boolean dirty;

	protected DefaultPreferences() {
	}

	protected DefaultPreferences(Map<String, Object> map) {
		super(map);
	}

	protected String getKey() {
		return key;
	}

	protected void setKey(String key) {
		this.key = key;
	}

	/**
	 * Throws IllegalArgumentException naming this instance's key and the offending key, type and
	 * value.
	 */
	protected IllegalArgumentException getFailed(String k, Object v, Class type) {
		throw new IllegalArgumentException("@" + key + ", key=" + k + ", type=" + type + ", value=" + v);
	}

	/**
	 * Synchronized on this instance, which lets the registry lock the same instance while it
	 * copies the map during a write.
	 */
	public synchronized void setObject(String key, Object value) {
		super.setObject(key, value);
		setDirty(true);
	}

	/**
	 * An already empty map leaves the flag unchanged, so clearing it does not force a rewrite.
	 */
	protected synchronized void clear() {
		if (map.isEmpty()) {
			return;
		}
		super.clear();
		setDirty(true);
	}

	protected boolean isDirty() {
		return dirty;
	}

	protected void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	/**
	 * Returns the live inherited map, not a copy, so the registry fills it directly when reading.
	 */
	protected Map<String, Object> getMap() {
		return map;
	}

}
