/*
 * Unchecked exception for the end of a scene; its constructors pass the message and cause straight
 * to RuntimeException.
 */
package com.dravivik.game2d;

public class EndOfSceneException extends RuntimeException
{
	public EndOfSceneException()
	{
		super();
	}
	
	public EndOfSceneException(String message, Throwable cause)
	{
		super(message, cause);
	}
	
	public EndOfSceneException(String message)
	{
		super(message);
	}
	
	public EndOfSceneException(Throwable cause)
	{
		super(cause);
	}
}
