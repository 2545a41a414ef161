package com.dravivik.dravivik;

import com.dravivik.game2d.DefaultEnvironment;
import com.dravivik.game2d.DefaultGameConfig;
import com.dravivik.game2d.Environment;
import com.dravivik.game2d.ResourceProvider;
import com.dravivik.game2d.ResourceRegistry;
import com.dravivik.game2d.config.DefaultPersistenceManager;
import com.dravivik.game2d.config.PersistenceManager;
import com.dravivik.game2d.editor.GameEditor;
import com.dravivik.game2d.resource.AbstractResourceProvider;
import com.dravivik.game2d.sound.AudioBufferPool;
import com.dravivik.game2d.sound.AudioPlayer;
import com.dravivik.game2d.sound.AudioSequence;
import com.dravivik.game2d.sound.ListAudioSequence;
import com.dravivik.game2d.sound.LoopAudioSequence;
import com.dravivik.game2d.util.ImageToolkit;
import com.dravivik.dravivik.input.DefaultDraviVikInputBinder;
import com.dravivik.dravivik.resource.LevelResource;
import com.dravivik.dravivik.resource.LevelResourceType;
import com.dravivik.dravivik.resource.DraviVikResourceProvider;
import com.dravivik.dravivik.resource.DraviVikResourceRegistry;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.logging.Logger;

import javax.swing.JPanel;

public class DraviVik implements DraviVikConstants
{
	// -------------------------------------------------------------------------------------------
	// Fields
	
	private static String[] providerClassNames = new String[]
	{
		"com.dravivik.dravivik.level.DefaultDraviVikResourceProvider"
	};

	/** 8 MB. */
	public static final int DEFAULT_AUDIO_BUFFER_SIZE = 8 * 1024 * 1024;
	
	private static final Logger logger = Logger.getLogger(DraviVik.class.getName());
	
	// -------------------------------------------------------------------------------------------
	// Instance fields

	private boolean debug = false;

	private File optionsFile;
	private File scoreFile;
	private File tempDir;

	private DraviVikGame game;

	private Environment environment;

	private DefaultGameConfig gameConfig;

	private DraviVikResourceRegistry resourceRegistry;

	private PersistenceManager persistenceManager;

	private AudioBufferPool audioBufferPool;

	@SuppressWarnings("unused") private File tempAudioDirectory;

	private AudioPlayer audioPlayer;

	private HighScoreList highScoreList;

	private int maxHighScores = 15;

	private String
		draviVikTitle = "Space Killer",
		draviVikVersion = "0.7.4",
		draviVikHomeURL = "game-home.example";

	private Rectangle draviVikWindowBounds;

	private Image draviVikIconImage;
	
	// -------------------------------------------------------------------------------------------
	// Constructor and initialization
	
	public DraviVik(File optionsFile, File scoreFile, File tempDir) throws Exception
	{
		this.optionsFile = optionsFile;
		this.scoreFile = scoreFile;
		this.tempDir = tempDir;
		
		initDraviVik();
	}

	protected void initDraviVik() throws Exception
	{
		logger.fine("DraviVik properties file: " + optionsFile.getAbsolutePath());
		
		// Load GameConfig from disk:
		loadGameConfig();
		
		try
		{
			this.loadFonts();
		} catch (Throwable e)
		{
			handleException(e);
		}
		
		this.setEnvironment(createEnvironment());

		// The list must exist before loadScores, which reads into it.
		HighScoreList highScores = new HighScoreList(maxHighScores);
		this.setHighScoreList(highScores);

		if(scoreFile.exists())
			loadScores();
		
		try
		{
			// The first getResourceRegistry() call happens here, so providers load during
			// construction. Set provider class names before constructing. If this fails, the
			// registry field stays null and is rebuilt on the next call.
			initWelcomeSound();
		} catch (Throwable e)
		{
			handleException(e);
		}
	}

	protected static String[] getProviderClassNames()
	{
		return providerClassNames;
	}

	protected static void setProviderClassNames(String[] newproviderClassNames)
	{
		providerClassNames = newproviderClassNames;
	}

