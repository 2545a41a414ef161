package com.dravivik.util.swing;

import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;

import javax.swing.JComboBox;

/**
 * Combo box of the screen devices; its text form (config value
 * <code>displayDevice</code>) is the device's id string.
 */
public class GraphicsDevicePropertyEditor extends JComboBox {

	private static final long serialVersionUID = 1L;

	public GraphicsDevicePropertyEditor() {
		GraphicsDevice[] devices = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
		for (int c = 0; c < devices.length; c++)
			addItem(devices[c]);
	}

	public GraphicsDevice getDisplayDevice() {
		return (GraphicsDevice) getSelectedItem();
	}

	public void setDisplayDevice(GraphicsDevice device) {
		setSelectedItem(device);
	}

	/**
	 * @return the id of the selected device, null if none is selected
	 */
	public String getAsText() {
		GraphicsDevice device = getDisplayDevice();
		return device == null ? null : device.getIDstring();
	}

	/**
	 * @return the screen device with the given id, null if there is none
	 */
	public static GraphicsDevice parseDisplayDevice(String id) {
		GraphicsDevice[] devices = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
		for (int c = 0; c < devices.length; c++) {
			if (devices[c].getIDstring().equals(id))
				return devices[c];
		}
		return null;
	}
}
