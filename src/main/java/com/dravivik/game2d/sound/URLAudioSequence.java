/*
 * Produces one audio stream opened from a URL per reset cycle. nextAudioInputStream returns null
 * when the URL is null or when the stream has already been handed out, and reset allows the URL to
 * be opened again.
 */
package com.dravivik.game2d.sound;

import java.net.URL;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

public class URLAudioSequence implements AudioSequence {
	
	private URL url;
	private boolean done = false;
	
	public URLAudioSequence(URL url) {
		this.setUrl(url);
	}
	
	/**
	 * Hook for subclasses. Each call opens and parses the URL anew, and throws if the format is
	 * unsupported.
	 */
	protected AudioInputStream createAudioInputStream(URL url) throws Exception {
		return AudioSystem.getAudioInputStream(url);
	}

	public URL getUrl() {
		return url;
	}

	protected void setUrl(URL url) {
		this.url = url;
	}

	/* (non-Javadoc)
	 * @see com.dravivik.game2d.sound.AudioSequence#nextAudioInputStream()
	 */
	@Override
	public AudioInputStream nextAudioInputStream() throws Exception {
		if(this.url == null) {
			return null;
		}
		
		if(done) {
			return null;
		}
		
		// Marked before opening, so a failed open still uses up this cycle.
		done = true;
		
		return this.createAudioInputStream(url);
	}

	/* (non-Javadoc)
	 * @see com.dravivik.game2d.sound.AudioSequence#reset()
	 */
	@Override
	public void reset() {
		done = false;
	}
}
