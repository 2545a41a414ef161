/*
 * Surface type that opens a SpecialBufferedFrame and installs AWT's page-flipping strategy on it,
 * using the configured buffer count and accelerated buffer capabilities.
 */
package com.dravivik.game2d.surface;

import com.dravivik.game2d.DefaultSurfaceType;

import java.awt.BufferCapabilities;
import java.awt.ImageCapabilities;
import java.awt.Window;

import javax.swing.JFrame;

public class DefaultFlipSurfaceType extends DefaultSurfaceType {
	
	public DefaultFlipSurfaceType(String id, String name, int bufferCount) {
		super(id, name, bufferCount);
	}
	
	/* (non-Javadoc)
	 * @see com.dravivik.game2d.DefaultSurfaceType#createFrame()
	 */
	@Override
	protected JFrame createFrame() throws Exception {
		SpecialBufferedFrame frame = new SpecialBufferedFrame(null);
		
		return frame;
	}
	
	/* (non-Javadoc)
	 * @see com.dravivik.game2d.DefaultSurfaceType#initBufferStrategy(java.awt.Window)
	 */
	@Override
	protected void initBufferStrategy(Window window) throws Exception {
		SpecialBufferedFrame frame = (SpecialBufferedFrame) window;
		
		// Front and back buffers request acceleration. With UNDEFINED flip contents, the back
		// buffer's contents after a flip are unspecified, so each frame must be redrawn.
		BufferCapabilities caps = new BufferCapabilities(
				new ImageCapabilities(true), 
				new ImageCapabilities(true), 
				BufferCapabilities.FlipContents.UNDEFINED);
		
		// Flipping generally needs hardware support, and construction throws to the caller when
		// the configuration cannot provide it.
		frame.createFlipBufferStrategy(this.getBufferCount(), caps);
	}
}
