/*
 * A first platform's registry creates the "dravivik.options" preferences, sets a string, an
 * Integer, a Rectangle, an int array and a null, and saves them. The index file and the stored
 * properties are then read directly from the config folder. A second platform on the same base
 * folder builds a new registry, which must find the entry and load a separate preferences object
 * with the values back.
 */
package com.dravivik.util.platform;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.dravivik.infection.InfectionPlatform;

import java.awt.Rectangle;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** A preferences entry written through one platform's registry is read back by a new registry on the same directory. */
public class PreferencesRegistryTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void entryWrittenIsReadBackByANewRegistry() throws Exception {
		File base = folder.getRoot();

		InfectionPlatform first = new InfectionPlatform(base);
		DefaultPreferencesRegistry registry = (DefaultPreferencesRegistry) first.getPreferencesRegistry();
		DefaultPreferences prefs = (DefaultPreferences) registry.createPreferences("dravivik.options");
		prefs.setObject("player", "Ann");
		prefs.setObject("level", Integer.valueOf(3));
		prefs.setObject("window", new Rectangle(10, 20, 640, 480));
		prefs.setObject("scores", new int[] { 1200, 800 });
		// The null value is not among the four keys read back.
		prefs.setObject("nothing", null);
		registry.savePreferences(prefs);

		// The index sits in the config folder. It maps the base-directory key to "preferences" and
		// each preferences name to its file name.
		Properties index = load(new File(base, "config/" + AbstractPlatform.DEFAULT_PREFERENCES_REGISTRY_FILENAME));
		assertEquals("preferences", index.getProperty(DefaultPreferencesRegistry.KEY_BASE_DIRECTORY));
		assertEquals("dravivik.options.properties", index.getProperty("dravivik.options"));
		// Each preferences set is stored as config/preferences/<name>.properties.
		Properties stored = load(new File(base, "config/preferences/dravivik.options.properties"));
		// Keys carry their type in parentheses: a rectangle is stored as "x,y,width,height"; the
		// int array goes under an "(object)" key whose value format is not checked.
		assertEquals("10,20,640,480", stored.getProperty("window(rectangle)"));
		assertTrue(stored.containsKey("scores(object)"));

		// A second platform on the same folder, so the registry must be rebuilt from the files
		// alone.
		InfectionPlatform second = new InfectionPlatform(base);
		DefaultPreferencesRegistry reread = (DefaultPreferencesRegistry) second.getPreferencesRegistry();
		assertNotSame(registry, reread);
		assertTrue(reread.containsKey("dravivik.options"));
		// Loads a new preferences object from the file rather than returning the one saved above.
		DefaultPreferences back = (DefaultPreferences) reread.verifyPreferences("dravivik.options");
		assertNotSame(prefs, back);

		Map<String, Object> map = back.getMap();
		assertEquals(4, map.size());
		assertEquals("Ann", map.get("player"));
		// Integer 3 is stored as text and reread as "3", unlike the rectangle and the array, which
		// keep their types.
		assertEquals("3", map.get("level")); // numbers come back as strings
		assertEquals(new Rectangle(10, 20, 640, 480), map.get("window"));
		assertArrayEquals(new int[] { 1200, 800 }, (int[]) map.get("scores"));
	}

	/**
	 * The stream is closed in finally even if load throws.
	 */
	private static Properties load(File f) throws Exception {
		Properties p = new Properties();
		InputStream in = new FileInputStream(f);
		try {
			p.load(in);
		} finally {
			in.close();
		}
		return p;
	}
}
