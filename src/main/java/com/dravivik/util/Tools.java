package com.dravivik.util;

import java.lang.reflect.InvocationTargetException;

/** Small reflection helpers. */
public final class Tools {
	private Tools() {
	}

	/** A new instance made with the class's no-arg constructor; an exception it throws is passed on as is. */
	public static Object newInstance(Class c) throws Exception {
		try {
			return c.getDeclaredConstructor().newInstance();
		} catch (InvocationTargetException e) {
			Throwable t = e.getCause();
			if (t instanceof Exception) {
				throw (Exception) t;
			}
			if (t instanceof Error) {
				throw (Error) t;
			}
			throw e;
		}
	}
}
