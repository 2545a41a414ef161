/*
 * Top-level access point to a game's subsystems: environment, config, audio, clock, engine, input,
 * persistence, registry and surface. The lifecycle methods are init, run and dispose, with
 * isInitialized and isRunning to query state.
 */
package com.dravivik.game2d;

import com.dravivik.game2d.config.PersistenceManager;
import com.dravivik.game2d.sound.AudioBufferPool;
import com.dravivik.game2d.sound.AudioPlayer;

public interface Game
{
	public Environment getEnvironment();
	
	public GameConfig getConfig();
	
	public AudioPlayer getAudioPlayer();
	
	public AudioBufferPool getAudioBufferPool();
	
	public Clock getClock();
	
	public Engine getEngine();
	
	public InputManager getInputManager();
	
	public InputMap getInputMap();
	
	public PersistenceManager getPersistenceManager();
	
	public ResourceRegistry getRegistry();
	
	public Surface getSurface();
	
	public void init() throws Exception;
	
	public boolean isInitialized();
	
	public void run() throws Exception;
	
	public boolean isRunning();
	
	public void dispose() throws Exception;
}
