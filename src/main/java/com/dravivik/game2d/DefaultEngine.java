/*
 * Game loop that renders surfaces on the calling thread while a second thread advances the scenes,
 * both steered by one signal value: continue, pause or stop. run() renders every surface once per
 * frame, measures the frame time with the clock, keeps a rolling FPS over the last 100 frames and
 * clamps long frames before adding them to the totals. The scene thread calls each scene with that
 * delta whenever the frame counter has changed. Key presses on surface windows go first to engine
 * listeners, then to scene listeners. Listeners hear the running, paused and stopped states.
 */
package com.dravivik.game2d;

import java.awt.AWTKeyStroke;
import java.awt.Window;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DefaultEngine implements Engine
{
	/**
	 * Ordered so that a higher signal wins: stop() and pause() only raise the value, so a pause
	 * can't override a pending stop.
	 */
	private static final byte CONTINUE=0, PAUSE=1, STOP=2;

	private static final Logger logger = Logger.getLogger(DefaultEngine.class.getName());

	private Surface[] surfaces;
	private DefaultScene[] scenes;

	private boolean running=false;
	private boolean paused=false;
	private byte signal=CONTINUE;
	private SceneRunner sceneRunner;

	private ComponentHandler componentHandler=new ComponentHandler();
	private WindowHandler    windowHandler   =new WindowHandler();

	private KeyHandler       keyHandler      =new KeyHandler();
	/**
	 * Keyed by an AWTKeyStroke with no modifiers, so there is one listener per key code, whatever
	 * modifiers are held.
	 */
	private Map keyListeners=new HashMap();
	private boolean reset=false;

	private long frames=0;
	private long ms=0;

	private Clock clock;
	/**
	 * Ring of the last frame deltas; fpsTotal is their running sum and fpsIndex the next slot to
	 * overwrite.
	 */
	private long[] fpsMs;
	private int fpsIndex;
	private long fpsTotal=0;
	private float fpsFactor=0f;

	private long delta=0;

	/** Upper limit for the delta of one frame in ms; longer frames are logged and clamped (see {@link #getMaxFrameMillis}). */
	private long maxFrameMillis=100L;
	
	protected class SystemExitKeyListener extends KeyAdapter
	{
		public void keyPressed(KeyEvent ev)
		{
			// Q ends the process only with both Ctrl and Alt held; a plain Q is ignored.
			if(((ev.getModifiers() & KeyEvent.CTRL_MASK) != 0) && ((ev.getModifiers() & KeyEvent.ALT_MASK) != 0))
			{
				System.exit(0);
			}
		}
	}
	
    protected class EngineStopKeyListener extends KeyAdapter
    {
        public void keyPressed(KeyEvent ev)
        {
            // If paused, the render loop is blocked in wait(); resuming wakes it so it sees STOP
            // and returns. STOP stays set because resume only clears PAUSE.
            stop();
            if(paused)
                resume();
        }
    }

    protected class EnginePauseKeyListener extends KeyAdapter
    {
        public void keyPressed(KeyEvent ev)
        {
            if( ! paused)
                pause();
            else
                resume();
        }
    }

	protected class SurfaceRefreshKeyListener extends KeyAdapter
	{
		public void keyPressed(KeyEvent ev)
		{
			if(((ev.getModifiers() & KeyEvent.CTRL_MASK) != 0) && ((ev.getModifiers() & KeyEvent.ALT_MASK) != 0))
			{
				// Only sets a flag; the render loop reinitializes the surfaces and resets the
				// clock at the end of its next frame.
				reset=true;
			}
		}
	}

	public DefaultEngine(Clock clock)
	{
		scenes=new DefaultScene[0];
		surfaces=new Surface[0];

		registerDefaultKeyStrokes();
		fpsMs=new long[100];//TODO: property
		// 1000 times the ring size, so dividing it by the sum of the deltas in ms gives frames per
		// second.
		fpsFactor=1000f * (float)fpsMs.length;

		setClock(clock);
	}

	public int getSurfaceCount()
	{
		return surfaces.length;
	}

	public synchronized void addSurface(Surface surface)
	{
		if(surface == null)
			return;
		// A new array replaces the field, so loops that have read the field into a local keep
		// iterating the old array unchanged.
		Surface[] nsu=new Surface[surfaces.length + 1];
		System.arraycopy(surfaces, 0, nsu, 0, surfaces.length);
		nsu[surfaces.length]=surface;
		surfaces=nsu;

		// The engine attaches its handlers only when the surface has a window.
		Window win;
		if((win=surface.getWindow()) != null)
		{
			win.addComponentListener(componentHandler);
			win.addWindowListener(windowHandler);
			win.addKeyListener(keyHandler);
		}
	}

	public synchronized void addScene(DefaultScene scene)
	{
		if(scene == null)
			return;
		DefaultScene[] nsc=new DefaultScene[scenes.length + 1];
		System.arraycopy(scenes, 0, nsc, 0, scenes.length);
		nsc[scenes.length]=scene;
		scenes=nsc;
	}

	/**
	 * Removes the first slot holding this exact reference, and does nothing if the scene is
	 * absent.
	 */
	public synchronized void removeScene(DefaultScene scene)
	{
		int i=-1;
		for(int c=0; c < scenes.length; c++)
		{
			if(scenes[c] == scene)
			{
				i=c;
				break;
			}
		}

		if(i < 0)
			return;

		DefaultScene[] nsc=new DefaultScene[scenes.length - 1];
		System.arraycopy(scenes, 0, nsc, 0, i);
		System.arraycopy(scenes, i + 1, nsc, i, scenes.length - i - 1);
		scenes=nsc;
	}

	public synchronized void clearScenes()
	{
		scenes=new DefaultScene[0];
	}

	protected URL getResource(String name) throws Exception
	{
		return getClass().getResource(name);
	}

	protected void handleException(Throwable e)
	{
		logger.log(Level.SEVERE, e.getMessage(), e);
	}

	protected void registerDefaultKeyStrokes()
	{
		addKeyListener(KeyEvent.VK_Q, new SystemExitKeyListener());
		addKeyListener(KeyEvent.VK_R, new SurfaceRefreshKeyListener());

		addKeyListener(KeyEvent.VK_ESCAPE, new EngineStopKeyListener());
		addKeyListener(KeyEvent.VK_PAUSE, new EnginePauseKeyListener());
	}

	protected void addKeyListener(int keyCode, KeyListener l)
	{
		AWTKeyStroke k=AWTKeyStroke.getAWTKeyStroke(keyCode, 0);
		keyListeners.put(k, l);
	}

	protected void removeKeyListener(int keyCode, KeyListener l)
	{
		AWTKeyStroke k=AWTKeyStroke.getAWTKeyStroke(keyCode, 0);
		if(keyListeners.get(k) == l)
		{
			keyListeners.remove(k);
		}
	}

	/**
	 * @return NULL if neither the engine nor a scene has a key listener for the key, otherwise the key listener.
	 */
	protected KeyListener getKeyListener(int keyCode)
	{
		AWTKeyStroke k=AWTKeyStroke.getAWTKeyStroke(keyCode, 0);
		return getKeyListener(k);
	}

	/**
	 * @return NULL if neither the engine nor a scene has a key listener for the key, otherwise the key listener.
	 */
	protected KeyListener getKeyListener(AWTKeyStroke k)
	{
		// Engine keys take precedence over scene keys; scenes are asked in the order they were
		// added, and the first non-null answer is used.
		KeyListener rc=(KeyListener)keyListeners.get(k);
		if(rc == null)
		{
			DefaultScene[] sc=scenes;
			for(int c=0; c < sc.length; c++)
			{
				rc=sc[c].getKeyListener(k);
				if(rc != null)
					return rc;
			}
		}
		return rc;
	}

	public boolean isRunning()
	{
		return running;
	}

	public void run() throws Exception
	{
		if(running)
			throw new Exception("Engine already started.");
		try
		{
			running=true;
			signal = CONTINUE;
			engineStateChanged(EngineListener.STATE_RUNNING);

			final SceneRunner srun=new SceneRunner();
			sceneRunner=srun;
			Thread sthread=new Thread(srun);
			sthread.start();
			// Waits 50 ms after starting the scene thread, before the clock is reset and the first
			// frame is rendered.
			Thread.sleep(50);

			Clock clk=getClock();
			clk.reset();
			long ms1=clk.millis();
			long ms2;

			// Per-run timing state starts fresh, while frames and ms carry over from earlier runs
			// until reset() is called.
			delta=0L;
			fpsIndex=0;
			fpsTotal=0L;
			Arrays.fill(fpsMs, 0L);

			while(true)
			{
				switch(signal)
				{
				case STOP:
					return;
				case PAUSE:
					synchronized(this)
					{
						paused=true;
						logger.info("Engine paused.");
						engineStateChanged(EngineListener.STATE_PAUSED);
						// Blocks until resume() notifies; ms1 is then re-read, so the paused time
						// does not count as one huge frame.
						wait();
						logger.info("Engine resume..");
						paused=false;
						engineStateChanged(EngineListener.STATE_RUNNING);
						ms1=clk.millis();
					}
					break;
				}

				Surface[] su=surfaces;
				for(int c=0; c < su.length; c++)
				{
					su[c].render();
				}

				// The raw frame time goes into the FPS ring before clamping, so stalls show in the
				// FPS but not in ms. Until 100 frames have run, the unfilled slots count as zero.
				ms2=clk.millis();
				delta = ms2 - ms1;
				ms1 = ms2;

				// Sliding window over the last frame deltas for the FPS value
				fpsTotal = fpsTotal + delta - fpsMs[fpsIndex];
				fpsMs[fpsIndex] = delta;
				if(++fpsIndex >= fpsMs.length)
					fpsIndex=0;

				// A frame longer than the limit is logged and counted as the limit: with the
				// default 100, a 250 ms stall adds only 100 to ms and passes 100 to the scenes.
				if(delta > maxFrameMillis)
				{
					debug("!! Engine hangs: frame=#" + frames + " => delta=" + delta + " > " + maxFrameMillis + " ms.");
					delta=maxFrameMillis;
				}

				ms+=delta;
				frames++;

				// After reinitializing, the clock is reset and ms1 re-read, so the time this took
				// is not counted in the next frame's delta.
				if(reset)
				{
					reset=false;
					reinitializeSurfaces();
					clk.reset();
					ms1=clk.millis();
				}

				Thread.yield();
			}
		}
		finally
		{
			// Runs on every exit, including exceptions from rendering, so the scene thread is told
			// to stop and is woken from its pause wait.
			running = false;
			stop();
			if(sceneRunner != null)
			{
				synchronized(sceneRunner)
				{
					sceneRunner.notify();
				}
			}
			engineStateChanged(EngineListener.STATE_STOPPED);

			if(logger.isLoggable(Level.FINE))
			{
    			// Stop messages
    			logger.fine("===============================");
    			logger.fine("Engine stopped.");
    			logger.fine("===============================");
    
    			// Statistics
    			logger.fine("  Current FPS:  " + (int)getFPS());
    			long totalMillis = getMillis();
    			long totalFrames = getFrames();
    			logger.fine("  Total millis: " + totalMillis);
    			logger.fine("  Total frames: " + totalFrames);
    			double totalFPS = framesPerSecond(totalFrames, totalMillis);
    			logger.fine("  Total FPS:    " + (int)totalFPS);
    			logger.fine("===============================");
    
    			// Surface dump
    			for(int c=0; c<surfaces.length; c++)
    			{
    			    if(! (surfaces[c] instanceof DefaultSurface))
    			        continue;
    
    			    ((DefaultSurface)surfaces[c]).dump(logger, Level.FINE);
    			}
			}
		}
	}

	public void stop()
	{
		if(signal < STOP)
			signal = STOP;
	}

	public void pause()
	{
	    logger.fine("PAUSE!");
		if(signal < PAUSE)
		    signal = PAUSE;
	}

	public void resume()
	{
	    logger.fine("RESUME: " + paused + " && " + signal);
		if(paused)
		{
			// Wakes the render loop blocked in run(), then the scene thread waiting on its own
			// monitor.
			synchronized(this)
			{
				if(signal == PAUSE)
					signal = CONTINUE;
				notify();
			}

			if(sceneRunner != null)
			{
				synchronized(sceneRunner)
				{
					sceneRunner.notify();
				}
			}
		}
	}

	public long getMillis()
	{
		return ms;
	}

	public int getSceneCount()
	{
		return scenes.length;
	}

	public float getFPS()
	{
		// Returns 0 until some time has been summed; otherwise, with 100 frames of 20 ms the sum
		// is 2000 and 100000 / 2000 gives 50.
		return (fpsTotal < 1L)?0f:(fpsFactor / (float)fpsTotal);
	}

	public long getFrames()
	{
		return frames;
	}

	public static final double framesPerSecond(long frames, long millis)
	{
		return (double)frames * 1000.0 / (double)millis;
	}

	protected void reinitializeSurfaces()
	{
		Surface[] sf=surfaces;
		for(int c=0; c < sf.length; c++)
		{
			sf[c].initialize();
		}
	}

	public Clock getClock()
	{
		return clock;
	}

	protected void setClock(Clock clock)
	{
		this.clock = clock;
	}

	public boolean isPaused()
	{
		return paused;
	}

	/**
	 * Sets the paused flag of the engine.
	 *
	 * @param paused the new paused flag.
	 * @see #isPaused()
	 * @see #pause()
	 * @see #resume()
	 */
	protected void setPaused(boolean paused)
	{
		this.paused = paused;
	}

	protected class ComponentHandler implements ComponentListener
	{
		public void componentHidden(ComponentEvent e)
		{
			logger.fine("surface.hidden: " + e);
		}

		public void componentMoved(ComponentEvent e)
		{
		}

		public void componentResized(ComponentEvent e)
		{
		}

		public void componentShown(ComponentEvent e)
		{
			logger.fine("surface.shown: " + e);
		}
	}

	protected class WindowHandler implements WindowListener
	{
		public void windowActivated(WindowEvent e)
		{
			logger.fine("surface.activated: " + e);
			// Each time a surface window is activated, every surface is reinitialized.
			reinitializeSurfaces();
		}

		public void windowClosed(WindowEvent e)
		{
		}

		public void windowClosing(WindowEvent e)
		{
		}

		public void windowDeactivated(WindowEvent e)
		{
			logger.fine("surface.deactivated: " + e);
		}

		public void windowDeiconified(WindowEvent e)
		{
		}

		public void windowIconified(WindowEvent e)
		{
		}

		public void windowOpened(WindowEvent e)
		{
		}
	}

	/**
	 * Routes key events to the for the events assigned key listeners.
	 *
	 * @see AWTKeyStroke#getAWTKeyStroke(int, int)
	 */
	protected class KeyHandler implements KeyListener
	{
		public void keyPressed(KeyEvent ev)
		{
			// The lookup uses only the key code, so any modifier check is left to the target
			// listener.
			KeyListener l=getKeyListener(ev.getKeyCode());
			if(l != null)
				l.keyPressed(ev);
		}

		public void keyReleased(KeyEvent ev)
		{
			KeyListener l=getKeyListener(ev.getKeyCode());
			if(l != null)
				l.keyReleased(ev);
		}

		public void keyTyped(KeyEvent ev)
		{
			KeyListener l=getKeyListener(ev.getKeyCode());
			if(l != null)
				l.keyTyped(ev);
		}
	}

	public long getMaxFrameMillis()
	{
		return maxFrameMillis;
	}

	public void setMaxFrameMillis(long maxFrameMillis)
	{
		this.maxFrameMillis = maxFrameMillis;
	}

	protected void debug(String s)
	{
		logger.fine(s);
	}

	protected class SceneRunner implements Runnable
	{
		public void run()
		{
			try
			{
				// Last frame count seen. If the render loop finishes several frames between
				// checks, the scenes run once and see only the latest delta.
				long f=0L;
				while(true)
				{
					// While PAUSE is set, the thread waits on the SceneRunner's own monitor, which
					// resume() and the end of run() notify. A STOP set meanwhile is seen on the
					// next pass.
					switch(signal)
					{
					case STOP:
						return;
					case PAUSE:
						synchronized(this)
						{
							while(signal == PAUSE)
								wait();
						}
					}

					// Invoke the scenes once per rendered frame
					if(f != frames)
					{
						f = frames;

						DefaultScene[] sc=scenes;
						for(int c=0; c < sc.length; c++)
						{
							sc[c].invoke(delta);
						}
					}
					else
						Thread.yield();
				}
			}
			catch(EndOfSceneException e)
			{
				// An EndOfSceneException ends the run like any other failure but is logged at info
				// level; either way stop() makes the render loop return.
				logger.log(Level.INFO, e.getMessage(), e);
				stop();
			}
			catch(Exception e)
			{
				logger.log(Level.SEVERE, e.getMessage(), e);
				stop();
			}
		}
	}

	public void reset()
	{
		// The counters can only be cleared while the engine is not running.
		if(running)
			throw new RuntimeException("Engine already running!");
		ms=0L;
        frames=0L;
	}

	
    private LinkedList<EngineListener> engineListeners=new LinkedList<EngineListener>();
	
    public void addEngineListener(EngineListener l)
    {
        // Adding a listener twice has no effect; listeners are told of states in the order they
        // were added.
        if(engineListeners.contains(l))
            return;
        engineListeners.add(l);
    }
    
    public void removeEngineListener(EngineListener l)
    {
        engineListeners.remove(l);
    }
    
    protected void engineStateChanged(int state)
    {
        for(EngineListener l:engineListeners)
        {
            l.engineStateChanged(this, state);
        }
    }

}
