package com.dravivik.util;

/** No bean of the given name is defined. */
public class BeanNotFoundException extends InjectionException {
	private static final long serialVersionUID = -4409432702867010931L;

	public BeanNotFoundException(String beanName) {
		super("Bean not found: " + beanName);
	}
}
