/*
 * Digital one-dimensional axis built from two buttons. Each read sums -speed for a pressed minus
 * button and +speed for a pressed plus button, so it reports a constant rate while held rather
 * than an analog position.
 */
package com.dravivik.game2d.input;

import com.dravivik.game2d.InputButton;
import com.dravivik.game2d.InputController;

public class ButtonAxis1D extends AbstractInputAxis {

	private InputButton minus;
	private InputButton plus;
	private float speed;
	private boolean polling;
	
	public ButtonAxis1D(InputController controller, String name, int type, InputButton minus, InputButton plus, float speed) {
		super(controller, name, type);
		this.minus = minus;
		this.plus = plus;
		this.speed = speed;
		// The axis needs polling if either button does; this is decided once here and not
		// rechecked.
		this.polling = minus.isPolling() || plus.isPolling();
	}
	
	@Override
    public float getValue() {
		float v = 0f;
		// Both buttons pressed cancel out. With speed 2.5, minus alone gives -2.5 and both
		// together give 0.
		if(minus.isPressed()) v-=speed;
		if(plus.isPressed()) v+=speed;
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
