/*
 * Records two finished games in a first DraviVik, then builds a second DraviVik over the same
 * config folder and opens its scores screen. The test reads the table model directly. play runs a
 * DraviVikGame subclass whose run does nothing, so the game ends at once and only the commander's
 * preset name, score and level are recorded. The test checks the column names, the rows ordered by
 * score, and that Ok leaves the scores screen.
 */
package com.dravivik.dravivik.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravivik.dravivik.Commander;
import com.dravivik.dravivik.DraviVik;
import com.dravivik.dravivik.DraviVikGame;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Scores screen shows the high-score list saved by an earlier run.
 */
public class ScoresScreenTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Plays a game that is over at once with the given result. */
	private static void play(DraviVik dv, String name, int score, int level) throws Exception {
		// The commander's preset values become the finished game's result.
		Commander c = new Commander();
		c.setName(name);
		c.setScore(score);
		c.setLevel(level);
		dv.runGame(new DraviVikGame(new Rectangle(0, 0, 800, 600), null, dv.getEnvironment(), null,
				dv.getResourceRegistry(), dv.getGameConfig(), null, null, new ArrayList(),
				new Commander[] { c }, false) {
			public void run() {
			}
		}, new ArrayList());
	}

	private static List find(Component c, Class type, List found) {
		if (type.isInstance(c))
			found.add(c);
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents())
				find(child, type, found);
		return found;
	}

	/** The cells of a row of the table, the column names for row -1. */
	private static List row(JTable table, int row) {
		List cells = new ArrayList();
		for (int col = 0; col < table.getModel().getColumnCount(); col++)
			cells.add(row < 0 ? table.getModel().getColumnName(col) : table.getModel().getValueAt(row, col));
		return cells;
	}

	@Test
	public void savedListIsShownAfterRestart() throws Exception {
		File config = tmp.newFolder("config");
		File options = new File(config, "dravivik.properties");
		File scores = new File(config, "dravivik.registry");
		File temp = tmp.newFolder("temp");

		DraviVik first = new DraviVik(options, scores, temp);
		play(first, "ALICE", 500, 1);
		play(first, "BOB", 900, 3);
		// Both entries are recorded during this test, so the first entry's date is expected in
		// both rows.
		String day = new SimpleDateFormat("yyyy-MM-dd").format(
				new Date(first.getHighScoreList().getHighScoreAt(0).getTime()));

		// restart: a new DraviVik and panel over the same config dir
		DraviVikPanel panel = new DraviVikPanel();
		panel.setDraviVik(new DraviVik(options, scores, temp));
		panel.actionShowHighScores(null);

		List tables = find(panel.getDraviVikContentPane(), JTable.class, new ArrayList());
		assertEquals(1, tables.size());
		JTable table = (JTable) tables.get(0);
		assertEquals(Arrays.asList("Pos.", "Name", "Date", "Level", "Score"), row(table, -1));
		assertEquals(2, table.getRowCount());
		// BOB's 900 sorts above ALICE's 500. The level column shows one more than the level given
		// to the commander: 3 is shown as 4 and 1 as 2.
		assertEquals(Arrays.asList("1.", "BOB", day, "4", "900"), row(table, 0));
		assertEquals(Arrays.asList("2.", "ALICE", day, "2", "500"), row(table, 1));

		// Ok returns to the main menu
		for (Object b : find(panel.getDraviVikContentPane(), AbstractButton.class, new ArrayList()))
			if ("Ok".equals(((AbstractButton) b).getText()))
				((AbstractButton) b).doClick();
		// After Ok no table is left in the content pane, so the scores screen has been replaced.
		assertTrue(find(panel.getDraviVikContentPane(), JTable.class, new ArrayList()).isEmpty());
	}

}
