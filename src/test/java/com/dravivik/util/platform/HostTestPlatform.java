package com.dravivik.util.platform;

import com.dravivik.util.Extension;
import com.dravivik.util.PluginDescriptor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A minimal concrete platform joining {@link AbstractPlatform} the way a host does: directories under a base folder,
 * the platform class loader, and the {@link com.dravivik.util.Platform} instance.
 */
class HostTestPlatform extends AbstractPlatform {
	final List<Throwable> exceptions = new ArrayList<Throwable>();

	HostTestPlatform(File base) {
		setHomeDir(dir(base));
		setConfigDir(dir(new File(base, "config")));
		setTempDir(dir(new File(base, "temp")));
		setDataDir(dir(new File(base, "data")));
		setLogDir(dir(new File(base, "log")));
		setPlatformClassLoader(getClass().getClassLoader());
		setInstance(this);
	}

	private static File dir(File f) {
		f.mkdirs();
		return f;
	}

	/** Registers the descriptors, their points and extensions, then starts the autostart plug-ins. */
	void start(PluginDescriptor... descriptors) throws Exception {
		RuntimePluginDescriptor[] runtime = new RuntimePluginDescriptor[descriptors.length];
		for (int i = 0; i < descriptors.length; i++) {
			runtime[i] = new RuntimePluginDescriptor(descriptors[i]);
		}
		initPlugins(runtime);
		startPlugins();
	}

	/** The object of the given extension, as plug-ins get it. */
	Object extensionInstance(Extension ext) throws Exception {
		return getExtensionInstance(ext);
	}

	@Override
	protected void handleException(Throwable e) {
		exceptions.add(e);
	}
}
