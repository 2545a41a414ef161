package com.dravivik.game2d.sound;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;

/**
 * A {@link Clip} of one sound that can play several times at once: it keeps
 * the sound's format and bytes and plays them on a pool of at most
 * {@link #setMaxClips(int) maxClips} Java Sound clips, created on demand.
 * <p>
 * {@link #start()} plays on a pooled clip that is not running (if all run, on
 * the one started earliest, restarted) from the position set by
 * {@link #setFramePosition(int)}; that clip becomes the current clip, which
 * {@link #loop(int)} and the position queries act on. {@link #stop()},
 * {@link #close()}, {@link #flush()} and {@link #drain()} act on all pooled
 * clips. The methods describing the line describe the stored sound. No
 * control is supported.
 */
public class PooledAudioClip implements Clip {

	private static final Logger logger = Logger.getLogger(PooledAudioClip.class.getName());

	/**
	 * A clip started less than this long ago counts as running even if Java
	 * Sound does not report it yet (it does once the first data is written).
	 */
	private static final long START_GRACE_NANOS = 100L * 1000L * 1000L;

	private static final class Entry {
		final Clip clip;
		/** System.nanoTime() of the last start, 0 when stopped by this pool */
		long startedAt;

		Entry(Clip clip) {
			this.clip = clip;
		}
	}

	private AudioFormat format;
	private byte[] data;
	private int frameLength;

	private int maxClips = 1;
	private final List<Entry> pool = new ArrayList<Entry>();
	private Entry current;
	private int framePosition = 0;
	private int loopStart = 0;
	private int loopEnd = -1;
	private final List<LineListener> listeners = new ArrayList<LineListener>();
	private boolean warned;

	/**
	 * Reads the whole sound once.
	 * 
	 * @param url the sound (PCM WAV, or anything Java Sound can decode to PCM)
	 */
	public PooledAudioClip(URL url) throws Exception {
		AudioInputStream in = AudioSystem.getAudioInputStream(url);
		try {
			setSound(in);
		} finally {
			in.close();
		}
	}

