/*
 * Plays 3000 frames of seeded random noise, 16-bit mono at 22050 Hz, through an AudioPlayer fed by
 * a sequence that hands out one stream. It then checks that the bytes written to the
 * played-samples file equal the noise. The test is skipped unless ALSA_CONFIG_PATH names
 * asound.conf.
 */
package com.dravivik.game2d.sound;

import static org.junit.Assert.*;
import static org.junit.Assume.assumeTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;

import org.junit.Test;

/** Plays on the sound stand-in, as PooledAudioClipTest does. */
public class AudioPlayerTest {

	@Test
	public void playsAShortSoundToItsEnd() throws Exception {
		String config = System.getenv("ALSA_CONFIG_PATH");
		assumeTrue("needs ALSA_CONFIG_PATH=/usr/share/alsa/alsa.conf:stubs/asound.conf",
				config != null && config.contains("asound.conf"));
		String name = System.getenv("ALSA_PLAYED_FILE");
		File played = new File(name != null ? name : "/tmp/spacekiller-played.raw");

		// shorter than the line's buffer, played once
		final AudioFormat format = new AudioFormat(22050f, 16, 1, true, false);
		// 3000 frames at 2 bytes per 16-bit mono frame give 6000 bytes; the AudioInputStream
		// length below is counted in frames, so it is 3000.
		final byte[] samples = new byte[3000 * 2];
		new Random(4711).nextBytes(samples);
		AudioPlayer player = new AudioPlayer();
		player.add(new AudioSequence() {
			private boolean played;

			public void reset() {
			}

			// Returns the noise stream on the first call and null on every later one, so the
			// sequence yields the sound only once.
			public AudioInputStream nextAudioInputStream() {
				if (played)
					return null;
				played = true;
				return new AudioInputStream(new ByteArrayInputStream(samples), format, 3000);
			}
		});
		// Removing the old file first means the length check only counts bytes from this run.
		played.delete();
		player.start();
		try {
			// Polls every 50 ms until the file holds at least 6000 bytes or 10 s pass; stop runs
			// in finally either way.
			long until = System.currentTimeMillis() + 10000;
			while (played.length() < samples.length && System.currentTimeMillis() < until)
				Thread.sleep(50);
		} finally {
			player.stop();
		}
		byte[] got = Files.readAllBytes(played.toPath());
		assertTrue(got.length + " bytes in " + played, got.length >= samples.length);
		// Only the first 6000 bytes are compared, so extra trailing bytes in the file do not fail
		// the test.
		assertArrayEquals(samples, Arrays.copyOf(got, samples.length));
	}
}
