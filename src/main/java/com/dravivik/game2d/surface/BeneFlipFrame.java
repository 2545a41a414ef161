/*
 * Frame that can install a flip strategy built from its own inner subclass of
 * Component.FlipBufferStrategy.
 */
package com.dravivik.game2d.surface;

import java.awt.BufferCapabilities;
import java.awt.Component;
import java.awt.image.BufferStrategy;

public class BeneFlipFrame extends SpecialBufferedFrame {
	
	/**
	 * Declared as an inner class so it can call the protected FlipBufferStrategy constructor.
	 */
	protected class BeneFlipBufferStrategy extends Component.FlipBufferStrategy {
		
		public BeneFlipBufferStrategy(int bufs, BufferCapabilities caps) throws Exception {
			super(bufs, caps);
		}
	}
	
	public BeneFlipFrame(BufferStrategy strategy) {
		super(strategy);
	}
	
	public void createBeneFlipBufferStrategy(int bufs, BufferCapabilities caps) throws Exception {
		// Construction fails with an exception when the requested flipping is unsupported, and in
		// that case the stored strategy is left unchanged.
		this.setBufferStrategy(new BeneFlipBufferStrategy(bufs, caps));
	}
}
