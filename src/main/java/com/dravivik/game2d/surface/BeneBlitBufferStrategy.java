/*
 * Implements a single-buffer strategy: frames are drawn into one volatile off-screen image the
 * size of the graphics configuration's bounds, and show copies that image onto a fixed on-screen
 * Graphics2D. initStrategy does all setup. It records the capabilities, tries an accelerated
 * opaque volatile image and falls back to the plain factory on any failure, paints an initial blue
 * fill with a red square, sets speed-oriented rendering hints and prints diagnostics. contentsLost
 * and contentsRestored always return false, so callers are never told to redraw after a loss.
 */
package com.dravivik.game2d.surface;

import java.awt.BufferCapabilities;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.ImageCapabilities;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.image.BufferStrategy;

public class BeneBlitBufferStrategy extends BufferStrategy {
	
	protected GraphicsConfiguration config;
	protected Graphics2D onScreen;
	protected Graphics2D offScreen;
	protected Image offImage;
	protected BufferCapabilities capabilities;
	
	public BeneBlitBufferStrategy(Graphics2D screen, GraphicsConfiguration cfg) {
		this.initStrategy(screen, cfg);
	}
		
	public BeneBlitBufferStrategy(Component component) {
		// getGraphics returns a context only for a displayable component, so the component must
		// already be shown.
		this.initStrategy((Graphics2D) component.getGraphics(), component.getGraphicsConfiguration());
	}
	
	protected void initStrategy(Graphics2D screen, GraphicsConfiguration cfg) {
		this.onScreen = screen;
		this.config = cfg;
		
		this.capabilities = this.config.getBufferCapabilities();
		
		// The size comes from the device configuration, not the component. A 1920×1080 screen
		// gives a 1920×1080 off-screen image whatever the window size is.
		Rectangle bounds = this.config.getBounds();
		
		final int width = (int) bounds.getWidth();
		final int height = (int) bounds.getHeight();
		
		try
		{
			boolean accelerated = true;
			
			ImageCapabilities caps = new ImageCapabilities(accelerated);
			
			this.offImage = this.config.createCompatibleVolatileImage(width, height, caps, Transparency.OPAQUE);
		}
		catch(Throwable e)
		{
			// Any failure of the accelerated request falls back to a default compatible volatile
			// image of the same size.
			this.offImage = this.config.createCompatibleVolatileImage(width, height);
		}
		
		this.offScreen = (Graphics2D) this.offImage.getGraphics();
		
		this.offScreen.setColor(Color.blue);
		
		// Initial content, visible until the first frame is drawn: a full blue fill and a red
		// 100×100 square at (300,100).
		this.offScreen.fillRect(0, 0, width, height);
		
		this.offScreen.setColor(Color.RED);
		
		this.offScreen.fillRect(300, 100, 100, 100);
		
		// Rendering and alpha-interpolation hints favour speed over quality.
		this.offScreen.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_SPEED);
		this.offScreen.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_SPEED);
		
		System.out.println("" + this + " initialized: " + width + " x " + height);
		
		BufferCapabilities bufCaps = this.config.getBufferCapabilities();
		
		System.out.println("BufferCapabilities: " + bufCaps);
		
		System.out.println(" - isFullScreenRequired = " + bufCaps.isFullScreenRequired());
		System.out.println(" - isPageFlipping = " + bufCaps.isPageFlipping());
		System.out.println(" - isMultiBufferAvailable = " + bufCaps.isMultiBufferAvailable());
	}

	/* (non-Javadoc)
	 * @see java.awt.image.BufferStrategy#contentsLost()
	 */
	@Override
	public boolean contentsLost() {
		return false;
	}

	/* (non-Javadoc)
	 * @see java.awt.image.BufferStrategy#contentsRestored()
	 */
	@Override
	public boolean contentsRestored() {
		return false;
	}

	/* (non-Javadoc)
	 * @see java.awt.image.BufferStrategy#getCapabilities()
	 */
	@Override
	public BufferCapabilities getCapabilities() {
		return this.capabilities;
	}

	/* (non-Javadoc)
	 * @see java.awt.image.BufferStrategy#getDrawGraphics()
	 */
	@Override
	public Graphics getDrawGraphics() {
		// Returns the same shared off-screen context on every call rather than a new one.
		return this.offScreen;
	}

	/* (non-Javadoc)
	 * @see java.awt.image.BufferStrategy#show()
	 */
	@Override
	public void show() {
		// Copies the whole off-screen image at the origin on each call. The null observer means
		// nothing is notified of incremental image loading.
		this.onScreen.drawImage(this.offImage, 0, 0, null);
	}
}
