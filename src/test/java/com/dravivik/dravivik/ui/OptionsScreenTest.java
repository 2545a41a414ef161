/*
 * Builds a DraviVik over a fresh config folder, opens its options screen and reads the screen's
 * state from the component tree. Radio buttons are found by label and the combo box selections are
 * read in tree order. The test changes the surface and the input controller, applies them, and
 * checks both the saved properties file and the in-memory game config. A second DraviVik on the
 * same file must show the settings again. Finally Cancel must leave the file bytes and the config
 * untouched.
 */
package com.dravivik.dravivik.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dravivik.dravivik.DraviVik;
import com.dravivik.game2d.Environment;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Options screen shows the current config; Apply saves it for the next
 * game and the next start, Cancel leaves it.
 */
public class OptionsScreenTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Collects the component and every descendant that is an instance of type, depth-first, in the
	 * order getComponents returns them.
	 */
	private static List find(Component c, Class type, List found) {
		if (type.isInstance(c))
			found.add(c);
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents())
				find(child, type, found);
		return found;
	}

	private static AbstractButton button(DraviVikPanel panel, String text) {
		for (Object b : find(panel.getDraviVikContentPane(), AbstractButton.class, new ArrayList()))
			if (text.equals(((AbstractButton) b).getText()))
				return (AbstractButton) b;
		// Failing with the missing label gives a clearer message than a later NullPointerException
		// would.
		throw new AssertionError("no button " + text);
	}

	/** The selections of the customizer: device, clock, buffer, controller, mapping, mode. */
	private static List shown(DraviVikPanel panel) {
		List selected = new ArrayList();
		for (Object box : find(panel.getDraviVikContentPane(), JComboBox.class, new ArrayList()))
			selected.add(((JComboBox) box).getSelectedItem());
		return selected;
	}

	private static DraviVikPanel optionsScreen(DraviVik dv) throws Exception {
		DraviVikPanel panel = new DraviVikPanel();
		panel.setDraviVik(dv);
		// Called after setDraviVik so the screen reads that DraviVik's config.
		panel.actionShowOptions();
		return panel;
	}

	@Test
	public void showsConfigApplySavesItCancelLeavesIt() throws Exception {
		File config = tmp.newFolder("config");
		File options = new File(config, "dravivik.properties");
		File scores = new File(config, "dravivik.registry");
		File temp = tmp.newFolder("temp");
		DraviVik dv = new DraviVik(options, scores, temp);
		Environment env = dv.getEnvironment();
		// The default screen device is the expected first selection, and its current display mode
		// the expected mode.
		GraphicsDevice screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();

		// no options file yet: fullscreen and the first entry of each kind
		DraviVikPanel panel = optionsScreen(dv);
		assertTrue(button(panel, "Fullscreen").isSelected());
		// Entries are shown with a one-based prefix, so entry 0 appears as "1. " followed by its
		// text.
		assertEquals(Arrays.asList(screen, "1. " + env.getClockTypeAt(0), "1. " + env.getSurfaceTypeAt(0),
				"1. " + env.getInputManagerAt(0), "1. " + env.getInputBinderAt(0), screen.getDisplayMode()),
				shown(panel));

		// window and the second input controller, applied
		button(panel, "Window").doClick();
		((JComboBox) find(panel.getDraviVikContentPane(), JComboBox.class, new ArrayList()).get(3))
				.setSelectedIndex(1);
		button(panel, "Apply").doClick();
		// The file stores the manager's id, not the text shown in the box.
		String keyboard = env.getInputManagerAt(1).getId();
		Properties saved = new Properties();
		try (FileInputStream in = new FileInputStream(options)) {
			saved.load(in);
		}
		assertEquals("window", saved.getProperty("surface"));
		assertEquals(keyboard, saved.getProperty("inputManager"));
		// Apply updates the live config that the next game reads, not only the file.
		assertEquals("window", dv.getGameConfig().getProperty("surface")); // the next game's config
		assertEquals(keyboard, dv.getGameConfig().getProperty("inputManager"));

		// a new start reads it and shows it
		DraviVik restarted = new DraviVik(options, scores, temp);
		// The restarted instance loads the whole saved file, so its properties equal the ones read
		// back above.
		assertEquals(saved, restarted.getGameConfig().getProperties());
		panel = optionsScreen(restarted);
		assertTrue(button(panel, "Window").isSelected());
		assertEquals("2. " + env.getInputManagerAt(1), shown(panel).get(3));

		// Cancel: neither the file nor the config changes
		byte[] file = Files.readAllBytes(options.toPath());
		button(panel, "Exclusive").doClick();
		button(panel, "Cancel").doClick();
		assertArrayEquals(file, Files.readAllBytes(options.toPath()));
		assertEquals("window", restarted.getGameConfig().getProperty("surface"));
		// Reopening the screen shows the config again, not the cancelled Exclusive choice.
		panel.actionShowOptions();
		assertTrue(button(panel, "Window").isSelected());
		assertFalse(button(panel, "Exclusive").isSelected());
	}

}
