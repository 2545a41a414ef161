package com.dravivik.util.platform;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

/** Object input stream of stored preference values. */
public class ZOldMuellerObjectInputStream extends ObjectInputStream {
	public ZOldMuellerObjectInputStream(InputStream in) throws IOException {
		super(in);
	}
}
