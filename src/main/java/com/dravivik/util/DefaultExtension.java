/*
 * Holds an extension's id, the id of the extension point it extends and the configuration node its
 * object is built from. Each is set through a setter after the no-arg constructor and stays null
 * until then.
 */
package com.dravivik.util;

import java.io.Serializable;

/** An extension filled through setters, as plug-in descriptors declare them. */
public class DefaultExtension implements Extension, Serializable {
	private static final long serialVersionUID = 6427394766237806338L;

	private String id;
	private String extensionPointId;
	private ConfigNode configNode;

	public DefaultExtension() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getExtensionPointId() {
		return extensionPointId;
	}

	public void setExtensionPointId(String extensionPointId) {
		this.extensionPointId = extensionPointId;
	}

	public ConfigNode getConfigNode() {
		return configNode;
	}

	public void setConfigNode(ConfigNode configNode) {
		this.configNode = configNode;
	}

	/** Null: the platform's runtime wrapper knows the declaring plug-in. */
	public PluginDescriptor getDeclaringPluginDescriptor() {
		return null;
	}

	public String toString() {
		// Only the two ids are shown; the configuration node is left out.
		return "DefaultExtension[id=" + id + ", point=" + extensionPointId + "]";
	}
}
