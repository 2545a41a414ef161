package com.dravivik.util;

/** Execution service of the platform. */
public interface ExecutionManager {
}
