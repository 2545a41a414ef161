/*
 * Callback for engine state changes; newState carries one of the three STATE constants declared
 * here.
 */
package com.dravivik.game2d;

import java.util.EventListener;

public interface EngineListener extends EventListener
{
	public final static int STATE_STOPPED = 0;
	public final static int STATE_RUNNING = 1;
	public final static int STATE_PAUSED = 2;
	
	public void engineStateChanged(Engine engine, int newState);
}
