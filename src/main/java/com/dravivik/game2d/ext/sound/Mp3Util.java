package com.dravivik.game2d.ext.sound;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javazoom.jl.converter.Converter;

/**
 * Mp3 utility to convert mp3 to 16 bit wav.
 */
public class Mp3Util {

    /**
     * Get the short from the buffer, byte-swapped, LSB first.
     */
    public static int pcmS(byte[] b, int ofs) {
        // LSB first.
        int i = b[ofs];
        // Low byte unsigned, high byte signed, which gives a signed 16-bit sample: bytes 0x18,0xFC
        // give 24 + (-4)*256 = -1000.
        if (i < 0) i = 256 - java.lang.Math.abs(i);
        int j = b[ofs + 1];
        return i + j * 256;
    }

    /**
     * Create a new mp3 util.
     */
    public Mp3Util() {
    }

    /**
     * Convert the mp3 file to a wav file using a newly created temp-wav file.
     * 
     * @param sourceFile the source file.
     * @param targetFile the target file to create.
     * @throws Exception on errors.
     */
    public void convertMp3ToWav(File sourceFile, File targetFile) throws Exception {
        FileInputStream fin = new FileInputStream(sourceFile);
        try {
            convertMp3ToWav(fin, targetFile);
        } finally {
            fin.close();
        }
    }

    /**
     * Convert the mp3 file to a wav file using a newly created temp-wav file.
     * 
     * @param mp3Stream the source mp3
     * @param targetFile the target file to create wav in.
     */
    public void convertMp3ToWav(InputStream mp3Stream, File targetFile) throws Exception {
        // An existing target is never overwritten. Mp3DecoderAudioSequence only decodes when the
        // wav is missing.
        if (targetFile.exists()) throw new IOException("Target file already exists: " + targetFile);
        File tempFile = new File(targetFile.getPath() + ".temp.wav");
        // create temp-wav file using the mp3 converter.
        Converter converter = new Converter();
        // The full decode goes to a temp file next to the target. It is trimmed below and deleted
        // in the finally block, even on failure.
        converter.convert(mp3Stream, tempFile.getPath(), null, null);
        // now remove silence at the front and the end of the wav.
        FileInputStream fin = new FileInputStream(tempFile);
        try {
            // load header.
            WaveHeader waveHeader = WaveHeader.read("dir", "name", fin);
            int channels = waveHeader.getSamplingChannels();
            System.out.println("Channels: " + channels);
            System.out.println("Rate: " + waveHeader.getSamplingRate());
            int sampleSize = waveHeader.getSamplingBytes();
            int frameSize = sampleSize * channels;
            System.out.println("Frame-Size: " + frameSize);
            int dataSize = waveHeader.getDataSize();
            FileOutputStream fout = new FileOutputStream(targetFile);
            try {
                byte[] buf = new byte[65536];
                // read the first block and search it for the first peak.
                int num = fin.read(buf);
                int silenceSize = 0;
                // Trimming only runs for 16-bit samples, since pcmS reads two bytes per sample.
                // Otherwise nothing is cut.
                if ((num > 0) && (sampleSize == 2)) {
                    // only 2 bytes per sampleSize (see below).
                    silenceSize = -1;
                    int frames = num / frameSize;
                    System.out.println("Frames: " + frames);
                    int j = 0;
                    for (int i = 0; i < frames * channels; i++) {
                        // sample needs to be great enough..
                        int v = pcmS(buf, j);
                        j += 2;
                        // A sample counts as sound once its magnitude exceeds 1000.
                        if ((v > 1000) || (v < -1000)) {
                            // found!
                            // keep an alignment of 10 bytes just to be safe..
                            silenceSize = Math.max(j - 10, 0);
                            break;
                        }
                    }
                    // round..
                    if (silenceSize < 0) silenceSize = num; // no sound? remove
                                                            // all.
                    silenceSize = (silenceSize / frameSize) * frameSize;
                }
                System.out.println("Start-Silence: " + silenceSize + " bytes");
                // read backwards until a proper peak was found.. skip in
                // between, to be faster.
                int endSilenceSize = 0;
                if ((num > 0) && (sampleSize == 2)) {
                    // only 2 bytes per sample (see below).
                    // seek backwards.. forward skipping is more efficient.
                    long toSkip = dataSize - num - buf.length;
                    if (toSkip >= 0) {
                        while (toSkip > 0) {
                            long skipped = fin.skip(toSkip);
                            if (skipped < 0) break;
                            toSkip -= skipped;
                        }
                        // read the end of the file..
                        int siz = fin.read(buf);
                        // The end scan only runs on a full 65536-byte block. A short read leaves
                        // endSilenceSize at 0.
                        if (siz == buf.length) {
                            int frames = siz / frameSize;
                            // only 2 bytes per sampleSize (see below).
                            int j = buf.length;
                            for (int i = frames * channels - 1; i >= 0; i--) {
                                // sample check
                                j -= 2;
                                int v = pcmS(buf, j);
                                if ((v > 1000) || (v < -1000)) {
                                    // found, keep 10 byte alignment (only relevant for
                                    // 8 bit samples)
                                    endSilenceSize = Math.max(buf.length - j - 10, 0);
                                    break;
                                }
                            }
                        }
                    }
                }
                // round..
                endSilenceSize = (endSilenceSize / frameSize) * frameSize;
                System.out.println("End-Silence: " + endSilenceSize + " bytes");
                // overwrite data size.. 
                int newDataSize = waveHeader.getDataSize() - silenceSize - endSilenceSize;
                // The header is written with the trimmed size, so it matches the bytes copied
                // below.
                waveHeader.setDataSize(newDataSize);
                // write header.
                waveHeader.write(fout);
                // close / re-open in-file, to stream again. and jump to sound
                // data.
                fin.close();
                // fin has already read past the data, so the file is reopened and its header
                // re-read to return to the data start.
                fin = new FileInputStream(tempFile);
                WaveHeader.read("dir", "name", fin);
                while (silenceSize > 0) {
                    long skipped = fin.skip(silenceSize);
                    // Stops if skip makes no progress, so this loop cannot spin forever.
                    if (skipped < 1) break;
                    silenceSize -= skipped;
                }
                int todo = newDataSize;
                while (todo > 0) {
                    // Copies exactly newDataSize bytes unless the file ends first.
                    num = fin.read(buf, 0, Math.min(buf.length, todo));
                    if (num < 0) break;
                    fout.write(buf, 0, num);
                    todo -= num;
                }
            } finally {
                fout.close();
            }
        } finally {
            fin.close();
            tempFile.delete();
        }
    }
}
