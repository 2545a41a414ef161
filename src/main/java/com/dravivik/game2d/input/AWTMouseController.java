/*
 * Tracks mouse state from AWT events: pointer x and y from move and drag events, a running wheel
 * total, and pressed flags for a fixed number of buttons. All values change as events arrive, so
 * poll does nothing and every axis reports itself as non-polling. Axes are exposed in a fixed
 * order: x, y, wheel, then the buttons.
 */
package com.dravivik.game2d.input;

import com.dravivik.game2d.InputAxis;
import com.dravivik.game2d.InputController;
import com.dravivik.game2d.Rumbler;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

public class AWTMouseController implements InputController, MouseListener, MouseMotionListener, MouseWheelListener {
	/**
	 * Mouse buttons carry key code -1 and are reached by index, not through getAxisForKey.
	 */
	protected class AWTMouseButton extends AbstractInputButton {
		public AWTMouseButton(String name) {
			super(
					AWTMouseController.this,
					name,
					TYPE_BUTTON,
					-1);
		}
		public boolean isPolling() {
			return false;
		}
	}
	/**
	 * Reports the last pointer x, in pixels relative to the listened component, as an absolute,
	 * unnormalized value.
	 */
	protected class AWTMouseXAxis extends AbstractInputAxis {
		public AWTMouseXAxis(String name) {
			super(AWTMouseController.this, name, TYPE_X_POSITION);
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
			return false;
		}
	}
	protected class AWTMouseYAxis extends AbstractInputAxis {
		public AWTMouseYAxis(String name) {
			super(AWTMouseController.this, name, TYPE_Y_POSITION);
		}
		public float getValue() {
			return y;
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
			return false;
		}
	}
	/**
	 * Returns the sum of all wheel rotations since creation, not the change since the last read.
	 */
	protected class AWTMouseWheel extends AbstractInputAxis {
		public AWTMouseWheel(String name) {
			super(AWTMouseController.this, name, TYPE_WHEEL_POSITION);
		}
		public float getValue(){
			return w;
		}
		public boolean isAnalog(){
			return true;
		}
		public boolean isNormalized(){
			return false;
		}
		public boolean isRelative(){
			return false;
		}
		public boolean isPolling(){
			return false;
		}
	}
	/**
	 * Written by the listener methods on the AWT event thread and read by the axis objects.
	 */
	private int x, y, w;
	private AWTMouseXAxis xAxis;
	private AWTMouseYAxis yAxis;
	private AWTMouseWheel wheel;
	private AWTMouseButton[] buttons;
	private InputAxis[] axes;

	public AWTMouseController(int buttonCount) {
		this.xAxis  = new AWTMouseXAxis("x-axis");
		this.yAxis  = new AWTMouseYAxis("y-axis");
		this.wheel  = new AWTMouseWheel("wheel");
		this.buttons  = new AWTMouseButton[buttonCount];
		for (int c=0; c<buttonCount; c++) {
			buttons[c] = new AWTMouseButton("button" +(c+1));
		}
		// Layout for three buttons: index 0 is x, 1 is y, 2 is the wheel and 3 to 5 are buttons
		// one to three.
		this.axes  = new InputAxis[buttonCount + 3];
		this.axes[0] = xAxis;
		this.axes[1] = yAxis;
		this.axes[2] = wheel;
		for (int c=0; c<buttonCount; c++) {
			this.axes[3 + c] = buttons[c];
		}
	}
	public void mouseDragged(MouseEvent e) {
		x = e.getX();
		y = e.getY();
	}
	public void mouseMoved(MouseEvent e) {
		x = e.getX();
		y = e.getY();
	}
	public void mouseClicked(MouseEvent e) {
	}
	public void mouseEntered(MouseEvent e) {
	}
	public void mouseExited(MouseEvent e) {
	}
	public void mousePressed(MouseEvent e) {
		// AWT numbers buttons from 1 and uses 0 for no button; subtracting one maps BUTTON1 to
		// index 0, and no-button events or buttons beyond the array are ignored.
		int b = e.getButton() - 1;
		if (b>=0 && b<buttons.length) {
			buttons[b].pressed = true;
		}
	}
	public void mouseReleased(MouseEvent e) {
		int b = e.getButton() - 1;
		if (b>=0 && b<buttons.length) {
			buttons[b].pressed = false;
		}
	}
	public void poll() {
	}
	/**
	 * @see com.dravivik.game2d.InputController#getAxisAt(int)
	 */
	public InputAxis getAxisAt(int i) {
		return axes[i];
	}
	/**
	 * @see com.dravivik.game2d.InputController#getAxisCount()
	 */
	public int getAxisCount() {
		return axes.length;
	}
	public void mouseWheelMoved(MouseWheelEvent e) {
		// Rotation is signed, so scrolls in opposite directions cancel in the running total.
		w += e.getWheelRotation();
	}
	public int getType(){
		return TYPE_MOUSE;
	}
	public InputAxis getAxisForKey(int keyCode) {
		return null;
	}
	public int getRumblerCount() {
		return 0;
	}
	public Rumbler getRumblerAt(int i) {
		return null;
	}
}
