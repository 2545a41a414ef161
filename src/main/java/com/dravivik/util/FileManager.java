package com.dravivik.util;

/** File service of the platform. */
public interface FileManager {
}
