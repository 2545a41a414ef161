/*
 * Replaces the AWT event queue so key events are collected instead of dispatched, while all other
 * events pass through normally. Buffered key events wait until processBeneEvents() hands them to
 * the KeyListener on the calling thread. Two lists are swapped under this queue's lock, so
 * dispatch can keep adding events while the previous batch is processed. postEvent and push print
 * each call before delegating, and dispose pops this queue off the AWT stack.
 */
package com.dravivik.game2d.todo;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.EmptyStackException;
import java.util.LinkedList;

public class TestEventQueue extends EventQueue 
{
	public TestEventQueue() 
	{
	}
	
	private int maxQueueSize = 128;
	
	private LinkedList q;
	private LinkedList q2;
	
	{
		q = new LinkedList();
		q2 = new LinkedList();
	}

	protected void dispatchEvent( AWTEvent event ) 
	{
		// only key events wait for processBeneEvents()
		if ( !( event instanceof KeyEvent ) ) 
		{
			super.dispatchEvent( event );
			return;
		}
		synchronized ( this )
		{
			// Once 128 key events are waiting, any further ones are dropped until the next drain.
			if ( q.size() < maxQueueSize ) 
			{
				q.add( event );				
			}
		}
	}

	public AWTEvent getNextEvent() throws InterruptedException 
	{				
		return super.getNextEvent();
	}

	public synchronized AWTEvent peekEvent() 
	{
		return super.peekEvent();
	}

	public synchronized AWTEvent peekEvent( int id ) 
	{
		return super.peekEvent(id);
	}

	protected void pop() throws EmptyStackException 
	{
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
		super.push(newEventQueue);
	}
	
	// methods ..........................................
		
	public void processBeneEvents() 
	{
		// swap
		LinkedList x;
		synchronized ( this )
		{
			// After the swap, dispatch adds to the former q2, which the previous drain left empty.
			x = q;
			q = q2;
			q2 = x;
		}
		
		int num = x.size();
		if ( num < 1 ) {
			return;
		}				
		for ( int c=0; c<num; c++ )
		{
			AWTEvent ev = (AWTEvent) x.get(c);
			
			// KEY .............................................
			if ( ev instanceof KeyEvent && keyListener != null ) 
			{
				KeyEvent kev = (KeyEvent) ev;
				
				switch ( kev.getID() ) 
				{						
					case KeyEvent.KEY_TYPED : {
						keyListener.keyTyped( kev );
						break;
					}
					case KeyEvent.KEY_PRESSED : {
						keyListener.keyPressed( kev );
						break;
					}					
					case KeyEvent.KEY_RELEASED : {
						keyListener.keyReleased( kev );
						break;
					}					
				}
			}
			
		}
		// Emptying the drained list keeps it ready to serve as q after the next swap.
		x.clear();
	}
	
	// others ...........................................
		
	private KeyListener keyListener;
	
	public KeyListener getKeyListener() { return keyListener; }
	
	public void setKeyListener(KeyListener keyListener) { this.keyListener = keyListener; }
	
	public void dispose() 
	{
		// Removes this queue from the AWT stack, which restores the queue it was pushed onto.
		pop();
	}
}
