/*
 * Wraps the JDK's RFC 4648 basic codec in two shared, stateless singletons so that callers get
 * IOException rather than unchecked errors. Both sides reject null input with IOException.
 */
package com.dravivik.util.buffer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/** Standard Base64 (RFC 4648) whose decoder reports malformed input as {@link IOException}. */
public final class Base64Util {
	private static final Decoder DECODER = new Decoder();
	private static final Encoder ENCODER = new Encoder();

	private Base64Util() {
	}

	public static Decoder getDecoder() {
		return DECODER;
	}

	public static Encoder getEncoder() {
		return ENCODER;
	}

	public static final class Decoder {
		private Decoder() {
		}

		public byte[] decode(String s) throws IOException {
			if (s == null) {
				throw new IOException("Base64 input is null");
			}
			try {
				// Trimming removes only leading and trailing whitespace. Embedded line breaks are
				// outside the basic alphabet, so they still fail and come back as IOException.
				return Base64.getDecoder().decode(s.trim());
			} catch (IllegalArgumentException e) {
				throw new IOException("Malformed Base64 input: " + e.getMessage(), e);
			}
		}
	}

	public static final class Encoder {
		private Encoder() {
		}

		public String encodeToString(byte[] data) throws IOException {
			if (data == null) {
				throw new IOException("Base64 input is null");
			}
			// Encoder output is pure ASCII, so US_ASCII maps the bytes one to one. For example,
			// three input bytes become four characters.
			return new String(Base64.getEncoder().encode(data), StandardCharsets.US_ASCII);
		}
	}
}
