/*
 * Builds and tears down the runtime pieces of a game from an Environment and a GameConfig, and
 * both must be set before init. init creates the pieces in a fixed order: surface, audio buffer
 * pool, audio player, input manager, input map, clock and engine. It then hands the engine to the
 * surface and the input manager. The surface type, input manager, input binder and clock are
 * chosen by config property id, falling back to the environment's first registered one. dispose
 * shuts down the surface, audio player and input manager and clears the initialized flag.
 */
package com.dravivik.game2d;

import com.dravivik.game2d.config.PersistenceManager;
import com.dravivik.game2d.sound.AudioBufferPool;
import com.dravivik.game2d.sound.AudioPlayer;
import com.dravivik.util.swing.DisplayModePropertyEditor;
import com.dravivik.util.swing.GraphicsDevicePropertyEditor;

import java.awt.DisplayMode;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Rectangle;

/**
 * 游戏基类.提供抽象实现,可以用于构建特定类型的游戏.
 * 
 *
 */
public abstract class AbstractGame implements Game {

	/**
	 * 4 * 1024 * 1024 = 4194304, passed to AudioBufferPool only when no pool was set before init.
	 */
	private static final int DEFAULT_AUDIO_BUFFER_POOL_SIZE = 1024 * 1024 * 4;

	private Environment environment;
	private GameConfig config;

	private Clock clock;
	private Engine engine;
	private Surface surface;
	private ResourceRegistry registry;
	private AudioPlayer audioPlayer;
	private AudioBufferPool audioBufferPool;
	private PersistenceManager persistenceManager;
	private InputManager inputManager;
	private InputMap inputMap;

	private String title;
	private Image iconImage;
	private Rectangle windowBounds;

	/**
	 * Set only at the end of a successful init and cleared by dispose; init refuses to run while
	 * it is true, and dispose does nothing while it is false.
	 */
	private boolean initialized = false;
	private boolean running = false;

	/**
	 * initSurface uses these defaults unless a subclass replaces them before init: a 600x600
	 * window placed at (100, 100).
	 */
	public AbstractGame() {
		setTitle("New Game");
		setWindowBounds(new Rectangle(100, 100, 600, 600));
	}

	// properties

	public AudioPlayer getAudioPlayer() {
		return audioPlayer;
	}

	public Engine getEngine() {
		return engine;
	}

	public InputMap getInputMap() {
		return inputMap;
	}

	public PersistenceManager getPersistenceManager() {
		return persistenceManager;
	}

	public ResourceRegistry getRegistry() {
		return registry;
	}

	public Surface getSurface() {
		return surface;
	}

	protected void setAudioPlayer(AudioPlayer p) {
		audioPlayer = p;
	}

	protected void setEngine(Engine engine) {
		this.engine = engine;
	}

	protected void setInputMap(InputMap map) {
		inputMap = map;
	}

	protected void setPersistenceManager(PersistenceManager m) {
		persistenceManager = m;
	}

	protected void setRegistry(ResourceRegistry registry) {
		this.registry = registry;
	}

	protected void setSurface(Surface surface) {
		this.surface = surface;
	}

	public GameConfig getConfig() {
		return config;
	}

	protected void setConfig(GameConfig config) {
		this.config = config;
	}

	/**
	 * Steps run in dependency order: initInputManager uses the surface already built, initInputMap
	 * binds to the input manager, and initEngine needs both the clock and the surface. If any step
	 * throws, the initialized flag stays false.
	 */
	public void init() throws Exception {
		if (isInitialized()) {
			throw new Exception("Game already initialized!");
		}
		if (environment == null) {
			throw new NullPointerException("environment==null");
		}
		initSurface();
		Surface surface = getSurface();
		{
			int surfaceW = surface.getWidth();
			int surfaceH = surface.getHeight();
			System.out.println("Surface resolution: " + surfaceW + "x" + surfaceH);
		}
		initAudioBufferPool();
		initAudioPlayer();
		initInputManager();
		{
			InputManager inputManager = getInputManager();
			System.out.println("InputManager: " + inputManager);
		}
		initInputMap();
		{
			InputMap inputMap = getInputMap();
			System.out.println("InputMap: " + inputMap);
		}
		initClock();
		{
			Clock clock = getClock();
			System.out.println("Clock: " + clock);
		}
		initEngine();
		{
			Engine engine = getEngine();
			System.out.println("Engine: " + engine);
		}
		// The engine exists only after initEngine, so it is passed to the surface and the input
		// manager here, after both were built.
		surface.setEngine(engine);
		getInputManager().setEngine(engine);
		setInitialized(true);
		System.out.println("------------------------------");
		System.out.println("Game initialized successfully.");
		System.out.println("------------------------------");
	}

