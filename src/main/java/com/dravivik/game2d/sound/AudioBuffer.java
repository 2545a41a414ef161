/*
 * Wraps a slice (offset and length) of a byte array as audio data and hands out streams that read
 * that slice. Creating a stream sets the locked flag, every read sets it again, and closing the
 * stream clears it. The package-level prevBuf/nextBuf links and the inherited prev/next links let
 * a pool chain buffers. dispose zeroes the length and clears the lock.
 */
package com.dravivik.game2d.sound;

import java.io.IOException;
import java.io.InputStream;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;

/**
 * An <CODE>AudioBuffer</CODE> allocated from an <CODE>AudioBufferPool</CODE>.
 * 
 * @see AudioBufferPool
 */
public class AudioBuffer extends AudioFragment {
   /**
    * InputStream function for an AudioBuffer.
    *
    * @see #createInputStream
    */
   protected class AudioBufferInputStream extends InputStream {
      /**
       * pos and end index into the outer buf, so the stream covers ofs up to ofs+len, with end
       * exclusive.
       */
      private int pos = 0;
      private int end = 0;

      public AudioBufferInputStream() {
         pos = ofs;
         end = ofs + len;
      }

      public int read() throws IOException {
         throw new UnsupportedOperationException();
      }

      /**
       * Copies up to num bytes from the slice. When fewer remain, it copies what is left and
       * returns that count: with 10 bytes left and num 16, it returns 10 and leaves pos at end.
       * Each call also sets the outer buffer's locked flag.
       */
      public int read(byte[] b, int off, int num) throws IOException {
         locked = true;
         int avail = end - pos;

         if (num <= avail) {
            System.arraycopy(buf, pos, b, off, num);
            pos += num;
            return num;
         }

         System.arraycopy(buf, pos, b, off, avail);
         pos = end;
         return avail;
      }

      public int read(byte[] b) throws IOException {
         return read(b, 0, b.length);
      }

      /**
       * Clearing the flag lets the buffer count as not in use again.
       */
      public void close() throws IOException {
         super.close();
         locked = false;
      }
   }

   /* package */ AudioBuffer nextBuf = null;
   /* package */ AudioBuffer prevBuf = null;
   private AudioFormat audioFormat = null;
   private byte[] buf = null;
   private int ofs = 0;
   private int len = 0;
   /**
    * Shared with the inner stream class. It is true while a stream is open, or after
    * setLocked(true).
    */
   private boolean locked = false;

   public AudioBuffer(byte[] buf, int ofs, int len) {
      setBuffer(buf, ofs, len);
   }

   public AudioBuffer(AudioFormat audioFormat, byte[] buf, int ofs, int len) {
      setAudioFormat(audioFormat);
      setBuffer(buf, ofs, len);
   }

   public AudioFormat getAudioFormat() {
      return audioFormat;
   }

   public void setAudioFormat(AudioFormat f) {
      audioFormat = f;
   }

   public byte[] getBuffer() {
      return buf;
   }

   public int getOffset() {
      return ofs;
   }

   public int getLength() {
      return len;
   }

   public void setBuffer(byte[] buf, int ofs, int len) {
      this.buf = buf;
      this.ofs = ofs;
      this.len = len;
   }

   public InputStream createInputStream() {
      locked = true;
      return new AudioBufferInputStream();
   }

   /**
    * The frame count is len divided by the frame size, with the remainder dropped: len 4410 with
    * frame size 4 gives 1102 frames. audioFormat must be set, through the four-argument
    * constructor or setAudioFormat, because getFrameSize is called on it.
    */
   public AudioInputStream createAudioInputStream() {
      InputStream stream = createInputStream();
      AudioFormat format = audioFormat;
      int frameSize = format.getFrameSize();
      int frames = len / frameSize;
      return new AudioInputStream(stream, format, frames);
   }

   public boolean isLocked() {
      return locked;
   }

   /* package */ void setLocked(boolean locked) {
      this.locked = locked;
   }

   /* package */ void dispose() {
      // buf and ofs stay as they were; only the length and the lock are reset.
      len = 0;
      locked = false;
   }

   /**
    * Returning false marks this node as holding data, in contrast to the pool's free fragments.
    */
   protected final boolean isFrag() {
      return false;
   }
}
