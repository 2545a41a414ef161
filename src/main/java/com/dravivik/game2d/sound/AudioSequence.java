/*
 * Hands out audio streams one at a time; reset starts the sequence over.
 */
package com.dravivik.game2d.sound;

import javax.sound.sampled.AudioInputStream;

/**
 * A sequence of AudioInputStreams.
 */
public interface AudioSequence {
   public void reset();
   public AudioInputStream nextAudioInputStream() throws Exception;
}