	/**
	 * Builds a DefaultEngine driven by the clock and registers the surface with it; a missing
	 * clock or surface ends in NullPointerException.
	 */
	protected void initEngine() throws Exception {
		Clock clock = getClock();
		if (clock == null) {
			throw new NullPointerException("clock==null");
		}
		Surface surface = getSurface();
		if (surface == null) {
			throw new NullPointerException("surface==null");
		}

		DefaultEngine engine = new DefaultEngine(clock);
		engine.addSurface(surface);
		setEngine(engine);
	}

	protected void initSurface() throws Exception {
		SurfaceType surfaceType = null;

		{
			// An unset or unknown bufferStrategy id falls back to the environment's first
			// SurfaceType, and an environment with none makes init fail.
			String surfaceTypeId = config.getProperty("bufferStrategy");
			if (surfaceTypeId != null) {
				surfaceType = environment.getSurfaceType(surfaceTypeId);
			}
		}
		if (surfaceType == null) {
			if (environment.getSurfaceTypeCount() < 1) {
				throw new Exception("No SurfaceType(s) available");
			}
			surfaceType = environment.getSurfaceTypeAt(0);
		}
		System.out.println("SurfaceType: " + surfaceType);

		String surfaceMode = config.getProperty("surface");
		// When displayDevice is unset, empty or parses to null, the local default screen device is
		// used.
		String displayDeviceId = config.getProperty("displayDevice");
		GraphicsDevice displayDevice = null;
		if (displayDeviceId != null && displayDeviceId.length() > 0)
			displayDevice = GraphicsDevicePropertyEditor.parseDisplayDevice(displayDeviceId);
		if (displayDevice == null) {
			GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
			displayDevice = env.getDefaultScreenDevice();
		}
		System.out.println("Display device: " + displayDeviceId + " => " + displayDevice);

		// Without a displayMode property the mode stays null and is passed to createSurface as
		// null.
		String displayModeId = config.getProperty("displayMode");
		DisplayMode displayMode = null;
		if (displayModeId != null)
			displayMode = DisplayModePropertyEditor.parseDisplayMode(displayDevice, displayModeId);
		System.out.println("Display mode: " + displayModeId + " => " + displayMode);

		// The "" + title turns a null title into the text "null". A SurfaceType that yields a
		// Surface other than DefaultSurface makes this cast throw ClassCastException.
		surface = (DefaultSurface) surfaceType.createSurface("" + title, iconImage, surfaceMode, displayDevice, displayMode, windowBounds);
		System.out.println("Surface: " + surface);
		// The surface is initialized and rendered once before it is stored, and init reads its
		// width and height right after.
		surface.initialize();
		surface.render();
		setSurface(surface);
	}

	/**
	 * Same lookup as for the surface type, keyed by the clockStrategy property; the chosen
	 * ClockType creates a new Clock.
	 */
	protected void initClock() throws Exception {
		String clockTypeId = config.getProperty("clockStrategy");
		ClockType clockType = null;
		if (clockTypeId != null) {
			clockType = environment.getClockType(clockTypeId);
		}
		if (clockType == null) {
			if (environment.getClockTypeCount() < 1) {
				throw new Exception("No ClockType(s) available");
			}
			clockType = environment.getClockTypeAt(0);
		}
		Clock clock = clockType.createClock();
		System.out.println("ClockStrategy: " + clockType + " => " + clock);
		setClock(clock);
	}

	/**
	 * Takes the InputManager instance itself from the environment, by the inputManager property or
	 * else the first one registered.
	 */
	protected void initInputManager() throws Exception {
		String inputManagerId = config.getProperty("inputManager");
		InputManager inputManager = null;
		if (inputManagerId != null) {
			inputManager = environment.getInputManager(inputManagerId);
		}
		if (inputManager == null) {
			if (environment.getInputManagerCount() < 1) {
				throw new Exception("No InputManager(s) available");
			}
			inputManager = environment.getInputManagerAt(0);
		}
		System.out.println("InputManager: " + inputManager);

		// initEngine runs later in init, which then passes the finished engine to the input
		// manager again; the surface is already set by initSurface.
		inputManager.setEngine(engine);
		inputManager.setSurface(surface);
		inputManager.activate();
		setInputManager(inputManager);
	}

