/*
 * Surface type that opens a SpecialBufferedFrame and gives it a BeneBlitBufferStrategy, which
 * draws into its own volatile image and copies that image to the frame's graphics. The configured
 * buffer count is not used by this type.
 */
package com.dravivik.game2d.surface;

import com.dravivik.game2d.DefaultSurfaceType;

import java.awt.Window;

import javax.swing.JFrame;

public class BeneBlitSurfaceType extends DefaultSurfaceType {
	
	public BeneBlitSurfaceType(String id, String name, int bufferCount) {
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
	protected void initBufferStrategy(Window w) throws Exception {
		SpecialBufferedFrame frame = (SpecialBufferedFrame) w;
		
		// The frame first gets a standard single-buffer strategy, which its override records. That
		// recorded strategy is then overwritten with the custom one below.
		frame.createBufferStrategy(1);
		
		BeneBlitBufferStrategy strategy = new BeneBlitBufferStrategy(frame);
		
		frame.setBufferStrategy(strategy);
	}
}
