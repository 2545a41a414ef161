/*
 * Wraps an audio file, located by a resource path, as a PooledAudioClip capped at a set number of
 * concurrent clips. getObject and getAudioClip both lead to getPooledAudioClip. That method builds
 * the pooled clip on first use and caches it. flush clears the cache, so the next access rebuilds
 * the clip from the path.
 */
package com.dravivik.game2d.resource;

import com.dravivik.game2d.AbstractResource;
import com.dravivik.game2d.sound.PooledAudioClip;

import java.io.IOException;
import java.net.URL;

import javax.sound.sampled.Clip;

public class DefaultAudioClipResource extends AbstractResource implements
	AudioClipResource {

	private String resourcePath;
	/**
	 * The default of 1 is always overwritten by the constructor argument.
	 */
	private int maxConcurrentClips = 1;
	/**
	 * Transient, so it is not serialized and is rebuilt on the next access after deserialization.
	 * Volatile, so a clip stored by one thread is visible to others.
	 */
	private transient volatile PooledAudioClip pooledAudioClip;

	public DefaultAudioClipResource(String id, String resourcePath,
			int maxConcurrentClips) {
		super(id, DefaultAudioClipResourceType.getAudioClipResourceType());

		setResourcePath(resourcePath);
		setMaxConcurrentClips(maxConcurrentClips);
	}

	public Object getObject() throws Exception {
		return getAudioClip();
	}

	public Clip getAudioClip() throws Exception {
		return getPooledAudioClip();
	}

	public PooledAudioClip getPooledAudioClip() throws Exception {
		// Lazily create the pooled clip on first use
		if (pooledAudioClip == null) {
			setPooledAudioClip(createPooledAudioClip());
		}
		return pooledAudioClip;
	}

	protected void setPooledAudioClip(PooledAudioClip pooledAudioClip) {
		this.pooledAudioClip = pooledAudioClip;
	}

	protected PooledAudioClip createPooledAudioClip() throws Exception {
		// A path that resolves to no URL becomes an IOException naming the path, so a missing file
		// fails here before PooledAudioClip is constructed.
		URL url = getResource(resourcePath);
		if (url == null) {
			throw new IOException("Resource not found: " + resourcePath);
		}

		PooledAudioClip clip = new PooledAudioClip(url);

		clip.setMaxClips(maxConcurrentClips);
		return clip;
	}

	/**
	 * Drops only the cached reference; the path and limit are kept, so the next getPooledAudioClip
	 * reloads the clip.
	 */
	public void flush() throws Exception {
		setPooledAudioClip(null);
	}

	public String toString() {
		return "DefaultAudioClipResource[id=" + getId() + ", resourcePath="
			+ resourcePath + "]";
	}

	public String getResourcePath() {
		return resourcePath;
	}

	protected void setResourcePath(String resourcePath) {
		this.resourcePath = resourcePath;
	}

	public int getMaxConcurrentClips() {
		return maxConcurrentClips;
	}

	protected void setMaxConcurrentClips(int maxConcurrentClips) {
		this.maxConcurrentClips = maxConcurrentClips;
	}

}
