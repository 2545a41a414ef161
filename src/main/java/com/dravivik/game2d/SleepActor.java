package com.dravivik.game2d;

/**
 * The <code>SleepActor</code> class represents an actor that waits for a certain amount of time
 * before disposing itself.
 */
public class SleepActor extends Actor
{
	private long millis;
	private long elapsed = 0;

	/**
	 * Creates an sleep actor for the specified number of milliseconds.
	 * 
	 * @param millis the number of milliseconds to sleep
	 */
	public SleepActor(long millis)
	{
		setMillis(millis);
	}

	/**
	 * Accumulates the elapsed time and disposes this actor once the sleep time has passed.
	 * 
	 * @param ms the elapsed time (in milliseconds) since the last call to invoke
	 */
	public void invoke(long ms)
	{
		// Zero or negative steps are ignored, so elapsed never decreases.
		if (ms <= 0)
			return;
		elapsed += ms;
		// Even a millis of zero needs one positive step before dispose runs. Example: millis 100
		// with steps of 40 disposes on the third call, at 120.
		if (elapsed >= millis)
			dispose();
	}

	/**
	 * Returns the number of milliseconds to wait before marking this actor as <i>dead</i>.
	 * 
	 * @return the time (in milliseconds) to sleep before marking this actor as <i>dead</i>
	 */
	public long getMillis()
	{
		return millis;
	}

	/**
	 * Sets the number of milliseconds to wait before marking this actor as <i>dead</i>.
	 * 
	 * @param millis the time (in milliseconds) to sleep before marking this actor as <i>dead</i>
	 */
	public void setMillis(long millis)
	{
		this.millis = millis;
	}
}
