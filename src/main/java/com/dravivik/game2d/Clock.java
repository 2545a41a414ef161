package com.dravivik.game2d;

/**
 * 时钟接口
 * 
 */
public interface Clock {

	/**
	 * Zeroes the current time.
	 */
	public void reset();

	/**
	 * 返回毫秒.
	 */
	public long millis();
}
