/*
 * Keeps a plugin runtime: plugin descriptors, extension points and extensions are held in maps
 * keyed by id, and plugin instances are built only when first requested. When a plugin is built,
 * its injection resources are loaded, the extensions of its points are reported to it, and it is
 * started. The shared services (clock, timer, execution and thread managers, beans toolkit, file
 * registries, preferences) are each created on first use through a getter, a create method and a
 * set method, and a subclass can override or preset any of them. Start-up runs initPlugins
 * (descriptors, then points, then extensions) and then startPlugins. shutdown cancels the timer,
 * runs the shutdown hooks and shuts down every plugin that finished starting.
 */
package com.dravivik.util.platform;

import com.dravivik.util.BeansToolkit;
import com.dravivik.util.ClassRegistry;
import com.dravivik.util.Clock;
import com.dravivik.util.ConfigInjector;
import com.dravivik.util.ConfigNode;
import com.dravivik.util.DefaultPlugin;
import com.dravivik.util.ExecutionManager;
import com.dravivik.util.Extension;
import com.dravivik.util.ExtensionPoint;
import com.dravivik.util.FileListener;
import com.dravivik.util.FileManager;
import com.dravivik.util.FileTypeRegistry;
import com.dravivik.util.Injection;
import com.dravivik.util.InjectionFactory;
import com.dravivik.util.PlatformBase;
import com.dravivik.util.Plugin;
import com.dravivik.util.PluginDescriptor;
import com.dravivik.util.PreferencesRegistry;
import com.dravivik.util.ThreadManager;
import com.dravivik.util.Tools;
import com.dravivik.util.beans.DefaultBeansToolkit;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Subclasses must implement handleException, which receives the failure when the preferences
 * registry cannot initialize and when a post-startup hook cannot be started.
 */
public abstract class AbstractPlatform extends PlatformBase {
	/********************************* Fields *********************************/

	private static final Logger logger = Logger
			.getLogger(AbstractPlatform.class.getName());

	/** 
	 * Default name for preferences registry index properties file.
	 * @see #getPreferencesRegistry
	 * @see PreferencesRegistry
	 */
	public static final String DEFAULT_PREFERENCES_REGISTRY_FILENAME = "preferences.properties";

	/**
	 * Directory paths are set only through the synchronized protected setters. configDir is read
	 * by createPreferencesRegistry, so it should be set before the first getPreferencesRegistry
	 * call; with a null parent, File(null, name) is just the bare file name.
	 */
	private File homeDir;
	private File dataDir;
	private File configDir;
	private File logDir;
	private File tempDir;

	/**
	 * Maps plugin id to RuntimePluginDescriptor. It is filled by initPlugins through
	 * registerPluginDescriptorInternal and read by getPluginIds, startPlugins and shutdown.
	 */
	private Map mapPluginDescr = new HashMap();
	/**
	 * Maps plugin id to the Plugin instance. An entry is added before the plugin is initialized
	 * and started, and it is removed again if any of those steps throws.
	 */
	private Map mapPlugins = new HashMap();
	/**
	 * Maps extension point id to RuntimeExtensionPoint; a second point with the same id is
	 * rejected.
	 */
	private Map mapExtensionPoints = new HashMap();
	/**
	 * Maps extension id to RuntimeExtension; a second extension with the same id is rejected.
	 */
	private Map mapExtensions = new HashMap();

	/**
	 * Used by createPlugin to load plugins that name a class. It must be set through
	 * setPlatformClassLoader before such a plugin is requested.
	 */
	private ClassLoader platformClassLoader;
	private InjectionFactory injectionFactory;
	/**
	 * Created on first use by getPluginLoader and used by getServices.
	 */
	private PluginLoader pluginLoader;

	/**
	 * Hook threads waiting for postStartup. The list is guarded by its own monitor, not by this.
	 */
	private List postStartupHooks = new ArrayList();
	/**
	 * Becomes null once shutdown takes the hooks, and from then on addShutdownHook and
	 * removeShutdownHook do nothing. It is guarded by this.
	 */
	private List shutdownHooks = new ArrayList();
	/**
	 * Changed only through setShutdownInProgress; shutdown itself does not set it.
	 */
	private boolean shutdownInProgress;

	/**
	 * Each of these services is created on first use. Its getter reads the field, re-checks it
	 * under this lock when it is null, and then calls the matching create method followed by the
	 * set method.
	 */
	private Clock clock;
	private Timer timer;
	private ExecutionManager executionManager;
	private ThreadManager threadManager;
	private BeansToolkit beansToolkit;
	private FileTypeRegistry fileTypeRegistry;
	private FileListener fileListener;
	private FileManager fileManager;
	private PreferencesRegistry preferencesRegistry;

	/******************************* Interface ********************************/

	protected class ConfigInjectorImpl extends ConfigInjector {
		private Injection injection;

