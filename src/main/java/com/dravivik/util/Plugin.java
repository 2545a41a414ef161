package com.dravivik.util;

/**
 * Base class of plug-ins. The platform creates a plug-in with its public no-arg constructor, initializes it
 * ({@link #initialize()}), tells it about the extensions of its extension points ({@link #extensionAvailable}), starts
 * it ({@link #startup()}) and finally stops it ({@link #shutdown()}). The hooks do nothing by default.
 */
public class Plugin {
	private PlatformBase platform;
	private PluginDescriptor pluginDescriptor;
	private ConfigInjector configInjector;
	private Injection injection;

	public Plugin() {
	}

	protected void initialize() throws Exception {
	}

	protected void startup() throws Exception {
	}

	protected void shutdown() throws Exception {
	}

	/** Called for every extension of an extension point this plug-in declares. */
	protected void extensionAvailable(ExtensionPoint point, Extension ext) throws Exception {
	}

	/** The object of the given extension, built once by the platform. */
	protected Object getExtensionInstance(Extension ext) throws Exception {
		PlatformBase p = platform;
		if (p == null) {
			throw new IllegalStateException("Plugin not initialized: " + this);
		}
		return p.getExtensionInstance(ext);
	}

	public PluginDescriptor getPluginDescriptor() {
		return pluginDescriptor;
	}

	public ConfigInjector getConfigInjector() {
		return configInjector;
	}

	public Injection getInjection() {
		return injection;
	}

	void setPlatform(PlatformBase platform) {
		this.platform = platform;
	}

	void setPluginDescriptor(PluginDescriptor pluginDescriptor) {
		this.pluginDescriptor = pluginDescriptor;
	}

	void setConfigInjector(ConfigInjector configInjector) {
		this.configInjector = configInjector;
	}

	void setInjection(Injection injection) {
		this.injection = injection;
	}
}
