package com.dravivik.util.swing;

import java.awt.Component;
import java.awt.DisplayMode;
import java.awt.GraphicsDevice;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

/**
 * Combo box of the display modes of a device. Its text form (the config value
 * <code>displayMode</code>) is <code>"width, height, bitDepth, refreshRate"</code>;
 * {@link #getAsText()} and {@link #parseDisplayMode(GraphicsDevice, String)}
 * round-trip.
 */
public class DisplayModePropertyEditor extends JComboBox<DisplayMode> {

	private static final long serialVersionUID = 1L;

	private GraphicsDevice device;

	public DisplayModePropertyEditor() {
		setRenderer(new DefaultListCellRenderer() {
			private static final long serialVersionUID = 1L;

			public Component getListCellRendererComponent(JList<?> list, Object value, int index,
					boolean isSelected, boolean cellHasFocus) {
				return super.getListCellRendererComponent(list, describe(value), index, isSelected, cellHasFocus);
			}
		});
	}

	private static String describe(Object value) {
		if (!(value instanceof DisplayMode))
			return "";
		DisplayMode m = (DisplayMode) value;
		StringBuilder sb = new StringBuilder();
		sb.append(m.getWidth()).append(" x ").append(m.getHeight());
		if (m.getBitDepth() != DisplayMode.BIT_DEPTH_MULTI)
			sb.append(", ").append(m.getBitDepth()).append(" bit");
		if (m.getRefreshRate() != DisplayMode.REFRESH_RATE_UNKNOWN)
			sb.append(", ").append(m.getRefreshRate()).append(" Hz");
		return sb.toString();
	}

	public GraphicsDevice getDevice() {
		return device;
	}

	/**
	 * Fills the box with the display modes of the device (keeping the
	 * selected mode if the device has it).
	 */
	public void setDevice(GraphicsDevice device) {
		DisplayMode selected = getDisplayMode();
		this.device = device;
		removeAllItems();
		if (device != null) {
			for (DisplayMode mode : device.getDisplayModes()) {
				if (indexOf(mode) < 0)
					addItem(mode);
			}
		}
		setSelectedIndex(indexOf(selected));
	}

	private int indexOf(DisplayMode mode) {
		if (mode == null)
			return -1;
		for (int c = 0; c < getItemCount(); c++) {
			if (mode.equals(getItemAt(c)))
				return c;
		}
		return -1;
	}

	public DisplayMode getDisplayMode() {
		return (DisplayMode) getSelectedItem();
	}

	/**
	 * Selects the entry equal to the mode (none if there is no such entry).
	 */
	public void setDisplayMode(DisplayMode mode) {
		setSelectedIndex(indexOf(mode));
	}

	/**
	 * @return the text form of the selected mode, or null if none is selected
	 */
	public String getAsText() {
		return toText(getDisplayMode());
	}

	/**
	 * @return <code>"width, height, bitDepth, refreshRate"</code>, or null for null
	 */
	public static String toText(DisplayMode mode) {
		if (mode == null)
			return null;
		return mode.getWidth() + ", " + mode.getHeight() + ", " + mode.getBitDepth() + ", " + mode.getRefreshRate();
	}

	/**
	 * @return the device's display mode with the given text form, or null if
	 *         there is none (or the text is malformed)
	 */
	public static DisplayMode parseDisplayMode(GraphicsDevice device, String text) {
		if (device == null || text == null)
			return null;
		String[] parts = text.split(",");
		if (parts.length != 4)
			return null;
		int[] v = new int[4];
		try {
			for (int c = 0; c < 4; c++)
				v[c] = Integer.parseInt(parts[c].trim());
		} catch (NumberFormatException e) {
			return null;
		}
		DisplayMode wanted = new DisplayMode(v[0], v[1], v[2], v[3]);
		for (DisplayMode mode : device.getDisplayModes()) {
			if (wanted.equals(mode))
				return mode;
		}
		return null;
	}
}