	private void setSound(AudioInputStream in) throws IOException {
		AudioFormat f = in.getFormat();
		AudioFormat.Encoding enc = f.getEncoding();
		if (!AudioFormat.Encoding.PCM_SIGNED.equals(enc) && !AudioFormat.Encoding.PCM_UNSIGNED.equals(enc)) {
			AudioFormat pcm = new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, f.getSampleRate(), 16,
					f.getChannels(), f.getChannels() * 2, f.getSampleRate(), false);
			in = AudioSystem.getAudioInputStream(pcm, in);
			f = pcm;
		}
		byte[] bytes = in.readAllBytes();
		int frameSize = Math.max(1, f.getFrameSize());
		int frames = bytes.length / frameSize;
		if (frames * frameSize != bytes.length) {
			byte[] whole = new byte[frames * frameSize];
			System.arraycopy(bytes, 0, whole, 0, whole.length);
			bytes = whole;
		}
		this.format = f;
		this.data = bytes;
		this.frameLength = frames;
	}

	// ------------------------------------------------------------------------
	// pool

	/**
	 * Sets the number of clips that may play at once (at least 1).
	 */
	public synchronized void setMaxClips(int n) {
		maxClips = Math.max(1, n);
		while (pool.size() > maxClips) {
			Entry e = pool.remove(pool.size() - 1);
			if (e == current)
				current = null;
			closeEntry(e);
		}
	}

	public synchronized int getMaxClips() {
		return maxClips;
	}

	/**
	 * Number of Java Sound clips created so far (at most maxClips).
	 */
	public synchronized int getClipCount() {
		return pool.size();
	}

	private boolean isBusy(Entry e) {
		if (e.clip.isRunning() || e.clip.isActive())
			return true;
		return e.startedAt != 0 && System.nanoTime() - e.startedAt < START_GRACE_NANOS;
	}

	/**
	 * A pooled clip that does not run, a new one if the pool is not full, else
	 * the one started earliest (stopped). Null if no clip can be had.
	 */
	private Entry acquire() {
		for (Entry e : pool) {
			if (!isBusy(e))
				return e;
		}
		if (pool.size() < maxClips) {
			Entry e = createEntry();
			if (e != null) {
				pool.add(e);
				return e;
			}
		}
		Entry earliest = null;
		for (Entry e : pool) {
			if (earliest == null || e.startedAt - earliest.startedAt < 0)
				earliest = e;
		}
		if (earliest != null) {
			earliest.clip.stop();
			earliest.startedAt = 0;
		}
		return earliest;
	}

	private Entry createEntry() {
		try {
			Clip clip = AudioSystem.getClip();
			clip.open(format, data, 0, data.length);
			applyLoopPoints(clip);
			for (LineListener l : listeners)
				clip.addLineListener(l);
			return new Entry(clip);
		} catch (LineUnavailableException | RuntimeException e) {
			if (!warned) {
				warned = true;
				logger.log(Level.WARNING, "No clip for " + format + ": " + e, e);
			}
			return null;
		}
	}

	private void closeEntry(Entry e) {
		for (LineListener l : listeners)
			e.clip.removeLineListener(l);
		e.clip.close();
		e.startedAt = 0;
	}

	private void applyLoopPoints(Clip clip) {
		if (frameLength > 0)
			clip.setLoopPoints(loopStart, loopEnd);
	}

	private void play(Entry e, boolean loop, int count) {
		e.clip.setFramePosition(framePosition);
		e.startedAt = System.nanoTime();
		if (e.startedAt == 0)
			e.startedAt = 1;
		if (loop)
			e.clip.loop(count);
		else
			e.clip.start();
		current = e;
	}

	// ------------------------------------------------------------------------
	// Clip

	/**
	 * Plays the sound from the set frame position on a pooled clip.
	 */
	public synchronized void start() {
		Entry e = acquire();
		if (e != null)
			play(e, false, 0);
	}

	/**
	 * Loops the current clip (a free one if it does not run):
	 * {@link Clip#LOOP_CONTINUOUSLY} loops until stopped, 0 ends looping.
	 */
	public synchronized void loop(int count) {
		Entry e = current;
		if (e != null && isBusy(e)) {
			e.clip.loop(count);
			return;
		}
		e = acquire();
		if (e != null)
			play(e, true, count);
	}

	public synchronized boolean isRunning() {
		for (Entry e : pool) {
			if (isBusy(e))
				return true;
		}
		return false;
	}

	public synchronized boolean isActive() {
		for (Entry e : pool) {
			if (e.clip.isActive())
				return true;
		}
		return false;
	}

	public synchronized void stop() {
		for (Entry e : pool) {
			e.clip.stop();
			e.startedAt = 0;
		}
	}

	public synchronized void close() {
		for (Entry e : pool)
			closeEntry(e);
		pool.clear();
		current = null;
	}

	public synchronized void flush() {
		for (Entry e : pool)
			e.clip.flush();
	}

	public void drain() {
		List<Entry> entries;
		synchronized (this) {
			entries = new ArrayList<Entry>(pool);
		}
		for (Entry e : entries)
			e.clip.drain();
	}

	/**
	 * Start position for the next {@link #start()} or {@link #loop(int)}.
	 */
	public synchronized void setFramePosition(int frames) {
		framePosition = Math.max(0, Math.min(frames, frameLength));
	}

	public synchronized void setMicrosecondPosition(long microseconds) {
		setFramePosition((int) (microseconds * (double) format.getFrameRate() / 1000000.0));
	}

	public synchronized void setLoopPoints(int start, int end) {
		if (start < 0 || start >= frameLength)
			throw new IllegalArgumentException("illegal value for start: " + start);
		if (end >= frameLength)
			throw new IllegalArgumentException("illegal value for end: " + end);
		if (end != -1 && end < start)
			throw new IllegalArgumentException("End position " + end + " precedes start position " + start);
		loopStart = start;
		loopEnd = end;
		for (Entry e : pool)
			applyLoopPoints(e.clip);
	}

	/**
	 * Replaces the stored sound (closing the pooled clips).
	 */
	public synchronized void open(AudioFormat format, byte[] data, int offset, int bufferSize)
			throws LineUnavailableException {
		close();
		byte[] copy = new byte[bufferSize];
		System.arraycopy(data, offset, copy, 0, bufferSize);
		this.format = format;
		this.data = copy;
		this.frameLength = bufferSize / Math.max(1, format.getFrameSize());
		this.framePosition = 0;
		this.loopStart = 0;
		this.loopEnd = -1;
	}

	/**
	 * Replaces the stored sound (closing the pooled clips).
	 */
	public synchronized void open(AudioInputStream stream) throws LineUnavailableException, IOException {
		close();
		setSound(stream);
		this.framePosition = 0;
		this.loopStart = 0;
		this.loopEnd = -1;
	}

	/**
	 * The sound is loaded: the pooled clips are opened on demand.
	 */
	public void open() throws LineUnavailableException {
	}

	public boolean isOpen() {
		return data != null;
	}

	public synchronized AudioFormat getFormat() {
		return format;
	}

	public synchronized int getFrameLength() {
		return frameLength;
	}

	public synchronized long getMicrosecondLength() {
		return (long) (frameLength * 1000000.0 / format.getFrameRate());
	}

	public synchronized Line.Info getLineInfo() {
		return new DataLine.Info(Clip.class, format);
	}

	public synchronized int getBufferSize() {
		return data.length;
	}

	public synchronized int available() {
		return current == null ? 0 : current.clip.available();
	}

	public synchronized int getFramePosition() {
		return current == null ? framePosition : current.clip.getFramePosition();
	}

	public synchronized long getLongFramePosition() {
		return current == null ? framePosition : current.clip.getLongFramePosition();
	}

	public synchronized long getMicrosecondPosition() {
		if (current != null)
			return current.clip.getMicrosecondPosition();
		return (long) (framePosition * 1000000.0 / format.getFrameRate());
	}

	public synchronized float getLevel() {
		return current == null ? AudioSystem.NOT_SPECIFIED : current.clip.getLevel();
	}

	public Control[] getControls() {
		return new Control[0];
	}

	public boolean isControlSupported(Control.Type control) {
		return false;
	}

	public Control getControl(Control.Type control) {
		throw new IllegalArgumentException("Unsupported control type: " + control);
	}

	public synchronized void addLineListener(LineListener listener) {
		if (listener == null || listeners.contains(listener))
			return;
		listeners.add(listener);
		for (Entry e : pool)
			e.clip.addLineListener(listener);
	}

	public synchronized void removeLineListener(LineListener listener) {
		listeners.remove(listener);
		for (Entry e : pool)
			e.clip.removeLineListener(listener);
	}

	public String toString() {
		return "PooledAudioClip[" + format + ", frames=" + frameLength + ", maxClips=" + maxClips + "]";
	}
}
