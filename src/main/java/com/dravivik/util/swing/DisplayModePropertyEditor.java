package com.dravivik.util.swing;

import java.awt.DisplayMode;
import java.awt.GraphicsDevice;

import javax.swing.JComboBox;

/**
 * Combo box of the display modes of a device; its text form (config value
 * <code>displayMode</code>) is <code>"width, height, bitDepth, refreshRate"</code>.
 */
public class DisplayModePropertyEditor extends JComboBox {

	private static final long serialVersionUID = 1L;

	public DisplayModePropertyEditor() {
	}

	/**
	 * Fills the box with the display modes of the device.
	 */
	public void setDevice(GraphicsDevice device) {
		removeAllItems();
		DisplayMode[] modes = device.getDisplayModes();
		for (int c = 0; c < modes.length; c++)
			addItem(modes[c]);
	}

	/**
	 * Selects the entry equal to the mode.
	 */
	public void setDisplayMode(DisplayMode mode) {
		setSelectedItem(mode);
	}

	/**
	 * @return the text form of the selected mode, null if none is selected
	 */
	public String getAsText() {
		DisplayMode mode = (DisplayMode) getSelectedItem();
		return mode == null ? null : toText(mode);
	}

	private static String toText(DisplayMode mode) {
		return mode.getWidth() + ", " + mode.getHeight() + ", " + mode.getBitDepth() + ", " + mode.getRefreshRate();
	}

	/**
	 * @return the device's mode with the given text form, null if there is none
	 */
	public static DisplayMode parseDisplayMode(GraphicsDevice device, String text) {
		DisplayMode[] modes = device.getDisplayModes();
		for (int c = 0; c < modes.length; c++) {
			if (toText(modes[c]).equals(text))
				return modes[c];
		}
		return null;
	}
}
