package com.dravivik.game2d.sound;

import static org.junit.Assert.*;
import static org.junit.Assume.assumeTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Plays on the sound stand-in (stubs/asound.conf via ALSA_CONFIG_PATH, set by
 * Surefire), which writes the played samples to $ALSA_PLAYED_FILE (default
 * /tmp/spacekiller-played.raw).
 */
public class PooledAudioClipTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Test
	public void playedSamplesReachTheStandInsFile() throws Exception {
		String config = System.getenv("ALSA_CONFIG_PATH");
		assumeTrue("needs ALSA_CONFIG_PATH=/usr/share/alsa/alsa.conf:stubs/asound.conf",
				config != null && config.contains("asound.conf"));
		String name = System.getenv("ALSA_PLAYED_FILE");
		File played = new File(name != null ? name : "/tmp/spacekiller-played.raw");

		// 0.25 s of noise as a 16-bit PCM WAV
		AudioFormat format = new AudioFormat(22050f, 16, 1, true, false);
		// 5512 frames of 16-bit mono are 11024 bytes; 5512 / 22050 Hz is about 0.25 s.
		byte[] samples = new byte[5512 * 2];
		new Random(4711).nextBytes(samples);
		File wav = temp.newFile("noise.wav");
		// The played file is compared with these raw samples, so the WAV header must not reach it.
		AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(samples), format, 5512),
				AudioFileFormat.Type.WAVE, wav);

		PooledAudioClip clip = new PooledAudioClip(wav.toURI().toURL());
		clip.setMaxClips(1);
		try {
			clip.setFramePosition(0);
			clip.start(); // opens the stand-in (which truncates its file) and plays
			long until = System.currentTimeMillis() + 10000;
			// Polls every 10 ms, for at most 10 s, until the clip stops.
			while (clip.isRunning() && System.currentTimeMillis() < until)
				Thread.sleep(10);
			assertFalse("still running after 10 s", clip.isRunning());
		} finally {
			clip.close(); // the last period reaches the file when the line closes
		}
		// Read only after close, so the last period has been written.
		byte[] got = Files.readAllBytes(played.toPath());
		assertTrue(got.length + " bytes in " + played, got.length >= samples.length);
		assertArrayEquals(samples, Arrays.copyOf(got, samples.length));
	}
}
