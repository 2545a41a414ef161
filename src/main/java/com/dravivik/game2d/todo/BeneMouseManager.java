/*
 * Input manager that installs a BeneEventQueue as the system event queue on activate() and exposes
 * a single three-button mouse controller fed by it. The controller is null until activate()
 * succeeds.
 */
package com.dravivik.game2d.todo;

import com.dravivik.game2d.InputController;
import com.dravivik.game2d.input.AbstractInputManager;

import java.awt.EventQueue;
import java.awt.Toolkit;

public class BeneMouseManager extends AbstractInputManager 
{
	public BeneMouseManager() {
		super( "beneMouse", "Bene Mouse" );
	}
	
	// Base impl. ..............................................
	
	public void activate() throws Exception 
	{
		Toolkit tk = Toolkit.getDefaultToolkit();
		EventQueue q = tk.getSystemEventQueue();
		System.out.println("Old SystemQueue: "+q);		
		BeneEventQueue bq = new BeneEventQueue();
		System.out.println("Pushing BeneQueue: "+bq);
		q.push( bq );
		q = Toolkit.getDefaultToolkit().getSystemEventQueue();
		System.out.println("New SystemQueue: "+q);
		
		// Checks that the push made the new queue the system queue. The cast to BeneEventQueue
		// below relies on this check.
		if ( q != bq ) {
			throw new Exception("Unable to push queue: "+bq+" != "+q);
		}
		
		tk = Toolkit.getDefaultToolkit();
		System.out.println("Current Default-Toolkit: "+tk);
		q = tk.getSystemEventQueue();
		System.out.println("System queue: "+q);
		BeneEventQueue beneQ = (BeneEventQueue) q;
		
		queue = beneQ;
		
		mouse = new BeneMouseController( queue, 3 );		
		// The controller serves as mouse, motion and wheel listener. The queue needs all three
		// because it calls them without null checks.
		queue.setMouseListener( mouse );
		queue.setMotionListener( mouse );
		queue.setWheelListener( mouse );	
		
	}		
	
	public void deactivate() throws Exception 
	{
		System.out.println(".. und TSCH\u00dcSS!");
		// Ends the whole JVM instead of popping the queue.
		System.exit(0);		
	}

	private BeneMouseController mouse;

	private BeneEventQueue queue;
	
	public InputController[] getControllers() {
		return new InputController[]{mouse};
	}

	public boolean isSupported() {
		return true;
	}
	
}
