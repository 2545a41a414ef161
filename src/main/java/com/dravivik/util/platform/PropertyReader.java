/*
 * Callback that turns one property's name and value into an entry in the given map, with the whole
 * Properties available; it may fail with I/O or class lookup errors.
 */
package com.dravivik.util.platform;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

public interface PropertyReader
{
	void read(Properties props, String name, String value, Map<String, Object> map) throws IOException, ClassNotFoundException;
}
