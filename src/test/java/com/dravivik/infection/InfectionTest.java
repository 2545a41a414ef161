/*
 * Writes a config folder holding dravivik.properties with surface=window and a score registry with
 * one TESTER entry. It then runs Infection.main on the base folder and polls the platform until
 * its workbench window is shown. On the Swing thread it reads the menu bar and clicks the first
 * item of the Play menu. It then checks the toolbar button, the DraviVikView panel inside the
 * window, and that the game read the surface setting and the high score. The window is disposed
 * and the platform shut down even when an assertion fails.
 */
package com.dravivik.infection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dravivik.dravivik.DraviVik;
import com.dravivik.dravivik.view.DraviVikView;
import com.dravivik.game2d.util.ImageToolkit;
import com.dravivik.util.Platform;
import com.dravivik.util.workbench.View;
import com.dravivik.util.workbench.Workbench;

import java.awt.Component;
import java.awt.Container;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The workbench stand-in started as its main starts it: Play > Space Killer (the DraviVikAction) opens the
 * Space Killer panel in the window, and the game uses dravivik.properties and dravivik.registry of the platform's
 * config directory. Needs a display (xvfb-run -a).
 */
public class InfectionTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void playSpaceKillerOpensThePanelInTheWorkbench() throws Exception {
		File base = tmp.newFolder("infection");
		File config = new File(base, "config");
		config.mkdirs();
		// This value is read back from the game's config at the end of the test.
		Files.writeString(new File(config, "dravivik.properties").toPath(), "surface=window\n");
		writeRegistry(new File(config, "dravivik.registry"), "TESTER", 4711);

		// main creates an InfectionPlatform, which registers itself as the Platform instance, and
		// starts it. The window is built later, from a post-startup thread, so getWorkbench stays
		// null until then.
		Infection.main(new String[] { base.getPath() });
		InfectionPlatform platform = (InfectionPlatform) Platform.getInstance();
		assertEquals(config.getAbsoluteFile(), platform.getConfigDir());
		Workbench wb = null;
		// Waits at most 300 × 100 ms = 30 s for the window.
		for (int i = 0; i < 300 && wb == null; i++) {
			Thread.sleep(100);
			wb = platform.getWorkbench();
		}
		assertNotNull("workbench shown", wb);
		// An effectively final copy, so the lambdas and the finally block can use it.
		Workbench w = wb;
		try {
			List<String> menus = new ArrayList<>();
			// A one-element array lets the lambda hand the clicked item back out.
			JMenuItem[] item = new JMenuItem[1];
			// The menu bar is read and clicked on the Swing event thread; invokeAndWait blocks, so
			// menus and item are filled before the asserts below.
			SwingUtilities.invokeAndWait(() -> {
				JMenuBar bar = w.getJMenuBar();
				for (int i = 0; i < bar.getMenuCount(); i++) {
					menus.add(bar.getMenu(i).getText());
				}
				JMenu play = bar.getMenu(menus.indexOf("Play"));
				item[0] = play.getItem(0);
				item[0].doClick(); // DraviVikAction.invoke(menu item)
			});
			assertEquals(List.of("Tools", "Play"), menus);
			assertEquals("Space Killer", item[0].getText());
			// The content pane's first child is taken as the toolbar; buttons searches
			// depth-first, so its first button comes first.
			JButton button = (JButton) buttons((Container) w.getContentPane().getComponent(0)).get(0); // toolbar
			assertEquals("Play Space Killer...", button.getToolTipText());
			assertNotNull(button.getIcon());
			assertNotNull(button.getRolloverIcon());

			// The view is looked up by its provider's id.
			View view = w.getView("DraviVikViewProvider");
			assertTrue(view instanceof DraviVikView);
			Component panel = view.getComponent();
			assertSame(((DraviVikView) view).getDraviVikPanel().getDraviVikContentPane(), panel);
			assertTrue(SwingUtilities.isDescendingFrom(panel, w));
			List<String> texts = new ArrayList<>();
			buttons((Container) panel).forEach(b -> texts.add(b.getText()));
			assertTrue(texts.toString(), texts.containsAll(
					List.of("Intro", "Play", "Scores", "Options", "Help", "About")));

			DraviVik game = ((DraviVikView) view).getDraviVikPanel().getDraviVik();
			assertEquals("window", game.getGameConfig().getProperty("surface"));
			assertEquals("TESTER", game.getHighScoreList().getHighScoreAt(0).getName());
		} finally {
			// Disposal runs on the event thread, as for any Swing window.
			SwingUtilities.invokeAndWait(w::dispose);
			platform.shutdown();
		}
	}

	/** A score file with one entry, in the game's own format (magic, count, entry, checksum; scrambled). */
	private static void writeRegistry(File f, String name, int score) throws Exception {
		// Builds the bytes in memory, because the whole file is scrambled before it is written.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		long time = 1000L;
		// Layout: magic, entry count 1, score, an int 1, time, name, then the checksum (score + 1
		// + time) cast to int and XORed with the name's hashCode. For 4711 and time 1000 the sum
		// is 5712.
		out.writeInt(1176909190);
		out.writeInt(1);
		out.writeInt(score);
		out.writeInt(1);
		out.writeLong(time);
		out.writeUTF(name);
		out.writeInt(((int) (score + 1 + time)) ^ name.hashCode());
		out.close();
		byte[] data = bytes.toByteArray();
		// Scrambles the whole array in place with the key bytes before writing, so the game reads
		// it back in its own format.
		ImageToolkit.getInstance().reorder1(data, 0, data.length, "installFonts".getBytes());
		Files.write(f.toPath(), data);
	}

	/**
	 * Collects buttons depth-first, each parent before its children. Every AbstractButton is also
	 * a Container, so a button's own children are searched too.
	 */
	private static List<AbstractButton> buttons(Container c) {
		List<AbstractButton> rc = new ArrayList<>();
		for (Component child : c.getComponents()) {
			if (child instanceof AbstractButton) {
				rc.add((AbstractButton) child);
			}
			if (child instanceof Container) {
				rc.addAll(buttons((Container) child));
			}
		}
		return rc;
	}
}
