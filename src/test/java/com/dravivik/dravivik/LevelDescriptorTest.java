/*
 * Builds a DraviVik over files in a JUnit temporary folder and reads the level descriptors from
 * its resource registry. It then checks that sortLevels returns the same ten descriptors in
 * difficulty order. The check runs once on the registry's own order and once on a reversed, seeded
 * shuffle.
 */
package com.dravivik.dravivik;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The registry built by DraviVik holds the ten level descriptors; DraviVik.sortLevels
 * orders them by difficulty, whatever the order they come in.
 */
public class LevelDescriptorTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void registryLevelsAreSortedByDifficulty() throws Exception {
		// Only the temp directory is created by the rule; the properties and registry files are
		// not written first.
		DraviVik dv = new DraviVik(new File(tmp.getRoot(), "dravivik.properties"),
				new File(tmp.getRoot(), "dravivik.registry"), tmp.newFolder("temp"));

		List registered = new ArrayList();
		dv.getResourceRegistry().getLevelDescriptors(registered);
		assertEquals(10, registered.size());

		List shuffled = new ArrayList(registered);
		Collections.reverse(shuffled);
		// Reversing and then shuffling with the fixed seed 5 gives the same scrambled order on
		// every run, so a failure can be reproduced.
		Collections.shuffle(shuffled, new Random(5));

		// The result must not depend on the input order, so the same checks run on both lists.
		for (List in : new List[] { registered, shuffled }) {
			List sorted = dv.sortLevels(in);
			assertEquals(10, sorted.size());
			for (int i = 0; i < 10; i++) {
				LevelDescriptor d = (LevelDescriptor) sorted.get(i);
				String nn = String.format("%02d", i + 1);
				// Position i holds difficulty (i+1)*10, id levelNN and class LevelNN. For i = 0
				// that is 10, level01 and Level01; for i = 9 it is 100, level10 and Level10.
				assertEquals((i + 1) * 10, d.getDifficulty());
				assertEquals("level" + nn, d.getId());
				assertEquals("com.dravivik.dravivik.level.Level" + nn, d.getClassName());
			}
		}
	}

}
