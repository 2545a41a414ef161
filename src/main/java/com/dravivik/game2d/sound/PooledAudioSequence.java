/*
 * Wraps another AudioSequence so that its single stream is copied into a buffer taken from an
 * AudioBufferPool while it is being read, and is later replayed from that buffer instead of being
 * reopened. nextAudioInputStream hands out at most one stream until reset is called. When a filled
 * buffer exists, it is passed to pool.touch and replayed. Otherwise the inner sequence is reset
 * and its stream is wrapped in a PoolInputStream. That wrapper copies every read into the buffer,
 * sets buffered once all bytes have arrived, and unlocks the buffer on close. buffer(byte[])
 * performs the same capture eagerly by draining the stream.
 */
package com.dravivik.game2d.sound;

import java.io.IOException;
import java.io.InputStream;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;

public class PooledAudioSequence implements AudioSequence {
	
	/**
	 * Inner sequence that supplies the source stream whenever no usable buffer exists.
	 */
	private AudioSequence sequence;
	private AudioBufferPool pool;
	
	/**
	 * Buffer currently being filled or replayed, and null when none is allocated.
	 */
	private AudioBuffer buffer;
	/**
	 * Set by PoolInputStream once the buffer has received its full length. It is cleared before
	 * each new allocation.
	 */
	private boolean buffered;
	/**
	 * Limits nextAudioInputStream to one stream per reset cycle.
	 */
	private boolean done;
	
	/**
	 * Copies everything read from the source stream into the pooled buffer.
	 */
	protected class PoolInputStream extends InputStream {
		/**
		 * Source stream. Its bytes are read straight into the pooled array.
		 */
		private AudioInputStream in;
		private byte[] buf;
		/**
		 * Start of this sequence's region in the shared array. pos advances from here, and pos -
		 * ofs counts the bytes captured so far.
		 */
		private int ofs;
		private int len;
		private int pos;
		
		public PoolInputStream(AudioInputStream in, AudioBuffer buffer) {
			this.in = in;
			
			this.buf = buffer.getBuffer();
			this.ofs = buffer.getOffset();
			this.len = buffer.getLength();
			
			pos = this.ofs;
		}
		
		/* (non-Javadoc)
		 * @see java.io.InputStream#read()
		 */
		@Override
		public int read() throws IOException {
			// Single-byte reads are rejected, so data reaches the buffer only through the bulk
			// read.
			throw new UnsupportedOperationException();
		}
		
		/* (non-Javadoc)
		 * @see java.io.InputStream#read(byte[])
		 */
		@Override
		public int read(byte[] b) throws IOException {
			return this.read(b, 0, b.length);
		}

		/* (non-Javadoc)
		 * @see java.io.InputStream#read(byte[], int, int)
		 */
		@Override
		public int read(byte[] b, int off, int num) throws IOException {
			// Reads into the pooled array at the current position first, then copies the same
			// bytes out to the caller. The buffer therefore fills as a side effect of normal
			// playback.
			int n = this.in.read(this.buf, this.pos, num);
			
			// End of stream (-1) is passed through untouched, leaving pos and buffered unchanged.
			if(n < 0) {
				return n;
			}
			
			System.arraycopy(this.buf, this.pos, b, off, n);
			
			this.pos += n;
			
			// Example: 1000 frames of 4 bytes give len 4000. After reads totalling 4000 bytes, pos
			// - ofs equals 4000 and the outer sequence counts as buffered.
			if((this.pos - this.ofs) >= this.len) {
				buffered = true;
			}
			
			return n;
		}
		
		/* (non-Javadoc)
		 * @see java.io.InputStream#close()
		 */
		@Override
		public void close() throws IOException {
			this.in.close();
			
			// Unlocks the buffer the outer sequence currently holds. That buffer was locked when
			// it was allocated.
			PooledAudioSequence.this.buffer.setLocked(false);
		}
	}
	
	public PooledAudioSequence(AudioSequence sequence, AudioBufferPool pool) {
		this.sequence = sequence;
		this.pool = pool;
	}

