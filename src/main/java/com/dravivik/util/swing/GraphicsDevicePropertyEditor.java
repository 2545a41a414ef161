package com.dravivik.util.swing;

import java.awt.Component;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

/**
 * Combo box of the screen devices. Its text form (the config value
 * <code>displayDevice</code>) is {@link GraphicsDevice#getIDstring()}.
 */
public class GraphicsDevicePropertyEditor extends JComboBox<GraphicsDevice> {

	private static final long serialVersionUID = 1L;

	public GraphicsDevicePropertyEditor() {
		for (GraphicsDevice device : getScreenDevices())
			addItem(device);
		setRenderer(new DefaultListCellRenderer() {
			private static final long serialVersionUID = 1L;

			public Component getListCellRendererComponent(JList<?> list, Object value, int index,
					boolean isSelected, boolean cellHasFocus) {
				return super.getListCellRendererComponent(list, format(value), index, isSelected, cellHasFocus);
			}
		});
	}

	private static String format(Object value) {
		if (!(value instanceof GraphicsDevice))
			return "";
		GraphicsDevice device = (GraphicsDevice) value;
		Rectangle b = device.getDefaultConfiguration().getBounds();
		return device.getIDstring() + " (" + b.width + " x " + b.height + ")";
	}

	private static GraphicsDevice[] getScreenDevices() {
		if (GraphicsEnvironment.isHeadless())
			return new GraphicsDevice[0];
		return GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
	}

	public GraphicsDevice getDisplayDevice() {
		return (GraphicsDevice) getSelectedItem();
	}

	public void setDisplayDevice(GraphicsDevice device) {
		int index = -1;
		for (int c = 0; c < getItemCount(); c++) {
			if (getItemAt(c) == device) {
				index = c;
				break;
			}
		}
		setSelectedIndex(index);
	}

	/**
	 * @return the id of the selected device, or null if none is selected
	 */
	public String getAsText() {
		GraphicsDevice device = getDisplayDevice();
		return device == null ? null : device.getIDstring();
	}

	/**
	 * @return the screen device with the given id, or null if there is none
	 */
	public static GraphicsDevice parseDisplayDevice(String id) {
		if (id == null)
			return null;
		for (GraphicsDevice device : getScreenDevices()) {
			if (id.equals(device.getIDstring()))
				return device;
		}
		return null;
	}
}
