/*
 * Surface type that opens a BeneFlipFrame and installs a page-flipping strategy on it, using the
 * configured buffer count and accelerated buffer capabilities.
 */
package com.dravivik.game2d.surface;

import com.dravivik.game2d.DefaultSurfaceType;

import java.awt.BufferCapabilities;
import java.awt.ImageCapabilities;
import java.awt.Window;

import javax.swing.JFrame;

public class BeneFlipSurfaceType extends DefaultSurfaceType {
	
	public BeneFlipSurfaceType(String id, String name, int bufferCount) {
		super(id, name, bufferCount);
	}
	
	/* (non-Javadoc)
	 * @see com.dravivik.game2d.DefaultSurfaceType#createFrame()
	 */
	@Override
	protected JFrame createFrame() throws Exception {
		BeneFlipFrame frame = new BeneFlipFrame(null);
		
		return frame;
	}
	
	/* (non-Javadoc)
	 * @see com.dravivik.game2d.DefaultSurfaceType#initBufferStrategy(java.awt.Window)
	 */
	@Override
	protected void initBufferStrategy(Window window) throws Exception {
		BeneFlipFrame frame = (BeneFlipFrame) window;
		
		// Front and back buffers request acceleration. With UNDEFINED flip contents, the back
		// buffer's contents after a flip are unspecified, so each frame must be redrawn
		// completely.
		BufferCapabilities caps = new BufferCapabilities(
				new ImageCapabilities(true), 
				new ImageCapabilities(true), 
				BufferCapabilities.FlipContents.UNDEFINED);
		
		// Any exception from an unsupported buffer count or capability propagates to the caller of
		// initBufferStrategy.
		frame.createBeneFlipBufferStrategy(this.getBufferCount(), caps);
	}
}