	private void saveScores() throws Exception
	{
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		
		highScoreList.write(bout);
		
		// ENCRYPTION
		bout.flush();
		
		byte[] data = bout.toByteArray();
		bout.close();
		// The key bytes come from OPTION_INSTALL_FONTS, and loadScores must pass the same bytes to
		// reorder2, or an existing score file no longer reads back.
		ImageToolkit.getInstance().reorder1(data, 0, data.length, OPTION_INSTALL_FONTS.getBytes());
		
		FileOutputStream fout = new FileOutputStream(scoreFile);
		fout.write(data);
		fout.close();
	}

	private void loadScores() throws Exception
	{
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		
		FileInputStream fin = new FileInputStream(scoreFile);
		
		byte[] buf = new byte[1024];
		
		while(true)
		{
			int num = fin.read(buf);
			if(num < 0) break;

			bout.write(buf, 0, num);
		}
		
		bout.flush();
		byte[] data = bout.toByteArray();
		
		// DECRYPTION
		ImageToolkit.getInstance().reorder2(data, 0, data.length, OPTION_INSTALL_FONTS.getBytes());
		
		highScoreList.read(new ByteArrayInputStream(data));
	}

	protected PersistenceManager createPersistenceManager() throws Exception
	{
		return new DefaultPersistenceManager(getResourceRegistry());
	}

	/**
	 * Created lazily on first use. Creating it also builds the resource registry if that does not
	 * exist yet.
	 */
	protected PersistenceManager getPersistenceManager() throws Exception
	{
		if(persistenceManager == null)
		{
			this.setPersistenceManager(createPersistenceManager());
		}
		return persistenceManager;
	}

	protected void setPersistenceManager(PersistenceManager manager)
	{
		this.persistenceManager = manager;
	}

	protected DraviVikResourceRegistry createResourceRegistry() throws Exception
	{
		DraviVikResourceRegistry reg = new DraviVikResourceRegistry(getAudioBufferPool(), tempDir);
		reg.setMp3DecoderEnabled(true);

		// Dummy component to create a MediaTracker:
		JPanel dummy = new JPanel();
		// MediaTracker needs a Component, so an unused panel is created for it.
		MediaTracker tracker = new MediaTracker(dummy);

		// Install template resources/resource providers:

		int c, num = providerClassNames.length;

		logger.fine("SpaceProvider(s): " + num);

		long ms1 = System.currentTimeMillis();

		for(c = 0; c < num; c++)
		{
			String className = providerClassNames[c];
			
			try
			{
				logger.info("Loading provider: " + className);
				Class providerClass = Class.forName(className);
				// Only DraviVikResourceProvider subclasses pass this check, so the instanceof test
				// below always holds for a provider that reaches it.
				if(!DraviVikResourceProvider.class.isAssignableFrom(providerClass))
				{
					throw (new ClassCastException("Invalid SpaceProvider class: " + providerClass));
				}
				Object instance = providerClass.newInstance();
				ResourceProvider spaceProvider = (ResourceProvider) instance;

				debug(" -> " + spaceProvider);

				// Each provider is wired to the shared registry, tracker, pool and temp directory
				// before initialize() runs.
				spaceProvider.setRegistry(reg);
				spaceProvider.setMediaTracker(tracker);
				spaceProvider.setAudioBufferPool(getAudioBufferPool());
				spaceProvider.setTempAudioDirectory(tempDir);

				if(spaceProvider instanceof DraviVikResourceProvider)
				{
					// The level is resolved each time getLevel() is called, not once here. It
					// returns null until createGame has stored a game.
					LevelResource levelResource = new LevelResource(
						"dravivik.level",
						LevelResourceType.getLevelResourceType(),
						(Level) null)
					{
						// Override getLevel() method, level is dynamic!
						public Level getLevel()
						{
							return DraviVik.this.getCurrentLevel();
						}
					};
					((DraviVikResourceProvider) spaceProvider).setLevelResource(levelResource);
				}

				if(debug && spaceProvider instanceof AbstractResourceProvider)
				{
					((AbstractResourceProvider) spaceProvider).setDebug(true);
				}

				spaceProvider.initialize();
			} catch (Throwable e)
			{
				logger.log(java.util.logging.Level.SEVERE, e.getMessage(), e);
			}
		}

		long ms2 = System.currentTimeMillis();

		logger.fine("Providers initialized in " + (ms2 - ms1) + " ms.");
		
		// In debug mode the full registry contents are printed to standard output.
		if(debug)
		{
			reg.dump(System.out);
		}

		return reg;
	}

