package com.dravivik.game2d.ext.sound;

import com.dravivik.game2d.sound.AudioSequence;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

import javax.sound.sampled.AudioInputStream;

public class Mp3DecoderAudioSequence implements AudioSequence {
    /**
     * The mp3 URL.
     */
    private URL mp3URL;
    private Mp3Util mp3Util;
    /**
     * The wav file.
     */
    private File wavFile;
    /**
     * The wav sequence to deliver from.
     */
    private AudioSequence wavSequence;
    /**
     * Flag, the wav file was already decoded.
     */
    private boolean decoded = false;
    /**
     * Flag, enable decoding.
     */
    private boolean decodeEnabled = true;

    public Mp3DecoderAudioSequence(URL mp3URL, Mp3Util mp3Util, File wavFile, AudioSequence wavSequence) {
        this.mp3URL = mp3URL;
        this.mp3Util = mp3Util;
        this.wavFile = wavFile;
        this.wavSequence = wavSequence;
        // An existing wav file counts as decoded, so it is reused and never decoded again.
        this.decoded = wavFile.exists();
        this.decodeEnabled = true;
    }

    public AudioInputStream nextAudioInputStream() throws Exception {
        if (!decoded) {
            // decode.
            if (!decodeEnabled) return null;
            decodeMp3();
        }
        return wavSequence.nextAudioInputStream();
    }

    public void reset() {
        wavSequence.reset();
    }

    /**
     * Flag, decode enabled.
     * 
     * @return the decodeEnabled.
     */
    public boolean isDecodeEnabled() {
        return decodeEnabled;
    }

    /**
     * Set the flag, decode enabled.
     * @param decodeEnabled the decodeEnabled to set.
     */
    public void setDecodeEnabled(boolean decodeEnabled) {
        this.decodeEnabled = decodeEnabled;
    }

    /**
     * Decode the audio file.
     * 
     * @throws Exception on errors.
     */
    protected void decodeMp3() throws Exception {
        System.out.println("" + this + ".decodeMp3: " + mp3URL + " >> " + wavFile);
        InputStream mp3Stream = mp3URL.openStream();
        try {
            mp3Util.convertMp3ToWav(mp3Stream, wavFile);
            // decoded follows the file's existence rather than the converter's outcome, so a
            // missing wav causes another decode on the next call.
            decoded = wavFile.exists();
        } finally {
            mp3Stream.close();
        }
    }
}
