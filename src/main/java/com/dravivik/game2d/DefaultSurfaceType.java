/*
 * Builds a game surface on a Swing JFrame. createSurface resolves the graphics device and
 * configuration, lets subclasses supply and set up the frame through the protected hooks, sizes
 * the frame, wraps it in a DefaultSurface and shows it, and only then creates its buffer strategy.
 * The id, name and buffer count are plain settings, and the count defaults to two.
 */
package com.dravivik.game2d;

import java.awt.DisplayMode;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.image.BufferStrategy;

import javax.swing.JFrame;

public class DefaultSurfaceType implements SurfaceType {

	private String id, name;
	private int bufferCount = 2;

	protected DefaultSurfaceType() {}

	public DefaultSurfaceType(String id, String name, int bufferCount) {
		setId(id);
		setName(name);
		setBufferCount(bufferCount);
	}

	protected JFrame createFrame() throws Exception {
		return new JFrame();
	}

	protected void initFrame(JFrame frame, String title, Image iconImage) throws Exception {
		frame.setTitle(title);
		frame.setIconImage(iconImage);
		frame.setResizable(false);
		// Closing the window does nothing by itself, so any close handling has to come from
		// elsewhere.
		frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
	}

	protected void initBufferStrategy(Window window) throws Exception {
		// Because of this cast, the window passed here must be a JFrame; createSurface passes the
		// frame made by createFrame.
		JFrame frame = (JFrame) window;
		frame.createBufferStrategy(bufferCount);
	}

	protected DefaultSurface createSurface(Window window) throws Exception {
		return new DefaultSurface(window);
	}

	public Surface createSurface(String title, Image iconImage, String surfaceMode, GraphicsDevice displayDevice, DisplayMode displayMode, Rectangle windowBounds) throws Exception {
		// window
		System.out.println("Creating surface: " + this);
		GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
		System.out.println(" - GraphicsEnvironment: " + env);
		GraphicsDevice dev = displayDevice;
		if (dev == null) {
			dev = env.getDefaultScreenDevice();
		}
		System.out.println(" - GraphicsDevice: " + dev);
		GraphicsConfiguration cfg = dev.getDefaultConfiguration();
		System.out.println(" - GraphicsConfiguration: " + cfg);
		JFrame frame = createFrame();
		initFrame(frame, title, iconImage);
		// surface
		if (windowBounds == null) {
			// With no bounds given, the frame covers the whole area of the device's default
			// configuration.
			windowBounds = cfg.getBounds();
		}
		if (windowBounds != null) {
			frame.setBounds(windowBounds);
		}
		DefaultSurface surface = createSurface(frame);
		if (displayMode != null) {
			// disable display mode switching, if it's already the default
			DisplayMode oldMode = dev.getDisplayMode();
			if (oldMode != null && oldMode.equals(displayMode)) {
				displayMode = null;
			}
		}
		// The buffer strategy is created only after this step, because AWT refuses to create one
		// for a window that is not yet displayable.
		surface.show(surfaceMode, displayDevice, displayMode);
		// init buffer strategy
		initBufferStrategy(frame);
		BufferStrategy buffer = frame.getBufferStrategy();
		System.out.println(" - BufferStrategy: " + buffer);
		// return
		return surface;
	}

	public String toString() {
		return "" + getName();
	}

	public int getBufferCount() {
		return bufferCount;
	}

	/** {@inheritDoc} */
	public String getId() {
		return id;
	}

	/** {@inheritDoc} */
	public String getName() {
		return name;
	}

	public void setBufferCount(int bufferCount) {
		this.bufferCount = bufferCount;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

}