	public DraviVikResourceRegistry getResourceRegistry() throws Exception
	{
		if(resourceRegistry == null)
		{
			this.setResourceRegistry(createResourceRegistry());
		}
		return resourceRegistry;
	}

	protected void setResourceRegistry(DraviVikResourceRegistry registry)
	{
		this.resourceRegistry = registry;
	}

	/**
	 * This method is called from constructor during initialization.
	 * Adds additional font programmatically.
	 */
	protected void loadFonts() throws Exception
	{
		logger.fine("Loading fonts..");
		
		loadFont(getClass().getResource("/com/dravivik/dravivik/fonts/CANCONTR.TTF"));
		loadFont(getClass().getResource("/com/dravivik/dravivik/fonts/MatrixCodeFont.ttf"));
		loadFont(getClass().getResource("/com/dravivik/dravivik/fonts/TAGSTER.TTF"));
		loadFont(getClass().getResource("/com/dravivik/dravivik/fonts/TAGSXTREME.TTF"));
		loadFont(getClass().getResource("/com/dravivik/dravivik/fonts/TAGSX___.TTF"));
		loadFont(getClass().getResource("/com/dravivik/dravivik/fonts/textapoint.ttf"));
		loadFont(getClass().getResource("/com/dravivik/dravivik/fonts/tongueofcolicab.ttf"));
		loadFont(getClass().getResource("/com/dravivik/dravivik/fonts/underattack.ttf"));
	}

	protected Font loadFont(URL fontURL) throws Exception
	{
		// A missing classpath font resource yields null and is skipped rather than failing.
		if(fontURL == null) return null;

		logger.finer("Loading font: " + fontURL);
		
		InputStream fontInputStream = fontURL.openStream();

		try
		{
			Font font = Font.createFont(Font.TRUETYPE_FONT, fontInputStream);
			if(font != null)
			{
				// registerFont is looked up and invoked reflectively; any failure surfaces as an
				// exception to loadFonts, which the constructor only logs.
				Method registerFontMethod = GraphicsEnvironment.class.getMethod(
											"registerFont", 
											new Class[] { Font.class });
				
				GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
				registerFontMethod.invoke(env, new Object[] { font });
				logger.finer("Font loaded: " + font.getName() + " => " + font);
			}
			return font;
		} finally
		{
			fontInputStream.close();
		}
	}
	
	protected boolean isDebug()
	{
		return debug;
	}

	protected void setDebug(boolean debug)
	{
		this.debug = debug;
	}

	protected void debug(String s)
	{
		if(debug)
		{
			logger.fine(String.valueOf(s));
		}
	}
	
	protected Level getCurrentLevel()
	{
		if(game == null) return null;
		return game.getLevel();
	}

	// -------------------------------------------------------------------------
	// AudioBufferPool

	protected AudioBufferPool createAudioBufferPool()
	{
		return new AudioBufferPool(DEFAULT_AUDIO_BUFFER_SIZE);
	}

	protected AudioBufferPool getAudioBufferPool()
	{
		if(audioBufferPool == null)
		{
			setAudioBufferPool(createAudioBufferPool());
		}
		return audioBufferPool;
	}

	protected void setAudioBufferPool(AudioBufferPool audioBufferPool)
	{
		this.audioBufferPool = audioBufferPool;
	}

	public HighScoreList getHighScoreList()
	{
		return highScoreList;
	}

	private void setHighScoreList(HighScoreList highScoreList)
	{
		this.highScoreList = highScoreList;
	}

	public DefaultGameConfig getGameConfig()
	{
		return gameConfig;
	}

	public void setGameConfig(DefaultGameConfig gameConfig)
	{
		this.gameConfig = gameConfig;
	}
	
	protected AudioPlayer createAudioPlayer()
	{
		return new AudioPlayer();
	}

