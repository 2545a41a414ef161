/*
 * Plays child sequences in list order. Each call passes through the current child's streams until
 * that child returns null, then resets and starts the next child. done counts the children started
 * so far.
 */
package com.dravivik.game2d.sound;

import java.util.ArrayList;
import java.util.List;

import javax.sound.sampled.AudioInputStream;

/**
 * A sequence which plays a list of AudioSequences one after another.
 */
public class ListAudioSequence implements AudioSequence {
   private List list = new ArrayList();
   /**
    * Index of the next child to start.
    */
   private int done = 0;
   private AudioSequence current = null;
   
   public void addAudioSequence(AudioSequence seq) {
      if (seq == null) {
         return;
      }
      list.add(seq);
   }

   /**
    * index goes straight to List.add, so an out-of-range index throws IndexOutOfBoundsException.
    */
   public void insertAudioSequence(AudioSequence seq, int index) {
      if (seq == null) {
         return;
      }
      list.add(index, seq);
   }
   
   public void removeAudioSequence(AudioSequence seq) {
      list.remove(seq);
   }
   
   public void removeAudioSequenceAt(int index) {
      list.remove(index);
   }

   public void removeAllAudioSequences() {
      list.clear();
   }
   
   public AudioSequence getAudioSequenceAt(int index) {
      return (AudioSequence)list.get(index);
   }

   /**
    * Take two children that each yield one stream. Call one starts child 0 (done 1). In call two,
    * child 0 gives null, so child 1 starts (done 2). In call three, child 1 gives null and done
    * equals the size, so it returns null.
    */
   public AudioInputStream nextAudioInputStream() throws Exception {
      if (current != null) {
         AudioInputStream rc = current.nextAudioInputStream();
         if (rc != null) {
            return rc;
         }
         current = null;
      }
      int count = list.size();
      if (done >= count) {
         return null;
      }
      AudioSequence seq = getAudioSequenceAt(done);
      done++;
      current = seq;
      seq.reset();
      return seq.nextAudioInputStream();
   }
   
   /**
    * Children are not reset here; each one is reset when it is started at 1049.
    */
   public void reset() {
      done = 0;
      current = null;
   }
   
   public String toString() {
      return super.toString() + "[sequences=" + list.size() + "]";
   }
}
