/*
 * Declares look-ups of named beans, optionally checked against a type or built with arguments,
 * plus queries of a bean's type, aliases and scope; an unknown name is declared to raise
 * BeanNotFoundException.
 */
package com.dravivik.util;

/** A container of named beans (the shape of a Spring BeanFactory). */
public interface Injection {
	boolean containsBean(String name);

	Class getType(String name) throws BeanNotFoundException;

	boolean isTypeMatch(String name, Class type) throws BeanNotFoundException;

	Object getBean(String name) throws InjectionException;

	Object getBean(String name, Class type) throws InjectionException;

	Object getBean(String name, Object[] args) throws InjectionException;

	Object getBean(String name, Class type, Object[] args) throws InjectionException;

	String[] getAliases(String name);

	boolean isSingleton(String name) throws BeanNotFoundException;

	boolean isPrototype(String name) throws BeanNotFoundException;
}
