/*
 * Declares the operations a playable level offers to the gadgets, ships and views: it tracks ships
 * and bullets, owns the scroll speed and notifies scroll-speed listeners, exposes the collision
 * detector, element model, view, surface and timer, and hands out the four collision groups that
 * separate enemies, enemy bullets, player bullets and player ships. It also reports completion,
 * the display mode it targets, and the player ships by index.
 */
package com.dravivik.dravivik;

import com.dravivik.game2d.CollisionDetector;
import com.dravivik.game2d.CollisionGroup;
import com.dravivik.game2d.ElementModel;
import com.dravivik.game2d.ElementView;
import com.dravivik.game2d.Scene;
import com.dravivik.game2d.Speed2D;
import com.dravivik.game2d.Surface;
import com.dravivik.game2d.Timer;
import com.dravivik.dravivik.weapons.Bullet;
import com.dravivik.dravivik.weapons.LaserGun;

import java.awt.DisplayMode;
import java.util.Iterator;

public interface Level extends Scene {

	/**
	 * Keys naming the audio effect categories music, bullets and explosions.
	 */
	public static final Object EFFECT_AUDIO_MUSIC = "effect.audio.music";
	public static final Object EFFECT_AUDIO_BULLETS = "effect.audio.bullets";
	public static final Object EFFECT_AUDIO_EXPLOSIONS = "effect.audio.explosions";
	
	/**
	 * Orientation values returned by getOrientation and stored by Ship.setOrientation; a new Ship
	 * starts as RIGHT.
	 */
	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	public static final int UP = 2;
	public static final int DOWN = 3;
	
	public Object getDesigner();
	public int getOrientation();
	public int getShipCount();
	public Iterator getShips();
	public void addShip(Ship ship);
	public void removeShip(Ship ship);
	public int getBulletCount();
	public Iterator getBullets();
	public void addBullet(Bullet bullet);
	public void removeBullet(Bullet bullet);
	public double getScrollSpeedX();
	public double getScrollSpeedY();
	/**
	 * Copies the current scroll speed into the caller's object, as opposed to the per-axis
	 * getters.
	 */
	public void getScrollSpeed(Speed2D out);
	public void setScrollSpeedX(double x);
	public void setScrollSpeedY(double y);
	public void setScrollSpeed(Speed2D in);
	public void addScrollSpeedListener(SpeedListener listener);
	public void removeScrollSpeedListener(SpeedListener listener);
	public CollisionDetector getDetector();
	public ElementModel getElementModel();
	public ElementView getElementView();
	public CollisionGroup getEnemyCollisionGroup();
	public CollisionGroup getEnemyBulletCollisionGroup();
	public CollisionGroup getPlayerBulletCollisionGroup();
	/**
	 * Player ship extensions built by gadgets join this group so they collide like the ship
	 * itself.
	 */
	public CollisionGroup getPlayerShipCollisionGroup();
	public Surface getSurface();
	public void fireLaser(LaserGun gun, long duration);
	public Timer getTimer();
	public boolean isCompleted();
	public DisplayMode getTargetDisplayMode();
	public void setTargetDisplayMode(DisplayMode mode);
	/**
	 * Applies this level's orientation setup to the given ship.
	 */
	public void setupShipOrientation(Ship ship);
	public int getPlayerShipCount();
	public Ship getPlayerShipAt(int i);
	public boolean isIntroLevel();
	
}

// EOF //
