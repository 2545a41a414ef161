/*
 * Converts one stored property string into a map entry, choosing a decoder from a type tag at the
 * end of the key. A key ending in "(type)" or ".@type@" whose type is registered in readers is
 * stripped of that tag and decoded by that reader. Any other key, including one whose tag names an
 * unregistered type, is stored unchanged with its raw string value.
 */
package com.dravivik.util.platform;

import com.dravivik.util.buffer.Base64Util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class DefaultPropertyReader implements PropertyReader {
	/**
	 * Stateless and shared by all instances.
	 */
	protected static final StringReader stringReader = new StringReader();

	protected static final ObjectReader objectReader = new ObjectReader();

	/**
	 * Holds the type tag to reader mapping for this instance; subclasses add to it through
	 * initializeReaders.
	 */
	protected Map<String, PropertyReader> readers = new HashMap();

	protected static class StringReader implements PropertyReader {
		public void read(Properties props, String key, String value, Map<String, Object> map) throws IOException,
				ClassNotFoundException {
			map.put(key, value);
		}
	}

	protected static class ObjectReader implements PropertyReader {
		public void read(Properties props, String key, String value, Map<String, Object> map) throws IOException,
				ClassNotFoundException {
			final byte arr[];
			try {
				// Errors other than IOException are wrapped in an IOException, so callers only
				// handle the declared exceptions.
				arr = Base64Util.getDecoder().decode(value);
			} catch (IOException e) {
				throw e;
			} catch (Exception e) {
				throw new IOException(e);
			}
			ByteArrayInputStream bais = new ByteArrayInputStream(arr);
			try {
				ObjectInputStream ois = new ZOldMuellerObjectInputStream(bais);
				try {
					Object o = ois.readObject();
					// A serialized null adds no entry.
					if (o != null) {
						map.put(key, o);
					}
				} finally {
					ois.close();
				}
			} finally {
				bais.close();
			}
		}
	}

	public DefaultPropertyReader() {
		// Runs from the constructor, so an override executes before the subclass's own field
		// initializers.
		initializeReaders(readers);
	}

	protected void initializeReaders(Map<String, PropertyReader> map) {
		initializeDefaultReaders(map);
	}

	protected void initializeDefaultReaders(Map<String, PropertyReader> map) {
		map.put("object", objectReader);
		map.put("rectangle", DefaultPropertySupport.rectangleReader);
	}

	public void read(Properties props, String key, String value, Map<String, Object> map) throws IOException,
			ClassNotFoundException {
		// A null value adds no entry, even a string one.
		if (value == null) {
			return;
		}
		int keyLen = key.length();
		if (keyLen > 0) {
			char c = key.charAt(keyLen - 1);
			switch (c) {
			case ')': {
				int x = key.lastIndexOf('(');
				if (x >= 0) {
					// For "bounds(rectangle)", x is 6, so the type is "rectangle" and the stored
					// key is "bounds".
					String type = key.substring(x + 1, keyLen - 1);
					PropertyReader reader = readers.get(type);
					if (reader != null) {
						key = key.substring(0, x);
						reader.read(props, key, value, map);
						return;
					}
				}
				break;
			}
			case '@': {
				int x = key.lastIndexOf(".@");
				if (x >= 0) {
					// For "bounds.@rectangle@", x is 6, so the type is the text between ".@" and
					// the final '@', which is "rectangle", and the key becomes "bounds".
					String type = key.substring(x + 2, keyLen - 1);
					PropertyReader reader = readers.get(type);
					if (reader != null) {
						key = key.substring(0, x);
						reader.read(props, key, value, map);
						return;
					}
				}
				break;
			}
			default:
				break;
			}
		}
		// Reached when there is no tag or the tag names an unregistered type, so "size(int)" is
		// stored under that whole key.
		stringReader.read(props, key, value, map);
	}
}
