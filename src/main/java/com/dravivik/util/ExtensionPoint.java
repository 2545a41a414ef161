package com.dravivik.util;

/** A point that plug-ins extend with extensions. */
public interface ExtensionPoint {
	String getId();

	String getName();

	String getDescription();
}
