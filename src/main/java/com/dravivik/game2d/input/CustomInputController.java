/*
 * Composite controller that exposes a caller-supplied axis array and, on poll, polls each distinct
 * source controller whose axis reports that it needs polling. It has no rumblers and no key
 * lookup. The set of controllers to poll is fixed in the constructor, so later changes to an
 * axis's polling flag are not seen.
 */
package com.dravivik.game2d.input;

import com.dravivik.game2d.InputAxis;
import com.dravivik.game2d.InputController;
import com.dravivik.game2d.Rumbler;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class CustomInputController implements InputController {
	
	/**
	 * Controllers with duplicates removed. The order comes from HashSet iteration, so the order of
	 * poll calls is unspecified.
	 */
	private InputController ctrl[];
	private InputAxis axes[];

	public CustomInputController(InputAxis axes[]) {
		this.axes = axes;
		// Collect each distinct controller that has to be polled for the given axes
		Set pollingControllers = new HashSet();
		for(int c=0;c<axes.length;c++) {
			if(axes[c].isPolling()) pollingControllers.add(axes[c].getController());
		}
		int num = pollingControllers.size();
		ctrl = new InputController[num];
		int c=0;
		for(Iterator i = pollingControllers.iterator();i.hasNext();) {
			ctrl[c++] = (InputController)i.next();
		}
	}
	
	@Override
    public int getType() {
		return TYPE_UNKNOWN;
	}

	@Override
    public InputAxis getAxisAt(int i) {
		// Index is not range-checked here; an out-of-range i throws
		// ArrayIndexOutOfBoundsException.
		return axes[i];
	}

	@Override
    public int getAxisCount() {
		return axes.length;
	}
	
    @Override
	public InputAxis getAxisForKey(int keyCode) {
		return null;
	}

	@Override
    public void poll() {
		for(int c=0;c<ctrl.length;c++) ctrl[c].poll();
	}

	@Override
    public Rumbler getRumblerAt(int i) {
		return null;
	}

	@Override
    public int getRumblerCount() {
		return 0;
	}

}
