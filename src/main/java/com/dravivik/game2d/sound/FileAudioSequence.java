/*
 * Yields one stream from its file per reset cycle. The first nextAudioInputStream call opens the
 * file through AudioSystem, and later calls return null until reset clears the flag.
 */
package com.dravivik.game2d.sound;

import java.io.File;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

/**
 * A sequence which contains a single file.
 */
public class FileAudioSequence implements AudioSequence {
   private File file = null;
   private boolean done = false;
   
   public FileAudioSequence(File file) {
      setFile(file);
   }

   /**
    * Subclasses can override this to open the file another way.
    */
   protected AudioInputStream createAudioInputStream(File file) throws Exception {
      return AudioSystem.getAudioInputStream(file);
   }
   
   public AudioInputStream nextAudioInputStream() throws Exception {
      if (file == null) {
         return null;
      }
      // A null file returns null and leaves done untouched.
      if (done) {
         return null;
      }
      // done is set before the open, so a failing open still counts as used; its exception goes to
      // the caller.
      done  = true;
      return createAudioInputStream(file);
   }

   public void reset() {
      done = false;
   }

   public File getFile() {
      return file;
   }
   
   protected void setFile(File file) {
      this.file = file;
   }

   public String toString() {
      return super.toString() + "[" + file + "]";
   }
}