		public ConfigInjectorImpl(ClassLoader classLoader,
				Injection injection) {
			super(classLoader);
			this.injection = injection;
		}

		/**
		 * The node is used only for logging. An unknown extension id makes
		 * getExtensionInstance(String) throw a RuntimeException.
		 */
		protected Object lookupExtension(ConfigNode node, String extension)
				throws Exception {
			boolean finer = logger.isLoggable(Level.FINER);
			if (finer) {
				logger.entering(ConfigInjectorImpl.class.getName(),
						"lookupExtension", new Object[] { node, extension });
			}
			Object rc = AbstractPlatform.this.getExtensionInstance(extension);
			if (finer) {
				logger.exiting(ConfigInjectorImpl.class.getName(),
						"lookupExtension", rc);
			}
			return rc;
		}

		/**
		 * The bean is resolved only by the plugin's Injection; the node is used only for logging.
		 */
		protected Object lookupBean(ConfigNode node, String bean)
				throws Exception {
			boolean finer = logger.isLoggable(Level.FINEST);
			if (finer) {
				logger.entering(ConfigInjectorImpl.class.getName(),
						"lookupBean", new Object[] { node, bean });
			}
			Object rc = injection.getBean(bean);
			if (finer) {
				logger.exiting(ConfigInjectorImpl.class.getName(),
						"lookupBean", rc);
			}
			return rc;
		}
	}

	public AbstractPlatform() {
		// getPluginInternal uses this factory to turn each injection resource URL into an
		// Injection.
		DefaultInjectionFactory infectionInjectionFactory = new DefaultInjectionFactory();
		injectionFactory = infectionInjectionFactory;
	}

	/**
	 * Get platform classLoader used for loading both platform and plugins
	 * classes.
	 */
	protected final ClassLoader getPlatformClassLoader() {
		return platformClassLoader;
	}

	protected void setPlatformClassLoader(ClassLoader platformClassLoader) {
		this.platformClassLoader = platformClassLoader;
	}

	/** Implementation for {@link #lookupServices}. */
	static final Iterator lookupServicesImpl(Class type, Iterator serviceIter) {
		List serviceList = new LinkedList();
		while (serviceIter.hasNext()) {
			Object service;

			try {
				service = serviceIter.next();
			} catch (Throwable e) {
				logger.log(Level.SEVERE, e.getMessage(), e);
				continue;
			}

			if (service == null)
				continue;

			if (!type.isInstance(service)) {
				String msg = "Invalid Service: " + service;
				logger.log(Level.SEVERE, msg);
				continue;
			}

			serviceList.add(service);
		}

		int serviceCount = serviceList.size();
		if (logger.isLoggable(Level.CONFIG)) {
			logger.config("lookupServices: type=" + type + ", count="
					+ serviceCount);
		}

		return serviceList.iterator();
	}

	/**
	 * Accept and validate list of services.
	 * <p>
	 * Designated to be overwritten in advanced implementation.
	 */
	protected Iterator lookupServices(Class type, Iterator serviceIter) {
		return lookupServicesImpl(type, serviceIter);
	}

	/**
	 * Loads the candidates through the plugin loader and then filters them through lookupServices,
	 * so an override of lookupServices changes what callers see.
	 */
	public Iterator getServices(Class type) throws Exception {
		PluginLoader pluginLoader = getPluginLoader();

		Iterator pluginIter = pluginLoader.load(type);
		Iterator serviceIter = lookupServices(type, pluginIter);

		return serviceIter;
	}

	/**
	 * The field is read once and checked again under this lock, so only one loader is created even
	 * when several threads call this at the same time.
	 */
	protected PluginLoader getPluginLoader() {
		PluginLoader pluginLoader = this.pluginLoader;
		if (pluginLoader == null) {
			synchronized (this) {
				pluginLoader = this.pluginLoader;
				if (pluginLoader == null) {
					pluginLoader = createPluginLoader();
					setPluginLoader(pluginLoader);
				}
			}
		}

		return pluginLoader;
	}

	protected synchronized void setPluginLoader(PluginLoader pluginLoader) {
		if (logger.isLoggable(Level.FINER)) {
			logger.finer("setPluginLoader: " + pluginLoader);
		}
		this.pluginLoader = pluginLoader;
	}

	protected PluginLoader createPluginLoader() {
		// Uses the class loader of the concrete subclass as the only search loader.
		ClassLoader[] loaders = { this.getClass().getClassLoader() };
		return createPluginLoader(loaders);
	}

	protected PluginLoader createPluginLoader(ClassLoader[] loaders) {
		return SupportPluginLoader.createPluginLoader(loaders);
	}

