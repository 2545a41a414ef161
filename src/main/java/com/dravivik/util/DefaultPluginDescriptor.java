package com.dravivik.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A plug-in descriptor filled through setters. Subclasses configure themselves in {@link #initPluginDescriptor()},
 * which they call from their constructor; this constructor does not call it.
 */
public class DefaultPluginDescriptor implements PluginDescriptor, Serializable {
	private static final long serialVersionUID = -1493815278436617651L;

	private static final ExtensionPoint[] NO_EXTENSION_POINTS = new ExtensionPoint[0];
	private static final String[] NO_RESOURCES = new String[0];

	private String id;
	private String version;
	private String name;
	private String tooltip;
	private String description;
	private boolean autostart;
	private String pluginClassName;
	private final List<Extension> extensions = new ArrayList<Extension>();

	public DefaultPluginDescriptor() {
	}

	/** Configures the descriptor; empty here. */
	protected void initPluginDescriptor() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTooltip(String tooltip) {
		this.tooltip = tooltip;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isAutostart() {
		return autostart;
	}

	public void setAutostart(boolean autostart) {
		this.autostart = autostart;
	}

	public String getPluginClassName() {
		return pluginClassName;
	}

	/** Sets the plug-in class; its name is what the platform loads. */
	public void setPluginClassName(Class c) {
		this.pluginClassName = c.getName();
	}

	public void addExtension(Extension extension) {
		extensions.add(extension);
	}

	/** No extension points; a descriptor that declares some overrides this. */
	public ExtensionPoint[] getExtensionPoints() {
		return NO_EXTENSION_POINTS;
	}

	public Extension[] getExtensions() {
		return extensions.toArray(new Extension[extensions.size()]);
	}

	public String[] getInjectionResources() {
		return NO_RESOURCES;
	}

	public String toString() {
		return getClass().getName() + "[id=" + id + ", version=" + version + "]";
	}
}
