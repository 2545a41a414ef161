package com.dravivik.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A configuration node filled through setters, as plug-in descriptors declare them. */
public class DefaultConfigNode implements ConfigNode, Serializable {
	private static final long serialVersionUID = -2906381453069425736L;

	private String name;
	private String type;
	private String className;
	private Object value;
	private String extension;
	private final List<ConfigNode> children = new ArrayList<ConfigNode>();
	private final List<Parameter> parameters = new ArrayList<Parameter>();

	/** An array element: a plain value or an extension reference. */
	private static final class DefaultParameter implements Parameter, Serializable {
		private static final long serialVersionUID = 3419946617785937113L;

		private final Object value;
		private final String extension;

		DefaultParameter(Object value, String extension) {
			this.value = value;
			this.extension = extension;
		}

		public Object getValue() {
			return value;
		}

		public String getExtension() {
			return extension;
		}
	}

	public DefaultConfigNode() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public String getClassName() {
		return className;
	}

	/** Sets the class of the node's object; an array class makes this an array node. */
	public void setClassName(Class c) {
		this.className = c.getName();
	}

	public Object getValue() {
		return value;
	}

	public String getExtension() {
		return extension;
	}

	/** Makes this node's value the object of the extension of the given id. */
	public void setExtension(String extension) {
		this.extension = extension;
	}

	/** No node of the project names a bean. */
	public String getBean() {
		return null;
	}

	/** Appends an array element referring to the extension of the given id. */
	public void addExtension(String extensionId) {
		parameters.add(new DefaultParameter(null, extensionId));
	}

	public void addChild(ConfigNode child) {
		children.add(child);
	}

	/** Adds a named child with a plain value. */
	public void addChild(String name, Object value) {
		addChild(name, value, null);
	}

	/** Adds a named child whose value is converted according to the given type (e.g. "icon"). */
	public void addChild(String name, Object value, String type) {
		DefaultConfigNode child = new DefaultConfigNode();
		child.name = name;
		child.value = value;
		child.type = type;
		children.add(child);
	}

	public int getChildCount() {
		return children.size();
	}

	public ConfigNode getChildAt(int index) {
		return children.get(index);
	}

	public int getParameterCount() {
		return parameters.size();
	}

	public Parameter getParameterAt(int index) {
		return parameters.get(index);
	}
}
