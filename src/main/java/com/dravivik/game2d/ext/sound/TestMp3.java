/*
 * Manual test entry for MP3 decoding: main runs Mp3Util's silence-trimming MP3-to-WAV conversion
 * on fixed paths. testConverter times a plain JLayer Converter run without trimming.
 */
package com.dravivik.game2d.ext.sound;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

import javazoom.jl.converter.Converter;

public class TestMp3 {

    /**
     * Test mp3.
     */
    public static void main(String[] args) {
         try {
             System.out.println("Test MP3..");
             TestMp3 test = new TestMp3();
             String sourcePath = "i:/infection/source.mp3";
             String targetPath = "i:/infection/decoded.wav";
             // These reassignments override the first pair, so only the second source and target
             // are used.
             sourcePath = "i:/infection/beat35.mp3";
             targetPath = "i:/infection/track.wav";
             test.testMp3Util(sourcePath, targetPath);
         }
         catch (java.lang.Exception ex) {
             ex.printStackTrace();
         }
    }

    public void testConverter(String sourcePath, String targetPath) throws Exception {
        System.out.println("Source: " + sourcePath);
        System.out.println("Target: " + targetPath);
        // Starting from the negated start time and adding the end time leaves the elapsed
        // milliseconds.
        long ms = -System.currentTimeMillis();
        URL sourceURL = new File(sourcePath).toURI().toURL();
        InputStream in = sourceURL.openStream();
        Converter converter = new Converter();
        // The null third and fourth arguments pass no progress listener and no decoder parameters.
        converter.convert(in, targetPath, null, null);
        in.close();
        ms += System.currentTimeMillis();
        System.out.println("Completed successfully: " + ms + " ms.");
    }

    public void testMp3Util(String sourcePath, String targetPath) throws Exception {
        Mp3Util util = new Mp3Util();
        // Mp3Util throws if the target already exists, so a rerun fails until the earlier WAV is
        // removed.
        util.convertMp3ToWav(new File(sourcePath), new File(targetPath));
    }
}
