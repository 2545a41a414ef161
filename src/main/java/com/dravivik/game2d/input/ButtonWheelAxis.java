/*
 * Relative axis that fires on edges, built from two buttons. getValue compares each button with
 * the state remembered from the previous call and yields a step only when a button goes from
 * released to pressed, so each call's result depends on the one before.
 */
package com.dravivik.game2d.input;

import com.dravivik.game2d.InputButton;
import com.dravivik.game2d.InputController;

/*Fake mouse wheel axis implemented with two digital buttons; each press yields one step*/
public class ButtonWheelAxis extends AbstractInputAxis {

	private InputButton minus;
	private InputButton plus;
	private boolean polling;
	/**
	 * Last seen button states, false at start and changed only inside getValue.
	 */
	private boolean minusPressed;
	private boolean plusPressed;
	
	public ButtonWheelAxis(InputController controller, String name, int type, InputButton minus, InputButton plus) {
		super(controller, name, type);
		this.minus = minus;
		this.plus = plus;
		this.polling = minus.isPolling() || plus.isPolling();
	}
	
	@Override
    public float getValue() {
		float v = 0f;
		boolean p = minus.isPressed();
		// A button held across calls returns 0 after its first step. Pressing both buttons on the
		// same call gives -1+1=0.
		if(p!=minusPressed) {
			minusPressed = p;
			if(p) v-=1f;
		}
		p = plus.isPressed();
		if(p!=plusPressed) {
			plusPressed = p;
			if(p) v+=1f;
		}
		return v;
	}

	@Override
    public boolean isPolling() {
		return polling;
	}
	
	@Override
    public boolean isAnalog() {
		return false;
	}

	@Override
    public boolean isNormalized() {
		return false;
	}

	@Override
    public boolean isRelative() {
		return true;
	}

}
