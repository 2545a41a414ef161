package com.dravivik.game2d.sound;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.SourceDataLine;

/**
 * A audio player. It plays multiple AudioSequences continuously.
 */
public class AudioPlayer implements Runnable {
   private volatile boolean running = false;
   // Flag to indicate whether playing should be canceled, which is, that
   // current AudioSequences should be skipped
   private volatile boolean cancel = false;
   // Flag to indicate whether playing should be stopped permanently
   private volatile boolean stop = false;
   // Audio buffer
   private byte[] buf = null;
   /**
    * Number of bytes waiting in buf. Playback writes only full buffers, so a remainder is carried
    * over to the next stream while the line stays open.
    */
   private int bufOfs = 0;
   private boolean loop = false;
   // List of AudioSequences
   private List list = null;
   // index in list which is the current played AudioSequence
   private int index = 0;
   // Audio format of current played AudioSequence
   private AudioFormat format = null;
   
   /**
    * Creates a new AudioPlayer.
    */
   public AudioPlayer() {
      list = new ArrayList();
   }

   /**
    * Plays the list of AudioSequences which is added to this AudioPlayer.
    */
   public void run() {
      try {
         running = true;
         SourceDataLine line = null;
         AudioSequence sequence = null;
         
         while (!stop) {
            // Advancing the index is synchronized with add and clear. When the end of the list is
            // reached, it wraps to the first sequence, so the list repeats.
            synchronized (this) {
               if (index < list.size()) {
                  sequence = (AudioSequence)list.get(index++);
               }
               else {
                  index = 0;
                  sequence = list.isEmpty() ? null : (AudioSequence)list.get(index++);
               }
            }
            if (sequence != null) {
               try {
                  sequence.reset();
                  AudioInputStream astream = null;
   
                  // Stop current sequence if stopping this audio player         
                  while (!stop && !cancel) {
                     // Receive next input stream
                     AudioInputStream stream = sequence.nextAudioInputStream();
                     if (stream == null) {
                        // All input streams finished
                        System.out.println("oops, stream=null >> sequence: " + sequence);
                        break;
                     }
                     astream = stream;
                     AudioFormat streamFormat = stream.getFormat();
                     // A new line is opened only when frame size, frame rate or channel count
                     // differ. Other format differences keep the current line.
                     if ((format == null) || (line == null) || !equalFormats(format, streamFormat)) {
                        // Different audio format => open another source data line
                        if (line != null) {
                           // Pending bytes are written out before the old line closes, so the tail
                           // of the previous stream is not lost.
                           flush(line);
                           line.drain();
                           line.stop();
                           line.close();
                           line = null;
                        }
                        format = streamFormat;
                        DataLine.Info info = new DataLine.Info(SourceDataLine.class, stream.getFormat());
                        line = (SourceDataLine)AudioSystem.getLine(info);
                        line.open(stream.getFormat());
                        line.start();
                        // Bytes left over were meant for the old line, so they are discarded only
                        // after flush has written them.
                        bufOfs = 0;
                     }
                     // The buffer must match the line's buffer size, because play writes exactly
                     // one full buffer at a time.
                     if ((buf == null) || (buf.length != line.getBufferSize())) {
                        buf = new byte[line.getBufferSize()];
                     }
                     cancel = false;
                     play(stream, line);
   
                     // Close the audio stream
                     stream.close();
                  }
                  if (astream != null) {
                     // The played sequence is finished or skipped
                     cancel = false;
                  }
                  if (astream == null) {
                     if (cancel && !stop) {
                        // Canceling this sequence => skip
                        cancel = false;
                        // A cancel that happens before any stream was played restarts from the
                        // first sequence.
                        index = 0;
                        continue;
                     }
                     // No stream was played: probe the sequence once more,
                     // otherwise drop all sequences
                     System.out.println("TODO: No sound stream! => " + sequence);
                     sequence.reset();
                     astream = sequence.nextAudioInputStream();
                     if (astream != null) {
                        System.out.println("TODO: AHA astream=" + astream);
                        astream.close();
                        sequence.reset();
                     }
                     else {
                        list.clear();
                     }
                  }
               }
               catch (Exception e) {
                  // Problems while playing => skip sequence
                  e.printStackTrace(System.out);
                  // index was already advanced past the failing sequence, so --index removes that
                  // same one.
                  list.remove(--index);
               }
            }
            else {
               // No content added, so let's wait until the user adds something
               System.out.println("OOPS, No more sound input!");
               if (line != null) {
                  flush(line);
                  line.drain();
                  line.stop();
                  line.close();
                  line = null;
               }
               // Checks again under the lock, so an add or stop that comes before wait is not
               // missed. add and stop call notify.
               synchronized (this) {
                  if (!stop && list.isEmpty()) {
                     wait();
                  }
               }
            }
         }
         if (line != null) {
            flush(line);
            line.drain();
            line.stop();
            line.close();
            line = null;
         }
      }
      catch (Exception e) {
         e.printStackTrace(System.out);
      }
      finally {
         running = false;
      }
   }
   
   /**
    * Fills buf across reads and passes it to the line only when full. A partial fill stays in buf
    * for the next call or for flush.
    */
   protected void play(AudioInputStream in, SourceDataLine out) throws Exception {
      cancel = false;
      int numRead = 0;
      int bufLen = buf.length;
      while (!cancel && (numRead = in.read(buf, bufOfs, bufLen - bufOfs)) >= 0) {
         bufOfs += numRead;
         if (bufOfs < bufLen) {
            continue;
         }
         int offset = 0;
         while (offset < bufLen) {
            offset += out.write(buf, offset, bufLen - offset);
            // write can return less than was asked, so the loop runs until the whole buffer is
            // accepted.
            Thread.yield();
         }
         bufOfs = 0;
      }
   }
   
   private void flush(SourceDataLine out) {
      int offset = 0;
      while (offset < bufOfs) {
         offset += out.write(buf, offset, bufOfs - offset);
      }
      bufOfs = 0;
   }

   public synchronized void start() {
      if (running) {
         // Already running => don't create another thread
         return;
      }
      // Set before the thread starts, so a second call to start does not create another thread.
      running = true;
      stop = false;
      cancel = false;
      new Thread(this).start();
   }

   /**
    * Also sets cancel so the current stream stops after its next read. notify wakes the thread if
    * it is waiting on an empty list.
    */
   public void stop() {
      stop = true;
      cancel = true;
      synchronized (this) {
         notify();
      }
   }
   
   public void add(URL url) {
      add(new URLAudioSequence(url));
   }

   public synchronized void add(AudioSequence seq) {
      if (seq == null) {
         return;
      }
      list.add(seq);
      if (running) {
         notify();
      }
   }
   
   public synchronized void clear() {
      index = 0;
      list.clear();
   }

   /**
    * Skips the AudioSequences which is currently played.
    */
   public synchronized void skip() {
      // Only the current stream is cut short. The thread then moves on to the next stream or
      // sequence.
      cancel = true;
   }
      
   protected AudioInputStream getAudioInputStream(URL url) throws Exception {
      return AudioSystem.getAudioInputStream(url);
   }

   protected boolean equalFormats(AudioFormat f1, AudioFormat f2) {
      if (f1.getFrameSize() != f2.getFrameSize()) {
         return false;
      }
      if (f1.getFrameRate() != f2.getFrameRate()) {
         return false;
      }
      if (f1.getChannels() != f2.getChannels()) {
         return false;
      }
      return true;
   }
   
   public boolean isRunning() {
      return running;
   }
}
