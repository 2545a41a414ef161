/*
 * Resource registry with audio support: it holds the buffer pool, the directory for decoded WAV
 * files, and the MP3 decoder sequences the provider registers, so decoding can be switched for all
 * of them at once. getAudioSequence prepares a sequence on each lookup. It unwraps a pooled
 * sequence, resets the MP3 decoder and opens and closes its next stream, then fills the pool's
 * buffer using one shared scratch array. Typed lookups for level descriptors and weapon types sit
 * on top of the base registry.
 */
package com.dravivik.dravivik.resource;

import com.dravivik.game2d.ext.sound.Mp3DecoderAudioSequence;
import com.dravivik.game2d.resource.DefaultResourceRegistry;
import com.dravivik.game2d.sound.AudioBufferPool;
import com.dravivik.game2d.sound.AudioSequence;
import com.dravivik.game2d.sound.PooledAudioSequence;
import com.dravivik.dravivik.WeaponType;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.sound.sampled.AudioInputStream;

public class DraviVikResourceRegistry extends DefaultResourceRegistry {
    private AudioBufferPool audioBufferPool;
    private File tempAudioDirectory;
    /**
     * Raw list of Mp3DecoderAudioSequence objects, added to only by
     * registerMp3DecoderAudioSequence.
     */
    private List mp3DecoderAudioSequences;
    /**
     * Starts true; while false, getAudioSequence returns sequences without the decoding and
     * buffering steps.
     */
    private boolean mp3DecoderEnabled;
    /**
     * Created on first use and then reused by every buffering call.
     */
    private byte[] tempAudioBuffer = null;

    public DraviVikResourceRegistry(
            final AudioBufferPool audioBufferPool,
            final File tempAudioDirectory) throws Exception {
        super();
        setTempAudioDirectory(tempAudioDirectory);
        setAudioBufferPool(audioBufferPool);
        
        mp3DecoderAudioSequences = new ArrayList();
        mp3DecoderEnabled = true;
    }

    protected AudioBufferPool getAudioBufferPool() {
        return audioBufferPool;
    }

    protected void setAudioBufferPool(final AudioBufferPool audioBufferPool) {
        this.audioBufferPool = audioBufferPool;
    }

    protected File getTempAudioDirectory() {
        return tempAudioDirectory;
    }

    protected void setTempAudioDirectory(final File tempAudioDirectory) {
        this.tempAudioDirectory = tempAudioDirectory;
    }
    
    public boolean isMp3DecoderEnabled() {
        return mp3DecoderEnabled;
    }

    /**
     * Only sequences registered before this call are updated; ones registered afterwards are left
     * untouched.
     */
    public void setMp3DecoderEnabled(final boolean mp3DecoderEnabled) {
        this.mp3DecoderEnabled = mp3DecoderEnabled;
        Iterator i = mp3DecoderAudioSequences.iterator();
        while (i.hasNext()) {
            Mp3DecoderAudioSequence mp3Seq = (Mp3DecoderAudioSequence) i.next();
            mp3Seq.setDecodeEnabled(mp3DecoderEnabled);
        }
    }

    /**
     * Trace for a pooled MP3 sequence: unwrap to the decoder, reset it, open and close one stream,
     * then buffer the pooled wrapper and return the original pooled object.
     */
    public AudioSequence getAudioSequence(final String key) throws Exception {
        AudioSequence seq = super.getAudioSequence(key);
        try {
            if (mp3DecoderEnabled && seq != null) {
                AudioSequence realSeq = seq;
                PooledAudioSequence pooled = null;
                // Pooled sequences wrap the decoder, matching the layering that the provider
                // builds.
                if (realSeq instanceof PooledAudioSequence) {
                    pooled = (PooledAudioSequence) realSeq;
                    realSeq = pooled.getSequence();
                }
                if (realSeq instanceof Mp3DecoderAudioSequence) {
                    try {
                        Mp3DecoderAudioSequence mp3Seq = (Mp3DecoderAudioSequence) realSeq;
                        mp3Seq.reset();
                        AudioInputStream stream = mp3Seq.nextAudioInputStream();
                        if (stream != null) {
                            stream.close();
                        }
                    } catch (Exception e) {
                        // A failure in the decoder step returns null, not the sequence, so the
                        // caller gets no sound at all.
                        e.printStackTrace(System.out);
                        return null;
                    }
                }
                if (pooled != null) {
                    AudioBufferPool pool = getAudioBufferPool();
                    if (pool != null) {
                        // The result is only logged; both branches return the same sequence.
                        if (pooled.buffer(getTempAudioBuffer())) {
                            System.out.println("Buffered sequence: " + pooled);
                        } else {
                            System.out.println("Failed to buffer sequence: " + pooled);
                            return seq;
                        }
                    }
                    return seq;
                }
            }
            
            return seq;
        } catch (Exception e) {
            e.printStackTrace();
            return seq;
        }
    }

    protected void registerMp3DecoderAudioSequence(final Mp3DecoderAudioSequence seq) {
        if (seq == null) return;
        mp3DecoderAudioSequences.add(seq);
    }

    protected byte[] createTempAudioBuffer() {
        // 1024 * 64 = 65536 bytes; subclasses can override this to change the size.
        return new byte[1024 * 64];
    }
    
    public byte[] getTempAudioBuffer() {
        if (tempAudioBuffer == null) {
            setTempAudioBuffer(createTempAudioBuffer());
        }
        return tempAudioBuffer;
    }

    public void setTempAudioBuffer(final byte[] tempAudioBuffer) {
        this.tempAudioBuffer = tempAudioBuffer;
    }
    
    public void getLevelDescriptors(final Collection dst) throws Exception {
        // Appends every object of the level descriptor type to dst.
        getObjects(LevelDescriptorResourceType.getLevelDescriptorResourceType(), dst);
    }
    
    public void getWeaponTypes(final Collection dst) throws Exception {
        getObjects(WeaponTypeResourceType.getWeaponTypeResourceType(), dst);
    }
    
    public WeaponType getWeaponType(final String key) throws Exception {
        // Throws ClassCastException if the key names an object that is not a WeaponType.
        return (WeaponType) getObject(key);
    }
}