	protected AudioPlayer getAudioPlayer()
	{
		if(audioPlayer == null)
		{
			setAudioPlayer(createAudioPlayer());
		}
		return audioPlayer;
	}

	protected void setAudioPlayer(AudioPlayer audioPlayer)
	{
		this.audioPlayer = audioPlayer;
	}

	/**
	 * Stable insertion sort by ascending difficulty; equal difficulties keep their input order
	 * because the test is a strict "<". Example: difficulties 2a, 1, 2b come out as 1, 2a, 2b. The
	 * input list is not modified.
	 */
	public List sortLevels(List levelDescrList)
	{
		int num = levelDescrList.size();
		ArrayList levelDescriptors = new ArrayList();

		for(int c = 0; c < num; c++)
		{
			LevelDescriptor descr = (LevelDescriptor) levelDescrList.get(c);
			int diff = descr.getDifficulty();

			int index = -1;

			for(int i = 0; i < c; i++)
			{
				LevelDescriptor lev = (LevelDescriptor) levelDescriptors.get(i);
				if(diff < lev.getDifficulty())
				{
					index = i;
					break;
				}
			}

			// No level with a greater difficulty was found, so append at the end; the new list
			// holds exactly c entries at this point.
			if(index < 0)
				index = c;

			levelDescriptors.add(index, descr);
		}
		return levelDescriptors;
	}

	protected void initWelcomeSound() throws Exception
	{
		ResourceRegistry registry = getResourceRegistry();

		AudioSequence introSeq1 = registry.getAudioSequence("sk100_gambino01a.wav");
		AudioSequence introSeq2 = registry.getAudioSequence("sk100_gambino01d.wav");
		
		// The second intro clip plays 7 times, then the first clip plays once. clear() replaces
		// whatever was queued before.
		LoopAudioSequence loop2 = new LoopAudioSequence(introSeq2, 7);

		ListAudioSequence song = new ListAudioSequence();
		song.addAudioSequence(loop2);
		song.addAudioSequence(introSeq1);
		
		AudioPlayer player = getAudioPlayer();
		player.clear();
		player.add(song);
	}

	public void startWelcomeSound()
	{
		try
		{
			initWelcomeSound();
			AudioPlayer player = getAudioPlayer();
			if(!player.isRunning())
				player.start();
		} catch (Throwable e)
		{
			handleException(e);
		}
	}

	protected void initHighscoreSound(int position) throws Exception
	{
		ResourceRegistry registry = getResourceRegistry();

		AudioSequence seqApplause = registry.getAudioSequence("applause1.wav");
		AudioSequence seqHaha = registry.getAudioSequence("crowdlaughapplause1.wav");
		AudioSequence seqBoo = registry.getAudioSequence("boo.wav");
		
		AudioSequence introSeq1 = registry.getAudioSequence("sk100_gambino01a.wav");
		AudioSequence introSeq2 = registry.getAudioSequence("sk100_gambino01d.wav");
		
		LoopAudioSequence loop2 = new LoopAudioSequence(introSeq2, 7);

		ListAudioSequence song = new ListAudioSequence();
		song.addAudioSequence(loop2);
		song.addAudioSequence(introSeq1);
		
		LoopAudioSequence loop = new LoopAudioSequence(song, 1024);
		
		ListAudioSequence list1 = new ListAudioSequence();
		
		// Position 1 to 3 (and anything lower) gets applause, 4 to 10 gets crowd laughter, and
		// anything above 10 gets boos. The intro song then loops 1024 times.
		if(position <= 3)
			list1.addAudioSequence(seqApplause);
		else if(position <= 10)
			list1.addAudioSequence(seqHaha);
		else 
			list1.addAudioSequence(seqBoo);
			
		list1.addAudioSequence(loop);
		
		AudioPlayer player = getAudioPlayer();
		player.clear();
		player.add(list1);
	}

	public void startHighscoreSound(int position)
	{
		try
		{
			initHighscoreSound(position);
			AudioPlayer player = getAudioPlayer();
			if(!player.isRunning())
			{
				player.start();
				
				try
				{
					// This polls every 50 ms with no timeout until the player reports running.
					while(!player.isRunning())
					{
						Thread.sleep(50);
					}
				} catch (Exception e)
				{
					handleException(e);
				}
			}
		} catch (Throwable e)
		{
			handleException(e);
		}
	}

