/*
 * Each test shows a new panel in an 800x600 frame, with options that select a window surface. It
 * drives the panel through its action methods and button clicks on the Swing event thread, then
 * polls until the expected screen or game state appears. The helpers search the component tree for
 * a type, click buttons by label and wait with a timeout, treating null and false as not ready
 * yet. Every frame is disposed after each test. A visible frame titled Error counts as a failure.
 */
package com.dravivik.dravivik.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dravivik.dravivik.AbstractLevel;
import com.dravivik.dravivik.DraviVik;
import com.dravivik.dravivik.DraviVikGame;
import com.dravivik.dravivik.HighScore;
import com.dravivik.dravivik.HighScoreList;
import com.dravivik.dravivik.level.intro.IntroLevel;
import com.dravivik.game2d.Engine;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The game screens of the Space Killer panel, made as DraviVikView makes it and shown in a window: Intro, Play
 * (Single Player) with the engine panel and the scores, Practise. Needs a display (xvfb-run -a).
 */
public class GameScreensTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private DraviVik draviVik;
	private DraviVikPanel panel;
	private JFrame frame;

	@Before
	public void showPanel() throws Exception {
		File config = tmp.newFolder("config");
		File options = new File(config, "dravivik.properties");
		// Writing surface=window before DraviVik reads the file makes the game run in a window
		// instead of fullscreen.
		Files.writeString(options.toPath(), "surface=window\n");
		draviVik = new DraviVik(options, new File(config, "dravivik.registry"), tmp.newFolder("temp"));
		panel = new DraviVikPanel();
		panel.setDraviVik(draviVik);
		// The frame is created and shown on the event dispatch thread, and invokeAndWait blocks
		// until it is visible before the test goes on.
		SwingUtilities.invokeAndWait(() -> {
			frame = new JFrame("Space Killer");
			frame.setContentPane(panel.getDraviVikContentPane());
			frame.setBounds(0, 0, 800, 600);
			frame.setVisible(true);
		});
	}

	@After
	public void closeWindows() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// Disposing every frame also closes windows the game opened during the test, so the
			// next test starts without them.
			for (Frame f : Frame.getFrames())
				f.dispose();
		});
	}

	/**
	 * Depth-first search that collects c and each descendant of the given type in tree order,
	 * whether or not it is visible.
	 */
	private static <T> List<T> find(Component c, Class<T> type, List<T> found) {
		if (type.isInstance(c))
			found.add(type.cast(c));
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents())
				find(child, type, found);
		return found;
	}

	/** The component of the given type the panel shows, null if none. */
	private <T> T shown(Class<T> type) {
		List<T> found = find(panel.getDraviVikContentPane(), type, new ArrayList<T>());
		// Returns the first match in tree order, so when several components of the type are
		// present the earliest one wins.
		return found.isEmpty() ? null : found.get(0);
	}

	private void click(Class<? extends Container> screen, String text) throws Exception {
		// If the screen is not showing, shown returns null, find adds nothing and no button is
		// clicked. Every button with exactly this label is clicked, on the event thread.
		for (AbstractButton b : find(shown(screen), AbstractButton.class, new ArrayList<AbstractButton>()))
			if (b.getText().equals(text))
				SwingUtilities.invokeAndWait(b::doClick);
	}

	private static <T> T await(Callable<T> c, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		T rc;
		// Polls every 100 ms and fails once the deadline passes while the callable still returns
		// null or Boolean.FALSE. Any other value, such as a component or true, ends the wait and
		// is returned.
		while ((rc = c.call()) == null || Boolean.FALSE.equals(rc)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(100);
		}
		return rc;
	}

	/** The game the engine panel shows, null if none. */
	private DraviVikGame game() {
		DraviVikEnginePanel p = shown(DraviVikEnginePanel.class);
		// The engine panel holds a generic game; the cast assumes it is a DraviVikGame.
		return p == null ? null : (DraviVikGame) p.getGame();
	}

	private static boolean errorShown() {
		for (Frame f : Frame.getFrames())
			if (f.isVisible() && "Error".equals(f.getTitle()))
				return true;
		return false;
	}

	@Test
	public void introRunsToItsEndAndReturnsToTheMenu() throws Exception {
		SwingUtilities.invokeAndWait(panel::actionShowIntro);
		AbstractLevel intro = (AbstractLevel) await(() -> game() == null ? null : game().getLevel(), 20000);
		assertTrue(intro instanceof IntroLevel);
		await(() -> shown(DraviVikPlayMenuPanel.class) != null, 90000);
		// logo zoom 2 s, pause 10 s, shrink 1.5 s, then at least one text line scrolled for 25 s
		assertTrue("scene time " + intro.getMillis(), intro.getMillis() >= 38500);
		assertFalse(errorShown());
	}

	@Test
	public void playStartsLevel01ThenLevel02AndTheEnginePanelStopsItIntoTheScores() throws Exception {
		SwingUtilities.invokeAndWait(panel::actionShowPlayMenu);
		click(DraviVikPlayMenuPanel.class, "Single Player");
		DraviVikGame game = await(this::game, 20000);
		// A single-player game holds all ten levels, in difficulty order.
		assertEquals(10, game.getLevelCount());
		assertEquals("com.dravivik.dravivik.level.Level01", game.getLevelDescriptor(0).getClassName());
		assertEquals("com.dravivik.dravivik.level.Level02", game.getLevelDescriptor(1).getClassName());
		await(() -> game.getLevel() != null && game.getEngine().isRunning(), 20000);
		Point at = game.getSurface().getWindow().getLocationOnScreen();
		Robot robot = new Robot();
		try {
			// the ship follows the mouse (the default input) and fires with its first button
			robot.mouseMove(at.x + 100, at.y + 320);
			robot.mouseMove(at.x + 101, at.y + 320);
			robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
			// Fire stays held while waiting up to 40 s. The wait ends only when the game is at
			// level index 1 with Level02 loaded and the engine running.
			await(() -> game.getLevelIndex() == 1 && game.getLevel() != null
					&& game.getLevel().getClass().getSimpleName().equals("Level02") && game.getEngine().isRunning(),
					40000);
		} finally {
			// The button is released even if the wait times out, so the mouse is not left pressed.
			robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		}
		Engine engine = game.getEngine();
		DraviVikEnginePanel enginePanel = shown(DraviVikEnginePanel.class);
		// The first label inside the engine panel is taken as its status text.
		JLabel status = find(enginePanel, JLabel.class, new ArrayList<JLabel>()).get(0);
		click(DraviVikEnginePanel.class, "Pause");
		await(() -> engine.isPaused() && status.getText().equals("Paused"), 5000);
		click(DraviVikEnginePanel.class, "Resume");
		await(() -> !engine.isPaused() && status.getText().equals("Running"), 5000);
		click(DraviVikEnginePanel.class, "Stop");

		// After Stop the scores screen must appear; the wait returns that panel.
		DraviVikScoresPanel scores = await(() -> shown(DraviVikScoresPanel.class), 20000);
		HighScoreList list = draviVik.getHighScoreList();
		assertEquals(1, list.size());
		HighScore score = list.getHighScoreAt(0);
		assertTrue("score " + score.getScore(), score.getScore() > 0);
		// Play was stopped during the second level, so the single new entry records level 2.
		assertEquals(2, score.getLevel());
		assertTrue(scores.getHighScorePanel().getHighlightScores().contains(score));
		assertFalse(errorShown());
	}

	@Test
	public void practisePlaysTheChosenLevelOnlyWithoutScore() throws Exception {
		SwingUtilities.invokeAndWait(panel::actionShowPractiseMenu);
		JComboBox levels = shown(JComboBox.class);
		assertEquals(10, levels.getItemCount());
		// With no level selected, Play starts no game and the play menu comes back.
		SwingUtilities.invokeAndWait(() -> levels.setSelectedIndex(-1));
		click(DraviVikPractisePanel.class, "Play");
		assertTrue(shown(DraviVikPlayMenuPanel.class) != null);
		assertNull(game());

		SwingUtilities.invokeAndWait(panel::actionShowPractiseMenu);
		// Index 1 is Level02, so the practise game holds only that one level.
		SwingUtilities.invokeAndWait(() -> levels.setSelectedIndex(1));
		click(DraviVikPractisePanel.class, "Play");
		DraviVikGame game = await(this::game, 20000);
		assertEquals(1, game.getLevelCount());
		assertEquals("Level02", game.getLevelDescriptor(0).toString());
		AbstractLevel level = (AbstractLevel) await(game::getLevel, 20000);
		// Waits up to 60 s for the level to finish and the play menu to return.
		await(() -> shown(DraviVikPlayMenuPanel.class) != null, 60000);
		assertTrue(level.isCompleted());
		// Practise adds nothing to the high-score list.
		assertEquals(0, draviVik.getHighScoreList().size());
		assertFalse(errorShown());
	}
}
