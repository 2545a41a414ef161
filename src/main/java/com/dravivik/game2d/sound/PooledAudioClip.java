/*
 * Plays one sound on several overlapping Java Sound clips behind a single Clip interface. The
 * constructor reads the whole stream into memory along with its format. Each start or loop asks
 * getFreeClip for a clip: an idle pooled one, a new one opened on the same bytes while fewer than
 * maxClips exist, or else the earliest-started one, stopped and reused. The clip played last
 * becomes current, and position, level and loop-point calls go to it. Listeners and the start
 * frame are stored here and applied to each clip as it is created or started.
 */
package com.dravivik.game2d.sound;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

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
 * A {@link Clip} of one sound that can play several times at once: the sound
 * is read once and played on a pool of at most <code>maxClips</code> Java
 * Sound clips, created on demand. If all of them run, <code>start</code>
 * restarts the one started earliest.
 */
public class PooledAudioClip implements Clip {

	/** a clip counts as running this long after its start, before Java Sound reports it */
	private static final long START_NANOS = 100000000L;

	private static class PoolClip {
		Clip clip;
		/**
		 * nanoTime of the last start, or 0 after stop, so that the start grace period no longer
		 * applies.
		 */
		long started;
	}

	private AudioFormat format;
	private byte[] data;
	private int maxClips = 1;
	private List clips = new ArrayList();
	private PoolClip current;
	private int framePosition;
	private List listeners = new ArrayList();

	public PooledAudioClip(URL url) throws Exception {
		AudioInputStream in = AudioSystem.getAudioInputStream(url);
		try {
			format = in.getFormat();
			data = in.readAllBytes();
		} finally {
			in.close();
		}
	}

	public synchronized void setMaxClips(int n) {
		maxClips = n;
	}

	private boolean isRunning(PoolClip pc) {
		// Covers the gap right after start, before the clip reports running, so the same clip is
		// not picked again within 100 ms.
		return pc.clip.isRunning() || (pc.started != 0 && System.nanoTime() - pc.started < START_NANOS);
	}

	/**
	 * A pooled clip that does not run, a new one while the pool is not full,
	 * else the one started earliest.
	 */
	private PoolClip getFreeClip() throws LineUnavailableException {
		PoolClip earliest = null;
		for (int c = 0; c < clips.size(); c++) {
			PoolClip pc = (PoolClip) clips.get(c);
			if (!isRunning(pc))
				return pc;
			// Compares by the sign of the difference, the overflow-safe way to order nanoTime
			// values.
			if (earliest == null || pc.started - earliest.started < 0)
				earliest = pc;
		}
		if (clips.size() < maxClips) {
			PoolClip pc = new PoolClip();
			pc.clip = AudioSystem.getClip();
			// Each new clip is opened on the shared byte array and gets every listener registered
			// so far.
			pc.clip.open(format, data, 0, data.length);
			for (int l = 0; l < listeners.size(); l++)
				pc.clip.addLineListener((LineListener) listeners.get(l));
			clips.add(pc);
			return pc;
		}
		// All pooled clips are running and the pool is full, so the oldest sound is cut off and
		// reused.
		earliest.clip.stop();
		return earliest;
	}

	private void play(int loopCount, boolean loop) {
		try {
			PoolClip pc = getFreeClip();
			// The stored start frame applies to every play, not only the next one.
			pc.clip.setFramePosition(framePosition);
			pc.started = System.nanoTime();
			if (loop)
				pc.clip.loop(loopCount);
			else
				pc.clip.start();
			current = pc;
		} catch (LineUnavailableException e) {
			e.printStackTrace();
		}
	}

	public synchronized void start() {
		play(0, false);
	}

	/**
	 * Loops the current clip (a free one if it does not run): -1 loops
	 * continuously, 0 ends looping.
	 */
	public synchronized void loop(int count) {
		// A running current clip only gets its loop count changed and is not restarted.
		if (current != null && isRunning(current))
			current.clip.loop(count);
		else
			play(count, true);
	}

