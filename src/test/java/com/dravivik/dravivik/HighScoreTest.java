package com.dravivik.dravivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dravivik.game2d.util.ImageToolkit;

import java.awt.Rectangle;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A finished game adds its score to DraviVik's high-score list in order, saves
 * the list to the encrypted score file, and a new DraviVik reads it back.
 */
public class HighScoreTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** A game that has been played: runGame only records its players' scores. */
	private static DraviVikGame playedGame(DraviVik dv, String name, int score, int level)
			throws Exception {
		// The game's single player; only its score is expected in the list.
		Commander c = new Commander();
		c.setName(name);
		c.setScore(score);
		c.setLevel(level);
		// An 800x600 game whose run returns at once, so no level is actually played.
		return new DraviVikGame(new Rectangle(0, 0, 800, 600), null, dv.getEnvironment(), null,
				dv.getResourceRegistry(), dv.getGameConfig(), null, null, new ArrayList(),
				new Commander[] { c }, false) {
			public void run() {
				// the game is over
			}
		};
	}

	private static List play(DraviVik dv, String name, int score, int level) throws Exception {
		// runGame fills this with the entries this game added.
		List newScores = new ArrayList();
		dv.runGame(playedGame(dv, name, score, level), newScores);
		return newScores;
	}

	@Test
	public void newHighScoreIsKeptInOrderSavedEncryptedAndReadBack() throws Exception {
		File options = new File(tmp.getRoot(), "dravivik.properties");
		File scoreFile = new File(tmp.getRoot(), "dravivik.registry");
		File tempDir = tmp.newFolder("temp");

		DraviVik dv = new DraviVik(options, scoreFile, tempDir);
		HighScoreList list = dv.getHighScoreList();
		assertEquals(0, list.size());
		assertFalse(scoreFile.exists());

		// The entry time must fall between this moment and the assertion below.
		long before = System.currentTimeMillis();
		List first = play(dv, "ALICE", 500, 1);
		assertEquals(1, first.size());
		HighScore a = (HighScore) first.get(0);
		assertEquals("ALICE", a.getName());
		assertEquals(500, a.getScore());
		assertEquals(2, a.getLevel()); // 1-based
		assertTrue(a.getTime() >= before && a.getTime() <= System.currentTimeMillis());
		assertSame(a, list.getHighScoreAt(0));
		assertTrue(scoreFile.exists());

		HighScore b = (HighScore) play(dv, "BOB", 1500, 4).get(0);
		// CAROL ties ALICE at 500 and is recorded later, so she must sort after ALICE.
		HighScore c = (HighScore) play(dv, "CAROL", 500, 2).get(0);
		HighScore d = (HighScore) play(dv, "DAVE", 700, 3).get(0);

		// descending score, the older entry first on a tie
		assertEquals(4, list.size());
		assertSame(b, list.getHighScoreAt(0));
		assertSame(d, list.getHighScoreAt(1));
		assertSame(a, list.getHighScoreAt(2));
		assertSame(c, list.getHighScoreAt(3));
		assertEquals(2, list.indexOf(a));

		// the file is the list as HighScoreList writes it, scrambled with the game's key
		ByteArrayOutputStream plain = new ByteArrayOutputStream();
		list.write(plain);
		byte[] expected = plain.toByteArray();
		byte[] onDisk = Files.readAllBytes(scoreFile.toPath());
		// The scrambled file has exactly as many bytes as the plain list.
		assertEquals(expected.length, onDisk.length);
		// Fails if the list were stored unscrambled.
		assertFalse(Arrays.equals(expected, onDisk));
		byte[] decoded = onDisk.clone();
		// Running reorder2 with the same key over the file must give back the plain bytes.
		ImageToolkit.getInstance().reorder2(decoded, 0, decoded.length,
				DraviVikConstants.OPTION_INSTALL_FONTS.getBytes());
		assertArrayEquals(expected, decoded);

		// a new DraviVik reads the same list
		DraviVik dv2 = new DraviVik(options, scoreFile, tempDir);
		HighScoreList read = dv2.getHighScoreList();
		assertEquals(4, read.size());
		HighScore[] order = { b, d, a, c };
		for (int i = 0; i < order.length; i++) {
			HighScore r = read.getHighScoreAt(i);
			assertEquals(order[i].getName(), r.getName());
			assertEquals(order[i].getScore(), r.getScore());
			assertEquals(order[i].getLevel(), r.getLevel());
			// The time survives the round trip to the millisecond.
			assertEquals(order[i].getTime(), r.getTime());
		}
	}

}
