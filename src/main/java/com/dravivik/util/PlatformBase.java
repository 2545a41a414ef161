package com.dravivik.util;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Plug-in life cycle and extension instances of a platform: initializes, starts and stops plug-ins, delivers
 * extension events, and builds each extension's object from its configuration node, once.
 */
public abstract class PlatformBase extends Platform {
	private static final Logger logger = Logger.getLogger(PlatformBase.class.getName());

	/** Built extension objects by extension id. */
	private Map extensionInstances = new HashMap();

	private ClassRegistry classRegistry;

	/** The class registry of this platform, created on first use. */
	protected synchronized ClassRegistry getClassRegistry() {
		if (classRegistry == null) {
			classRegistry = new PlatformClassRegistry();
		}
		return classRegistry;
	}

	/**
	 * The object of the given extension. Built on the first call from the extension's configuration node with the
	 * configuration injector of the declaring plug-in, which is started if it is not yet; later calls return the same
	 * object.
	 */
	protected synchronized Object getExtensionInstance(Extension ext) throws Exception {
		String id = ext.getId();
		if (!extensionInstances.containsKey(id)) {
			Plugin plugin = getPlugin(ext.getDeclaringPluginDescriptor().getId());
			extensionInstances.put(id, plugin.getConfigInjector().inject(ext.getConfigNode()));
		}
		return extensionInstances.get(id);
	}

	/** Tells the plug-in that an extension of one of its extension points is available. */
	protected void fireExtensionAvailable(Plugin plugin, ExtensionPoint point, Extension ext) throws Exception {
		plugin.extensionAvailable(point, ext);
	}

	/** Hands platform, descriptor, injector and injection to the plug-in, then lets it initialize itself. */
	protected void initPlugin(Plugin plugin, PluginDescriptor descr, ConfigInjector injector, Injection injection)
			throws Exception {
		plugin.setPlatform(this);
		plugin.setPluginDescriptor(descr);
		plugin.setConfigInjector(injector);
		plugin.setInjection(injection);
		plugin.initialize();
	}

	protected void startupPlugin(Plugin plugin) throws Exception {
		plugin.startup();
	}

	protected void shutdownPlugin(Plugin plugin) throws Exception {
		plugin.shutdown();
	}

	/** The plug-in of the given descriptor, started on demand. */
	public Plugin getPlugin(PluginDescriptor descr) throws Exception {
		return getPlugin(descr.getId());
	}

	/** Logs class and class loader of a newly created plug-in object. */
	protected void debugReference(Object o) {
		if (o != null && logger.isLoggable(Level.FINER)) {
			Class<?> c = o.getClass();
			logger.finer("Created: class=" + c.getName() + ", classLoader=" + c.getClassLoader());
		}
	}

	/** The descriptor the plug-in was initialized with, or null if it is not initialized. */
	public PluginDescriptor getPluginDescriptor(Plugin plugin) throws Exception {
		return plugin.getPluginDescriptor();
	}

	private static final class PlatformClassRegistry implements ClassRegistry {
	}
}