	/**
	 * Chooses an InputBinder by the inputBinder property, or else the first one, and lets it build
	 * the InputMap from the active input manager; a null map makes init fail.
	 */
	protected void initInputMap() throws Exception {

		String inputBinderId = config.getProperty("inputBinder");
		InputBinder binder = null;
		if (inputBinderId != null) {
			binder = environment.getInputBinder(inputBinderId);
		}
		if (binder == null) {
			if (environment.getInputBinderCount() < 1)
				throw new Exception("No InputBinder(s) available");
			binder = environment.getInputBinderAt(0);
		}
		System.out.println("InputBinder: " + binder);

		if (inputManager == null) {
			throw new NullPointerException("inputManager==null");
		}
		InputMap inputMap = binder.bind(inputManager);
		System.out.println("InputMap: " + inputMap);

		if (inputMap == null) {
			throw new NullPointerException("inputMap==null");
		}
		setInputMap(inputMap);
	}

	/**
	 * Loads a class by name and checks that it implements InputBinder before Class.newInstance
	 * creates it; that call needs an accessible no-argument constructor.
	 */
	protected InputBinder instantiateInputBinder(String inputBinderClassName) throws Exception {
		Class inputBinderClass = Class.forName(inputBinderClassName);
		if (!InputBinder.class.isAssignableFrom(inputBinderClass)) {
			throw new ClassCastException("Invalid InputBinder class: " + inputBinderClass);
		}
		return (InputBinder) inputBinderClass.newInstance();
	}

	/**
	 * A player supplied before init is kept; otherwise a new AudioPlayer is created.
	 */
	protected void initAudioPlayer() throws Exception {
		if (audioPlayer == null) {
			setAudioPlayer(new AudioPlayer());
		}
	}

	/**
	 * Same rule for the pool: one set before init is kept.
	 */
	protected void initAudioBufferPool() throws Exception {
		if (audioBufferPool == null) {
			AudioBufferPool abp = new AudioBufferPool(DEFAULT_AUDIO_BUFFER_POOL_SIZE);
			setAudioBufferPool(abp);
		}
	}

	public Clock getClock() {
		return clock;
	}

	protected void setClock(Clock clock) {
		this.clock = clock;
	}

	public InputManager getInputManager() {
		return inputManager;
	}

	protected void setInputManager(InputManager inputManager) {
		this.inputManager = inputManager;
	}

	public Environment getEnvironment() {
		return environment;
	}

	protected void setEnvironment(Environment environment) {
		this.environment = environment;
	}

	public Image getIconImage() {
		return iconImage;
	}

	protected void setIconImage(Image iconImage) {
		this.iconImage = iconImage;
	}

	public String getTitle() {
		return title;
	}

	protected void setTitle(String title) {
		this.title = title;
	}

	public boolean isInitialized() {
		return initialized;
	}

	protected void setInitialized(boolean initialized) {
		this.initialized = initialized;
	}

	public boolean isRunning() {
		return running;
	}

	protected void setRunning(boolean running) {
		this.running = running;
	}

	public Rectangle getWindowBounds() {
		return windowBounds;
	}

	protected void setWindowBounds(Rectangle windowBounds) {
		this.windowBounds = windowBounds;
	}

	/**
	 * Shuts down the surface, audio player and input manager, each only if present, and nulls
	 * them; the clock, engine, input map and buffer pool are left as they are.
	 */
	public void dispose() throws Exception {
		if (!isInitialized())
			return;

		System.out.println("" + this + ".dispose()");

		disposeSurface();
		disposeAudioPlayer();
		disposeInputManager();
		setInitialized(false);
	}

	protected void disposeSurface() throws Exception {
		Surface surface = getSurface();
		if (surface != null) {
			surface.dispose();
			setSurface(null);
		}
	}

	protected void disposeInputManager() throws Exception {
		InputManager m = getInputManager();
		if (m != null) {
			m.deactivate();
			setInputManager(null);
		}
	}

	protected void disposeAudioPlayer() throws Exception {
		AudioPlayer p = getAudioPlayer();
		if (p != null) {
			p.stop();
			setAudioPlayer(null);
		}
	}

	public AudioBufferPool getAudioBufferPool() {
		return audioBufferPool;
	}

	protected void setAudioBufferPool(AudioBufferPool audioBufferPool) {
		this.audioBufferPool = audioBufferPool;
	}
}
