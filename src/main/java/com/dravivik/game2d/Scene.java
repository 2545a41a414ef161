package com.dravivik.game2d;

import java.awt.event.KeyListener;
import java.io.PrintStream;

import javax.sound.sampled.Clip;

/**
 * An object that represents a scene. Scenes manage a set of actors that are executed by an engine
 * during the scene loop.
 */
public interface Scene
{
	/**
	 * Returns the name of this scene.
	 * 
	 * @return the name of this scene
	 */
	public String getName();

	/**
	 * Returns the resource registry associated with this scene.
	 * 
	 * @return the resource registry associated with this scene
	 */
	public ResourceRegistry getRegistry();

	/**
	 * Returns the paused state of this scene.
	 * 
	 * @return the paused state of this scene
	 */
	public boolean isPaused();

	/**
	 * Returns the number of millisecond elapsed since the scene was started.
	 * 
	 * @return the number of millisecond elapsed since the scene was started.
	 */
	public long getMillis();

	/**
	 * Adds the specified actor to this scene.
	 * 
	 * @param actor the actor to add to this scene
	 */
	public void addActor(Actor actor);

	/**
	 * Removes the specified actor from this scene.
	 * 
	 * @param actor the actor to remove from this scene
	 */
	public void removeActor(Actor actor);

	/**
	 * Returns the number of actors in this scene.
	 * 
	 * @return the number of actors in this scene
	 */
	public int getActorCount();

	/**
	 * Returns if audio is enabled or not for effects played on this scene
	 * 
	 * @return if audio is enabled or not for effects played on this scene
	 */
	public boolean isAudioEnabled();

	/**
	 * Returns if an effect for the specified key is enabled or not
	 * 
	 * @param key the key for an effect
	 * @return if an effect for the specified key is enabled or not
	 */
	public boolean isEffectEnabled(Object key);

	/**
	 * Convience method for playing the specified audio clip for the specified element. If
	 * the entity is <code>null</code> then the clip is played at full volume.
	 * 
	 * @param clip the clip to play
	 * @param owner the entity associated with the source of the audio
	 */
	public void playAudioClip(Clip clip, Element owner);

	/**
	 * Adds the specified key listener for the scene.
	 * 
	 * @param keyCode the key code associated with the key listener
	 * @param keyListener the KeyListener to add
	 */
	public void addKeyListener(int keyCode, KeyListener keyListener);

	/**
	 * Removes the specified key listener for the scene.
	 * 
	 * @param keyCode the key code associated with the key listener
	 * @param keyListener the KeyListener to remove
	 */
	public void removeKeyListener(int keyCode, KeyListener keyListener);

	/**
	 * Dumps the active actors associated with this scene to the specified output.
	 * 
	 * @param out The Print Stream
	 */
	public void dumpActors(PrintStream out);

	 /**
     * Dumps the active views associated with this scene to the specified output.
     * 
     * @param out The Print Stream
     */

    public void dumpView(PrintStream out);
}
