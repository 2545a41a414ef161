/*
 * Callback that applies a collected gadget's effect to a ship within a level.
 */
package com.dravivik.dravivik;

public interface GadgetManager {
	public void installGadget(Gadget gadget, Level level, Ship commander) throws Exception;
}

// EOF //
