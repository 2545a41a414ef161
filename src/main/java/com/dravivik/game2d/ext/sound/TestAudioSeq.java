/*
 * Manual test that plays four WAV tracks through an AudioPlayer. Each file is read by a
 * URLAudioSequence, wrapped in a PooledAudioSequence that shares one AudioBufferPool, then in a
 * LoopAudioSequence with count 2. The loops are added to the player in a fixed order, some of them
 * more than once, before run() plays them.
 */
package com.dravivik.game2d.ext.sound;

import com.dravivik.game2d.sound.AudioBufferPool;
import com.dravivik.game2d.sound.AudioPlayer;
import com.dravivik.game2d.sound.LoopAudioSequence;
import com.dravivik.game2d.sound.PooledAudioSequence;
import com.dravivik.game2d.sound.URLAudioSequence;

import java.io.File;
import java.net.URL;

public class TestAudioSeq {

    public static void main(String[] args) {
        try {
            AudioPlayer player = new AudioPlayer();
            URL url1 = new File("../acme_dravivik_sources/waves/sk105_track01.wav").toURI().toURL();
            URLAudioSequence audio1 = new URLAudioSequence(url1);
            URL url2 = new File("../acme_dravivik_sources/waves/sk105_track02.wav").toURI().toURL();
            URLAudioSequence audio2 = new URLAudioSequence(url2);
            URL url3 = new File("../acme_dravivik_sources/waves/sk105_track03.wav").toURI().toURL();
            URLAudioSequence audio3 = new URLAudioSequence(url3);
            URL url4 = new File("../acme_dravivik_sources/waves/sk105_track04.wav").toURI().toURL();
            URLAudioSequence audio4 = new URLAudioSequence(url4);
            // 2*1024*1024 = 2,097,152; this one pool is shared by all four pooled sequences.
            AudioBufferPool pool = new AudioBufferPool(2*1024*1024);
            PooledAudioSequence p1 = new PooledAudioSequence(audio1, pool);
            PooledAudioSequence p2 = new PooledAudioSequence(audio2, pool);
            PooledAudioSequence p3 = new PooledAudioSequence(audio3, pool);
            PooledAudioSequence p4 = new PooledAudioSequence(audio4, pool);
            LoopAudioSequence loop1 = new LoopAudioSequence(p1, 2);
            LoopAudioSequence loop2 = new LoopAudioSequence(p2, 2);
            LoopAudioSequence loop3 = new LoopAudioSequence(p3, 2);
            LoopAudioSequence loop4 = new LoopAudioSequence(p4, 2);
            player.add(loop1);
            player.add(loop2);
            player.add(loop3);
            player.add(loop4);
            // The same loop objects are added again, so the player holds nine entries:
            // loop1..loop4, then loop2, loop3, loop2, loop3, loop3.
            player.add(loop2);
            player.add(loop3);
            player.add(loop2);
            player.add(loop3);
            player.add(loop3);
            System.out.println("Playing..");
            // run() is called on this thread, so "Stopped." prints only after it returns.
            player.run();
            System.out.println("Stopped.");
        }
        catch (Throwable th) {
            th.printStackTrace();
        }
        // Exits the JVM even after a failure, whatever threads are still running.
        System.exit(0);
    }
}