	/* (non-Javadoc)
	 * @see com.dravivik.game2d.sound.AudioSequence#nextAudioInputStream()
	 */
	@Override
	public AudioInputStream nextAudioInputStream() throws Exception {
		AudioInputStream in;
		
		if(this.done) {
			return null;
		}
		
		// Set before any branch, so even a null result uses up this cycle until reset.
		this.done = true;
		
		// Replay path: a buffer exists and was completely filled.
		if(this.buffer != null && this.buffered) {
			if(this.buffer.getLength() > 0) {
				this.pool.touch(this.buffer);
				
				in = this.buffer.createAudioInputStream();
				
				if(in != null) {
					return in;
				}
			}
			
			// The buffer is empty or could not produce a stream, so it is dropped and the code
			// falls through to the source.
			this.buffer = null;
		}
		
		// The inner sequence is reset so that it yields its stream again.
		this.sequence.reset();
		
		in = this.sequence.nextAudioInputStream();
		
		if(in == null) {
			return null;
		}
		
		AudioInputStream pooled = this.createPooledAudioInputStream(in);
		
		// no pooled buffer available: play the source stream directly
		if(pooled == null) {
			return in;
		}
		
		return pooled;
	}
	
	protected AudioInputStream createPooledAudioInputStream(AudioInputStream in) throws Exception {
		long frames = in.getFrameLength();
		
		// Unknown lengths (AudioSystem.NOT_SPECIFIED is -1) and empty streams are not pooled.
		if(frames < 1) {
			return null;
		}
		
		AudioFormat format = in.getFormat();
		
		int frameCount = (int) frames;
		int frameSize = format.getFrameSize();
		// Byte size of the whole stream, for example 44100 frames × 4 bytes = 176400.
		int len = frameCount * frameSize;
		
		this.buffered = false;
		this.buffer = this.pool.allocate(len);
		
		if(this.buffer == null) {
			return null;
		}
		
		// Locked while the wrapper fills it, and unlocked again by PoolInputStream.close.
		this.buffer.setLocked(true);
		this.buffer.setAudioFormat(format);
		
		PoolInputStream poolIn = new PoolInputStream(in, this.buffer);
		
		// The wrapper keeps the source's format and frame length, so consumers see the same stream
		// shape.
		return new AudioInputStream(poolIn, format, frames);
	}
	
	/* (non-Javadoc)
	 * @see com.dravivik.game2d.sound.AudioSequence#reset()
	 */
	@Override
	public void reset() {
		this.done = false;
	}

	public AudioSequence getSequence() {
		return this.sequence;
	}

	protected void setSequence(AudioSequence sequence) {
		this.sequence = sequence;
	}
	
	/**
	 * True only when a buffer exists, was completely filled and has a nonzero length, which is the
	 * same test nextAudioInputStream uses before replaying.
	 */
	public boolean isBuffered() {
		AudioBuffer current = this.buffer;
		
		if(current == null) {
			return false;
		}
		
		if(!this.buffered) {
			return false;
		}
		
		return this.buffer.getLength() > 0;
	}
	
	/**
	 * Reads the whole sequence into a pooled buffer, using temp as scratch space.
	 */
	public boolean buffer(byte[] temp) throws Exception {
		// Local result flag. The field of the same name is set by PoolInputStream during the
		// drain.
		boolean buffered = false;
		
		// Already captured, so nothing is read again.
		if(this.buffer != null && this.buffered && this.buffer.getLength() > 0) {
			return true;
		}
		
		this.sequence.reset();
		
		AudioInputStream in = this.sequence.nextAudioInputStream();
		
		if(in == null) {
			return false;
		}
		
		try {
			AudioInputStream pooled = this.createPooledAudioInputStream(in);
			
			if(pooled == null) {
				return false;
			}
			
			// The data is discarded. Reading only drives PoolInputStream to fill the pooled
			// buffer, with temp as scratch space.
			while((pooled.read(temp)) >= 0) {
			}
			
			pooled.close();
			
			buffered = true;
		} finally {
			// The source stream is closed on every path, including exceptions thrown while
			// reading.
			in.close();
		}
		
		return buffered;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return super.toString() + "[" + this.sequence + "]";
	}
}
