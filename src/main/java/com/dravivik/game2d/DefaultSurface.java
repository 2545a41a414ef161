/*
 * Draws a list of views into a window through the window's BufferStrategy, shifted by the content
 * pane's offset within the window, and switches the window between full-screen and windowed
 * display. initialize must run once the window is showing and has a buffer strategy, because it
 * reads screen positions and that strategy. render clips and translates each view in turn, shows
 * the buffer, and adds timings that dump reports. A window listener pauses the engine and marks
 * the surface inactive on deactivation, and render draws nothing while inactive.
 */
package com.dravivik.game2d;

import com.dravivik.game2d.util.ImageToolkit;
import com.dravivik.util.swing.FullscreenSupport;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.DisplayMode;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GraphicsDevice;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferStrategy;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;

public class DefaultSurface implements Surface
{
	/**
	 * Cumulative milliseconds: msRender covers the whole view loop, msPaint only the paint calls
	 * (so it is part of msRender), and msShow the buffer flips.
	 */
	private long msRender = 0;
	private long msPaint = 0;
	private long msShow = 0;
	
	protected Window window;
	protected FullscreenSupport fullscreenSupport;
	protected boolean active;
	protected Engine engine;
	protected WindowHandler windowHandler = new WindowHandler();
	/**
	 * x and y are the content pane's offset from the window corner, applied as a translation.
	 * width and height are the content pane's size.
	 */
	protected int x, y, width, height;
	protected BufferStrategy buffer;
	protected List views;
	/**
	 * Kept equal to views.size() by every method that changes views. render loops up to this
	 * count.
	 */
	protected int viewCount = 0;

	protected class WindowHandler extends WindowAdapter
	{
		public void windowActivated(WindowEvent e) 
		{
			// Acts only on a change from inactive to active with an engine set, and resumes the
			// engine only if it is paused.
			if (engine != null && active == false)
			{
				if (engine.isPaused())
					engine.resume();
				render();
				active = true;
			}

		}
		public void windowDeactivated(WindowEvent e) { if (engine != null) engine.pause(); active = false; }
	}
	
	public DefaultSurface(Window w) throws Exception
	{
		views = new ArrayList();
		setWindow(w);
		// Starts active, so render draws before any window event arrives.
		active = true;
	}

	protected void initSurface()
	{
		// Assumes the window is a JFrame; any other Window throws ClassCastException here.
		Component component = ((JFrame) window).getContentPane();
		System.out.println("ContentPage: " + component);

		Point windowLocation = window.getLocationOnScreen();
		Point contentLocation = component.getLocationOnScreen();
		// For example, a window at (100, 50) with its content at (108, 81) gives x = 8 and y = 31.
		if (windowLocation != null && contentLocation != null)
		{
			x = contentLocation.x - windowLocation.x;
			y = contentLocation.y - windowLocation.y;
		}
		else
		{
			x = 0;
			y = 0;
		}

		width = component.getWidth();
		height = component.getHeight();
		
		System.out.println("Surface bounds: " + x + ", " + y + ", " + width + ", " + height);

		// The strategy must already have been created on the window; if it is null,
		// getCapabilities below throws.
		buffer = window.getBufferStrategy();
		System.out.println("initSurface -> BufferStrategy: " + buffer);
		System.out.println("Page-Flip: " + buffer.getCapabilities().getFlipContents());
	}

	public void render()
	{
		if (!active)
			return;
		
		// Lost contents are only reported, and drawing continues into the buffer.
		if (buffer.contentsLost())
			System.err.println(""+this+".render: buffer.contentsLost!!");
		View v;
		Graphics g = buffer.getDrawGraphics();
		int sx = x;
		int sy = y;
		// Everything drawn after this is relative to the content pane's origin.
		g.translate(sx, sy);

		long ms1 = System.currentTimeMillis();
		for (int c = 0; c < viewCount; c++)
		{
			v = (View) views.get(c);
			
			// View position
			int vx = v.getX(); 
			int vy = v.getY(); 
		
			// The clip is set before the view translation, in surface coordinates. Each call
			// replaces the previous clip, so a view is clipped only to its own rectangle and then
			// paints with its origin at 0,0.
			g.setClip(vx, vy, v.getWidth(), v.getHeight());
			g.translate(vx, vy);
			long msp = -System.currentTimeMillis();
			v.paint(g);
			msp += System.currentTimeMillis();
			msPaint +=msp;
			
			// Revert g-pos
			g.translate(-vx, -vy);
		}
		long ms2 = System.currentTimeMillis();
		buffer.show();
		long ms3 = System.currentTimeMillis();
		
		msRender += ms2 - ms1;
		msShow += ms3 - ms2;

		// Revert surface
		g.translate(-sx, -sy);
	}

	public void initialize()
	{
		initSurface();
	}

	public void addView(View v)
	{
		if (!views.contains(v))
		{
			views.add(v);
			viewCount++;
		}
	}
	
	public View getViewAt(int index)
	{
		return (View) views.get(index);
	}

	public int getViewCount()
	{
		return viewCount;
	}

