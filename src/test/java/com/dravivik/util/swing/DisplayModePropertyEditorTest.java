/*
 * For every screen, sets it on a GraphicsDevicePropertyEditor and parses getAsText back to the
 * same device. For each of that screen's display modes, it checks the text "width, height,
 * bitDepth, refreshRate" and parses it back to an equal mode. Last, a mode the screen does not
 * list must parse to null. The test is skipped when headless.
 */
package com.dravivik.util.swing;

import static org.junit.Assert.*;
import static org.junit.Assume.assumeFalse;

import java.awt.DisplayMode;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;

import org.junit.Test;

/**
 * The options' displayDevice and displayMode values: getAsText of the editors
 * parsed back by their static parse methods (needs a display: xvfb-run).
 */
public class DisplayModePropertyEditorTest {

	@Test
	public void textRoundTrip() {
		assumeFalse("needs a display (xvfb-run)", GraphicsEnvironment.isHeadless());
		GraphicsDevicePropertyEditor devices = new GraphicsDevicePropertyEditor();
		DisplayModePropertyEditor modes = new DisplayModePropertyEditor();
		GraphicsDevice[] screens = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
		for (int c = 0; c < screens.length; c++) {
			devices.setDisplayDevice(screens[c]);
			// assertSame: parsing must return the environment's own device object, not an equal
			// copy.
			assertSame(screens[c], GraphicsDevicePropertyEditor.parseDisplayDevice(devices.getAsText()));

			modes.setDevice(screens[c]);
			DisplayMode[] all = screens[c].getDisplayModes();
			for (int m = 0; m < all.length; m++) {
				modes.setDisplayMode(all[m]);
				String text = modes.getAsText();
				// For example, an 800×600 mode at depth 24 and 60 Hz must read "800, 600, 24, 60".
				assertEquals(all[m].getWidth() + ", " + all[m].getHeight() + ", " + all[m].getBitDepth() + ", "
						+ all[m].getRefreshRate(), text);
				// The device is passed in, since the mode is looked up among that screen's modes.
				assertEquals(all[m], DisplayModePropertyEditor.parseDisplayMode(screens[c], text));
			}
		}
		// Text naming a mode that screen 0 does not list is expected to give null rather than
		// throw.
		assertNull(DisplayModePropertyEditor.parseDisplayMode(screens[0], "1, 2, 3, 4"));
	}
}
