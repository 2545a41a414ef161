/*
 * Contract for the loop driver: run starts it, and stop, pause and resume change its state. It
 * reports elapsed millis, frame count and FPS, and accepts listeners for state changes.
 */
package com.dravivik.game2d;

public interface Engine
{
	public int getSceneCount();
	
	public int getSurfaceCount();
	
	public void run() throws Exception;
	
	public boolean isRunning();
	
	public boolean isPaused();
	
	public long getMillis();
	
	public long getFrames();
	
	public void reset();
	
	public float getFPS();
	
	public void stop();
	
	public void pause();
	
	public void resume();
	
	public void addEngineListener(EngineListener l);
	
	public void removeEngineListener(EngineListener l);
}
