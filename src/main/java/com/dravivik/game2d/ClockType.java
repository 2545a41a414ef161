package com.dravivik.game2d;

/**
 * AbstractGame picks one by configured id, then calls createClock.
 */
public interface ClockType {

	public String getId();

	public String getName();

	public Clock createClock() throws Exception;

	public boolean isSupported();
}
