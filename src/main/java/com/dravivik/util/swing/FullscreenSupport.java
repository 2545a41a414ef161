package com.dravivik.util.swing;

import java.awt.DisplayMode;
import java.awt.Frame;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;

/**
 * Puts a frame to full screen on a {@link GraphicsDevice} and back. Exclusive
 * mode makes the frame the device's full-screen window and changes the display
 * mode where the device allows it; otherwise the undecorated frame covers the
 * device's screen. Either way the frame ends displayable and showing.
 */
public class FullscreenSupport {

	private Frame frame;
	private boolean exclusiveMode;
	private GraphicsDevice displayDevice;
	private DisplayMode displayMode;

	private GraphicsDevice fullscreenDevice;
	private DisplayMode restoreDisplayMode;

	public FullscreenSupport(Frame frame) {
		this.frame = frame;
	}

	public boolean isFullscreenEnabled() {
		return !GraphicsEnvironment.isHeadless();
	}

	public void setExclusiveMode(boolean exclusiveMode) {
		this.exclusiveMode = exclusiveMode;
	}

	/**
	 * @param device the device, null for the default screen device
	 */
	public void setDisplayDevice(GraphicsDevice device) {
		this.displayDevice = device;
	}

	/**
	 * @param mode the display mode of exclusive mode, null to keep the current one
	 */
	public void setDisplayMode(DisplayMode mode) {
		this.displayMode = mode;
	}

	public void setWindowFullscreen(boolean on) {
		if (!on) {
			// restore a changed display mode and leave full screen
			if (fullscreenDevice != null) {
				if (restoreDisplayMode != null)
					fullscreenDevice.setDisplayMode(restoreDisplayMode);
				fullscreenDevice.setFullScreenWindow(null);
			}
			fullscreenDevice = null;
			restoreDisplayMode = null;
			return;
		}
		GraphicsDevice device = displayDevice;
		if (device == null)
			device = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();

		// undecorated needs a frame without peer
		frame.dispose();
		frame.setUndecorated(true);
		if (exclusiveMode) {
			device.setFullScreenWindow(frame);
			fullscreenDevice = device;
			DisplayMode current = device.getDisplayMode();
			if (displayMode != null && !displayMode.equals(current) && device.isDisplayChangeSupported()) {
				device.setDisplayMode(displayMode);
				restoreDisplayMode = current;
			}
		} else {
			frame.setBounds(device.getDefaultConfiguration().getBounds());
		}
		frame.setVisible(true);
	}
}
