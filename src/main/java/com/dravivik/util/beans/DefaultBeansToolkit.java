package com.dravivik.util.beans;

import com.dravivik.util.BeansToolkit;
import com.dravivik.util.ClassRegistry;

/** The platform's {@link BeansToolkit}, working on the platform's class registry. */
public class DefaultBeansToolkit implements BeansToolkit {
	private final ClassRegistry classRegistry;

	public DefaultBeansToolkit(ClassRegistry classRegistry) {
		this.classRegistry = classRegistry;
	}

	public String toString() {
		return "DefaultBeansToolkit[" + classRegistry + "]";
	}
}
