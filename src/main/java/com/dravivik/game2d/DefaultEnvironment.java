/*
 * Builds the registries of clock types, surface types, input managers and input binders that the
 * engine chooses from, and fills the first three during construction. Clock types and input
 * providers are loaded by class name from fixed lists, created through their no-arg constructors,
 * and kept only if they report themselves supported. A failure on one entry is logged and skipped,
 * so the remaining entries still load. Each registry is a list in insertion order, and lookup by
 * id is a linear scan. Input binders start empty and are filled only through addInputBinder.
 */
package com.dravivik.game2d;

import com.dravivik.game2d.surface.BeneBlitSurfaceType;
import com.dravivik.game2d.surface.BeneFlipSurfaceType;
import com.dravivik.game2d.surface.DefaultBlitSurfaceType;
import com.dravivik.game2d.surface.DefaultFlipSurfaceType;

import java.awt.DisplayMode;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DefaultEnvironment implements Environment
{
	private static final Logger logger = Logger.getLogger(DefaultEnvironment.class.getName());

	/**
	 * Tried in this order, so registered clock types keep it. A class that is not on the classpath
	 * fails in Class.forName and is only logged.
	 */
	private static final String[] DEFAULT_CLOCK_TYPES = new String[]{
		"com.dravivik.game2d.ext.clock.Java15ClockType", 
		"com.dravivik.game2d.ext.clock.Java3DClockType",
		"com.dravivik.game2d.clock.FuzzyClockType",
		"com.dravivik.game2d.clock.Java11ClockType",
	};

	/**
	 * Each provider may contribute several managers. A provider that cannot be loaded is logged
	 * and skipped like a clock type.
	 */
	private static final String[] DEFAULT_INPUT_PROVIDERS = new String[]{
		"com.dravivik.game2d.ext.jinput.JInputInputProvider",
		"com.dravivik.game2d.input.AWTInputProvider",
	};
	  
	private List surfaceTypes;
	private List clockTypes;
	private List inputManagers;
	private List inputBinders;

	/**
	 * The lists must exist before initEnvironment runs, because the init methods register through
	 * the add methods. An overriding initEnvironment runs before a subclass's own field
	 * initializers.
	 */
	public DefaultEnvironment() throws Exception
	{
		surfaceTypes = new ArrayList();
		clockTypes = new ArrayList();
		inputManagers = new ArrayList();
		inputBinders = new ArrayList();

		initEnvironment();
	}
	
	protected void initEnvironment() throws Exception
	{
		// Registration order sets the indices returned by the getXAt methods.
		initClockTypes();
		initSurfaceTypes();
		initInputManagers();
	}
	
	/**
	 * Catching Throwable also covers linkage errors, such as a provider whose dependencies are
	 * absent. A null manager array or a null entry is skipped without logging.
	 */
	protected void initInputManagers() throws Exception
	{
		String[] inputProviders = DEFAULT_INPUT_PROVIDERS;
		for (int c = 0; c < inputProviders.length; c++)
		{
			try {
				logger.fine("Loading input provider: " + inputProviders[c]);
				Class inputProviderClass = Class.forName(inputProviders[c]);
				// Needs a public no-arg constructor. A class that is not an InputProvider throws
				// ClassCastException, which the outer catch logs.
				InputProvider inputProvider = (InputProvider) inputProviderClass.newInstance();
				InputManager[] managers = inputProvider.getInputManagers();
				if (managers != null)
				{
					for (int x = 0; x < managers.length; x++)
					{
						// This inner catch isolates one manager, so a throwing isSupported does
						// not stop the provider's remaining managers from registering.
						try {
							InputManager manager = managers[x];
							if (manager != null)
							{
								logger.finer(" - InputManager: " + manager);
								if (manager.isSupported())
								{
									logger.fine("InputManager is supported: " + manager);
									addInputManager(manager);
									logger.info("InputManager registered: " + manager);
								}
								else
								{
									logger.fine("InputManager not supported: " + manager);
								}
							}
						} catch (Throwable e) { logger.log(Level.SEVERE, e.getMessage(), e); }					
					}
				}
			} catch (Throwable e) { logger.log(Level.SEVERE, e.getMessage(), e); }
		}
	}

	protected void initClockTypes() throws Exception
	{
		// This local shadows the clockTypes field, while addClockType writes to the field.
		String[] clockTypes = DEFAULT_CLOCK_TYPES;
		for (int c = 0; c < clockTypes.length; c++)
		{
			try {
				logger.fine("Loading clock type: " + clockTypes[c]);
				Class clockTypeClass = Class.forName(clockTypes[c]);
				ClockType clockType = (ClockType) clockTypeClass.newInstance();
				// An unsupported instance is logged and dropped, so it never appears in the
				// registry.
				if (clockType.isSupported())
				{
					logger.fine("ClockType is supported: " + clockType);
					addClockType(clockType);
					logger.info("ClockType registered: " + clockType);
				}
				else
				{
					logger.fine("ClockType not supported: " + clockType);
				}
			} catch (Throwable e) { logger.log(Level.SEVERE, e.getMessage(), e); }
		}
	}
	
	/**
	 * No support check is made here. The order fixes the indices: "default$2" is index 0 and
	 * single buffering comes last.
	 */
	protected void initSurfaceTypes() throws Exception
	{
		/* Initalize surface types */
		addSurfaceType(new DefaultSurfaceType("default$2", "Default double-buffering (flip or blit)", 2));
		addSurfaceType(new DefaultSurfaceType("default$3", "Default triple-buffering (flip or blit)", 3));
		addSurfaceType(new DefaultBlitSurfaceType("blit$2", "Default double-blitting", 2));
		addSurfaceType(new DefaultBlitSurfaceType("blit$3", "Default triple-blitting", 3));
		addSurfaceType(new DefaultFlipSurfaceType("flip$2", "Default double-flipping (fullscreen)", 2));
		addSurfaceType(new DefaultFlipSurfaceType("flip$3", "Default triple-flipping (fullscreen)", 3));
		addSurfaceType(new BeneBlitSurfaceType("beneBlit$2", "Bene double-blitting", 2));
		addSurfaceType(new BeneFlipSurfaceType("beneFlip$2", "Bene double-flipping (fullscreen)", 2));
		addSurfaceType(new DefaultSurfaceType("default$1", "Single buffered", 1));
	}

	public int getSurfaceTypeCount()
	{
		return surfaceTypes.size();
	}
	
	public SurfaceType getSurfaceTypeAt(int index)
	{
		return (SurfaceType) surfaceTypes.get(index);
	}

	/**
	 * Returns the first match, or null when none matches. A null id throws NullPointerException,
	 * and an entry whose id is null never matches.
	 */
	public SurfaceType getSurfaceType(String id)
	{
		int count = getSurfaceTypeCount();
		for (int c = 0; c < count; c++)
		{
			if (id.equals(getSurfaceTypeAt(c).getId()))
				return getSurfaceTypeAt(c);
		}
		return null;
	}

	public void addSurfaceType(SurfaceType type)
	{
		surfaceTypes.add(type);
	}

	/**
	 * Removal goes by equals and drops only the first occurrence. The add methods do not reject
	 * duplicates, so more copies can remain.
	 */
	public void removeSurfaceType(SurfaceType type)
	{
		surfaceTypes.remove(type);
	}
	
	public int getClockTypeCount()
	{
		return clockTypes.size();
	}

	public ClockType getClockTypeAt(int index)
	{
		return (ClockType) clockTypes.get(index);
	}

	public ClockType getClockType(String id)
	{
		int count = getClockTypeCount();
		for (int c = 0; c < count; c++)
		{
			if (id.equals(getClockTypeAt(c).getId()))
				return getClockTypeAt(c);
		}
		return null;
	}

	public void addClockType(ClockType type)
	{
		clockTypes.add(type);
	}

	public void removeClockType(ClockType type)
	{
		clockTypes.remove(type);
	}	
	
	public int getInputManagerCount()
	{
		return inputManagers.size();
	}
	
	public InputManager getInputManagerAt(int index)
	{
		return (InputManager) inputManagers.get(index);
	}
	
	public InputManager getInputManager(String id)
	{
		int count = getInputManagerCount();
		for (int c = 0; c < count; c++)
		{
			if (id.equals(getInputManagerAt(c).getId()))
				return getInputManagerAt(c);
		}
		return null;
	}
	
	public void addInputManager(InputManager im)
	{
		inputManagers.add(im);
	}
	
	public void removeInputManager(InputManager im)
	{
		inputManagers.remove(im);
	}
	
	public InputBinder getInputBinder(String id)
	{
		for (int c = 0; c < inputBinders.size(); c++)
		{
			InputBinder m = getInputBinderAt(c);
			if (id.equals(m.getId()))
				return m;
		}
		return null;
	}
	
	public InputBinder getInputBinderAt(int index)
	{
		return (InputBinder) inputBinders.get(index);
	}
	
	public int getInputBinderCount()
	{
		return inputBinders.size();
	}
	
	public void addInputBinder(InputBinder ib)
	{
		inputBinders.add(ib);
	}
	
	public void removeInputBinder(InputBinder ib)
	{
		inputBinders.remove(ib);
	}

	/**
	 * Joins width, height, bit depth and refresh rate. For example, 800x600 at 32 bits and 60 Hz
	 * gives "800, 600, 32, 60". Modes with equal values share an id.
	 */
	public String getDisplayModeId(DisplayMode mode)
	{
		return "" + mode.getWidth() + ", " + mode.getHeight() + ", " + mode.getBitDepth() + ", " + mode.getRefreshRate();
	}


}
