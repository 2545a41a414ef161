package com.dravivik.util;

/** A named set of preference values. */
public interface Preferences {
}
