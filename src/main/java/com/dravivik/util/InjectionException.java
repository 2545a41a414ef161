/*
 * Checked exception signalling that a bean could not be provided, optionally carrying the
 * underlying cause.
 */
package com.dravivik.util;

/** A bean could not be provided. */
public class InjectionException extends Exception {
	private static final long serialVersionUID = 2253187419535094711L;

	public InjectionException(String message) {
		super(message);
	}

	public InjectionException(String message, Throwable cause) {
		super(message, cause);
	}
}
