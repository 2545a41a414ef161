package com.dravivik.util.platform;

import com.dravivik.util.Extension;
import com.dravivik.util.ExtensionPoint;
import com.dravivik.util.PluginDescriptor;

/**
 * The platform's view of a plug-in descriptor: delegates to the declared descriptor, wraps its extension points and
 * extensions once (the platform registers and later reads back these same objects), and records whether the plug-in
 * has been started.
 */
public class RuntimePluginDescriptor implements PluginDescriptor {
	private final PluginDescriptor peer;

	private ExtensionPoint[] extensionPoints;

	private Extension[] extensions;

	private volatile boolean pluginStarted;

	public RuntimePluginDescriptor(PluginDescriptor peer) {
		this.peer = peer;
	}

	public String getId() {
		return peer.getId();
	}

	public String getName() {
		return peer.getName();
	}

	public String getPluginClassName() {
		return peer.getPluginClassName();
	}

	public boolean isAutostart() {
		return peer.isAutostart();
	}

	public String[] getInjectionResources() {
		return peer.getInjectionResources();
	}

	/** The peer's extension points as {@link RuntimeExtensionPoint}s; never null. */
	public synchronized ExtensionPoint[] getExtensionPoints() {
		if (extensionPoints == null) {
			ExtensionPoint[] points = peer.getExtensionPoints();
			extensionPoints = new ExtensionPoint[points.length];
			for (int i = 0; i < points.length; i++) {
				extensionPoints[i] = new RuntimeExtensionPoint(this, points[i]);
			}
		}
		return extensionPoints;
	}

	/** The peer's extensions as {@link RuntimeExtension}s with a copy of their configuration; never null. */
	public synchronized Extension[] getExtensions() {
		if (extensions == null) {
			Extension[] exts = peer.getExtensions();
			extensions = new Extension[exts.length];
			for (int i = 0; i < exts.length; i++) {
				extensions[i] = new RuntimeExtension(this, exts[i], new RuntimeConfigNode(exts[i].getConfigNode()), null);
			}
		}
		return extensions;
	}

	public boolean isPluginStarted() {
		return pluginStarted;
	}

	public void setPluginStarted(boolean pluginStarted) {
		this.pluginStarted = pluginStarted;
	}

	public String toString() {
		return "RuntimePluginDescriptor[" + getId() + "]";
	}
}
