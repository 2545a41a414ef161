/*
 * Keeps its own BufferStrategy field and returns it from getBufferStrategy, so callers see the
 * strategy last stored, not necessarily the one AWT attached. The overridden createBufferStrategy
 * methods let AWT build its strategy and then copy it into the field. createBlitBufferStrategy and
 * createFlipBufferStrategy construct inner subclasses of Component's blit and flip strategies
 * directly. Subclasses and surface types can also store any BufferStrategy through the protected
 * setter.
 */
package com.dravivik.game2d.surface;

import java.awt.AWTException;
import java.awt.BufferCapabilities;
import java.awt.Component;
import java.awt.image.BufferStrategy;

import javax.swing.JFrame;

/**
 * Frame whose buffer strategy can be replaced from outside.
 */
public class SpecialBufferedFrame extends JFrame {
	
	/**
	 * Null until a strategy is created or stored. The surface types construct the frame with null.
	 */
	private BufferStrategy bufferStrategy;
	
	/**
	 * Declared as an inner class so it can call the protected BltBufferStrategy constructor.
	 */
	protected class DefaultBlitBufferStrategy extends Component.BltBufferStrategy {
		
		public DefaultBlitBufferStrategy(int numBuffers, BufferCapabilities caps) throws Exception {
			super(numBuffers, caps);
		}
	}
	
	protected class DefaultFlipBufferStrategy extends Component.FlipBufferStrategy {
		
		public DefaultFlipBufferStrategy(int numBuffers, BufferCapabilities caps) throws Exception {
			super(numBuffers, caps);
		}
	}
	
	public SpecialBufferedFrame(BufferStrategy strategy) {
		this.setBufferStrategy(strategy);
	}
	
	/* (non-Javadoc)
	 * @see java.awt.Component#createBufferStrategy(int, java.awt.BufferCapabilities)
	 */
	@Override
	public void createBufferStrategy(int numBuffers, BufferCapabilities caps) throws AWTException {
		super.createBufferStrategy(numBuffers, caps);
		
		// Reads the strategy AWT just attached via the superclass getter, because this class's own
		// getter returns only the stored field.
		this.setBufferStrategy(super.getBufferStrategy());
	}
	
	/* (non-Javadoc)
	 * @see java.awt.Component#createBufferStrategy(int)
	 */
	@Override
	public void createBufferStrategy(int numBuffers) {
		super.createBufferStrategy(numBuffers);
		
		this.setBufferStrategy(super.getBufferStrategy());
	}
	
	@Override
	public BufferStrategy getBufferStrategy() {
		// Returns the stored field, which can differ from the strategy AWT holds internally.
		return this.bufferStrategy;
	}
	
	/**
	 * Replaces the strategy callers will get, without disposing the previous one.
	 */
	protected void setBufferStrategy(BufferStrategy strategy) {
		this.bufferStrategy = strategy;
	}
	
	public void createBlitBufferStrategy(int numBuffers, BufferCapabilities caps) throws Exception {
		this.setBufferStrategy(new DefaultBlitBufferStrategy(numBuffers, caps));
	}
	
	public void createFlipBufferStrategy(int numBuffers, BufferCapabilities caps) throws Exception {
		this.setBufferStrategy(new DefaultFlipBufferStrategy(numBuffers, caps));
	}
}
