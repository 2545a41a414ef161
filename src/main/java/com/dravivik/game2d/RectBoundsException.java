package com.dravivik.game2d;

/**
 * This exception is thrown when an rect Bounds object is wrongly specified.
 */
public class RectBoundsException extends RuntimeException
{
	/**
	 * The Rect that caused the exception. It may be null, since the constructor stores whatever it
	 * is given without checking it.
	 */
	private Rect rect;

	/**
	 * Creates a Rect Bounds exception.
	 * 
	 * @param msg exception message
	 * @param rect Rect associated that caused exception
	 */
	public RectBoundsException(String msg, Rect rect)
	{
		super(msg);
		setRect(rect);
	}

	/**
	 * Returns the Rect associated with this exception.
	 * 
	 * @return the Rect associated with this exception.
	 */
	public Rect getRect()
	{
		return rect;
	}

	/**
	 * Sets the Rect associated with this exception.
	 * 
	 * @param rect the Rect associated with this exception.
	 */
	private void setRect(Rect rect)
	{
		this.rect = rect;
	}

}
