package com.dravivik.game2d;

import java.util.Properties;

/**
 * A {@link GameConfig} kept in a {@link Properties} store (the keys are the
 * <code>OPTION_*</code> names of GameConfig).
 */
public class DefaultGameConfig implements GameConfig {

	private Properties properties = new Properties();

	public DefaultGameConfig() {
	}

	public String getProperty(String key) {
		return properties.getProperty(key);
	}

	/**
	 * Sets a property; a null value removes the key.
	 */
	public void setProperty(String key, String value) {
		if (value == null)
			properties.remove(key);
		else
			properties.setProperty(key, value);
	}

	/**
	 * The live store of this config.
	 */
	public Properties getProperties() {
		return properties;
	}

	public void setProperties(Properties properties) {
		this.properties = properties;
	}
}