	protected Environment createEnvironment() throws Exception
	{
		DefaultEnvironment env = new DefaultEnvironment();
		env.addInputBinder(new DefaultDraviVikInputBinder());
		return env;
	}

	public Environment getEnvironment() throws Exception
	{
		return environment;
	}

	private void setEnvironment(Environment environment)
	{
		this.environment = environment;
	}

	public void saveOptions() throws Exception
	{
		// Overwrites the whole options file with the current config properties.
		FileOutputStream fout = new FileOutputStream(optionsFile);
		
		try
		{
			gameConfig.getProperties().store(fout, "DraviVik options");
		} finally
		{
			fout.close();
		}
	}
	
	public GameEditor createGameEditor() throws Exception
	{
		GameEditor editor = new GameEditor();
		
		editor.setRegistry(getResourceRegistry());
		editor.setPersistenceManager(getPersistenceManager());
		
		return editor;
	}

	protected void loadGameConfig() throws Exception
	{
		DefaultGameConfig config = new DefaultGameConfig();
		
		// Defaults:
		config.setProperty("surface", "fullscreen");
		
		this.setGameConfig(config);
		
		File file = optionsFile;

		if(file.exists() == false)
			return;

		FileInputStream fin = new FileInputStream(file);
		
		try
		{
			Properties props = new Properties();
			props.load(fin);
			config.setProperties(props);
		} 
		finally
		{
			fin.close();
		}
	}

	// -------------------------------------------------------------------------
	// createGame()

	/**
	 * Creates a new DraviVikGame, practise mode = false.
	 */
	public DraviVikGame createGame() throws Exception
	{
		return createGame(null);
	}

	/**
	 * Creates a new DraviVikGame, practise mode = true or false.
	 */
	public DraviVikGame createGame(LevelDescriptor practiseLevel) throws Exception
	{
		// If user.name is not set, a fixed fallback name is used. A new game always starts with
		// one commander, 3 lives and score 0.
		String userName = System.getProperty("user.name");
		
		if(userName == null) 
			userName = "Nuke Skywalker";
		
		Commander commander = new Commander();
		commander.setName(userName);
		commander.setLives(3);
		commander.setScore(0);
		Commander[] players = { commander };

		// Load resources from disk, prepare audio:
		DraviVikResourceRegistry spaceReg = getResourceRegistry();

		List levelDescriptors = null;

		ArrayList levelDescrList = new ArrayList();
		
		boolean practise = false;

		// Normal mode takes every level the registry knows and fails if there are none. Practise
		// mode uses only the given level.
		if(practiseLevel == null)
		{
			spaceReg.getLevelDescriptors(levelDescrList);
			
			int levelCount = levelDescrList.size();
			
			logger.fine("Level descriptors: " + levelCount);
			
			if(levelCount < 1)
				throw (new Exception("No DraviVik-Levels available!"));
		}
		else
		{
			practise = true;
			levelDescrList.add(practiseLevel);
		}

		levelDescriptors = sortLevels(levelDescrList);
		
		Rectangle windowBounds = getDraviVikWindowBounds();
		
		// Without configured bounds, the window defaults to 800x600 at the origin.
		if(windowBounds == null) windowBounds = new Rectangle(0, 0, 800, 600);

		// Stored in the field so getCurrentLevel, and with it the providers' level resource, sees
		// this game.
		game = new DraviVikGame(
			windowBounds, 
			draviVikIconImage,
			getEnvironment(),
			getPersistenceManager(), 
			getResourceRegistry(),
			gameConfig,
			getAudioBufferPool(),
			getAudioPlayer(),
			levelDescriptors,
			players,
			practise);
			
		game.init();

		try
		{
			// Cursor failures are logged and do not stop game creation.
			game.getSurface().setInvisibleCursor();
		} catch (Exception e)
		{
			handleException(e);
		}
		
		return game;
	}