	protected Object getExtensionInstance(String extensionId) throws Exception {
		// An unknown id fails with a RuntimeException. A known extension is handed to the
		// inherited getExtensionInstance(Extension) overload.
		Extension ext = getExtension(extensionId);

		if (ext == null) {
			throw new RuntimeException("Extension not found: id="
					+ extensionId);
		}

		return getExtensionInstance(ext);
	}

	public InjectionFactory getInjectionFactory() {
		return injectionFactory;
	}

	/** Path for platform home directory. */
	public File getHomeDir() {
		return homeDir;
	}

	protected synchronized void setHomeDir(File homeDir) {
		this.homeDir = homeDir;
	}

	public File getDataDir() {
		return dataDir;
	}

	protected synchronized void setDataDir(File dataDir) {
		this.dataDir = dataDir;
	}

	public File getConfigDir() {
		return configDir;
	}

	protected synchronized void setConfigDir(File configDir) {
		this.configDir = configDir;
	}

	public File getLogDir() {
		return logDir;
	}

	protected synchronized void setLogDir(File logDir) {
		this.logDir = logDir;
	}

	public File getTempDir() {
		return tempDir;
	}

	protected synchronized void setTempDir(File tempDir) {
		this.tempDir = tempDir;
	}

	/** Get clock for getting current time. */
	public Clock getClock() {
		Clock clock = this.clock;
		if (clock == null) {
			synchronized (this) {
				clock = this.clock;
				if (clock == null) {
					clock = createClock();
					setClock(clock);
				}
			}
		}
		return clock;
	}

	protected synchronized void setClock(Clock clock) {
		if (logger.isLoggable(Level.FINER)) {
			logger.finer("setClock: " + clock);
		}
		this.clock = clock;
	}

	protected Clock createClock() {
		return SupportClock.createClock();
	}

	/**
	 * Platform timer. Created only if needed. Cancelled on {@link #shutdown}
	 * method call.
	 */
	public Timer getTimer() {
		Timer timer = this.timer;
		if (timer == null) {
			synchronized (this) {
				timer = this.timer;
				if (timer == null) {
					timer = createTimer();
					setTimer(timer);
				}
			}
		}
		return timer;
	}

	protected synchronized void setTimer(Timer timer) {
		if (logger.isLoggable(Level.FINER)) {
			logger.finer("setTimer: " + timer);
		}
		this.timer = timer;
	}

	protected Timer createTimer() {
		return new Timer();
	}

	public ExecutionManager getExecutionManager() {
		ExecutionManager executionManager = this.executionManager;
		if (executionManager == null) {
			synchronized (this) {
				executionManager = this.executionManager;
				if (executionManager == null) {
					executionManager = createExecutionManager();
					setExecutionManager(executionManager);
				}
			}
		}
		return executionManager;
	}

	protected synchronized void setExecutionManager(
			ExecutionManager executionManager) {
		if (logger.isLoggable(Level.FINER)) {
			logger.finer("setExecutionManager: " + executionManager);
		}
		this.executionManager = executionManager;
	}

	protected ExecutionManager createExecutionManager() {
		return new DefaultExecutionManager();
	}

	/**
	 * ThreadManager implementation.
	 * @see ThreadManager
	 */
	public ThreadManager getThreadManager() {
		ThreadManager threadManager = this.threadManager;
		if (threadManager == null) {
			synchronized (this) {
				threadManager = this.threadManager;
				if (threadManager == null) {
					threadManager = createThreadManager();
					setThreadManager(threadManager);
				}
			}
		}
		return threadManager;
	}

	protected synchronized void setThreadManager(ThreadManager threadManager) {
		if (logger.isLoggable(Level.FINER)) {
			logger.finer("setThreadManager: " + threadManager);
		}
		this.threadManager = threadManager;
	}

	protected ThreadManager createThreadManager() {
		return new DefaultThreadManager();
	}

	/**
	 * {@link BeansToolkit} implementation.
	 * @see BeansToolkit
	 */
	public BeansToolkit getBeansToolkit() {
		BeansToolkit beansToolkit = this.beansToolkit;
		if (beansToolkit == null) {
			synchronized (this) {
				beansToolkit = this.beansToolkit;
				if (beansToolkit == null) {
					beansToolkit = createBeansToolkit();
					setBeansToolkit(beansToolkit);
				}
			}
		}

		return beansToolkit;
	}

	protected synchronized void setBeansToolkit(BeansToolkit beansToolkit) {
		if (logger.isLoggable(Level.FINER)) {
			logger.finer("setBeansToolkit: " + beansToolkit);
		}
		this.beansToolkit = beansToolkit;
	}

	protected BeansToolkit createBeansToolkit() {
		ClassRegistry classRegistry = getClassRegistry();
		return new DefaultBeansToolkit(classRegistry);
	}

