package com.dravivik.util.platform;

import com.dravivik.util.ConfigNode;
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
		if (peer == null) {
			throw new NullPointerException("peer");
		}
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
			int n = (points == null) ? 0 : points.length;
			ExtensionPoint[] rc = new ExtensionPoint[n];
			for (int i = 0; i < n; i++) {
				rc[i] = (points[i] == null) ? null : new RuntimeExtensionPoint(this, points[i]);
			}
			extensionPoints = rc;
		}
		return extensionPoints;
	}

	/** The peer's extensions as {@link RuntimeExtension}s with a copy of their configuration; never null. */
	public synchronized Extension[] getExtensions() {
		if (extensions == null) {
			Extension[] exts = peer.getExtensions();
			int n = (exts == null) ? 0 : exts.length;
			Extension[] rc = new Extension[n];
			for (int i = 0; i < n; i++) {
				Extension e = exts[i];
				if (e != null) {
					ConfigNode config = e.getConfigNode();
					ConfigNode runtimeConfig = (config == null) ? null : new RuntimeConfigNode(config);
					rc[i] = new RuntimeExtension(this, e, runtimeConfig, null);
				}
			}
			extensions = rc;
		}
		return extensions;
	}

	public boolean isPluginStarted() {
		return pluginStarted;
	}

	public void setPluginStarted(boolean pluginStarted) {
		this.pluginStarted = pluginStarted;
	}

	/** The declared descriptor. */
	protected PluginDescriptor getPeer() {
		return peer;
	}

	public String toString() {
		return "RuntimePluginDescriptor[" + getId() + "]";
	}
}