	/**
	 * Start position of the next <code>start</code> or <code>loop</code>.
	 */
	public synchronized void setFramePosition(int frames) {
		framePosition = frames;
	}

	public synchronized void setMicrosecondPosition(long microseconds) {
		// For example, 500000 µs at 44100 frames/s gives 22050 frames.
		framePosition = (int) (microseconds * format.getFrameRate() / 1000000);
	}

	public synchronized boolean isRunning() {
		for (int c = 0; c < clips.size(); c++) {
			if (isRunning((PoolClip) clips.get(c)))
				return true;
		}
		return false;
	}

	public synchronized boolean isActive() {
		for (int c = 0; c < clips.size(); c++) {
			if (((PoolClip) clips.get(c)).clip.isActive())
				return true;
		}
		return false;
	}

	public synchronized void stop() {
		for (int c = 0; c < clips.size(); c++) {
			PoolClip pc = (PoolClip) clips.get(c);
			pc.clip.stop();
			pc.started = 0;
		}
	}

	public synchronized void close() {
		for (int c = 0; c < clips.size(); c++)
			((PoolClip) clips.get(c)).clip.close();
		// The sound bytes are kept, so a later start opens new clips.
		clips.clear();
		current = null;
	}

	public synchronized void flush() {
		for (int c = 0; c < clips.size(); c++)
			((PoolClip) clips.get(c)).clip.flush();
	}

	public void drain() {
		Object[] pcs;
		synchronized (this) {
			// The clips are copied under the lock, then drained outside it, because drain blocks
			// until playback ends and would otherwise hold up start and stop.
			pcs = clips.toArray();
		}
		for (int c = 0; c < pcs.length; c++)
			((PoolClip) pcs[c]).clip.drain();
	}

	/**
	 * The sound is loaded when constructed.
	 */
	public void open() throws LineUnavailableException {
	}

	public void open(AudioFormat format, byte[] data, int offset, int bufferSize) throws LineUnavailableException {
		throw new IllegalStateException("Clip is already open with format " + this.format);
	}

	public void open(AudioInputStream stream) throws LineUnavailableException, IOException {
		throw new IllegalStateException("Clip is already open with format " + this.format);
	}

	public boolean isOpen() {
		return true;
	}

	public AudioFormat getFormat() {
		return format;
	}

	public int getFrameLength() {
		// For example, 8000 bytes of 4-byte frames give 2000 frames.
		return data.length / format.getFrameSize();
	}

	public long getMicrosecondLength() {
		// For example, 2000 frames at 8000 frames/s give 250000 µs.
		return (long) (getFrameLength() * 1000000.0 / format.getFrameRate());
	}

	public Line.Info getLineInfo() {
		return new DataLine.Info(Clip.class, format);
	}

	public int getBufferSize() {
		return data.length;
	}

	public synchronized void setLoopPoints(int start, int end) {
		if (current != null)
			current.clip.setLoopPoints(start, end);
	}

	public synchronized int available() {
		return current == null ? 0 : current.clip.available();
	}

	public synchronized int getFramePosition() {
		// Before anything has played, this returns the stored start frame.
		return current == null ? framePosition : current.clip.getFramePosition();
	}

	public synchronized long getLongFramePosition() {
		return current == null ? framePosition : current.clip.getLongFramePosition();
	}

	public synchronized long getMicrosecondPosition() {
		return current == null ? 0 : current.clip.getMicrosecondPosition();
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
		// The listener is also remembered so that clips created later get it.
		listeners.add(listener);
		for (int c = 0; c < clips.size(); c++)
			((PoolClip) clips.get(c)).clip.addLineListener(listener);
	}

	public synchronized void removeLineListener(LineListener listener) {
		listeners.remove(listener);
		for (int c = 0; c < clips.size(); c++)
			((PoolClip) clips.get(c)).clip.removeLineListener(listener);
	}
}
