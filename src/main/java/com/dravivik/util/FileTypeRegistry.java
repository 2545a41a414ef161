package com.dravivik.util;

/** Registry of file types. */
public interface FileTypeRegistry {
}
