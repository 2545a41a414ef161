/*
 * Runs one scrolling game level as a scene. It keeps ships, bullets and player ships in sets and a
 * list, and wires four collision groups so that player ships and player bullets hit enemies while
 * enemies and enemy bullets hit player ships. Each collision reaches a protected handler through a
 * small inner group and actor pair. The handlers change shields, start explosions, award kill
 * score and drop gadgets, and they schedule delayed actors on the level timer for respawn, game
 * over, exit and level completion. ElementViewHandler adds or removes the move and animation
 * actors of elements entering or leaving the view. initialize creates the timer and the groups, so
 * the code that uses them depends on it having run.
 */
package com.dravivik.dravivik;

import com.dravivik.game2d.AbstractCollisionGroup;
import com.dravivik.game2d.Actor;
import com.dravivik.game2d.Animation;
import com.dravivik.game2d.AnimationElement;
import com.dravivik.game2d.AnimationElementType;
import com.dravivik.game2d.AnimationRenderer;
import com.dravivik.game2d.CollisionActor;
import com.dravivik.game2d.CollisionBounds;
import com.dravivik.game2d.CollisionDetector;
import com.dravivik.game2d.CollisionGroup;
import com.dravivik.game2d.DefaultCollisionDetector;
import com.dravivik.game2d.DefaultEngine;
import com.dravivik.game2d.DefaultScene;
import com.dravivik.game2d.DefaultSurface;
import com.dravivik.game2d.DefaultSurfaceRumbler;
import com.dravivik.game2d.Element;
import com.dravivik.game2d.ElementListener;
import com.dravivik.game2d.ElementModel;
import com.dravivik.game2d.ElementView;
import com.dravivik.game2d.EndOfSceneException;
import com.dravivik.game2d.Engine;
import com.dravivik.game2d.MoveActor;
import com.dravivik.game2d.Rect;
import com.dravivik.game2d.RumbleStopAction;
import com.dravivik.game2d.Rumbler;
import com.dravivik.game2d.Scene;
import com.dravivik.game2d.Sensor;
import com.dravivik.game2d.SensorListener;
import com.dravivik.game2d.Speed2D;
import com.dravivik.game2d.Surface;
import com.dravivik.game2d.Timer;
import com.dravivik.game2d.View;
import com.dravivik.game2d.behavior.SpeedBehavior;
import com.dravivik.dravivik.weapons.Bullet;
import com.dravivik.dravivik.weapons.Emp;
import com.dravivik.dravivik.weapons.Laser;
import com.dravivik.dravivik.weapons.LaserGun;

import java.awt.DisplayMode;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.sound.sampled.Clip;

/**
 * The element model, view and last boss have only protected setters, so a concrete level provides
 * them; any protected handle or perform method can be overridden to change how the level reacts.
 */
public abstract class AbstractLevel extends DefaultScene implements Level 
{	
	/**
	 * Opaque value that is only stored and returned; nothing in this class reads it.
	 */
	private Object designer;
	/**
	 * Decides which way dropped gadgets drift in handleGadgetEntered; the default is Level.RIGHT.
	 */
	protected int orientation = Level.RIGHT;
	private Engine engine;
	private Surface surface;
	/**
	 * The constructor sets a DefaultCollisionDetector, and initialize hands this detector to every
	 * group it builds. Replacing it after initialize does not reach groups that already exist.
	 */
	protected CollisionDetector detector;
	protected ElementView elementView;
	protected ElementModel elementModel;
	protected View gameOverView;
	/**
	 * Changed only through the scroll setters, which notify listeners only when a value really
	 * differs.
	 */
	private double scrollSpeedX = 0.2, scrollSpeedY = 0.0d;
	/**
	 * Holds SpeedListener instances and is notified in registration order by
	 * fireScrollSpeedChanged.
	 */
	private List scrollListeners = new ArrayList();
	private Cockpit cockpit;
	/**
	 * Lets addShip and removeShip ignore duplicates, so the element model sees one add and one
	 * remove per ship.
	 */
	private Set ships = new HashSet(256);
	private Set bullets = new HashSet(256);
	private CollisionGroup playerShipCollisionGroup, playerBulletCollisionGroup, enemyCollisionGroup, enemyBulletCollisionGroup;
	/**
	 * When this ship enters the view, scrolling stops. When it is destroyed, the level completes
	 * 3000 ms later.
	 */
	private Ship lastBoss;
	/**
	 * Created in setSurface only for a DefaultSurface. A destroyed player ship raises its
	 * intensity and duration and schedules it as an actor.
	 */
	private DefaultSurfaceRumbler surfaceRumbler;
	private Timer timer;
	/**
	 * initialize sets this to false and handleEndReached sets it to true.
	 */
	private boolean completed;
	/**
	 * Scratch object reused for every speed read. Callers copy the values out before the next
	 * getSpeed call, as handlePlayerShipCollision does for the player before reading the enemy.
	 */
	private Speed2D tempSpeed = new Speed2D.Double();
	private DisplayMode sourceDisplayMode, targetDisplayMode;
	private double scaleFactorX = 1d, scaleFactorY = 1d;
	/**
	 * Unlike ships, this list has no duplicate check; only null is refused.
	 */
	private List playerShips = new ArrayList();

