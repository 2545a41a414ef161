package com.dravivik.util;

/** Receives file events. */
public interface FileListener {
}
