/*
 * Static helpers that read and write LSB-first (intel) and MSB-first (network) integers in byte
 * arrays, with offsets given in bytes. Reads widen each byte to an unsigned 0..255 value before
 * combining, except the 16-bit int readers, which keep the high byte signed.
 */
package com.dravivik.game2d.ext.sound;

public final class AudioToolkit {

    /**
     * Private constructor, utility class.
     */
    private AudioToolkit() {
    }

    public static Integer getByte(byte[] data, int ofs) {
        return new Integer(getByte(data[ofs]));
    }

    public static int getByte(byte b) {
        int x = b;
        // Maps a negative byte to its unsigned value, e.g. -1 becomes 256 - 1 = 255.
        if (x < 0) x = 256 - java.lang.Math.abs(x);
        return x;
    }

    /**
     * Get a 16 bit int in intel style (LSB first).
     */
    public static Integer getInt1(byte[] data, int ofs) {
        // The high byte stays signed, so the result is a signed 16-bit value: bytes 0x34, 0xFF
        // give 52 + (-1)*256 = -204.
        return new Integer(getByte(data[ofs]) + data[ofs + 1] * 256);
    }

    /**
     * Get a 16 bit int in network style (MSB first).
     */
    public static Integer getInt2(byte[] data, int ofs) {
        return new Integer(getByte(data[ofs + 1]) + data[ofs] * 256);
    }

    public static Integer getLong1(byte[] data, int ofs) throws Exception {
        // With all four bytes unsigned, a top byte of 128 or more wraps the int sum negative,
        // giving the two's complement 32-bit value.
        return new Integer(getByte(data[ofs]) + getByte(data[ofs + 1]) * 256 + getByte(data[ofs + 2]) * 65536 + getByte(data[ofs + 3]) * 256 * 65536);
    }

    /**
     * Network style.
     */
    private static Integer getLong2(byte[] data, int ofs) {
        return new Integer(getByte(data[ofs + 3]) + getByte(data[ofs + 2]) * 256 + getByte(data[ofs + 1]) * 65536 + getByte(data[ofs]) * 256 * 65536);
    }

    /**
     * Some 32 bit mixed style.
     */
    private static Integer getLong3(byte[] data, int ofs) {
        // Bytes 1,0 form the low word and bytes 3,2 the high word, each pair MSB first.
        return new Integer(getByte(data[ofs + 1]) + getByte(data[ofs]) * 256 + getByte(data[ofs + 3]) * 65536 + getByte(data[ofs + 2]) * 256 * 65536);
    }

    public static Byte getShort(byte[] data, int ofs) {
        return new Byte(data[ofs]);
    }

    public static Integer getWord1(byte[] data, int ofs) {
        // Unlike getInt1, both bytes are unsigned, so the range is 0..65535.
        return new Integer(getByte(data[ofs]) + getByte(data[ofs + 1]) * 256);
    }

    /**
     * Network Style word.
     */
    private static Integer getWord2(byte[] data, int ofs) {
        return new Integer(getByte(data[ofs + 1]) + getByte(data[ofs]) * 256);
    }

    public static void setInt1(byte[] data, int ofs, int value) {
        // Writes the low 16 bits LSB first; higher bits of the value are dropped.
        data[ofs] = (byte)(value & 0xFF);
        data[ofs + 1] = (byte)((value >> 8) & 0xFF);
    }

    public static void setLong1(byte[] data, int ofs, int v) throws Exception {
        data[ofs] = (byte)(v & 0xFF);
        data[ofs + 1] = (byte)((v >> 8) & 0xFF);
        data[ofs + 2] = (byte)((v >> 16) & 0xFF);
        data[ofs + 3] = (byte)((v >> 24) & 0xFF);
    }
}
