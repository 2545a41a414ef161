package com.dravivik.util;

/**
 * A node of an extension's configuration, built into an object by {@link ConfigInjector}: a reference to another
 * extension or a bean, an array, a bean of a class with its properties as named children, or a plain value.
 */
public interface ConfigNode {
	/** Property name of this node in its parent; null for the root. */
	String getName();

	/** Value type, e.g. "icon"; null for a value used as is. */
	String getType();

	String getClassName();

	Object getValue();

	/** Id of the extension whose object is this node's value, or null. */
	String getExtension();

	/** Name of the injection bean that is this node's value, or null. */
	String getBean();

	int getChildCount();

	ConfigNode getChildAt(int index);

	int getParameterCount();

	Parameter getParameterAt(int index);
}
