package com.dravivik.util.swing;

import java.awt.DisplayMode;
import java.awt.Frame;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;

/**
 * Puts a frame to full screen on a {@link GraphicsDevice} and back.
 * <p>
 * Exclusive mode uses {@link GraphicsDevice#setFullScreenWindow(java.awt.Window)}
 * and changes the display mode if one is set and the device allows it;
 * otherwise the undecorated frame is given the bounds of the device's screen.
 * Either way the frame ends displayable and showing.
 */
public class FullscreenSupport {

	private final Frame frame;
	private boolean exclusiveMode;
	private GraphicsDevice displayDevice;
	private DisplayMode displayMode;

	/** device the frame was made the full-screen window of (exclusive), or null */
	private GraphicsDevice fullscreenDevice;
	/** mode to restore when leaving full screen, or null if not changed */
	private DisplayMode restoreDisplayMode;
	private boolean windowFullscreen;

	public FullscreenSupport(Frame frame) {
		this.frame = frame;
	}

	public Frame getFrame() {
		return frame;
	}

	/**
	 * True unless the environment is headless.
	 */
	public boolean isFullscreenEnabled() {
		return !GraphicsEnvironment.isHeadless();
	}

	public boolean isExclusiveMode() {
		return exclusiveMode;
	}

	public void setExclusiveMode(boolean exclusiveMode) {
		this.exclusiveMode = exclusiveMode;
	}

	public GraphicsDevice getDisplayDevice() {
		return displayDevice;
	}

	/**
	 * @param device the device to use, null for the default screen device
	 */
	public void setDisplayDevice(GraphicsDevice device) {
		this.displayDevice = device;
	}

	public DisplayMode getDisplayMode() {
		return displayMode;
	}

	/**
	 * @param mode the display mode of exclusive mode, null to keep the current one
	 */
	public void setDisplayMode(DisplayMode mode) {
		this.displayMode = mode;
	}

	public boolean isWindowFullscreen() {
		return windowFullscreen;
	}

	protected GraphicsDevice getDevice() {
		if (displayDevice != null)
			return displayDevice;
		return GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
	}

	public void setWindowFullscreen(boolean on) {
		if (on)
			enterFullscreen();
		else
			leaveFullscreen();
	}

	protected void enterFullscreen() {
		if (windowFullscreen)
			leaveFullscreen();
		GraphicsDevice device = getDevice();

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
			if (!frame.isShowing())
				frame.setVisible(true);
		} else {
			Rectangle bounds = device.getDefaultConfiguration().getBounds();
			frame.setBounds(bounds);
			frame.setVisible(true);
		}
		windowFullscreen = true;
	}

	protected void leaveFullscreen() {
		GraphicsDevice device = fullscreenDevice;
		if (device != null) {
			try {
				if (restoreDisplayMode != null && device.isDisplayChangeSupported())
					device.setDisplayMode(restoreDisplayMode);
			} finally {
				restoreDisplayMode = null;
				fullscreenDevice = null;
				if (device.getFullScreenWindow() == frame)
					device.setFullScreenWindow(null);
			}
		}
		windowFullscreen = false;
	}
}
