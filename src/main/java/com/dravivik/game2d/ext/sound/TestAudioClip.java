/*
 * Manual test that starts a pooled clip 50 times at 200 ms intervals, then sleeps five seconds so
 * the last playbacks can finish before the process exits.
 */
package com.dravivik.game2d.ext.sound;

import com.dravivik.game2d.sound.PooledAudioClip;

import java.io.File;
import java.net.URL;

public class TestAudioClip {

    public static void main(String[] args) {
        try {
            new TestAudioClip().test();
        }
        catch (Throwable th) {
            th.printStackTrace();
        }
        // System.exit ends the JVM even after a failure, whatever threads are still running.
        System.exit(0);
    }

    protected void test() throws Exception {
        URL url1 = new File("../acme_dravivik_levels/waves/SOUND49D_2.WAV").toURI().toURL();
        PooledAudioClip clip1 = new PooledAudioClip(url1);
        clip1.setMaxClips(8);
        for (int c=0; c < 50; c++) {
            System.out.println("Playing clip1..");
            clip1.start();
            Thread.sleep(200L);
        }
        System.out.println("Sleeping..");
        Thread.sleep(5000L);
    }
}
