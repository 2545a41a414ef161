/*
 * Platform ExecutionManager, declaring nothing beyond a public no-arg constructor.
 */
package com.dravivik.util.platform;

import com.dravivik.util.ExecutionManager;

/** The platform's {@link ExecutionManager}. */
public class DefaultExecutionManager implements ExecutionManager {
	public DefaultExecutionManager() {
	}
}
