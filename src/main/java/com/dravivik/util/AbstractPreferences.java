package com.dravivik.util;

import java.util.HashMap;
import java.util.Map;

/** Preferences kept in a map of name to value. */
public abstract class AbstractPreferences implements Preferences {
	protected Map<String, Object> map;

	protected AbstractPreferences() {
		this(new HashMap<String, Object>());
	}

	protected AbstractPreferences(Map<String, Object> map) {
		this.map = map;
	}

	/** Sets a value; null removes the entry. */
	public synchronized void setObject(String key, Object value) {
		if (value == null) {
			map.remove(key);
		} else {
			map.put(key, value);
		}
	}

	protected synchronized void clear() {
		map.clear();
	}
}
