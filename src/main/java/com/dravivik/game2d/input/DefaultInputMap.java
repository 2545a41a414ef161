/*
 * Input map backed by a HashMap in which each key holds either an axis array or a rumbler array.
 * Putting either kind under an existing key replaces the previous value.
 */
package com.dravivik.game2d.input;

import com.dravivik.game2d.InputAxis;
import com.dravivik.game2d.InputMap;
import com.dravivik.game2d.Rumbler;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DefaultInputMap implements InputMap {
	
	/**
	 * Values are InputAxis[] or Rumbler[]; the getters tell them apart by runtime type.
	 */
	private Map map;
	
	public DefaultInputMap() {
		map = new HashMap();
	}
	
	@Override
    public InputAxis[] getAxes(Object key) {
		Object value = map.get(key);
		// Returns null both for a missing key and for a key that holds rumblers.
		if(value instanceof InputAxis[]) {
			return (InputAxis[])value;
		}
		return null;
	}

	@Override
    public Iterator getKeys() {
		return map.keySet().iterator();
	}
	
	public void put(Object key, InputAxis axes[]) {
		map.put(key, axes);
	}
	
	public void put(Object key, Rumbler rumblers[]) {
		map.put(key, rumblers);
	}
	
	public void remove(Object key) {
		map.remove(key);
	}

	@Override
    public Rumbler[] getRumblers(Object key) {
		Object value = map.get(key);
		if(value instanceof Rumbler[]) {
			return (Rumbler[])value;
		}
		return null;
	}

}
