/*
 * Replaces the AWT event queue with one that logs its calls and lets a game loop pull events
 * itself. process() drains every pending event and routes mouse, motion, wheel and key events by
 * id to the listeners set through the setters. nextBeneEvent() removes a single event, or returns
 * null when none is waiting. Both methods bypass this class's own peekEvent() overrides, which
 * always return null, by calling the superclass directly. dispose() pops this queue off the system
 * queue stack.
 */
package com.dravivik.game2d.todo;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.EmptyStackException;

public class BeneEventQueue extends EventQueue 
{
	public BeneEventQueue() 
	{
	}

	protected void dispatchEvent( AWTEvent event ) 
	{
		// Only events with id 0 are passed on to normal AWT dispatch. All others are logged and
		// dropped here.
		System.out.println(""+this+".dispatch >> id="+event.getID()+" >> "+event);
		if ( event.getID() == 0 ) {
			super.dispatchEvent( event );
		}
	}

	public AWTEvent getNextEvent() throws InterruptedException 
	{		
		System.out.println(""+this+".getNextEvent..");
		AWTEvent ev;
		int count = 0;
		// Mouse and key events are taken off the queue and not returned. The loop ends at the
		// first event of any other kind, which becomes the result.
		while ( (ev=super.getNextEvent() ) != null ) 
		{							
			System.out.println("process: "+ev);
			count++;
			if ( ev instanceof MouseEvent ) {
				java.lang.Thread.sleep(10000);
			} else
			if ( ev instanceof KeyEvent ) {
				java.lang.Thread.sleep(10000);
			}else{
				break;																	
			}								
		}		
		System.out.println("processed: "+count);
		AWTEvent next = ev;
		System.out.println(""+this+".getNextEvent: "+next);
		return next;
	}

	public synchronized AWTEvent peekEvent() 
	{
		System.out.println(""+this+".peekEvent()");
		return null;
	}

	public synchronized AWTEvent peekEvent( int id ) 
	{
		System.out.println(""+this+".peekEvent("+id+")");
		return null;
	}

	protected void pop() throws EmptyStackException 
	{
		System.out.println(""+this+".pop()");
		super.pop();
	}


	public void postEvent(AWTEvent theEvent) 
	{
		System.out.println(""+this+".post >> "+theEvent);
		super.postEvent(theEvent);
	}
	

	public synchronized void push( EventQueue newEventQueue ) 
	{
		System.out.println(""+this+".push >> "+newEventQueue);
	}
	
	// methods ..........................................
	
	public void dispose() 
	{
		pop();
	}
	
	// others ...........................................	
	
	private MouseMotionListener motionListener;
	private MouseListener mouseListener;
	private MouseWheelListener wheelListener;
	private KeyListener keyListener;
	
	/**
	 * Return the next BeneEvent.
	 * @see #process()
	 */
	public AWTEvent nextBeneEvent() throws InterruptedException 
	{						
		// Flushing first posts events the toolkit still holds, so the peek below can see them.
		sun.awt.SunToolkit.flushPendingEvents();
			
		AWTEvent ev = null;
		// Peeking before taking keeps getNextEvent(), which blocks on an empty queue, from being
		// called unless an event is waiting.
		if ( ( ev=super.peekEvent() ) != null ) {
			// remove event 
			ev = super.getNextEvent(); 
			return ev;
		}
		return null;
	}
	
	/**
	 * Process all BeneEvents of this BeneEventQueue.
	 * @see #nextBeneEvent()
	 */
	public void process() 
	{	
		AWTEvent ev;		
			
		try 
		{		
			sun.awt.SunToolkit.flushPendingEvents();			
			
			// Runs until the queue is empty. Events posted by the listeners during the pass are
			// handled in the same pass.
			while ( (ev=super.peekEvent() ) != null ) 
			{
				// remove event from queue
				ev = super.getNextEvent();

				// The mouse, motion and wheel listeners are called without a null check, so they
				// must be set before such events arrive. A MouseWheelEvent also enters this block,
				// but no case here matches its id.
				if ( ev instanceof MouseEvent ) 
				{					
					MouseEvent mev = (MouseEvent) ev;
					
					switch ( mev.getID() ) 
					{
						case MouseEvent.MOUSE_PRESSED : {
							mouseListener.mousePressed( mev );
							break;
						}
						case MouseEvent.MOUSE_RELEASED : {
							mouseListener.mouseReleased( mev );
							break;
						}
						case MouseEvent.MOUSE_CLICKED : {
							mouseListener.mouseClicked( mev );
							break;
						}
						case MouseEvent.MOUSE_ENTERED : {
							mouseListener.mouseEntered( mev );
							break;
						}
						case MouseEvent.MOUSE_EXITED : {
							mouseListener.mouseExited( mev );
							break;
						}
						case MouseEvent.MOUSE_DRAGGED : {
							motionListener.mouseDragged( mev );
							break;
						}
						case MouseEvent.MOUSE_MOVED : {
							motionListener.mouseMoved( mev );
							break;
						}
					}
				}
							
				if ( ev instanceof MouseWheelEvent ) 
				{					
					MouseWheelEvent mev = (MouseWheelEvent) ev;
					
					switch ( mev.getID() ) 
					{
						case MouseEvent.MOUSE_WHEEL : {
							wheelListener.mouseWheelMoved( mev );
							break;
						}						
					}
				}
				
				// KEY                             ..............................
				if ( ev instanceof KeyEvent && keyListener != null ) 
				{
					KeyEvent kev = (KeyEvent) ev;					
					
					// pressed and typed fall through to released
					switch ( kev.getID() ) 
					{									
						case KeyEvent.KEY_PRESSED : {
							keyListener.keyPressed( kev );
						}
						case KeyEvent.KEY_TYPED : {
							keyListener.keyTyped( kev );
						}
						case KeyEvent.KEY_RELEASED : {
							keyListener.keyReleased( kev );
							break;
						}
					}				
				}
			}
		} catch ( Exception e ) {
			// Any exception, including one thrown by a listener, ends this pass and is printed. It
			// is not passed on to the caller.
			e.printStackTrace();
		}
	}

	// methods ..........................................
	
	public MouseMotionListener getMotionListener() { return motionListener; }
	
	public void setMotionListener(MouseMotionListener motionListener) { this.motionListener = motionListener; }
	
	public MouseListener getMouseListener() { return mouseListener; }
	
	public void setMouseListener(MouseListener mouseListener) { this.mouseListener = mouseListener; }
	
	public KeyListener getKeyListener() { return keyListener; }
	
	public void setKeyListener(KeyListener keyListener) { this.keyListener = keyListener; }
	
	public MouseWheelListener getWheelListener() { return wheelListener; }
	
	public void setWheelListener(MouseWheelListener wheelListener) { this.wheelListener = wheelListener; }
}
