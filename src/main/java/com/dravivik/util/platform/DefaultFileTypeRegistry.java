/*
 * Platform FileTypeRegistry, declaring nothing beyond a public no-arg constructor.
 */
package com.dravivik.util.platform;

import com.dravivik.util.FileTypeRegistry;

/** The platform's {@link FileTypeRegistry}. */
public class DefaultFileTypeRegistry implements FileTypeRegistry {
	public DefaultFileTypeRegistry() {
	}
}