	/**
	 * File type registry.
	 * @see FileTypeRegistry
	 */
	public FileTypeRegistry getFileTypeRegistry() {
		FileTypeRegistry fileTypeRegistry = this.fileTypeRegistry;
		if (fileTypeRegistry == null) {
			synchronized (this) {
				fileTypeRegistry = this.fileTypeRegistry;
				if (fileTypeRegistry == null) {
					fileTypeRegistry = createFileTypeRegistry();
					setFileTypeRegistry(fileTypeRegistry);
				}
			}
		}

		return fileTypeRegistry;
	}

	protected synchronized void setFileTypeRegistry(
			FileTypeRegistry fileTypeRegistry) {
		if (logger.isLoggable(Level.FINER)) {
			logger.finer("setFileTypeRegistry: " + fileTypeRegistry);
		}
		this.fileTypeRegistry = fileTypeRegistry;
	}

	protected FileTypeRegistry createFileTypeRegistry() {
		return new DefaultFileTypeRegistry();
	}

	/**
	 * File event listener. By default the handler of the platform file
	 * manager.
	 */
	public FileListener getFileListener() {
		FileListener fileListener = this.fileListener;
		if (fileListener == null) {
			synchronized (this) {
				fileListener = this.fileListener;
				if (fileListener == null) {
					fileListener = createFileListener();
					setFileListener(fileListener);
				}
			}
		}

		return fileListener;
	}

	protected synchronized void setFileListener(FileListener fileListener) {
		if (logger.isLoggable(Level.FINER)) {
			logger.finer("setFileListener: " + fileListener);
		}
		this.fileListener = fileListener;
	}

	protected FileListener createFileListener() {
		// The cast requires that getFileManager returns a DefaultFileManager. The listener is the
		// handler of that file manager, so calling this creates the file manager as well.
		DefaultFileManager fileManager = (DefaultFileManager) getFileManager();
		return fileManager.getHandler();
	}

	/**
	 * Default {@link FileManager} implementation.
	 * @see FileManager
	 */
	public FileManager getFileManager() {
		FileManager fileManager = this.fileManager;
		if (fileManager == null) {
			synchronized (this) {
				fileManager = this.fileManager;
				if (fileManager == null) {
					fileManager = createFileManager();
					setFileManager(fileManager);
				}
			}
		}

		return fileManager;
	}

	protected synchronized void setFileManager(FileManager fileManager) {
		if (logger.isLoggable(Level.FINER)) {
			logger.finer("setFileManager: " + fileManager);
		}
		this.fileManager = fileManager;
	}

	protected DefaultFileManager createFileManager() {
		return new DefaultFileManager();
	}

	/**
	 * Preferences registry, created on first use.
	 */
	public PreferencesRegistry getPreferencesRegistry() {
		PreferencesRegistry reg = preferencesRegistry;
		if (reg == null) {
			synchronized (this) {
				reg = preferencesRegistry;
				if (reg == null) {
					reg = createPreferencesRegistry();
					setPreferencesRegistry(reg);
				}
			}
		}
		return reg;
	}

	protected synchronized void setPreferencesRegistry(
			PreferencesRegistry preferencesRegistry) {
		if (logger.isLoggable(Level.FINER)) {
			logger.finer("setPreferencesRegistry: " + preferencesRegistry);
		}
		this.preferencesRegistry = preferencesRegistry;
	}

	protected PreferencesRegistry createPreferencesRegistry() {
		String fileName = DEFAULT_PREFERENCES_REGISTRY_FILENAME;
		// The index file is configDir/preferences.properties.
		File indexFile = new File(this.configDir, fileName);

		DefaultPreferencesRegistry reg = new DefaultPreferencesRegistry(
				indexFile);
		// If initialize fails, the exception goes to handleException and the registry object is
		// still returned and stored.
		try {
			reg.initialize();
		} catch (Exception e) {
			handleException(e);
		}
		return reg;
	}

	/** Add plugin startup hook. */
	public void addPostStartupHook(Thread hook) {
		// A null hook is ignored. Hooks are only stored here; they start when postStartup runs.
		if (hook == null)
			return;
		synchronized (postStartupHooks) {
			postStartupHooks.add(hook);
		}
	}

	/** Remove plugin startup hook. */
	public void removePostStartupHook(Thread hook) {
		synchronized (postStartupHooks) {
			postStartupHooks.remove(hook);
		}
	}

	/**
	 * The hooks are copied and the list cleared under the list lock, and then they are started
	 * outside that lock. A hook added in the meantime waits for the next call. Each hook starts
	 * once and is not joined. If one hook fails to start, the failure goes to handleException and
	 * the remaining hooks still start.
	 */
	protected synchronized void postStartup() throws Exception {
		Thread[] hooks;

		synchronized (postStartupHooks) {
			if (postStartupHooks.isEmpty())
				return;

			hooks = (Thread[]) postStartupHooks
					.toArray(new Thread[postStartupHooks.size()]);
			postStartupHooks.clear();
		}

		for (int i = 0; i < hooks.length; i++) {
			try {
				hooks[i].start();
			} catch (Throwable e) {
				handleException(e);
			}
		}
	}

