package com.dravivik.game2d;

/**
 * The Action interface defines an object that can be invoked periodically.
 */
public interface Action {

	/**
	 * Invokes this action.
	 * 
	 * @param time
	 *            the elapsed time
	 */
	public void invoke(long time);
}
