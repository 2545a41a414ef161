package com.dravivik.util;

/** JavaBeans support service of the platform. */
public interface BeansToolkit {
}
