/*
 * Holds one scene's state: its actors, a clock built up through invoke, one key listener per key
 * code, pause and audio flags, and a set of enabled effects. The registry, persistence manager,
 * audio player and buffer pool are references set from outside. invoke adds the step to the scene
 * time and passes it to the actor list. Images are loaded synchronously through a shared
 * MediaTracker.
 */
package com.dravivik.game2d;

import com.dravivik.game2d.config.PersistenceManager;
import com.dravivik.game2d.sound.AudioBufferPool;
import com.dravivik.game2d.sound.AudioPlayer;
import com.dravivik.game2d.sound.PooledAudioClip;

import java.awt.AWTKeyStroke;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.KeyListener;
import java.io.PrintStream;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.sound.sampled.Clip;

public class DefaultScene implements Scene
{
	private String name;
	private ResourceRegistry registry;
	private PersistenceManager persistenceManager;
	/**
	 * Sum of all millis passed to invoke. invoke does not read paused, so time advances on every
	 * call.
	 */
	private long ms = 0;
	private ActorList actors;
	/**
	 * Keys are AWTKeyStroke objects with no modifiers. A later addKeyListener for the same key
	 * replaces the earlier listener.
	 */
	private Map keyListeners;
	private boolean paused = false;
	protected boolean audioEnabled = true;
	private AudioPlayer audioPlayer;
	private AudioBufferPool audioBufferPool;
	protected MediaTracker mediaTracker;
	protected Set enabledEffects;

	protected DefaultScene()
	{
		actors = new ActorList();
		keyListeners = new HashMap();
		// MediaTracker needs a Component, so an unshown Panel serves as its owner.
		mediaTracker = new MediaTracker(new Panel()); 
		enabledEffects = new HashSet();

	}

	/**
	 * setActors replaces the list from the protected constructor with a new empty one.
	 */
	public DefaultScene(ResourceRegistry r) 
	{
		this();
		setActors(new ActorList());
		setRegistry(r);
	}

	public void addActor(Actor a)
	{
		if (a != null)
			actors.add(a);
	}

	public int getActorCount()
	{
		return actors.size();
	}
	
	public void removeActor(Actor a)
	{
		if (a != null)
			actors.remove(a);
	}

	/**
	 * For example, three calls of 16 leave getMillis at 48.
	 */
	public void invoke(long millis)
	{
		ms += millis;
		actors.invoke(millis);
	}

	public ResourceRegistry getRegistry()
	{
		return registry;
	}

	public void setRegistry(ResourceRegistry registry)
	{
		this.registry = registry;
	}

	protected ActorList getActors()
	{
		return actors;
	}

	protected void setActors(ActorList actorList)
	{
		this.actors = actorList;
	}
	
	public void addKeyListener(int keyCode, KeyListener l)
	{
		// The same keyCode always yields an equal stroke, so the map lookups in the other key
		// methods find this entry.
		AWTKeyStroke k = AWTKeyStroke.getAWTKeyStroke(keyCode, 0);
		keyListeners.put(k, l);
	}

	public void removeKeyListener(int keyCode, KeyListener l)
	{
		AWTKeyStroke k = AWTKeyStroke.getAWTKeyStroke(keyCode, 0);
		// Compares by identity: the mapping is removed only if l is the listener currently
		// registered for that key.
		if (keyListeners.get(k) == l)
		{
			keyListeners.remove(k);
		}
	}

	public KeyListener getKeyListener(int keyCode)
	{
		AWTKeyStroke k = AWTKeyStroke.getAWTKeyStroke(keyCode, 0);
		return getKeyListener(k);
	}

	public KeyListener getKeyListener(AWTKeyStroke k)
	{
		return (KeyListener) keyListeners.get(k);
	}

	public boolean isPaused()
	{
		return paused;
	}

	public void setPaused(boolean paused)
	{
		this.paused = paused;
	}

	public boolean isAudioEnabled()
	{
		return audioEnabled;
	}

	public void setAudioEnabled(boolean enabled)
	{
		audioEnabled = enabled;
	}
	
	/**
	 * Rewinding to frame 0 makes the clip play from its start each time. Nothing happens while
	 * audio is disabled, and el is not used.
	 */
	public void playAudioClip(Clip clip, Element el)
	{
		if (audioEnabled)
		{
			clip.setFramePosition(0);
			clip.start();
		}
	}
	
	protected Clip loadAudioClip(URL url) throws Exception
	{
		return new PooledAudioClip(url);
	}

	/**
	 * Blocks until the image is fully loaded under tracker id 0, then removes it so the tracker
	 * does not keep it. An interruption surfaces as InterruptedException.
	 */
	protected Image loadImage(URL url) throws Exception
	{
		Image image = Toolkit.getDefaultToolkit().createImage(url);
		mediaTracker.addImage(image, 0);
		mediaTracker.waitForID(0);
		mediaTracker.removeImage(image, 0);
		return image;
	}

	/**
	 * getScaledInstance produces its pixels asynchronously, so the same wait-and-remove pattern
	 * makes the returned image complete.
	 */
	protected Image getScaledImage(Image source, int width, int height, int hints) throws Exception
	{
		Image scaled = source.getScaledInstance(width, height, hints);
		mediaTracker.addImage(scaled, 0);
		mediaTracker.waitForID(0);
		mediaTracker.removeImage(scaled, 0);
		return scaled;
	}
	
	public long getMillis()
	{
		return ms;
	}

	public PersistenceManager getPersistenceManager()
	{
		return persistenceManager;
	}

	public void setPersistenceManager(PersistenceManager persistenceManager)
	{
		this.persistenceManager = persistenceManager;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public AudioPlayer getAudioPlayer()
	{
		return audioPlayer;
	}

	public void setAudioPlayer(AudioPlayer audioPlayer)
	{
		this.audioPlayer = audioPlayer;
	}

	public boolean isEffectEnabled(Object effect)
	{
		return enabledEffects.contains(effect);
	}
	
	/**
	 * Membership follows the effect's equals and hashCode, because the set is a HashSet.
	 */
	public void setEffectEnabled(Object effect, boolean on)
	{
		if (on)
			enabledEffects.add(effect);
		else
			enabledEffects.remove(effect);
	}
	
	/**
	 * Prints a header with the count, one toString line per actor, then a footer.
	 */
	public void dumpActors(PrintStream out)
	{
		out.println("--------------- Actors: " + actors.size() + " ---------------");
		for (Iterator i = actors.iterator(); i.hasNext();)
		{
			out.println(" - " + i.next());
		}
		out.println("-----------------------------------------");
	}

	public void dumpView(PrintStream out)
	{
	}

	public AudioBufferPool getAudioBufferPool()
	{
		return audioBufferPool;
	}

	public void setAudioBufferPool(AudioBufferPool audioBufferPool)
	{
		this.audioBufferPool = audioBufferPool;
	}
}