	protected abstract void handleException(Throwable e);

	public synchronized void addShutdownHook(Thread hook) {
		// After shutdown has taken the hook list, new hooks are silently dropped.
		if (shutdownHooks == null) {
			return;
		}

		if (hook != null) {
			shutdownHooks.add(hook);
		}
	}

	/**
	 * Remove shutdown hook.
	 * @see #addShutdownHook
	 * @see #shutdown
	 */
	public synchronized void removeShutdownHook(Thread hook) {
		if (shutdownHooks == null) {
			return;
		}

		shutdownHooks.remove(hook);
	}

	public boolean isShutdownInProgress() {
		return shutdownInProgress;
	}

	protected synchronized void setShutdownInProgress(
			boolean shutdownInProgress) {
		this.shutdownInProgress = shutdownInProgress;
	}

	/**
	 * The timer is cancelled and cleared first. The hook list is then swapped to null under this
	 * lock, so a second call stops at the null check and does not shut plugins down again.
	 */
	public void shutdown() throws Exception {
		// cancel timer tasks
		Timer timer = this.timer;
		if (timer != null) {
			if (logger.isLoggable(Level.FINE)) {
				logger.fine("Stopping platform timer...");
			}
			timer.cancel();
			this.timer = null;
			if (logger.isLoggable(Level.FINE)) {
				logger.fine("Platform timer stopped.");
			}
		}

		// get hooks
		List shutdownHooks;
		synchronized (this) {
			shutdownHooks = this.shutdownHooks;
			this.shutdownHooks = null;
		}

		if (shutdownHooks == null) {
			return;
		}

		// run hooks
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("Running shutdown hooks...");
		}

		// All hooks are started before any is joined, so they run concurrently; the second loop
		// then waits for each one in list order.
		for (Iterator hookIter = shutdownHooks.iterator(); hookIter.hasNext();) {
			Thread t = (Thread) hookIter.next();

			if (logger.isLoggable(Level.FINER)) {
				logger.finer(" - running: " + t);
			}

			t.start();
		}

		// wait hooks
		for (Iterator waitIter = shutdownHooks.iterator(); waitIter.hasNext();) {
			Thread t = (Thread) waitIter.next();

			if (logger.isLoggable(Level.FINER)) {
				logger.finer(" - waiting... " + t);
			}

			t.join();

			if (logger.isLoggable(Level.FINER)) {
				logger.finer(" - completed: " + t);
			}
		}

		if (logger.isLoggable(Level.FINE)) {
			logger.fine("Shutdown hooks completed.");
		}

		// collect active plugins
		List activePluginDescr = new ArrayList();

		// Only descriptors marked as started are collected. getPluginInternal sets that mark only
		// after startupPlugin succeeds, so a plugin that failed to load gets no shutdown call.
		for (Iterator descrIter = mapPluginDescr.values().iterator(); descrIter
				.hasNext();) {
			RuntimePluginDescriptor descr = (RuntimePluginDescriptor) descrIter
					.next();

			if (descr.isPluginStarted()) {
				activePluginDescr.add(descr);
			}
		}

		if (logger.isLoggable(Level.FINE)) {
			logger.fine("Shutdown plugins: " + activePluginDescr.size());
		}