	/**
	 * Synchronized, so only one game runs on this instance at a time. The menu audio is stopped
	 * and awaited, polling every 250 ms, before the game starts.
	 */
	public synchronized void runGame(DraviVikGame game, List dstNewHighScores) throws Exception
	{
		if(game == null)
			throw (new NullPointerException("game is null"));

		try
		{
			logger.fine("Stopping audio player...");
			
			// Stop audio player of DraviVik prior to running the game:
			AudioPlayer player = getAudioPlayer();
			if(player != null && player.isRunning())
			{
				player.stop();
				
				while(player.isRunning())
				{
					Thread.sleep(250);
				}
				
				logger.fine("AudioPlayer stopped.");
			}
			
			// run game:
			game.run();
		}
		finally
		{
			boolean practise = game.isPractise();
			
			HighScore[] scores = null;
			
			// Update highscore list:
			try
			{
				// Add game to highscore list:
				if(!practise)
				{
					Commander[] players = game.getPlayers();

					if(players != null)
					{
						scores = new HighScore[players.length];

						for(int c = 0; c < players.length; c++)
						{
							scores[c] = new HighScore(
								players[c].getName(),
								players[c].getScore(),
								players[c].getLevel() + 1, // 1-based
								System.currentTimeMillis());
							
							highScoreList.add(scores[c]);
						}

						// Save new highscore list:
						saveScores();
					}
				}
			} catch (Exception e)
			{
				handleException(e);
			}
			
			if(game != null)
			{
				try
				{
					game.dispose();
				} 
				catch (Throwable e)
				{
					logger.fine("Error while closing game: " + new Date());
					handleException(e);
				}				
			}
			
			// Stop and wait again, polling every second, so no game audio keeps playing after
			// return.
			AudioPlayer player = getAudioPlayer();
			if(player != null && player.isRunning())
			{
				try
				{
					player.stop();

					while(player.isRunning())
					{
						Thread.sleep(1000);
					}
				} catch (Exception e)
				{
					handleException(e);
				}
			}

			// Remember all positive highscores:
			ArrayList newHighScoreList = new ArrayList();
			
			try
			{
				// This second pass reports only scores above zero that are still in the list after
				// adding. Each one is swapped for a fresh HighScore with the same fields.
				// dstNewHighScores must be non-null here, or the exception is only logged.
				if(scores != null && ! practise)
				{
					boolean doSaveScores = false;

					for(int c = 0; c < scores.length; c++)
					{
						HighScore score = scores[c];

						if(score.getScore() < 1) // don't care
							continue;

						// A negative index means the score did not stay in the high-score list.
						int index = highScoreList.indexOf(score);

						if(index < 0) // not found in highscore list
							continue;

						String playerName = score.getName();
						
						// Remove this high-score from highscore list:
						highScoreList.remove(score);
						
						// Put highscore back into highscore list,
						// with proper player name:
						HighScore newHighScore = new HighScore(
							playerName, 
							score.getScore(),
							score.getLevel(),
							score.getTime());
						
						highScoreList.add(newHighScore);
						
						newHighScoreList.add(newHighScore);
						
						doSaveScores = true;
					}
					
					if(doSaveScores)
					{
						// Save new highscorelist:
						saveScores();
					}
					
					for(Iterator i = newHighScoreList.iterator(); i.hasNext(); )
					{
						HighScore high = (HighScore) i.next();
						
						dstNewHighScores.add(high);
					}
				}
			} catch (Exception e)
			{
				handleException(e);
			}
		}
	}

	private void handleException(Throwable e)
	{
		logger.log(java.util.logging.Level.SEVERE, e.getMessage(), e);
	}

	public String getDraviVikHomeURL()
	{
		return draviVikHomeURL;
	}

	public String getDraviVikTitle()
	{
		return draviVikTitle;
	}

	public String getDraviVikVersion()
	{
		return draviVikVersion;
	}

	public Image getDraviVikIconImage()
	{
		return draviVikIconImage;
	}

	public void setDraviVikIconImage(Image draviVikIconImage)
	{
		this.draviVikIconImage = draviVikIconImage;
	}

	public Rectangle getDraviVikWindowBounds()
	{
		return draviVikWindowBounds;
	}

	public void setDraviVikWindowBounds(Rectangle draviVikWindowBounds)
	{
		this.draviVikWindowBounds = draviVikWindowBounds;
	}
}