	public class PlayerBulletCollisionGroup
	extends AbstractCollisionGroup
	{
		public PlayerBulletCollisionGroup(Scene scene, CollisionDetector cd, Set enemyGroups)
		{
			super(scene, cd, enemyGroups);
		}
		
		/**
		 * An EMP is applied on the spot and null is returned instead of an actor. An ordinary
		 * Bullet gets a PlayerBulletCollisionActor. Exceptions are printed and swallowed so a
		 * failing hit does not escape into collision detection.
		 */
		protected Actor createCollisionActor(Element e, Element o)
		{
			if(e instanceof Emp)
			{
				try
				{
					handlePlayerEmpCollision((Emp)e, o);
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
				return(null);
			}
			if(e instanceof Bullet) return(new PlayerBulletCollisionActor((Bullet)e, o, super.getDetector()));
			return(null);
		}
	}

	public class PlayerBulletCollisionActor
	extends CollisionActor
	{
		public PlayerBulletCollisionActor(Bullet e, Element o, CollisionDetector cd)
		{
			super(e, o, cd);
		}
		
		/**
		 * The actor is disposed in finally, whether or not the handler threw. A bullet actor
		 * therefore deals with a single collision.
		 */
		protected void handleCollision(long ms)
		{
			try
			{
				handlePlayerBulletCollision((Bullet)e, o);
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
			finally
			{
				dispose();
			}
		}
		
		/**
		 * Left empty: only the collision event matters for bullets.
		 */
		protected void handleIntersection(long ms)
		{
		}
	}

	public class EnemyBulletCollisionGroup
	extends AbstractCollisionGroup
	{
		public EnemyBulletCollisionGroup(Scene scene, CollisionDetector cd, Set enemyGroups)
		{
			super(scene, cd, enemyGroups);
		}
		
		/**
		 * Only Bullet elements produce an actor; any other element in this group returns null.
		 */
		protected Actor createCollisionActor(Element e, Element o)
		{
			if(e instanceof Bullet)
			{
				return(new EnemyBulletCollisionActor((Bullet)e, o, super.getDetector()));
			}
			return(null);
		}
	}
	
	public class EnemyBulletCollisionActor
	extends CollisionActor
	{
		public EnemyBulletCollisionActor(Bullet e, Element o, CollisionDetector cd)
		{
			super(e, o, cd);
		}
		
		/**
		 * Same pattern as the player bullet actor: the handler's exception is printed and the
		 * actor is always disposed.
		 */
		protected void handleCollision(long ms)
		{
			try
			{
				handleEnemyBulletCollision((Bullet)e, o);
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
			finally
			{
				dispose();
			}
		}
		
		protected void handleIntersection(long ms)
		{
		}
	}

	public class EnemyCollisionGroup
	extends AbstractCollisionGroup
	{
		public EnemyCollisionGroup(Scene scene, CollisionDetector cd, Set enemyGroups)
		{
			super(scene, cd, enemyGroups);
		}
		
		/**
		 * Enemy ships get an actor, but handleEnemyShipCollision is an empty hook here, so a
		 * subclass must override it for enemy-side effects.
		 */
		protected Actor createCollisionActor(Element e, Element o)
		{
			if(e instanceof Ship)
			{
				return(new EnemyCollisionActor((Ship)e, o, super.getDetector()));
			}
			return(null);
		}
	}
	
	public class EnemyCollisionActor
	extends CollisionActor
	{
		public EnemyCollisionActor(Ship e, Element o, CollisionDetector cd)
		{
			super(e, o, cd);
		}
		
		protected void handleCollision(long ms)
		{
			try
			{
				handleEnemyShipCollision((Ship)e, o);
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
			finally
			{
				dispose();
			}
		}
		
		protected void handleIntersection(long ms)
		{
		}
	}

	public class PlayerShipCollisionGroup
	extends AbstractCollisionGroup
	{
		public PlayerShipCollisionGroup(Scene scene, CollisionDetector cd, Set enemyGroups)
		{
			super(scene, cd, enemyGroups);
		}
		
		protected Actor createCollisionActor(Element e, Element o)
		{
			if(e instanceof Ship) return(new PlayerShipCollisionActor((Ship)e, o, super.getDetector()));
			if(e instanceof Gadget) return(new PlayerShipCollisionActor((Ship)e, o, super.getDetector()));
			return(null);
		}
	}
	
	/**
	 * Unlike the other collision actors, this one is disposed only when the handler throws. It is
	 * not disposed after a normal collision, so energyDelta carries across calls.
	 */
	public class PlayerShipCollisionActor
	extends CollisionActor
	{
		/**
		 * Fraction of collision energy left over from earlier calls, always in [0, 1) after
		 * handlePlayerShipCollision runs.
		 */
		protected double energyDelta = 0;
		
		public PlayerShipCollisionActor(Ship e, Element o, CollisionDetector cd)
		{
			super(e, o, cd);
		}
		
		protected void handleCollision(long ms)
		{
			try
			{
				// Passes itself so the handler can read and update energyDelta.
				handlePlayerShipCollision((Ship)e, o, ms, this);
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
				dispose();
			}
		}
		
		protected void handleIntersection(long ms)
		{
		}
	}
	
	/**
	 * Registered for element and sensor events; it turns them into calls on the level's handler
	 * methods.
	 */
	public class ElementViewHandler
	implements ElementListener, SensorListener
	{
		public ElementViewHandler()
		{
		}

		public void elementAdded(Element e)
		{
			// Only ships without a commander count as enemies; a player ship entering the view
			// triggers nothing.
			if(e instanceof Ship)
			{
				Ship ship = (Ship)e;
				Commander commander = ship.getCommander();
				// Checks run in this order, so an element that is both a Ship and a Gadget is
				// handled as a Ship.
				if(commander == null) handleEnemyShipEntered(ship);
			}
			else if(e instanceof Gadget)
			{
				handleGadgetEntered((Gadget)e);
			}
			else if(e instanceof Asteroid)
			{
				handleAsteroidEntered((Asteroid)e);
			}
			else if(e instanceof AnimationElement)
			{
				handleAnimationEntered((AnimationElement)e);
			}
		}
		
		public void elementRemoved(Element e)
		{
			// Bullets that leave the view are removed from the model, except lasers, which stay in
			// it.
			if(e instanceof Bullet)
			{
				if(!(e instanceof Laser)) elementModel.remove(e);
			}
			else if(e instanceof Ship)
			{
				Ship ship = (Ship)e;
				Commander commander = ship.getCommander();
				// A ship without a commander is an enemy and loses its move actor; a player ship
				// only gets a console message.
				if(commander == null)
				{
					handleEnemyShipExited(ship);
				}
				else
				{
					System.out.println("TODO: handle PLAYER-SHIP exited: " + e);
				}
			}
			else if(e instanceof Gadget)
			{
				handleGadgetExited((Gadget)e);
			}
			else if(e instanceof Asteroid)
			{
				handleAsteroidExited((Asteroid)e);
			}
			else if(e instanceof AnimationElement)
			{
				handleAnimationExited((AnimationElement)e);
			}
		}
		
		public void sensorAdded(Sensor sensor)
		{
			handleSensorEntered(sensor);
		}
		
		public void sensorRemoved(Sensor sensor)
		{
			handleSensorExited(sensor);
		}		
	}
	
	/**
	 * Scheduled by handlePlayerShipDestroyed 2000 ms after the loss of a life while lives remain.
	 */
	protected class ReincarnationActor
	extends Actor
	{
		private Ship ship;
		
		public ReincarnationActor(Ship ship)
		{
			this.ship = ship;
		}
		
		public void invoke(long ms)
		{
			try
			{
				// Disposing first makes the actor run once even if the respawn throws.
				dispose();
				performShipReincarnation(ship);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Indicates level completion.
	 */
	protected class LevelCompletedActor
	extends Actor
	{
		public LevelCompletedActor()
		{
		}
		
		public void invoke(long ms)
		{
			dispose();
			handleEndReached();
		}
	}

	protected class GameOverActor
	extends Actor
	{
		public GameOverActor()
		{
		}
		
		public void invoke(long ms)
		{
			try
			{
				// Disposed before acting, so game over is shown once; performGameOver then
				// schedules GameExitActor.
				dispose();
				performGameOver();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	protected class GameExitActor
	extends Actor
	{
		public GameExitActor()
		{
		}
		
		public void invoke(long ms)
		{
			try
			{
				dispose();
				performGameExit();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Passed to the explosion type as the step that removes the ship once the explosion is done.
	 * It removes the ship from the element model only and leaves the ships set as it is.
	 */
	protected class ShipRemoveActor
	extends Actor
	{
		private Ship ship;
		
		public ShipRemoveActor(Ship ship)
		{
			this.ship = ship;
		}
		
		public void invoke(long ms)
		{
			elementModel.remove(ship);
			dispose();
		}
		
		public String toString()
		{
			return(super.toString() + "[ship=" + ship + "]");
		}
	}

	/**
	 * The source mode is fixed at 1280x1024. setSourceDisplayMode recomputes the scale factor,
	 * which stays 1 by 1 until a target mode is set.
	 */
	public AbstractLevel()
	{
		setDetector(new DefaultCollisionDetector());
		setSourceDisplayMode(new DisplayMode(1280, 1024, 32, 75));
	}
	
	public Object getDesigner()
	{
		return(this.designer);
	}

	protected void setDesigner(Object designer)
	{
		this.designer = designer;
	}

	/**
	 * Hinzufuegen eines neuen Schiffes zu dieser Szene.
	 */
	public void addShip(Ship ship)
	{
		if(!this.ships.contains(ship))
		{
			this.ships.add(ship);
			elementModel.add(ship);
		}
	}
	
	public int getShipCount()
	{
		return(ships.size());
	}
	
	/**
	 * Wegnehmen eines Schiffes.
	 */
	public void removeShip(Ship ship)
	{
		if(this.ships.contains(ship))
		{
			this.ships.remove(ship);
			this.elementModel.remove(ship);
		}
	}
	
	/**
	 * Eine Iteration aller Schiffe holen, zum Beispiel für eine
	 * Kollisionsabfrage.
	 */
	public Iterator getShips()
	{
		return(this.ships.iterator());
	}
	
	public int getOrientation()
	{
		return(this.orientation);
	}
	
	public void setOrientation(int orientation)
	{
		this.orientation = orientation;
	}
	
	/**
	 * Ein neues Bullet-Element zu dieser Szene hinzufuegen.
	 */
	public void addBullet(Bullet bullet)
	{
		if(!this.bullets.contains(bullet))
		{
			this.bullets.add(bullet);
			this.elementModel.add(bullet);
		}
	}

	/**
	 * Remove a bullet from this scene.
	 */
	public void removeBullet(Bullet bullet)
	{
		if(this.bullets.contains(bullet))
		{
			this.bullets.remove(bullet);
			this.elementModel.remove(bullet);
		}
	}

	/**
	 * Each call builds a new timer and four new groups, replacing the earlier ones.
	 */
	public void initialize() throws Exception
	{
		setCompleted(false);
		setTimer(new Timer(this));
		
		// Each group is given an empty set of opposing groups. The sets are filled below, once all
		// four groups exist, because each one refers to groups built after it.
		Set playerBulletsEnemyGroups = new HashSet();		
		this.playerBulletCollisionGroup = new PlayerBulletCollisionGroup(this, this.detector, playerBulletsEnemyGroups);

		Set playerShipEnemyGroups = new HashSet();
		this.playerShipCollisionGroup = new PlayerShipCollisionGroup(this, this.detector, playerShipEnemyGroups);
		
		Set enemyEnemyGroups = new HashSet();
		this.enemyCollisionGroup = new EnemyCollisionGroup(this, this.detector, enemyEnemyGroups);

		Set enemyBulletsEnemyGroups = new HashSet();
		this.enemyBulletCollisionGroup = new EnemyBulletCollisionGroup(this, this.detector, enemyBulletsEnemyGroups);
		
		// Player ships and player bullets collide with enemies; enemies and enemy bullets collide
		// with player ships. Enemy bullets are never listed as opponents, so a player shot does
		// not meet an enemy shot.
		playerShipEnemyGroups.add(enemyCollisionGroup);
		
		playerBulletsEnemyGroups.add(enemyCollisionGroup);
		
		enemyEnemyGroups.add(playerShipCollisionGroup);
		
		enemyBulletsEnemyGroups.add(playerShipCollisionGroup);
	}
	
	protected ElementModel readModel(InputStream in) throws Exception
	{
		return((ElementModel)getPersistenceManager().readModel(in));
	}
	
	/**
	 * The stream is closed in finally even when reading fails, and the result is produced before
	 * the close.
	 */
	protected ElementModel readModel(File file) throws Exception
	{
		FileInputStream fin = new FileInputStream(file);
		try
		{
			return(readModel(fin));
		}
		finally
		{
			fin.close();
		}
	}
	
	protected ElementModel readModel(URL url) throws Exception
	{
		InputStream in = url.openStream();
		try
		{
			return(readModel(in));
		}
		finally
		{
			in.close();
		}
	}
	
	public Surface getSurface()
	{
		return(this.surface);
	}
	
	/**
	 * Only a DefaultSurface gets a new rumbler, with constructor arguments 10 and 100. Any other
	 * surface leaves the previous rumbler in place.
	 */
	public void setSurface(Surface surface)
	{
		this.surface = surface;
		if((surface != null) && (surface instanceof DefaultSurface))
		{
			setSurfaceRumbler(new DefaultSurfaceRumbler((DefaultSurface)surface, 10, 100));
		}
	}
	
	public Engine getEngine()
	{
		return(this.engine);
	}
	
	public void setEngine(Engine engine)
	{
		this.engine = engine;
	}
	
	public ElementModel getElementModel()
	{
		return(this.elementModel);
	}
	
	protected void setElementModel(ElementModel model)
	{
		this.elementModel = model;
	}
	
	public CollisionDetector getDetector()
	{
		return(this.detector);
	}
	
	protected void setDetector(CollisionDetector detector)
	{
		this.detector = detector;
	}
	
	/**
	 * Ship contact: both ships lose shield and the player is thrown back. Gadget: it is picked up.
	 * Asteroid: its power is taken from the shield and it is removed. Anything else bounces the
	 * player back at twice its speed.
	 */
	protected void handlePlayerShipCollision(Ship e, Element o, long ms, PlayerShipCollisionActor actor) throws Exception
	{
		double playerSpeedX = 0, playerSpeedY = 0;
		MoveActor playerShipMoveActor = e.getMoveActor();
		// Without a move actor the player's speed counts as zero.
		if(playerShipMoveActor != null)
		{
			playerShipMoveActor.getSpeed(this.tempSpeed);
			playerSpeedX = this.tempSpeed.getSpeedX();
			playerSpeedY = this.tempSpeed.getSpeedY();
		}
		if(o instanceof Ship)
		{
			Ship enemyShip = (Ship)o;
			double enemySpeedX = 0, enemySpeedY = 0;
			MoveActor enemyShipMoveActor = enemyShip.getMoveActor();
			if(enemyShipMoveActor != null)
			{
				enemyShipMoveActor.getSpeed(this.tempSpeed);
				enemySpeedX = this.tempSpeed.getSpeedX();
				enemySpeedY = this.tempSpeed.getSpeedY();
			}
			// The bounce is three times the velocity difference on each axis, clamped to [-2, 2]
			// below. Example: player x speed 0.5 and enemy -0.3 give -1.5 - 0.9 = -2.4, clamped to
			// -2.
			double newSpeedX = -3 * playerSpeedX + 3 * enemySpeedX;
			double newSpeedY = -3 * playerSpeedY + 3 * enemySpeedY;
			// keep the ram within the Cockpit's top speed
			newSpeedX = Math.max(-2, Math.min(2, newSpeedX));
			newSpeedY = Math.max(-2, Math.min(2, newSpeedY));
			// Accumulate fractional collision energy across calls
			double factor = 0.1;
			// Energy grows by 0.1 per millisecond plus the carried fraction. Example: ms 16 and
			// energyDelta 0.5 give 2.1, so energy 2 and energyDelta 0.1. The enemy then loses 80
			// shield and the player loses 2.
			double en = factor * ms + actor.energyDelta;
			int energy = (int)en;
			actor.energyDelta = en - energy;
			int enemyHitEnergy = energy * 40;
			// An enemy that is already exploding takes no more damage and yields no second kill
			// score.
			if(!enemyShip.isExploding())
			{
				enemyShip.incrementShield(-enemyHitEnergy);
				if(enemyShip.getShield() <= 0.0d)
				{
					enemyShip.setExploding(true);
					performShipExplosion(enemyShip);
					handleEnemyShipDestroyed(enemyShip);
					if(e != null)
					{
						Commander player = e.getCommander();
						if(player != null)
						{
							int killScore = enemyShip.getKillScore();
							if(killScore > 0) player.incrementScore(killScore);
						}
					}
				}
			}
			// The bounce and the damage are applied to the player only while it is not already
			// exploding.
			if(!e.isExploding())
			{
				SpeedBehavior playerSpeed = e.getSpeedBehavior();
				if(playerSpeed != null)
				{
					playerSpeed.setSpeedX(newSpeedX);
					playerSpeed.setSpeedY(newSpeedY);
				}
				e.incrementShield(-energy);
				if(e.getShield() <= 0.0d)
				{
					e.setExploding(true);
					performShipExplosion(e);
					handlePlayerShipDestroyed(e);
				}
			}
			// Every ship contact rumbles, even when both ships were already exploding.
			rumble(0.5f, 100);
		}		
		else
		{
			if(o instanceof Gadget)
			{
				Gadget gadget = (Gadget)o;
				// The gadget leaves the model before installation, so a further contact cannot
				// pick it up again.
				elementModel.remove(gadget);
				handlePlayerShipPickupGadget(e, gadget);
			}
			else if(o instanceof Asteroid)
			{
				Asteroid aster = (Asteroid)o;
				// Negative asteroid power is clamped to 0 so an asteroid can never add shield.
				double power = Math.max(aster.getPower(), 0d);
				e.incrementShield(-power);
				if(e.getShield() <= 0.0d)
				{
					e.setExploding(true);
					performShipExplosion(e);
					handlePlayerShipDestroyed(e);
				}
				elementModel.remove(aster);
				rumble(0.8f, 100);
			}
			else
			{
				// Example: a player x speed of 0.4 becomes -0.8.
				double newSpeedX = -2 * playerSpeedX;
				double newSpeedY = -2 * playerSpeedY;
				SpeedBehavior playerSpeed = e.getSpeedBehavior();
				if(playerSpeed != null)
				{
					playerSpeed.setSpeedX(newSpeedX);
					playerSpeed.setSpeedY(newSpeedY);
				}
			}
		}
	}
	
	/**
	 * The hit animation is made before the bullet is removed because it is placed from the
	 * bullet's position. Damage is the weapon's power per hit; without a weapon there is no
	 * damage.
	 */
	protected void handlePlayerBulletCollision(Bullet e, Element o) throws Exception
	{
		Weapon weapon = e.getWeapon();
		performBulletHitAnimation(e, o);
		if(weapon != null) weapon.handleBulletCollision(e, o);
		elementModel.remove(e);
		if(o instanceof Ship)
		{
			Ship ship = (Ship)o;
			if(!ship.isExploding())
			{
				if(weapon != null) ship.incrementShield(-weapon.getPower());
				if(ship.getShield() <= 0.0d)
				{
					ship.setExploding(true);
					handlePlayerKilledEnemyShip(weapon, ship);
				}
			}
		}
	}
	
	/**
	 * The laser stays in the model. Damage is power times ms, so power is per millisecond: power
	 * 0.05 over 20 ms takes 1.0 shield.
	 */
	protected void handlePlayerLaserCollision(Laser e, Element o, double cx, double cy, long ms) throws Exception
	{
		performLaserHitAnimation(e, o, cx, cy);
		Weapon weapon = e.getWeapon();
		if(o instanceof Ship)
		{
			Ship ship = (Ship)o;
			if(!ship.isExploding())
			{
				if(weapon != null) ship.incrementShield(-weapon.getPower() * ms);
				if(ship.getShield() <= 0.0d)
				{
					ship.setExploding(true);
					handlePlayerKilledEnemyShip(weapon, ship);
				}
			}
		}
	}
	
	/**
	 * Handles EMP-wave collision.
	 * @param e Bullet-element, representing EMP wave.
	 * @param o Element colliding with <b>e</b> (e.g. a ship or whatever)
	 */
	protected void handlePlayerEmpCollision(Emp e, Element o) throws Exception
	{
		Weapon weapon = e.getWeapon();
		if(o instanceof Ship)
		{
			Ship ship = (Ship)o;
			if(!ship.isExploding())
			{
				if(weapon != null) ship.incrementShield(-weapon.getPower());
				if(ship.getShield() <= 0.0d)
				{
					ship.setExploding(true);
					handlePlayerKilledEnemyShip(weapon, ship);
				}
			}
		}
	}
	
	/**
	 * The explosion comes first, then the gadget drop and the boss check, then score. Score goes
	 * to the commander of the ship that owns the weapon, and only when the kill score is positive.
	 */
	protected void handlePlayerKilledEnemyShip(Weapon weapon, Ship ship) throws Exception
	{
		performShipExplosion(ship);
		handleEnemyShipDestroyed(ship);
		Ship playerShip = weapon.getShip();
		if(playerShip != null)
		{
			Commander player = playerShip.getCommander();
			if(player != null)
			{
				int killScore = ship.getKillScore();
				if(killScore > 0) player.incrementScore(killScore);
			}
		}
	}
	
	protected void handlePlayerShipDestroyed(Ship ship) throws Exception
	{
		System.out.println("> handlePlayerShipDestroyed: " + ship);
		Commander commander = ship.getCommander();
		if(commander != null)
		{
			System.out.println(" - Destroyed-Ship: " + ship);
			System.out.println(" - Commander-Ship: " + commander.getShip());
			// Only the commander's own ship costs a life; other ships with a commander only get
			// the console messages.
			if(ship == commander.getShip())
			{
				Cockpit cp = getCockpit();
				if(cp != null) cp.setActive(false);
				int numSets = ship.getWeaponSetCount();
				for(int i = 0; i < numSets; i++)
				{
					WeaponSet ws = ship.getWeaponSetAt(i);
					ws.deactivateWeapons();
				}
				surfaceRumbler.setIntensity(20);
				surfaceRumbler.setDuration(800);
				addActor(surfaceRumbler);
				rumble(1.0f, 1000);
				// Example: with 1 life left, lives become 0 and game over follows in 2000 ms; with
				// 3 lives, they become 2 and the ship respawns in 2000 ms.
				int newLives = commander.getLives() - 1;
				commander.setLives(newLives);
				System.out.println(" -> New lives: " + newLives);
				if(newLives < 1)
				{
					int gameOverDelay = 2000;
					getTimer().addActor(gameOverDelay, new GameOverActor());
				}
				else
				{
					int reincDelay = 2000;
					getTimer().addActor(reincDelay, new ReincarnationActor(ship));
				}
			}
		}
	}
	
	/**
	 * Nothing happens unless the gadget has a type and that type has a manager; the sound plays
	 * only after installation.
	 */
	protected void handlePlayerShipPickupGadget(Ship ship, Gadget gadget) throws Exception
	{
		GadgetType type = (GadgetType)gadget.getType();
		if(type != null)
		{
			GadgetManager gman = type.getGadgetManager();
			if(gman != null)
			{
				gman.installGadget(gadget, this, ship);
				Clip clip = type.getAudioClip();
				if(clip != null)
				{
					playAudioClip(clip, ship);
				}
			}
		}
	}

	protected void handleEnemyShipCollision(Ship e, Element o) throws Exception
	{
	}
	
	/**
	 * Damage to player-side ships from enemy shots. Ships without a commander, and ships with an
	 * owner, get no rumble and no low-shield alert.
	 */
	protected void handleEnemyBulletCollision(Bullet e, Element o) throws Exception
	{
		Weapon weapon = e.getWeapon();
		performBulletHitAnimation(e, o);
		if(weapon != null) weapon.handleBulletCollision(e, o);
		elementModel.remove(e);
		if(o instanceof Ship)
		{
			Ship ship = (Ship)o;
			if(!ship.isExploding())
			{
				Commander player = ship.getCommander();
				// A ship with an owner is treated as an extension rather than the pilot's main
				// ship.
				boolean extension = ship.getOwner() != null;
				double oldShield = ship.getShield();
				if(weapon != null) ship.incrementShield(-weapon.getPower());
				double shield = ship.getShield();
				if(shield <= 0.0d)
				{
					ship.setExploding(true);
					performShipExplosion(ship);
					handlePlayerShipDestroyed(ship);
				}
				else
				{
					if((player != null) && (!extension))
					{
						rumble(0.7f, 250);
						// Do we need to alert the pilots?
						double alertShieldMin = 40;
						// The alert fires only on the hit that crosses below 40. Example: shield
						// 45 hit for 10 drops to 35 and plays the clip; from 38 no clip plays,
						// since it was already below.
						if((shield < alertShieldMin) && (oldShield >= alertShieldMin))
						{
							ShipType type = ship.getShipType();
							if(type != null)
							{
								Clip clip = type.getAlertClip();
								if(clip != null)
								{
									playAudioClip(clip, ship);
								}
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Drops carried gadgets and completes the level when the last boss dies.
	 */
	protected void handleEnemyShipDestroyed(Ship ship) throws Exception
	{
		int gadgets = ship.getGadgetCount();
		if(gadgets > 0)
		{
			ElementModel model = getElementModel();
			for(int index = 0; index < gadgets; index++)
			{
				Gadget g = ship.getGadgetAt(index);
				if(g != null)
				{
					// Gadgets join the enemy group, which is what the player ship group collides
					// with, so the player can pick them up.
					g.setCollisionGroup(getEnemyCollisionGroup());
					model.add(g);
					double x = ship.getX() + ship.getWidth() / 2d;
					double y = ship.getY() + ship.getHeight() / 2d;
					// The first gadget sits at the ship's centre; the others are shifted by up to
					// half the width and height. Example: x 100 and width 40 give centre 120, and
					// the others land in [100, 140).
					if(index > 0)
					{
						x += ship.getWidth() * (Math.random() - 0.5d);
						y += ship.getHeight() * (Math.random() - 0.5d);
					}
					model.moveTo(g, x, y);
				}
			}
		}
		if(ship == this.lastBoss)
		{
			LevelCompletedActor lca = new LevelCompletedActor();
			getTimer().addActor(3000, lca);
		}
	}
	
	/**
	 * Centres the animation on the bullet's centre; the animation size is halved with integer
	 * division. Example: bullet x 200 and width 10 with animation width 33 give 205 - 16 = 189.
	 */
	void performBulletHitAnimation(Bullet bullet, Element target) throws Exception
	{
		AnimationElementType bulletHitType = bullet.getBulletHitAnimationType();
		if(bulletHitType != null)
		{
			Animation ani = bulletHitType.getAnimation();
			double aniX = bullet.getX() + bullet.getWidth() / 2d - ani.getWidth() / 2;
			double aniY = bullet.getY() + bullet.getHeight() / 2d - ani.getHeight() / 2;
			Element aniElement = bulletHitType.createElement("bulletHit", aniX, aniY, 1, 1);
			if(aniElement != null)
			{
				elementModel.add(aniElement);
				// The renderer must run as an actor or the animation will not advance.
				addActor((AnimationRenderer)aniElement.getRenderer());
			}
		}
	}

	/**
	 * Same as the overload above, except the animation is centred on the given point rather than
	 * on the bullet.
	 */
	protected void performBulletHitAnimation(Bullet bullet, Element target, double cx, double cy) throws Exception
	{
		AnimationElementType bulletHitType = bullet.getBulletHitAnimationType();
		if(bulletHitType != null)
		{
			Animation ani = bulletHitType.getAnimation();
			int w = ani.getWidth();
			int h = ani.getHeight();
			Element aniElement = bulletHitType.createElement("bulletHit", cx - w / 2, cy - h / 2, 1, 1);
			if(aniElement != null)
			{
				elementModel.add(aniElement);
				addActor((AnimationRenderer)aniElement.getRenderer());
			}
		}
	}

	/**
	 * Each LaserGun owns one hit element. It is added to the model on the first hit only, when it
	 * has no model yet; later hits just move it. The weapon must be a LaserGun.
	 */
	protected void performLaserHitAnimation(Laser laser, Element target, double cx, double cy) throws Exception
	{
		LaserGun laserGun = (LaserGun)laser.getWeapon();
		Animation ani = laserGun.getLaserHitType().getAnimation();
		Element aniElement = laserGun.getLaserHitElement();
		if(aniElement != null)
		{
			if(aniElement.getModel() == null)
			{
				elementModel.add(aniElement);
				addActor((AnimationRenderer)aniElement.getRenderer());
			}
			elementModel.moveTo(aniElement, cx - ani.getWidth() / 2, cy - ani.getHeight() / 2);
		}
	}

	protected void performShipExplosion(Ship ship) throws Exception
	{
		ExplosionType type = ship.getShipType().getExplosionType();
		// The explosion type receives a ShipRemoveActor so it can take the ship out of the model
		// when it is done.
		if(type != null) type.performExplosion(this, ship, new ShipRemoveActor(ship));
		else System.out.println("OOPS: ship-type is null: " + ship + " => " + type);
	}
	
	/**
	 * Restores shield and power, clears exploding and puts the ship back at a quarter of the view
	 * width and half its height. Example: view x 1000, width 800, y 0, height 600 gives (1200,
	 * 300).
	 */
	protected void performShipReincarnation(Ship ship) throws Exception
	{
		ship.setShield(ship.getMaxShield());
		ship.setPower(ship.getMaxPower());
		ship.setExploding(false);
		ElementModel model = getElementModel();
		ElementView view = getElementView();
		Rect viewRect = view.getViewRect();
		model.add(ship);
		model.moveTo(ship, viewRect.getX() + viewRect.getWidth() / 4d, viewRect.getY() + viewRect.getHeight() / 2d);
		Actor actor = (Actor)ship.getMoveActor();
		System.err.println(" -> Reinc: Ship-Actor = " + actor);
		// The move actor is added again so the ship can move after respawning.
		if(actor != null) addActor(actor);
		Cockpit cp = getCockpit();
		if(cp != null) cp.setActive(true);
	}
	
	/**
	 * The game-over view is shown if one is set, and exit follows 5000 ms later either way.
	 */
	protected void performGameOver() throws Exception
	{
		View gameoverView = getGameOverView();
		if(gameoverView != null)
		{
			surface.addView(gameoverView);
		}
		long gameExitDelay = 5000;
		getTimer().addActor(gameExitDelay, new GameExitActor());
	}
	
	/**
	 * The engine must be a DefaultEngine, or the cast throws ClassCastException.
	 */
	protected void performGameExit() throws Exception
	{
		((DefaultEngine)this.engine).stop();
	}
	
	public ElementView getElementView()
	{
		return(this.elementView);
	}
	
	protected void setElementView(ElementView view)
	{
		this.elementView = view;
	}
	
	public double getScrollSpeedX()
	{
		return(this.scrollSpeedX);
	}
	
	public double getScrollSpeedY()
	{
		return(this.scrollSpeedY);
	}
	
	public void getScrollSpeed(Speed2D s)
	{
		s.setSpeed(this.scrollSpeedX, this.scrollSpeedY);
	}
	
	public void setScrollSpeedX(double speedX)
	{
		// The comparison is exact, so setting the same value again sends no notification.
		if(this.scrollSpeedX == speedX) return;
		this.scrollSpeedX = speedX;
		fireScrollSpeedChanged(this.scrollSpeedX, this.scrollSpeedY);
	}
	
	public void setScrollSpeedY(double speedY)
	{
		if(this.scrollSpeedY == speedY) return;
		this.scrollSpeedY = speedY;
		fireScrollSpeedChanged(this.scrollSpeedX, this.scrollSpeedY);
	}
	
	/**
	 * Both axes are set together and listeners are notified once, even when both values change.
	 */
	public void setScrollSpeed(Speed2D s)
	{
		double sx = s.getSpeedX();
		double sy = s.getSpeedY();
		if((this.scrollSpeedX == sx) && (this.scrollSpeedY == sy)) return;
		this.scrollSpeedX = sx;
		this.scrollSpeedY = sy;
		fireScrollSpeedChanged(this.scrollSpeedX, this.scrollSpeedY);
	}
	
	public CollisionGroup getEnemyCollisionGroup()
	{
		return(this.enemyCollisionGroup);
	}
	
	public CollisionGroup getPlayerBulletCollisionGroup()
	{
		return(this.playerBulletCollisionGroup);
	}
	
	public CollisionGroup getPlayerShipCollisionGroup()
	{
		return(this.playerShipCollisionGroup);
	}
	
	protected void setEnemyCollisionGroup(CollisionGroup group)
	{
		this.enemyCollisionGroup = group;
	}
	
	protected void setPlayerBulletCollisionGroup(CollisionGroup group)
	{
		this.playerBulletCollisionGroup = group;
	}
	
	protected void setPlayerShipCollisionGroup(CollisionGroup group)
	{
		this.playerShipCollisionGroup = group;
	}

	public int getBulletCount()
	{
		return(this.bullets.size());
	}

	public Iterator getBullets()
	{
		return(this.bullets.iterator());
	}
	
	protected DefaultSurfaceRumbler getSurfaceRumbler()
	{
		return(this.surfaceRumbler);
	}
	
	protected void setSurfaceRumbler(DefaultSurfaceRumbler surfaceRumbler)
	{
		this.surfaceRumbler = surfaceRumbler;
	}
	
	public View getGameOverView()
	{
		return(this.gameOverView);
	}
	
	public void setGameOverView(View gameOverView)
	{
		this.gameOverView = gameOverView;
	}
	
	/**
	 * Only RIGHT and UP beams are traced; any other direction leaves the laser as it is.
	 */
	public void fireLaser(LaserGun laserGun, long ms)
	{
		int direction = laserGun.getDirection();
		switch(direction)
		{
			case LaserGun.RIGHT:
				fireLaser_Right(laserGun, ms);
				break;
			case LaserGun.UP:
				fireLaser_Up(laserGun, ms);
				break;
		}
	}
	
	/**
	 * Finds the nearest element the beam hits on its way right and ends the beam there; with no
	 * hit, the beam runs its full width.
	 */
	private void fireLaser_Right(LaserGun laserGun, long ms)
	{
		Element best = null;
		double bestX = 0d;
		CollisionGroup group = laserGun.getCollisionGroup();
		Laser laser = laserGun.getLaser();
		for(Iterator iterator = laser.getCollisions(); iterator.hasNext();)
		{
			Rect r = (Rect)iterator.next();
			if(r instanceof Element)
			{
				Element el = (Element)r;
				if(group.isCollision(laser, el))
				{
					CollisionBounds cb = el.getCollisionBounds();
					// A candidate replaces the current best only when its x is smaller, so the
					// closest element to the gun wins.
					if((best == null) || (el.getX() < bestX))
					{
						if(cb == null)
						{
							best = el;
							bestX = el.getX();
						}
						else
						{
							double elX = el.getX();
							// The beam rectangle is moved into the element's local coordinates
							// before it is tested against the collision bounds.
							Rectangle rect = new Rectangle((int)(laser.getX() - elX), (int)(laser.getY() - el.getY()), (int)laser.getWidth(), (int)laser.getHeight());
							Rectangle dest = new Rectangle();
							cb.intersect(rect, dest);
							if(!dest.isEmpty())
							{
								best = el;
								// The hit point is where the intersection starts. Example: element
								// x 300 and local intersection x 12 give 312.
								bestX = elX + dest.x;
							}
						}
					}
				}
			}
		}
		if(best == null)
		{
			laser.setEndXY((int)(laser.getX() + laser.getWidth()), (int)laser.getY());
		}
		else
		{
			laser.setEndXY((int)bestX, (int)laser.getY());
			try
			{
				handlePlayerLaserCollision(laser, best, bestX, laser.getY(), ms);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Finds the nearest element above the gun and ends the beam at that element's lower edge. With
	 * no hit, the end is set to the laser's own start point.
	 */
	private void fireLaser_Up(LaserGun laserGun, long ms)
	{
		Element best = null;
		double bestY = 0d;
		CollisionGroup group = laserGun.getCollisionGroup();
		Laser laser = laserGun.getLaser();
		for(Iterator iterator = laser.getCollisions(); iterator.hasNext();)
		{
			Rect r = (Rect)iterator.next();
			if(r instanceof Element)
			{
				Element el = (Element)r;
				if(group.isCollision(laser, el))
				{
					CollisionBounds cb = el.getCollisionBounds();
					// A larger y means the element is lower and nearer the gun, so it replaces the
					// current best.
					if((best == null) || (el.getY() > bestY))
					{
						if(cb == null)
						{
							best = el;
							// Without collision bounds the element's bottom edge is used. Example:
							// y 100 and height 40 give 140.
							bestY = el.getY() + el.getHeight();
						}
						else
						{
							double elY = el.getY();
							Rectangle rect = new Rectangle((int)(laser.getX() - el.getX()), (int)(laser.getY() - elY), (int)laser.getWidth(), (int)laser.getHeight());
							Rectangle dest = new Rectangle();
							cb.intersect(rect, dest);
							if(!dest.isEmpty())
							{
								best = el;
								// With bounds, the hit is the bottom of the intersection in level
								// coordinates.
								bestY = elY + dest.y + dest.height;
							}
						}
					}
				}
			}
		}
		if(best == null)
		{
			laser.setEndXY((int)laser.getX(), (int)laser.getY());
		}
		else
		{
			laser.setEndXY((int)laser.getX(), (int)bestY);
			try
			{
				handlePlayerLaserCollision(laser, best, laser.getX(), bestY, ms);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	protected void handleEnemyShipEntered(Ship ship)
	{
		Actor actor = (Actor)ship.getMoveActor();
		if(actor != null) addActor(actor);
		if(ship == this.lastBoss)
		{
			// Stopping both axes can notify scroll listeners twice, once for each axis that
			// changes.
			setScrollSpeedX(0d);
			setScrollSpeedY(0d);
		}
	}
	
	protected void handleEnemyShipExited(Ship ship)
	{
		Actor actor = (Actor)ship.getMoveActor();
		if(actor != null) removeActor(actor);
	}
	
	/**
	 * Binds the renderer to the gadget and starts it. The gadget then drifts at a random 0.05 to
	 * 0.25 against the level's direction.
	 */
	protected void handleGadgetEntered(Gadget gadget)
	{
		AnimationRenderer renderer = (AnimationRenderer)gadget.getRenderer();
		renderer.setElement(gadget);
		addActor(renderer);
		MoveActor mover = new MoveActor(gadget);
		addActor(mover);
		SpeedBehavior speed = new SpeedBehavior(mover);
		double speedValue = 0.05 + Math.random() * 0.20;
		switch(this.orientation)
		{
			case Level.LEFT: speed.setSpeedX(speedValue); break;
			// Example: with RIGHT orientation and a random value of 0.5, the gadget moves at -0.15
			// on x.
			case Level.RIGHT: speed.setSpeedX(-speedValue); break;
			case Level.UP: speed.setSpeedY(speedValue); break;
			case Level.DOWN: speed.setSpeedY(-speedValue); break;
		}
		mover.addAction(speed);
	}
	
	/**
	 * The renderer is not removed as an actor here; it is set to zero loops with auto dispose.
	 */
	protected void handleGadgetExited(Gadget gadget)
	{
		elementModel.remove(gadget);
		AnimationRenderer renderer = (AnimationRenderer)gadget.getRenderer();
		renderer.setLoops(0);
		renderer.setAutoDispose(true);
	}

	protected void handleAsteroidEntered(Asteroid aster)
	{
		Actor actor = (Actor)aster.getMoveActor();
		if(actor != null) addActor(actor);
	}
	
	/**
	 * Stops the move actor before taking the asteroid out of the model.
	 */
	protected void handleAsteroidExited(Asteroid aster)
	{
		Actor actor = (Actor)aster.getMoveActor();
		if(actor != null) removeActor(actor);
		elementModel.remove(aster);
	}

	/**
	 * Debug listing of the elements now in the view.
	 */
	public void dumpView(PrintStream out)
	{
		ArrayList elements = new ArrayList();
		elementView.getElements(elements);
		out.println("----------------- View-Elements: " + elements.size() + " ------------------");
		for(Iterator iterator = elements.iterator(); iterator.hasNext();)
		{
			out.println(" - " + iterator.next());
		}
		out.println("-------------------------------------------------");
	}
	
	public Timer getTimer()
	{
		return(this.timer);
	}

	protected void setTimer(Timer timer)
	{
		this.timer = timer;
	}
	
	protected void handleSensorEntered(Sensor sensor)
	{
	}
	
	protected void handleSensorExited(Sensor sensor)
	{
		// Only an EndSensor leaving the view ends the level; the entered hook above does nothing.
		if(sensor instanceof EndSensor) handleEndReached();
	}
	
	/**
	 * The level ends by throwing an exception. completed is set first, so isCompleted is already
	 * true when the exception is caught.
	 */
	protected void handleEndReached()
	{
		setCompleted(true);
		throw new EndOfSceneException("End of level: " + this);
	}
	
	protected void handleAnimationEntered(AnimationElement el)
	{
		AnimationRenderer r = (AnimationRenderer)el.getRenderer();
		if(r != null) addActor(r);
	}

	protected void handleAnimationExited(AnimationElement el)
	{
		AnimationRenderer r = (AnimationRenderer)el.getRenderer();
		if(r != null) removeActor(r);
	}
	
	public boolean isCompleted()
	{
		return(this.completed);
	}
	
	protected void setCompleted(boolean completed)
	{
		this.completed = completed;
	}
	
	public Cockpit getCockpit()
	{
		return(this.cockpit);
	}
	
	public void setCockpit(Cockpit cockpit)
	{
		this.cockpit = cockpit;
	}

	public CollisionGroup getEnemyBulletCollisionGroup()
	{
		return(this.enemyBulletCollisionGroup);
	}
	
	protected void setEnemyBulletCollisionGroup(CollisionGroup enemyBulletCollisionGroup)
	{
		this.enemyBulletCollisionGroup = enemyBulletCollisionGroup;
	}
	
	/**
	 * Does nothing without a cockpit or rumbler. The timer must exist, since the stop action is
	 * queued to run after duration before the rumble starts.
	 */
	public void rumble(float intensity, int duration)
	{
		if(cockpit == null) return;
		Rumbler rumbler = cockpit.getRumbler();
		if(rumbler == null) return;
		Timer timer = getTimer();
		RumbleStopAction rumbleStopAction = new RumbleStopAction(rumbler);
		timer.put(duration, rumbleStopAction);
		rumbler.rumble(intensity);
	}

	protected Ship getLastBoss()
	{
		return(this.lastBoss);
	}
	
	protected void setLastBoss(Ship lastBoss)
	{
		this.lastBoss = lastBoss;
	}
	
	public void addScrollSpeedListener(SpeedListener listener)
	{
		if(listener != null) scrollListeners.add(listener);
	}
	
	public void removeScrollSpeedListener(SpeedListener listener)
	{
		scrollListeners.remove(listener);
	}
	
	/**
	 * Listeners are called in the order they were added.
	 */
	protected void fireScrollSpeedChanged(double sx, double sy)
	{
		for(int index = 0, num = scrollListeners.size(); index < num; index++)
		{
			((SpeedListener)scrollListeners.get(index)).speedChanged(sx, sy);
		}
	}

	public double getScaleFactorX()
	{
		return(this.scaleFactorX);
	}
	
	protected void setScaleFactorX(double scaleFactorX)
	{
		this.scaleFactorX = scaleFactorX;
	}
	
	protected double getScaleFactorY()
	{
		return(this.scaleFactorY);
	}
	
	public void setScaleFactorY(double scaleFactorY)
	{
		this.scaleFactorY = scaleFactorY;
	}
	
	/**
	 * Both factors fall back to 1 unless both modes are set. Example: a 1280x1024 source on a
	 * 1024x768 target gives 0.8 and 0.75.
	 */
	protected void computeScaleFactor()
	{
		double scaleX = 1d, scaleY = 1d;
		DisplayMode srcMode = getSourceDisplayMode();
		DisplayMode dstMode = getTargetDisplayMode();
		if((srcMode != null) && (dstMode != null))
		{
			double srcWidth = (double)srcMode.getWidth();
			double srcHeight = (double)srcMode.getHeight();
			double dstWidth = (double)dstMode.getWidth();
			double dstHeight = (double)dstMode.getHeight();
			scaleX = dstWidth / srcWidth;
			scaleY = dstHeight / srcHeight;
		}
		setScaleFactorX(scaleX);
		setScaleFactorY(scaleY);
	}

	public DisplayMode getSourceDisplayMode()
	{
		return(this.sourceDisplayMode);
	}
	
	protected void setSourceDisplayMode(DisplayMode sourceDisplayMode)
	{
		this.sourceDisplayMode = sourceDisplayMode;
		// Every mode change recomputes both factors at once.
		computeScaleFactor();
	}
	
	public DisplayMode getTargetDisplayMode()
	{
		return(this.targetDisplayMode);
	}
	
	public void setTargetDisplayMode(DisplayMode targetDisplayMode)
	{
		this.targetDisplayMode = targetDisplayMode;
		computeScaleFactor();
	}

	public Ship getPlayerShipAt(int index)
	{
		// An index outside 0 to getPlayerShipCount() - 1 throws IndexOutOfBoundsException.
		return((Ship)playerShips.get(index));
	}
	
	public int getPlayerShipCount()
	{
		return(playerShips.size());
	}
	
	public void addPlayerShip(Ship s)
	{
		if(s != null) playerShips.add(s);
	}
	
	public void removePlayerShip(Ship s)
	{
		playerShips.remove(s);
	}
}
