/*
 * Runs the inherited engine loop with a TestEventQueue pushed on top of the system AWT event
 * queue. Key events that arrive during super.run() are held back, handed to the key handler once
 * the loop returns, and then the pushed queue is popped.
 */
package com.dravivik.game2d.todo;

import com.dravivik.game2d.Clock;
import com.dravivik.game2d.DefaultEngine;

import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.KeyListener;

public class TestEngine extends DefaultEngine 
{
	public TestEngine( Clock clock ) {
		super(clock);
	}

	public void run() throws Exception 
	{
		testInitBeneEventQueue();
		super.run();
		// Key events buffered while super.run() executed are delivered here, on this thread, in
		// one batch after it returns.
		beq.processBeneEvents();
		testReleaseBeneEventQueue();
	}

	// BeneEventQueue test ...........................................
	
	private EventQueue seq; 
	private TestEventQueue beq;
	private KeyListener keyHandler = new KeyHandler() {};
	
	private void testInitBeneEventQueue() throws Exception 
	{
		// The null check means repeated run() calls reuse one pushed queue instead of stacking
		// another.
		if ( beq == null ) {
			seq = Toolkit.getDefaultToolkit().getSystemEventQueue();
			beq = new TestEventQueue();
			beq.setKeyListener( keyHandler );
			seq.push( beq );
		}
	}
	
	private void testReleaseBeneEventQueue() throws Exception 
	{
		if ( beq != null ) {
			beq.dispose();
			// Clearing the field lets the next run() push a fresh queue.
			beq=null;
		}
	}
		
}