	/**
	 * A duplicate is ignored. An index outside 0..size throws IndexOutOfBoundsException from
	 * List.add.
	 */
	public void insertViewAt(View v, int index)
	{
		if (!views.contains(v))
		{
			views.add(index, v);
			viewCount++;
		}
	}

	public void removeView(View v)
	{
		if (views.contains(v))
		{
			views.remove(v);
			viewCount--;
		}
	}

	public void removeViewAt(int index)
	{
		// Out-of-range indices are silently ignored.
		if (index >= 0 && index < viewCount)
		{
			views.remove(index);
			viewCount--;
		}
	}

	public int getHeight()
	{
		return height;
	}

	public int getWidth()
	{
		return width;
	}

	protected void setHeight(int height)
	{
		this.height = height;
	}

	protected void setWidth(int width)
	{
		this.width = width;
	}

	public Window getWindow()
	{
		return window;
	}

	/**
	 * The handler moves from the old window to the new one, so only the current window's events
	 * reach it. Full-screen support exists only for Frames.
	 */
	protected void setWindow(Window w)
	{
		if (window != null)
		{
			window.removeWindowListener(windowHandler);
		}

		this.window = w;
		if (w instanceof Frame)
			fullscreenSupport = new FullscreenSupport((Frame) w);
		else
			fullscreenSupport = null;
		
		if (window != null)
		{
			window.addWindowListener(windowHandler);
		}
	}

	/**
	 * "window" forces windowed mode. "exclusive" requests exclusive full-screen. Any other value,
	 * null included, tries non-exclusive full-screen.
	 */
	public void show(String surfaceMode, GraphicsDevice displayDevice, DisplayMode displayMode)
		throws Exception
	{
		boolean windowMode = false;
		boolean exclusiveMode = false;
		
		if ("window".equals(surfaceMode))
			windowMode = true;
		if ("exclusive".equals(surfaceMode))
			exclusiveMode = true;
		
		if (!windowMode)
		{
			FullscreenSupport full = fullscreenSupport;
			if (full != null && full.isFullscreenEnabled())
			{
				try {
					full.setExclusiveMode(exclusiveMode);
					full.setDisplayDevice(displayDevice);
					full.setDisplayMode(displayMode);
					full.setWindowFullscreen(true);
					// Once full-screen succeeds, system repaints are ignored because render drives
					// drawing, and the method returns early.
					window.setIgnoreRepaint(true);
					return;
				}
				catch (Throwable e) 
				{ 
					full = null; 
					e.printStackTrace();
					/* Continue on window mode */
				}
			}
		}

		// Reached when windowed mode is chosen, or when full-screen is unavailable, disabled or
		// failed. Disposing first makes the frame non-displayable, which setUndecorated requires;
		// setVisible(true) then shows it again.
		window.dispose();
		window.setVisible(false);
		if (window instanceof Frame)
			((Frame) window).setUndecorated(false);
		if (window instanceof JFrame)
			((JFrame) window).setUndecorated(false);
		window.setIgnoreRepaint(false);
		window.setVisible(true);
	}

	/**
	 * Acts only on a visible window and switches full-screen off before disposing. Errors are
	 * printed, not thrown.
	 */
	public void dispose()
	{
		try {
			if (window != null && window.isVisible())
			{
				FullscreenSupport full = fullscreenSupport;
				if (full != null)
					full.setWindowFullscreen(false);
				window.dispose();
			}
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
	}

	public void dump(Logger logger, Level level)
	{
		logger.log(level, "-> Dump: " + this);
		logger.log(level, "-> Buffer-Render millis:  " + msRender);
		logger.log(level, " +-> Paint millis:        " + msPaint);
		logger.log(level, "-> Buffer-Show millis:    " + msShow);
		
		// Uses views.size() rather than viewCount, and logs each view's own dump after its
		// toString.
		int vcount = views.size();
		logger.log(level, "--------- Views: " + vcount + " ----------");
		for (int c = 0; c < vcount; c++)
		{
			View v = (View) views.get(c);
			logger.log(level, " - " + v);
			v.dump(logger, level);
		}
	}
	
	public int getX()
	{
		return x;
	}

	public int getY()
	{
		return y;
	}

	public void setX(int x)
	{
		this.x = x;
	}

	public void setY(int y)
	{
		this.y = y;
	}
	
	public void setCursor(Cursor cursor)
	{
		getWindow().setCursor(cursor);
	}

	public void setInvisibleCursor() throws Exception
	{
		// If no invisible cursor can be created, the current cursor is kept.
		Cursor invisibleCursor = ImageToolkit.getInstance().createInvisibleCursor();
		if (invisibleCursor != null)
			setCursor(invisibleCursor);
	}

	public void removeAllViews()
	{
		views.clear();
		viewCount = 0;
	}

	public Engine getEngine()
	{
		return engine;
	}

	public void setEngine(Engine engine)
	{
		this.engine = engine;
	}

	public FontMetrics getFontMetrics(Font font)
	{
		return window.getFontMetrics(font);
	}
}
