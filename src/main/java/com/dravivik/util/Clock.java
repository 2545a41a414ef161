package com.dravivik.util;

/** Time source of the platform. */
public interface Clock {
}
