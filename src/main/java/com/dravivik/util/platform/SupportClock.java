package com.dravivik.util.platform;

import com.dravivik.util.Clock;

/** Creates the platform's {@link Clock}. */
public final class SupportClock {
	private SupportClock() {
	}

	public static Clock createClock() {
		return new SystemClock();
	}

	/** The clock of the running system. */
	private static final class SystemClock implements Clock {
		public String toString() {
			return "SystemClock";
		}
	}
}
