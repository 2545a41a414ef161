/*
 * Replays a wrapped sequence count times. Each pass resets the wrapped sequence and passes its
 * streams through until it returns null. A negative count, such as LOOP_FOREVER, never ends.
 */
package com.dravivik.game2d.sound;

import javax.sound.sampled.AudioInputStream;

/**
 * A decorator. Repeats other AudioSequence a specific number of times.
 */
public class LoopAudioSequence implements AudioSequence {
   /**
    * Constant for repeating an AudioSequence forever.
    */
   public static final int LOOP_FOREVER = -1;
   
   private int count = 0;
   private AudioSequence audioSequence = null;
   /**
    * Number of passes started so far.
    */
   private int done = 0;
   private AudioSequence current = null;
   
   public LoopAudioSequence(AudioSequence seq, int count) {
      setAudioSequence(seq);
      setCount(count);
   }

   public AudioInputStream nextAudioInputStream() throws Exception {
      if (current != null) {
         AudioInputStream rc = current.nextAudioInputStream();
         if (rc != null) {
            return rc;
         }
         current = null;
      }
      AudioSequence seq = getAudioSequence();
      if (seq == null) {
         return null;
      }
      // The count >= 0 test lets any negative count loop without limit. With count 2, passes one
      // and two run; the third start sees done 2 >= 2 and returns null. A count of 0 yields
      // nothing.
      if ((done >= count) && (count >= 0)) {
         return null;
      }
      // current is set before fetching, so the next call continues the same pass.
      current = seq;
      done++;
      seq.reset();
      return seq.nextAudioInputStream();
   }
   
   /**
    * Keeps count and the wrapped sequence; only the pass state is cleared.
    */
   public void reset() {
      done = 0;
      current = null;
   }

   public AudioSequence getAudioSequence() {
      return audioSequence;
   }

   public void setAudioSequence(AudioSequence audioSequence) {
      this.audioSequence = audioSequence;
   }
   
   public int getCount() {
      return count;
   }
   
   public void setCount(int count) {
      this.count = count;
   }
}
