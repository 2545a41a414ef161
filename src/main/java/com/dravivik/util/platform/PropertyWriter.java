/*
 * Callback that stores one keyed value into Properties, possibly under a changed key.
 */
package com.dravivik.util.platform;

import java.io.IOException;
import java.util.Properties;

public interface PropertyWriter
{
	void write(String key, Object value, Properties props) throws IOException;
}
