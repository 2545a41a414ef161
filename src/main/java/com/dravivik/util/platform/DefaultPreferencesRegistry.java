/*
 * Maintains an index properties file that maps each preferences key to its own properties file,
 * plus a .directory entry naming the base directory for those files. initialize must run before
 * any other call, because it creates the key and cache maps and loads the index if one exists.
 * createPreferences reserves a unique file name and rewrites the index, and removePreferences
 * undoes both. getPreferences and verifyPreferences load a file through the PropertyReader into a
 * DefaultPreferences that stays cached in prefMap. savePreferences writes that same cached
 * instance back through the PropertyWriter, and only when it is dirty.
 */
package com.dravivik.util.platform;

import com.dravivik.util.Preferences;
import com.dravivik.util.PreferencesRegistry;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DefaultPreferencesRegistry implements PreferencesRegistry {
	private static final Logger logger = Logger.getLogger(DefaultPreferencesRegistry.class.getName());

	// Does not start with '@'
	public static final String KEY_BASE_DIRECTORY = ".directory";

	public static final String DEFAULT_BASE_DIRECTORY_NAME = "preferences";

	public static final String DEFAULT_PROPERTIES_FILE_SUFFIX = ".properties";

	/**
	 * Created on first request and then shared by every registry that uses the defaults.
	 */
	private static PropertyReader defaultPropertyReader;

	private static PropertyWriter defaultPropertyWriter;

	private String propertiesFileSuffix = DEFAULT_PROPERTIES_FILE_SUFFIX;

	private String baseDirectoryName = DEFAULT_BASE_DIRECTORY_NAME;

	private File indexFile;

	private File baseDirectory;

	/**
	 * Values are either file names resolved against baseDirectory or absolute paths.
	 */
	private Map<String, String> keyMap; // key => file name

	private PropertyReader propertyReader;

	private PropertyWriter propertyWriter;

	/**
	 * Caches loaded or created instances. savePreferences accepts only the exact instance held
	 * here.
	 */
	private Map<String, DefaultPreferences> prefMap;

	public DefaultPreferencesRegistry(File indexFile) {
		setIndexFile(indexFile);
		// Resolved once, here. A later setBaseDirectoryName does not move baseDirectory; only the
		// .directory index entry does.
		setBaseDirectory(new File(indexFile.getParentFile(), this.baseDirectoryName));
		setPropertyReader(getDefaultPropertyReader());
		setPropertyWriter(getDefaultPropertyWriter());
	}

	/**
	 * Without an index file the registry starts empty, and the file is first written by
	 * createPreferences.
	 */
	public void initialize() throws IOException {
		this.keyMap = new HashMap();
		this.prefMap = new HashMap();
		if (indexFile.exists() && indexFile.isFile()) {
			loadIndexFile();
		}
	}

	////////////////////////////////////////////////////////////////////////////////
	//
	// default reader/writer
	//
	////////////////////////////////////////////////////////////////////////////////

	protected static PropertyReader getDefaultPropertyReader() {
		PropertyReader reader = defaultPropertyReader;
		if (reader == null) {
			reader = new DefaultPropertyReader();
			defaultPropertyReader = reader;
		}
		return reader;
	}

	protected static PropertyWriter getDefaultPropertyWriter() {
		PropertyWriter writer = defaultPropertyWriter;
		if (writer == null) {
			writer = new DefaultPropertyWriter();
			defaultPropertyWriter = writer;
		}
		return writer;
	}

	////////////////////////////////////////////////////////////////////////////////
	//
	// base directory, index file, and properties file
	//
	////////////////////////////////////////////////////////////////////////////////

	protected String getPropertiesFileSuffix() {
		return propertiesFileSuffix;
	}

	protected void setPropertiesFileSuffix(String propertiesFileSuffix) {
		this.propertiesFileSuffix = propertiesFileSuffix;
	}

	protected String getBaseDirectoryName() {
		return baseDirectoryName;
	}

	protected void setBaseDirectoryName(String baseDirectoryName) {
		this.baseDirectoryName = baseDirectoryName;
	}

	protected File getIndexFile() {
		return indexFile;
	}

	protected void setIndexFile(File indexFile) {
		this.indexFile = indexFile;
	}

	protected File getBaseDirectory() {
		return baseDirectory;
	}

	protected void setBaseDirectory(File baseDirectory) {
		this.baseDirectory = baseDirectory;
	}

	protected PropertyReader getPropertyReader() {
		return propertyReader;
	}

	protected void setPropertyReader(PropertyReader propertyReader) {
		this.propertyReader = propertyReader;
	}

	protected PropertyWriter getPropertyWriter() {
		return propertyWriter;
	}

	protected void setPropertyWriter(PropertyWriter propertyWriter) {
		this.propertyWriter = propertyWriter;
	}

	/**
	 * A relative .directory is resolved against the index file's folder: with the index at
	 * /data/index.properties and .directory=prefs, the files go to /data/prefs. The raw value is
	 * kept so that a save writes it back unchanged.
	 */
	protected synchronized void loadIndexFile() throws IOException {
		FileInputStream fis = new FileInputStream(indexFile);
		try {
			BufferedInputStream bis = new BufferedInputStream(fis);
			try {
				Properties props = new Properties();
				props.load(bis);
				for (Iterator iter = props.entrySet().iterator(); iter.hasNext();) {
					Map.Entry me = (Map.Entry) iter.next();
					String key = (String) me.getKey();
					String value = (String) me.getValue();
					if (KEY_BASE_DIRECTORY.equals(key)) { // Special property.
						File baseDir = new File(value);
						if (!baseDir.isAbsolute()) {
							baseDir = new File(indexFile.getParentFile(), value);
						}
						setBaseDirectoryName(value);
						setBaseDirectory(baseDir);
					} else {
						keyMap.put(key, value);
					}
				}
			} finally {
				bis.close();
			}
		} finally {
			fis.close();
		}
	}

	protected synchronized void saveIndexFile() throws IOException {
		if (indexFile.exists()) {
		}
		// Rebuilds the whole index from keyMap, so entries removed from keyMap disappear from the
		// file.
		Properties props = new Properties();
		map2props(keyMap, props);
		props.setProperty(KEY_BASE_DIRECTORY, getBaseDirectoryName());
		writePropertiesFile(props, indexFile);
	}

	/**
	 * Absolute paths are used as they are, and anything else is taken relative to baseDirectory.
	 */
	protected File getPropertiesFile(String path) {
		File file = new File(path);
		if (file.isAbsolute()) {
			return file;
		}
		return new File(baseDirectory, path);
	}

	////////////////////////////////////////////////////////////////////////////////
	//
	// preferences
	//
	////////////////////////////////////////////////////////////////////////////////

	protected DefaultPreferences newPreferences(String key) {
		Map<String, Object> propMap = new HashMap();
		DefaultPreferences prefs = new DefaultPreferences(propMap);
		prefs.setKey(key);
		return prefs;
	}

	public synchronized boolean containsKey(String key) throws Exception {
		return keyMap.containsKey(key);
	}

	/**
	 * Order is whatever the HashMap yields.
	 */
	public synchronized String[] getKeys() throws Exception {
		Set<String> set = keyMap.keySet();
		return set.toArray(new String[set.size()]);
	}

	public synchronized String[] getKeys(String keyPrefix) throws Exception {
		// A null prefix matches every key.
		if (keyPrefix == null) {
			keyPrefix = "";
		}
		List<String> list = new LinkedList<String>();
		for (Iterator<String> iter = keyMap.keySet().iterator(); iter.hasNext();) {
			String key = iter.next();
			if (key.startsWith(keyPrefix)) {
				list.add(key);
			}
		}
		return list.toArray(new String[list.size()]);
	}

	public synchronized Preferences createPreferences(String key) throws Exception {
		if (key == null || key.length() < 1) {
			throw new Exception("Invalid preferences key: " + key);
		}
		if (keyMap.containsKey(key)) {
			throw new Exception("Preferences already exist for key: " + key);
		}
		if (!baseDirectory.exists()) {
			if (!baseDirectory.mkdirs()) {
				throw new IOException("Preferences base directory could not be created: " + baseDirectory);
			}
		}
		// For key "ui", this tries ui.properties, then ui-2 through ui-9, and then up to eight
		// random suffixes; with i=2 the random suffix falls between 0 and 19, and with i=9 between
		// 0 and 89.
		File propFile = new File(baseDirectory, key + propertiesFileSuffix);
		if (propFile.exists()) {
			File newFile = null;
			for (int i = 2; i < 10; i++) {
				File file = new File(baseDirectory, key + "-" + i + propertiesFileSuffix);
				if (!file.exists()) {
					newFile = file;
					break;
				}
			}
			if (newFile == null) {
				for (int i = 2; i < 10; i++) {
					File file = new File(baseDirectory, key + "-" + (int) (Math.random() * i * 10) + propertiesFileSuffix);
					if (!file.exists()) {
						newFile = file;
						break;
					}
				}
				if (newFile == null) {
					throw new Exception("Properties file already exist: " + propFile);
				}
			}
			propFile = newFile;
		}
		// Creates the file empty, so the name is taken on disk and a later read finds a file
		// instead of a missing one.
		RandomAccessFile raf = new RandomAccessFile(propFile, "rw");
		raf.close();

		// Records only the file name, so the entry stays relative to the base directory.
		keyMap.put(key, propFile.getName());
		saveIndexFile();

		DefaultPreferences prefs = newPreferences(key);
		prefMap.put(key, prefs);
		return prefs;
	}

	public synchronized void removePreferences(String key) throws Exception {
		String path = keyMap.get(key);
		if (path == null) {
			return;
		}
		// Only a relative entry has its file deleted; an absolute one is just unregistered. A
		// failed delete is logged, and the key is still removed.
		File file = new File(path);
		if (!file.isAbsolute()) {
			file = getPropertiesFile(path);
			if (file.exists() && file.isFile()) {
				try {
					boolean done = file.delete();
					if (!done) {
						logger.warning("Could not delete properties file: " + file);
					}
				} catch (Exception e) {
					logger.log(Level.SEVERE, e.getMessage(), e);
				}
			}
		}
		keyMap.remove(key);
		prefMap.remove(key);
		saveIndexFile();
	}

	////////////////////////////////////////////////////////////////////////////////
	//
	// (transparent) read & write
	//
	////////////////////////////////////////////////////////////////////////////////

	public synchronized Preferences getPreferences(String key) throws Exception {
		// Unknown keys return null, and nothing is cached for them. A registered key whose file is
		// missing yields an empty instance, and that instance is cached.
		DefaultPreferences prefs = prefMap.get(key);
		if (prefs != null) {
			return prefs;
		}
		prefs = readPreferences(key, false);
		if (prefs != null) {
			prefMap.put(key, prefs);
		}
		return prefs;
	}

	/**
	 * Unlike getPreferences, this throws when the file is missing or when any entry fails to
	 * decode, and nothing is cached in that case.
	 */
	public synchronized Preferences verifyPreferences(String key) throws Exception {
		DefaultPreferences prefs = prefMap.get(key);
		if (prefs != null) {
			return prefs;
		}
		prefs = readPreferences(key, true);
		if (prefs != null) {
			prefMap.put(key, prefs);
		}
		return prefs;
	}

	/**
	 * Writes only a dirty instance, and only the one cached under its key; an instance from
	 * newPreferences that was never cached is rejected.
	 */
	public void savePreferences(Preferences prefs) throws Exception {
		DefaultPreferences def = (DefaultPreferences) prefs;
		if (!def.isDirty()) {
			return;
		}
		String key = def.getKey();
		DefaultPreferences thePrefs = prefMap.get(key);
		if (thePrefs == null) {
			throw new IllegalArgumentException("Preferences not loaded: " + key);
		}
		if (thePrefs != def) {
			throw new IllegalArgumentException("Invalid Preferences object: " + def);
		}
		writePreferences(key, thePrefs, true);
	}

	/**
	 * Only empties the map and marks it dirty; the file changes on the next savePreferences.
	 */
	public void clearPreferences(Preferences prefs) throws Exception {
		DefaultPreferences def = (DefaultPreferences) prefs;
		def.clear();
	}

	/**
	 * verify decides whether an undecodable entry aborts the read or is logged and skipped.
	 */
	protected synchronized DefaultPreferences readPreferences(String key, boolean verify) throws Exception {
		String path = keyMap.get(key);
		if (path == null) {
			return null;
		}
		File file = getPropertiesFile(path);
		if (!file.exists()) {
			if (verify) {
				throw new FileNotFoundException("Preferences file not found: key=" + key + ", file=" + file);
			}
			if (logger.isLoggable(Level.WARNING)) {
				logger.warning("Preferences file not found: key=" + key + ", file=" + file);
			}
			return newPreferences(key);
		}
		Properties props = new Properties();
		FileInputStream fis = new FileInputStream(file);
		try {
			BufferedInputStream bis = new BufferedInputStream(fis);
			try {
				props.load(bis);
			} finally {
				bis.close();
			}
		} finally {
			fis.close();
		}
		DefaultPreferences prefs = newPreferences(key);
		Map<String, Object> map = prefs.getMap();
		PropertyReader reader = propertyReader;
		for (Iterator iter = props.entrySet().iterator(); iter.hasNext();) {
			Map.Entry me = (Map.Entry) iter.next();
			String k = (String) me.getKey();
			try {
				// The reader may turn a typed key such as name(object) into a different map key
				// and value.
				reader.read(props, k, (String) me.getValue(), map);
			} catch (Exception e) {
				if (verify) {
					throw e;
				}
				logger.log(Level.SEVERE, e.getMessage(), e);
			}
		}
		return prefs;
	}

	protected synchronized void writePreferences(String key, DefaultPreferences prefs, boolean verify) throws Exception {
		String path = keyMap.get(key);
		if (path == null) {
			throw new IllegalStateException("Path is null for key: " + key);
		}
		File file = new File(path);
		if (!file.isAbsolute()) {
			file = new File(baseDirectory, path);
			if (!baseDirectory.exists()) {
				if (!baseDirectory.mkdirs()) {
					throw new IOException("Preferences base directory could not be created: " + baseDirectory);
				}
			}
		}
		PropertyWriter writer = propertyWriter;
		Properties props = new Properties();
		// Locks the same monitor that setObject and clear use, so the map cannot change while it
		// is copied into props.
		synchronized (prefs) {
			Map<String, Object> map = prefs.getMap();
			for (Iterator<Map.Entry<String, Object>> iter = map.entrySet().iterator(); iter.hasNext();) {
				Map.Entry<String, Object> me = iter.next();
				try {
					writer.write(me.getKey(), me.getValue(), props);
				} catch (Exception e) {
					if (verify) {
						throw e;
					}
					logger.log(Level.SEVERE, e.getMessage(), e);
				}
			}
		}
		// Overwrites the file with the converted entries. With verify off, entries whose
		// conversion failed are left out of the file.
		writePropertiesFile(props, file);
	}

	protected void writePropertiesFile(Properties props, File file) throws IOException {
		new PropertiesFileWriter().writePropertiesFile(props, file);
	}

	protected void map2props(Map<String, String> map, Properties props) {
		for (Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator(); iter.hasNext();) {
			Map.Entry<String, String> me = iter.next();
			props.setProperty(me.getKey(), me.getValue());
		}
	}
}
