/*
 * Turns mouse events from a BeneEventQueue into polled input axes. The queue calls the listener
 * methods, which store the latest position, wheel rotation and button states in fields; the inner
 * axis classes read those fields live through getValue(). poll() drives this by running
 * queue.process(), so values only change between polls. Axes are ordered x, y, wheel, then the
 * buttons.
 */
package com.dravivik.game2d.todo;

import com.dravivik.game2d.InputAxis;
import com.dravivik.game2d.InputController;
import com.dravivik.game2d.Rumbler;
import com.dravivik.game2d.input.AbstractInputAxis;
import com.dravivik.game2d.input.AbstractInputButton;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

public class BeneMouseController implements InputController, MouseListener, MouseMotionListener,  MouseWheelListener 
{
	private BeneEventQueue queue;	
	
	private int x;
	private int y;
	private int w;
	
	private BeneMouseXAxis xAxis;
	private BeneMouseYAxis yAxis;
	private BeneMouseWheel wheel;
	private BeneMouseButton[] buttons;
	private InputAxis[] axes;
	
	public BeneMouseController( BeneEventQueue queue, int buttonCount ) 
	{
		this.queue = queue;
		
		xAxis = new BeneMouseXAxis( "x-axis" );
		yAxis = new BeneMouseYAxis( "y-axis" );
		wheel = new BeneMouseWheel( "wheel" );
		
		// buttons
		buttons = new BeneMouseButton[buttonCount];
		for (int c=0; c<buttonCount; c++) 
		{
			buttons[c] = new BeneMouseButton( "button"+(c+1) );
		}
		
		// axes array
		axes = new InputAxis[buttonCount+3];
		axes[0] = xAxis;
		axes[1] = yAxis;
		axes[2] = wheel;
		for (int c=0; c<buttonCount; c++)
		{
			axes[3+c] = buttons[c];
		}
	}

	public void mouseDragged( MouseEvent e ) {
		x = e.getX();
		y = e.getY();		
	}

	public void mouseMoved( MouseEvent e ) 
	{
		x = e.getX();
		y = e.getY();
	}

	public void mouseClicked( MouseEvent e ) {
	}

	public void mouseEntered( MouseEvent e ) {
		
	}

	public void mouseExited( MouseEvent e ) {
		
	}

	public void mousePressed( MouseEvent e ) 
	{
		// AWT numbers buttons from 1, and NOBUTTON (0) becomes -1. Buttons outside the array are
		// ignored rather than raising an error.
		int b = e.getButton()-1;
		if ( b >= 0 && b < buttons.length )
			buttons[b].setPressed(true);
	}

	public void mouseReleased( MouseEvent e ) 
	{
		int b = e.getButton()-1;
		if ( b >= 0 && b < buttons.length )
			buttons[b].setPressed(false);
	}		

	public InputAxis getAxisAt( int i ) {
		return axes[i];
	}

	public int getAxisCount() {
		return axes.length;		
	}

	/**
	 * There are no key-bound axes, so every key code gives null.
	 */
	public InputAxis getAxisForKey( int keyCode ) {
		return null;
	}

	public int getType() {
		return TYPE_MOUSE;		
	}
	
	// axes .................................................
	
	protected class BeneMouseXAxis extends AbstractInputAxis 
	{				
		public BeneMouseXAxis( String id ) {
			super( BeneMouseController.this, id, TYPE_X_POSITION );			
		}

		public float getValue() {
			return x;
		}
		
		public boolean isAnalog() {
			return true;
		}
		
		public boolean isNormalized() {
			return false;
		}

		public boolean isRelative() {
			return false;
		}

		public boolean isPolling() {
			return true;
		}
	}

	protected class BeneMouseYAxis extends AbstractInputAxis 
	{		
		public BeneMouseYAxis( String id ) {
			super( BeneMouseController.this, id, TYPE_Y_POSITION );
		}

		public boolean isAnalog() {
			return true;
		}

		public boolean isNormalized() {
			return false;
		}

		public boolean isRelative() {
			return false;
		}
		
		public boolean isPolling() {
			return true;
		}
		
		public float getValue() {
			return y;
		}
	}	

	protected class BeneMouseWheel extends AbstractInputAxis 
	{		
		public BeneMouseWheel( String id ) {
			super( BeneMouseController.this, id, TYPE_WHEEL_POSITION );
		}

		public boolean isAnalog() {
			return true;
		}

		public boolean isNormalized() {
			return false;
		}

		public boolean isRelative() {
			return false;
		}
		
		public boolean isPolling() {
			return true;
		}
		
		public float getValue() {
			return w;
		}
	}

	protected class BeneMouseButton extends AbstractInputButton 
	{		
		public BeneMouseButton( String id ) {
			// The trailing -1 is passed to the base class as is.
			super( BeneMouseController.this, id, TYPE_BUTTON, -1 );
		}

		public boolean isPolling() {
			return true;
		}

		protected void setPressed( boolean b ) {
			pressed = b;
		}		
	}
	
	// Rumbler .............................................
	
	public int getRumblerCount() {
		return 0;
	}
	
	public Rumbler getRumblerAt( int i ) {
		return null;
	}

	/**
	 * Keeps only the latest rotation, not a running total. The value stays until the next wheel
	 * event.
	 */
	public void mouseWheelMoved( MouseWheelEvent e ) {
		w = e.getWheelRotation();
	}
	
	// Polling ..............................................
	
	public void poll() {
		queue.process();
	}
}
