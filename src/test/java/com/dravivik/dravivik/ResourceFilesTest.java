/*
 * Builds a resource registry the way the game does, by running its default provider with a media
 * tracker, an audio pool, a temp audio directory and a level resource that holds no level. It then
 * tries to load every registered key. Failures are collected rather than thrown, so one run
 * reports every broken resource. A second pass creates each level class by reflection, gives it
 * the registry, a persistence manager and a 1280x1024 display mode, and builds its element model.
 */
package com.dravivik.dravivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravivik.dravivik.level.DefaultDraviVikResourceProvider;
import com.dravivik.dravivik.resource.DraviVikResourceRegistry;
import com.dravivik.dravivik.resource.LevelResource;
import com.dravivik.dravivik.resource.LevelResourceType;
import com.dravivik.game2d.Element;
import com.dravivik.game2d.ElementModel;
import com.dravivik.game2d.config.DefaultPersistenceManager;
import com.dravivik.game2d.resource.DefaultAudioSequenceResourceType;
import com.dravivik.game2d.sound.AudioBufferPool;

import java.awt.DisplayMode;
import java.awt.MediaTracker;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPanel;

import org.junit.Test;

/**
 * The resource files: every resource the game's provider registers loads, and each level reads its model zip
 * through its own loading code.
 */
public class ResourceFilesTest {

	@Test
	public void everyRegisteredResourceAndLevelModelLoads() throws Exception {
		File tempDir = Files.createTempDirectory("resources").toFile();
		AudioBufferPool pool = new AudioBufferPool(DraviVik.DEFAULT_AUDIO_BUFFER_SIZE);
		DraviVikResourceRegistry registry = new DraviVikResourceRegistry(pool, tempDir);
		// With MP3 decoding on, an audio sequence is decoded into a file named by its key in
		// tempDir, and the length check below reads that file.
		registry.setMp3DecoderEnabled(true);
		// as DraviVik.createResourceRegistry runs the provider
		DefaultDraviVikResourceProvider provider = new DefaultDraviVikResourceProvider();
		provider.setRegistry(registry);
		provider.setMediaTracker(new MediaTracker(new JPanel()));
		provider.setAudioBufferPool(pool);
		provider.setTempAudioDirectory(tempDir);
		provider.setLevelResource(new LevelResource("dravivik.level", LevelResourceType.getLevelResourceType(),
				(Level) null));
		// Registration happens here, after every dependency above has been set.
		provider.initialize();

		List failures = new ArrayList();
		int count = 0;
		// count is increased in the loop's update clause, so it counts every key, including keys
		// whose load failed.
		for (Iterator i = registry.getKeys(); i.hasNext(); count++) {
			String key = (String) i.next();
			try {
				if (registry.getResource(key).getType() instanceof DefaultAudioSequenceResourceType) {
					// the mp3 is decoded to a wav, not trimmed to nothing
					assertTrue(registry.getAudioSequence(key) != null && new File(tempDir, key).length() > 1000);
				} else if (!(registry.getResource(key).getType() instanceof LevelResourceType)) {
					// Level resources are skipped; their levels are built in the second pass
					// below.
					registry.getObject(key);
				}
			} catch (Throwable e) {
				// Catching Throwable also records Errors such as linkage failures, not only
				// exceptions.
				failures.add(key + ": " + e);
			}
		}
		// Comparing the list's text with "[]" makes the failure message name every broken key.
		assertEquals("[]", failures.toString());
		// Guards against the provider registering almost nothing, which would pass the failure
		// check without testing anything.
		assertTrue(count > 300);

		String[] levels = { "Level01", "Level02", "Level03", "Level04", "Level05", "Level06", "Level07", "Level08",
				"Level09", "Level10", "intro.IntroLevel" };
		for (int c = 0; c < levels.length; c++) {
			// Each class is loaded by name through its no-argument constructor, so every listed
			// level must have one and must be a DefaultLevel.
			DefaultLevel level = (DefaultLevel) Class.forName("com.dravivik.dravivik.level." + levels[c])
					.getDeclaredConstructor().newInstance();
			level.setRegistry(registry);
			level.setPersistenceManager(new DefaultPersistenceManager(registry));
			level.setTargetDisplayMode(new DisplayMode(1280, 1024, 32, 75));
			ElementModel model = level.createElementModel();
			boolean boss = false;
			for (Iterator i = model.getElements(); i.hasNext();) {
				Element e = (Element) i.next();
				boss |= e instanceof Ship && ((Ship) e).getShipType().isBoss();
			}
			// Index 10 is the intro level, the only one allowed an empty model.
			assertTrue(levels[c], c == 10 || model.getElementCount() > 0);
			// Level06 ends only by its boss
			assertTrue(levels[c], c != 5 || boss);
		}
	}
}