		// shutdown plugins
		for (Iterator pluginIter = activePluginDescr.iterator(); pluginIter
				.hasNext();) {
			RuntimePluginDescriptor descr = (RuntimePluginDescriptor) pluginIter
					.next();

			String pluginId = descr.getId();
			// Passing false makes this only look up an existing instance, so shutdown never
			// creates a plugin.
			Plugin plugin = getPlugin(pluginId, false);

			if (plugin != null) {
				shutdownPlugin(plugin);
			}
		}
	}

	public String[] getPluginIds() throws Exception {
		// Returns a snapshot array of the registered ids, in the map's iteration order.
		Collection ids = mapPluginDescr.keySet();
		return (String[]) ids.toArray(new String[ids.size()]);
	}

	public final Plugin getPlugin(String pluginId) throws Exception {
		return getPlugin(pluginId, true);
	}

	/**
	 * The fast lookup holds this lock only for the map read. If the plugin is missing and
	 * initialize is true, the descriptor is fetched and getPluginInternal builds the plugin. An
	 * unknown id returns null.
	 */
	protected Plugin getPlugin(String pluginId, boolean initialize)
			throws Exception {
		System.getSecurityManager();

		// find initialized plugin
		Plugin plugin;
		synchronized (this) {
			plugin = (Plugin) mapPlugins.get(pluginId);
		}

		// create plugin (if not initialized)
		if (plugin == null && initialize) {
			RuntimePluginDescriptor descr = (RuntimePluginDescriptor) getPluginDescriptor(pluginId);

			if (descr != null) {
				plugin = getPluginInternal(pluginId, descr);
			}
		}

		return plugin;
	}

	/** Get plugin instance for given descriptor. */
	protected synchronized Plugin getPluginInternal(String pluginId,
			RuntimePluginDescriptor descr) throws Exception {
		// find plugin again (to prevent double sync)
		Plugin plugin = (Plugin) mapPlugins.get(pluginId);
		// The whole method holds this lock, so this second check returns the instance when another
		// thread built it between getPlugin's first lookup and entering here.
		if (plugin != null) {
			return plugin;
		}

		if (logger.isLoggable(Level.FINE)) {
			logger.fine("Initializing plugin: " + pluginId);
		}

		boolean finer = logger.isLoggable(Level.FINER);

		// The plugin goes into mapPlugins before injection, extension events and startup, so
		// getPlugin(id, false) during those steps returns the partly initialized plugin. Any
		// exception removes the entry again and is rethrown, wrapped with the plugin id.
		try {
			// create plugin
			plugin = createPlugin(descr);

			// stop initialization if no plugin was created
			if (plugin == null) {
				// A null result from createPlugin returns null, and nothing is registered.
				return null;
			}

			// get plugin classloader we will use for plugin extension
			// construction
			ClassLoader pluginLoader = plugin.getClass().getClassLoader();
			if (finer) {
				logger.finer("Plugin ClassLoader: " + pluginLoader);
			}

			// register plugin with platform
			mapPlugins.put(pluginId, plugin);

			// create injection
			Injection injection = null;

			// Resources are resolved through the plugin class's own loader, and a missing resource
			// makes the whole load fail with an IOException. Each createInjection call is given
			// the Injection built from the resources before it; for example, with resources r1 and
			// r2, r2 receives the result of r1.
			String[] injectionResources = descr.getInjectionResources();
			int injectionResourceCount = (injectionResources == null) ? 0
					: injectionResources.length;
			if (finer) {
				logger.finer("Loading plugin injection resources: "
						+ injectionResourceCount);
			}

			for (int i = 0; i < injectionResourceCount; i++) {
				String resource = injectionResources[i];

				if (finer) {
					logger.finer("Loading injection resource: " + resource);
				}

				URL configURL = pluginLoader.getResource(resource);
				if (configURL == null) {
					throw new IOException(
							"Injection configuration resource not found: "
									+ resource);
				}

				injection = injectionFactory.createInjection(configURL,
						pluginLoader, injection);
			}

			// for safety build no-op injection
			if (injection == null) {
				// With no resources, an empty PluginInjection is used, so the injector always has
				// an Injection.
				injection = new PluginInjection(new Injection[0]);
			}

			// create injector for bean instances execution
			ConfigInjector injector = new ConfigInjectorImpl(pluginLoader,
					injection);

			// Execute plugin specific initialization.
			initPlugin(plugin, descr, injector, injection);

			// Load extensions
			ExtensionPoint[] points = descr.getExtensionPoints();
			// Extensions already registered on this plugin's points are reported before
			// startupPlugin. Extensions registered later reach the plugin through
			// registerExtensionInternal once it is marked as started.
			for (int c = 0; c < points.length; c++) {
				RuntimeExtensionPoint point = (RuntimeExtensionPoint) points[c];

				if (finer) {
					logger.finer("Loading extension point: " + point.getId());
				}

				Extension[] exts = point.getExtensions();
				if (exts != null) {
					for (int x = 0; x < exts.length; x++) {
						Extension ext = exts[x];

						if (ext != null) {
							if (finer) {
								logger.finer("Loading extension: "
										+ ext.getId());
							}
							fireExtensionAvailable(plugin, point, ext);
						}
					}
				}
			}

			// Execute plugin-specific startup.
			startupPlugin(plugin);

			// plugin successfully loaded (to prevent sending invalid shutdown
			// notification on error)
			descr.setPluginStarted(true);

			return plugin;
		} catch (Exception e) {
			mapPlugins.remove(pluginId);
			throw new Exception("Error while loading plugin: " + pluginId, e);
		}
	}

	/**
	 * A null or empty class name selects DefaultPlugin. Otherwise the class is loaded through the
	 * platform class loader and must be assignable to Plugin, or warnings are logged and an
	 * exception is thrown. The logged identity hash codes of the class and of Plugin differ when
	 * copies of a type come from different class loaders.
	 */
	protected Plugin createPlugin(PluginDescriptor descr) throws Exception {
		String className = descr.getPluginClassName();

		Class clazz = null;

		if (className == null || className.length() < 1) {
			// use default plugin
			clazz = DefaultPlugin.class;
			className = clazz.getName();
		}
		else {
			// load plugin
			ClassLoader classLoader = getPlatformClassLoader();
			clazz = classLoader.loadClass(className);
		}

		if (!Plugin.class.isAssignableFrom(clazz)) {
			if (logger.isLoggable(Level.WARNING)) {
				logger.warning("!! OOPS: Plugin class not compatible with interface: "
						+ clazz);
			}

			// print hierarchy
			Class superClass = clazz;
			do {
				if (logger.isLoggable(Level.WARNING)) {
					logger.warning("!! OOPS: class " + superClass + " >> @"
							+ System.identityHashCode(clazz));
				}

				Class sup = clazz.getSuperclass();

				// skip self
				if (sup == superClass) {
					sup = null;
				}

				superClass = sup;

				// skip Objects
				if (superClass == Object.class) {
					superClass = null;
				}
			} while (superClass != null);

			// print interface hash-code
			if (logger.isLoggable(Level.WARNING)) {
				logger.warning("!! OOPS: interface="
						+ System.identityHashCode(Plugin.class));
			}

			throw new Exception("Incompatible plugin class: " + clazz);
		}

		Plugin plugin = (Plugin) Tools.newInstance(clazz);
		debugReference(plugin);

		return plugin;
	}

	public PluginDescriptor getPluginDescriptor(String pluginId)
			throws Exception {
		System.getSecurityManager();

		// A plain map lookup that returns null for an unknown id.
		return (PluginDescriptor) mapPluginDescr.get(pluginId);
	}

	@Override
	public PluginDescriptor getPluginDescriptor(Plugin plugin) throws Exception {
		// The inherited lookup supplies the id, and the descriptor registered under that id is
		// returned, or null when the inherited lookup finds nothing.
		PluginDescriptor pd = super.getPluginDescriptor(plugin);
		if (pd == null) {
			return null;
		}

		String id = pd.getId();
		return getPluginDescriptor(id);
	}

	/** Register plugin descriptor under given plugin id. */
	protected synchronized void registerPluginDescriptorInternal(
			String pluginId, RuntimePluginDescriptor descr) throws Exception {
		// A descriptor registered under an existing id replaces the earlier one.
		mapPluginDescr.put(pluginId, descr);
	}

	/**
	 * Register ExtensionPoint declared by specified plugin.
	 */
	protected synchronized void registerExtensionPoint(PluginDescriptor descr,
			ExtensionPoint point) throws Exception {
		// Wraps the point in a RuntimeExtensionPoint tied to its plugin. descr must be a
		// RuntimePluginDescriptor, or the cast fails.
		RuntimeExtensionPoint runtime = new RuntimeExtensionPoint(
				(RuntimePluginDescriptor) descr, point);
		registerExtensionPointInternal((RuntimePluginDescriptor) descr, runtime);
	}

	/**
	 * Register runtime ExtensionPoint; fails if its id is already registered.
	 */
	protected synchronized void registerExtensionPointInternal(
			RuntimePluginDescriptor descr, RuntimeExtensionPoint point)
			throws Exception {
		String pid = point.getId();

		// A duplicate id throws and leaves the existing point in place.
		if (mapExtensionPoints.containsKey(pid)) {
			throw new RuntimeException("Extension point already exists: id="
					+ pid);
		}
		mapExtensionPoints.put(pid, point);
	}

	/** Not implemented yet; only logs the request. */
	protected synchronized void unregisterExtensionPoint(PluginDescriptor descr,
			ExtensionPoint point) throws Exception {
		logger.fine("TODO: Platform.unregisterExtensionPoint: descr=" + descr
				+ ", point=" + point);
	}

	protected synchronized void registerExtension(PluginDescriptor descr,
			Extension extension) throws Exception {
		String pid = extension.getExtensionPointId();
		// The extension point must already be registered; otherwise a RuntimeException is thrown
		// before anything is created.
		RuntimeExtensionPoint point = getExtensionPoint(pid);

		if (point == null) {
			throw new RuntimeException("ExtensionPoint not found: point=" + pid
					+ ", extension=" + extension);
		}

		ConfigNode config = extension.getConfigNode();
		RuntimeExtension runtime = new RuntimeExtension(
				(RuntimePluginDescriptor) descr, extension, config, point);

		registerExtensionInternal((RuntimePluginDescriptor) descr, runtime);
	}

	/**
	 * Register specified extension and notify the started plugin declaring its
	 * extension point.
	 */
	protected synchronized void registerExtensionInternal(
			RuntimePluginDescriptor descr, RuntimeExtension extension)
			throws Exception {
		// check for duplicate id
		String xid = extension.getId();
		// Both the duplicate check and the point lookup run before any map change, so either
		// failure leaves the maps untouched.
		if (mapExtensions.containsKey(xid)) {
			throw new RuntimeException("Extension already exists: id=" + xid);
		}

		// find extension point
		String pid = extension.getExtensionPointId();
		RuntimeExtensionPoint point = getExtensionPoint(pid);

		if (point == null) {
			throw new RuntimeException("ExtensionPoint not found: point=" + pid
					+ ", extension=" + extension);
		}
		mapExtensions.put(xid, extension);
		// The extension is added both to the global map and to its point's own list, which
		// getPluginInternal reads when the declaring plugin is created.
		point.addExtension(extension);

		// fire event to listeners
		RuntimePluginDescriptor pointPluginDescr = (RuntimePluginDescriptor) point
				.getDeclaringPluginDescriptor();
		// Only a declaring plugin that has finished starting is notified here. A plugin that is
		// not yet created sees the extension later through its point's list, so each extension
		// reaches it on one of the two paths.
		if (pointPluginDescr != null && pointPluginDescr.isPluginStarted()) {
			String pluginId = pointPluginDescr.getId();
			Plugin plugin = getPlugin(pluginId, false);
			if (plugin != null) {
				fireExtensionAvailable(plugin, point, extension);
			}
		}
	}

	protected synchronized void unregisterExtension(PluginDescriptor descr,
			Extension extension) throws Exception {
		logger.fine("TODO: Platform.unregisterExtension: descr=" + descr
				+ ", ext=" + extension);
	}

	protected RuntimeExtensionPoint getExtensionPoint(String pid) {
		return (RuntimeExtensionPoint) mapExtensionPoints.get(pid);
	}

	protected RuntimeExtension getExtension(String xid) {
		return (RuntimeExtension) mapExtensions.get(xid);
	}

	/**
	 * Registration runs in three passes over the array: descriptors, then points, then extensions.
	 * An extension can therefore name a point declared by a plugin that appears later in the
	 * array. Null entries and null ids are skipped. A duplicate point id aborts the whole call,
	 * while a failing extension is logged as a warning and skipped.
	 */
	protected void initPlugins(RuntimePluginDescriptor[] pluginDescriptors)
			throws Exception {
		if (logger.isLoggable(Level.FINE)) {
			logger.fine("Plugins: " + pluginDescriptors.length);
		}

		for (int c = 0; c < pluginDescriptors.length; c++) {
			RuntimePluginDescriptor pd = pluginDescriptors[c];
			if (pd != null) {
				String pid = pd.getId();
				if (pid != null) {
					registerPluginDescriptorInternal(pid, pd);
				}
			}
		}

		int totalPoints = 0;
		for (int c = 0; c < pluginDescriptors.length; c++) {
			RuntimePluginDescriptor pd = pluginDescriptors[c];
			if (pd != null) {
				ExtensionPoint[] points = pd.getExtensionPoints();
				if (points != null) {
					for (int k = 0; k < points.length; k++) {
						RuntimeExtensionPoint point = (RuntimeExtensionPoint) points[k];
						if (point != null) {
							registerExtensionPointInternal(pd, point);
							totalPoints++;
						}
					}
				}
			}
		}

		if (logger.isLoggable(Level.FINE)) {
			logger.fine("ExtensionPoints: " + totalPoints);
		}

		int totalExtensions = 0;
		for (int c = 0; c < pluginDescriptors.length; c++) {
			RuntimePluginDescriptor pd = pluginDescriptors[c];
			if (pd != null) {
				Extension[] exts = pd.getExtensions();
				if (exts != null) {
					for (int k = 0; k < exts.length; k++) {
						RuntimeExtension ext = (RuntimeExtension) exts[k];
						if (ext != null) {
							try {
								registerExtensionInternal(pd, ext);
								totalExtensions++;
							} catch (Exception e) {
								logger.log(
										Level.WARNING,
										"Error while initializing extension: plugin="
												+ pd + ", extension=" + ext, e);
							}
						}
					}
				}
			}
		}

		if (logger.isLoggable(Level.FINE)) {
			logger.fine("Extensions: " + totalExtensions);
		}
	}

	/** Start all plugins whose descriptor is marked as autostart. */
	protected void startPlugins() throws Exception {
		// Goes through every registered descriptor in map order and hands each autostart one to
		// the inherited getPlugin(PluginDescriptor) overload.
		for (Iterator descrIter = mapPluginDescr.values().iterator(); descrIter
				.hasNext();) {
			PluginDescriptor descr = (PluginDescriptor) descrIter.next();

			if (descr.isAutostart()) {
				if (logger.isLoggable(Level.FINE)) {
					logger.fine("Autostart plugin: " + descr.getName());
				}
				Plugin plugin = getPlugin(descr);
				if (logger.isLoggable(Level.FINE)) {
					logger.fine("Plugin started: " + plugin);
				}
			}
		}
	}
}
