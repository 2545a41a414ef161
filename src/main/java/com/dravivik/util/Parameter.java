package com.dravivik.util;

/** An element of an array node: a plain value or a reference to an extension. */
public interface Parameter {
	Object getValue();

	/** Id of the referenced extension, or null for a plain value. */
	String getExtension();
}
