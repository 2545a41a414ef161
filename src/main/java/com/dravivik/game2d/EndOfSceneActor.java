package com.dravivik.game2d;

/**
 * Ends the running scene: throws an {@link EndOfSceneException}, which the
 * engine's scene runner logs and takes as the end of the scene.
 */
public class EndOfSceneActor extends Actor {

	private String message;

	public EndOfSceneActor(String message) {
		this.message = message;
	}

	public void invoke(long time) {
		throw new EndOfSceneException(message);
	}
}
