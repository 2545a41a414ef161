/*
 * Builds and registers the game's concrete resources on top of what DraviVikResourceProvider
 * already registers. These cover screen images, player and enemy weapon types, explosion
 * animations and explosion types, behaviors, and element types for ships, tanks, asteroids,
 * bullets, lasers, scrolls and gadgets, plus audio clips, audio sequences found by reflection and
 * ten level descriptors. Each of the five init overrides calls its superclass version first, then
 * adds entries through register, registerBehaviorType, registerAudioSequence or
 * registerLevelDescriptor. Animations and clips come from lazy getters that build an object on the
 * first call and cache it in a field, so later calls and every type built from it share that one
 * instance. Many entries point at others by string key, so a registered key and every string that
 * names it must stay identical.
 */
package com.dravivik.dravivik.level;

import com.dravivik.game2d.AnimationElementType;
import com.dravivik.game2d.behavior.SpeedBehaviorType;
import com.dravivik.game2d.resource.AnimationElementTypeResource;
import com.dravivik.game2d.resource.AnimationResource;
import com.dravivik.game2d.resource.AudioClipResource;
import com.dravivik.game2d.resource.BehaviorTypeResource;
import com.dravivik.game2d.resource.DefaultAnimationResource;
import com.dravivik.game2d.resource.DefaultAudioClipResource;
import com.dravivik.game2d.resource.DefaultElementTypeResource;
import com.dravivik.game2d.resource.DefaultElementTypeResourceType;
import com.dravivik.game2d.resource.ImageResource;
import com.dravivik.game2d.resource.RotatedImageResource;
import com.dravivik.game2d.resource.ScaledAnimationResource;
import com.dravivik.game2d.sound.AudioBufferPool;
import com.dravivik.dravivik.GadgetManagers;
import com.dravivik.dravivik.LevelDescriptor;
import com.dravivik.dravivik.WeaponSlot;
import com.dravivik.dravivik.behavior.ExtensionBehaviorType;
import com.dravivik.dravivik.behavior.TestBossBehaviorType;
import com.dravivik.dravivik.behavior.TestShipBehaviorType;
import com.dravivik.dravivik.behavior.TestTankBehaviorType;
import com.dravivik.dravivik.level.matrix.MatrixAsteroidBehaviorType;
import com.dravivik.dravivik.level.matrix.MatrixAsteroidElementTypeResource;
import com.dravivik.dravivik.level.weapon.EnemyWeaponType01;
import com.dravivik.dravivik.level.weapon.EnemyWeaponType02;
import com.dravivik.dravivik.level.weapon.EnemyWeaponType03;
import com.dravivik.dravivik.level.weapon.EnemyWeaponTypeTank01;
import com.dravivik.dravivik.level.weapon.WeaponType01;
import com.dravivik.dravivik.level.weapon.WeaponType02;
import com.dravivik.dravivik.level.weapon.WeaponType03;
import com.dravivik.dravivik.level.weapon.WeaponType04;
import com.dravivik.dravivik.level.weapon.WeaponType05;
import com.dravivik.dravivik.level.weapon.WeaponType06;
import com.dravivik.dravivik.level.weapon.WeaponType07;
import com.dravivik.dravivik.level.weapon.WeaponType08;
import com.dravivik.dravivik.level.weapon.WeaponType09;
import com.dravivik.dravivik.level.weapon.WeaponType10;
import com.dravivik.dravivik.level.weapon.WeaponType11;
import com.dravivik.dravivik.resource.AsteroidElementTypeResource;
import com.dravivik.dravivik.resource.AsteroidElementTypeResourceType;
import com.dravivik.dravivik.resource.BossExplosionTaskResource;
import com.dravivik.dravivik.resource.BossExplosionTypeResource;
import com.dravivik.dravivik.resource.BulletElementTypeResource;
import com.dravivik.dravivik.resource.ExplosionTypeResource;
import com.dravivik.dravivik.resource.GadgetElementTypeResource;
import com.dravivik.dravivik.resource.LaserBulletElementTypeResource;
import com.dravivik.dravivik.resource.ShipElementTypeResource;
import com.dravivik.dravivik.resource.ShipElementTypeResourceType;
import com.dravivik.dravivik.resource.DraviVikResourceProvider;
import com.dravivik.dravivik.resource.WeaponTypeResource;
import com.dravivik.dravivik.sounds.mp3.Resources;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;

import javax.swing.JPanel;

/**
 * Keeps no state of its own except the cached animation and audio objects below. Every one of them
 * starts as null and is filled by its getter, so the order of the init calls only decides which
 * caller builds an object first, never how many copies exist.
 */
public class DefaultDraviVikResourceProvider extends DraviVikResourceProvider {
	
	/**
	 * Cached animations, each null until its getter first runs and then reused for the provider's
	 * lifetime. The b and c variants are built by wrapping a base animation, so the first call to
	 * a variant getter also fills the base field it wraps.
	 */
	private AnimationResource explosionAnimation1;
	private AnimationResource bulletExplosionAnimation;
	private AnimationResource explosionAnimation1b;
	private AnimationResource explosionAnimation1c;
	private AnimationResource explosionAnimation2;
	private AnimationResource explosionAnimation2b;
	private AnimationResource explosionAnimation2c;
	private AnimationResource explosionAnimation4;
	private AnimationResource explosionAnimation4b;
	private AnimationResource explosionAnimation5;
	private AnimationResource explosionAnimation5b;
	private AnimationResource explosionAnimation5c;
	private AnimationResource explosionAnimation7;
	private AnimationResource explosionAnimation7b;
	private AnimationResource explosionAnimation8;
	private AnimationResource explosionAnimation8b;
	/**
	 * Holds the scaled wrapper, not the raw frame sequence; the raw animation lives only inside
	 * getAnimationFireRing.
	 */
	private AnimationResource animationFireRing;
	private AnimationResource animationFlames1;
	private AnimationResource animationMedi1;
	private AnimationResource animationGadget001;
	private AnimationResource animationGadget002;
	private AnimationResource animationGadget003;
	private AnimationResource animationGadget004;
	private AnimationResource animationGadget005;
	private AnimationResource animationGadget006;
	private AnimationResource animationGadget007;
	private AnimationResource animationGadget008;
	private AnimationResource animationGadget009;
	private AnimationResource animationGadget010;
	private AnimationResource animationGadget011;
	private AnimationResource animationGadget012;
	private AnimationResource animationGadget013;
	private AnimationResource animationGadget014;
	private AnimationResource animationGadget015;
	private AnimationResource animationGadget016;
	private AnimationResource animationGadget017;
	private AnimationResource animationGadget018;
	private AnimationResource animationGadget019;
	
	/**
	 * Cached audio clips, filled by whichever caller reaches the getter first. initElementTypes,
	 * the gadget types and initAudioClips therefore all receive the same clip object rather than
	 * separate copies.
	 */
	private AudioClipResource explosionAudioClipPlayer;
	private AudioClipResource explosionAudioClip1;	
	private AudioClipResource defaultBulletClip;
	private AudioClipResource defaultBulletClip2;
	private AudioClipResource rocketBulletClip;
	private AudioClipResource gadgetClip;
	private AudioClipResource empBulletClip;
	private AudioClipResource alertClip;
	private AudioClipResource newLiveClip;
	private AudioClipResource newWeaponClip;
	
	/**
	 * Does no work; all resources are created later by the init methods, so a fresh instance has
	 * every cached field still null.
	 */
	public DefaultDraviVikResourceProvider() {
	}
	
	/**
	 * Wraps the inherited initialization with two console banners. If the superclass call throws,
	 * the exception propagates and the DONE banner is never printed, so output that lacks that
	 * line points to a failure during initialization.
	 */
	public void initializeSpaceProvider()
		throws Exception {
		System.out.println("------------ initializeSpaceProvider ------------");
		super.initializeSpaceProvider();
		System.out.println("------------ initializeSpaceProvider DONE ------------");
	}
	
	/**
	 * The superclass images are registered first, then four screen images are added under dotted
	 * keys.
	 */
	protected void initImages()
		throws Exception {
		super.initImages();
		
		// The first argument is the lookup key other code uses to find the image, and the second
		// is the image file's resource path. Renaming a key here breaks every lookup that still
		// uses the old string.
		register(createImageResource("image.game.loading", 
			"/com/dravivik/dravivik/resources/images/game_loading.gif"));
		register(createImageResource("image.game.over", 
			"/com/dravivik/dravivik/resources/images/game_over.gif"));
		register(createImageResource("image.dravivik.intro.back", 
			"/com/dravivik/dravivik/resources/images/dravivik_intro_back.jpg"));
		register(createImageResource("image.dravivik.logo.starfont", 
			"/com/dravivik/dravivik/resources/images/dravivik_starfont.gif"));
	}

	/**
	 * {@inheritDoc}
	 */
	protected void initElementTypes()
		throws Exception {
		// Runs the base registrations first, then builds the rest in dependency order. Weapons and
		// explosion types come before the ships that take them, behaviors come before the types
		// that move with them, and weapon types come before the gadgets that grant them. Because
		// these values travel through local variables, moving a block below its first use stops
		// the method from compiling rather than failing at run time.
		super.initElementTypes();
		
		// ----------------------------------------------------------------------
		// the player weapons
		
		WeaponTypeResource weaponType01   = new WeaponTypeResource("weaponType01", WeaponType01.class);
		// Each WeaponTypeResource pairs a registry key with the class literal of a weapon
		// implementation. The resources stay in locals because the WeaponGadgetManager entries at
		// the end of this method need the very same objects.
		WeaponTypeResource weaponType02   = new WeaponTypeResource("weaponType02", WeaponType02.class);
		WeaponTypeResource weaponType03   = new WeaponTypeResource("weaponType03", WeaponType03.class);
		WeaponTypeResource weaponType04   = new WeaponTypeResource("weaponType04", WeaponType04.class);
		WeaponTypeResource weaponType05   = new WeaponTypeResource("weaponType05", WeaponType05.class);
		WeaponTypeResource weaponType06   = new WeaponTypeResource("weaponType06", WeaponType06.class);
		WeaponTypeResource weaponType07   = new WeaponTypeResource("weaponType07", WeaponType07.class);
		WeaponTypeResource weaponType08   = new WeaponTypeResource("weaponType08", WeaponType08.class);
		WeaponTypeResource weaponType09   = new WeaponTypeResource("weaponType09", WeaponType09.class);
		WeaponTypeResource weaponType10   = new WeaponTypeResource("weaponType10", WeaponType10.class);
		WeaponTypeResource weaponType11   = new WeaponTypeResource("weaponType11", WeaponType11.class);
		// Registration makes the weapon types findable by key; the locals above remain the
		// references used by the gadget entries later in this method.
		register(weaponType01);
		register(weaponType02);
		register(weaponType03);
		register(weaponType04);
		register(weaponType05);
		register(weaponType06);
		register(weaponType07);
		register(weaponType08);
		register(weaponType09);
		register(weaponType10);
		register(weaponType11);
		
		// ----------------------------------------------------------------------
		// enemy weapons
		
		WeaponTypeResource enemyWeaponType01   = new WeaponTypeResource("enemyWeaponType01", EnemyWeaponType01.class);
		// Enemy weapon types follow the same key-plus-class pattern. They are kept in locals
		// because the weapon arrays of the enemy ships and tanks below take these objects directly
		// rather than looking them up by key.
		WeaponTypeResource enemyWeaponType02   = new WeaponTypeResource("enemyWeaponType02", EnemyWeaponType02.class);
		WeaponTypeResource enemyWeaponType03   = new WeaponTypeResource("enemyWeaponType03", EnemyWeaponType03.class);
		WeaponTypeResource enemyWeaponTypeTank01   = new WeaponTypeResource("enemyWeaponTypeTank01", EnemyWeaponTypeTank01.class);
		register(enemyWeaponType01);
		register(enemyWeaponType02);
		register(enemyWeaponType03);
		register(enemyWeaponTypeTank01);
		
		// ----------------------------------------------------------------------
		// the explosion types
		
		register(getExplosionAnimation1());
		// getBulletExplosionAnimation and the 1b and 1c getters all wrap the cached
		// explosionAnimation1 returned by the call just above. These lines therefore register one
		// base animation and several wrappers built on that same base object, not independent
		// copies.
		register(getBulletExplosionAnimation());
		register(getExplosionAnimation1b());
		register(getExplosionAnimation1c());
		register(getExplosionAnimation2());
		register(getExplosionAnimation2b());
		register(getExplosionAnimation2c());
		
		// Each animation element type combines a key, an animation, an int and a boolean. The keys
		// carry the numbers passed to the scaled wrappers: 1b is built with 150, 150 and is
		// registered as defaultExplosionType150, and 1c with 400, 400 becomes
		// defaultExplosionType400. Lookups must use these key strings, not the Java variable
		// names.
		AnimationElementTypeResource defaultExplosionType = new AnimationElementTypeResource("defaultExplosionType", getExplosionAnimation1(), 0, true);
		AnimationElementTypeResource defaultExplosionType1b = new AnimationElementTypeResource("defaultExplosionType150", getExplosionAnimation1b(), 0, true);
		AnimationElementTypeResource defaultExplosionType1c = new AnimationElementTypeResource("defaultExplosionType400", getExplosionAnimation1c(), 0, true);
		AnimationElementTypeResource defaultExplosionTypeBullet = new AnimationElementTypeResource("defaultExplosionTypeBullet", getBulletExplosionAnimation(),    0, true);
		// Uses the same bullet explosion animation as defaultExplosionTypeBullet. The only
		// difference is the int argument, 1 here instead of 0.
		AnimationElementTypeResource defaultExplosionTypeLaser  = new AnimationElementTypeResource("defaultExplosionTypeLaser",  getBulletExplosionAnimation(),    1, true);
		AnimationElementTypeResource defaultExplosionType2b = new AnimationElementTypeResource("defaultExplosionType2_150", getExplosionAnimation2b(), 0, true);
		AnimationElementTypeResource defaultExplosionType2c = new AnimationElementTypeResource("defaultExplosionType2_120", getExplosionAnimation2c(), 0, true);
		register(defaultExplosionType);
		register(defaultExplosionType1b);
		register(defaultExplosionType1c);
		register(defaultExplosionTypeBullet);
		register(defaultExplosionTypeLaser);
		register(defaultExplosionType2b);
		register(defaultExplosionType2c);
		
		// Both clips are fetched once and reused below. Because the getters cache, the clip
		// registered later in initAudioClips is the same object that these explosion types hold.
		AudioClipResource audioExplosionPlayer = getExplosionAudioClipPlayer();
		AudioClipResource audioExplosion1 = getExplosionAudioClip1();
		
		// An explosion type combines an animation element type, a sound and a number: 100 for the
		// first two and 120 for most of the rest. These objects are not passed to register; they
		// reach the ship types below only as constructor arguments.
		ExplosionTypeResource explosionType = new ExplosionTypeResource("explosionType0001", 
			defaultExplosionType, audioExplosionPlayer, 100);
		ExplosionTypeResource explosionType1b = new ExplosionTypeResource("explosionType0002", 
			defaultExplosionType1b, audioExplosion1, 100);
		ExplosionTypeResource explosionType2c = new ExplosionTypeResource("explosionType0002_150", 
			defaultExplosionType2c, audioExplosion1, 120);
		
		// Only the 4b wrapper gets an element type; the base animation 4 is registered so the
		// wrapper's source is also available by key.
		register(getExplosionAnimation4());
		register(getExplosionAnimation4b());
		AnimationElementTypeResource defaultExplosionType4b = 
			new AnimationElementTypeResource("defaultExplosionType4_150", 
			getExplosionAnimation4b(), 0, true);
		register(defaultExplosionType4b);
		ExplosionTypeResource explosionType4b = new ExplosionTypeResource(
			"explosionType0004b", 
			defaultExplosionType4b, audioExplosion1, 120);
		
		// Two wrappers of animation 5 are registered, built with 150 and with 100. Only 5c becomes
		// an explosion type, and its key ends in _100 to match the number it was built with.
		register(getExplosionAnimation5());
		register(getExplosionAnimation5b());
		register(getExplosionAnimation5c());
		AnimationElementTypeResource defaultExplosionType5b = new AnimationElementTypeResource(
			"defaultExplosionType5_150", 
			getExplosionAnimation5b(), 0, true);
		register(defaultExplosionType5b);
		AnimationElementTypeResource defaultExplosionType5c = new AnimationElementTypeResource(
			"defaultExplosionType5_100", 
			getExplosionAnimation5c(), 0, true);
		register(defaultExplosionType5c);
		ExplosionTypeResource explosionType5c = new ExplosionTypeResource("explosionType5c", 
			defaultExplosionType5c, audioExplosion1, 120);
		
		register(getExplosionAnimation8());	
		register(getExplosionAnimation8b());
		AnimationElementTypeResource defaultExplosionType8b = new AnimationElementTypeResource("defaultExplosionType8_150", 
				getExplosionAnimation4b(), 0, true);
		register(defaultExplosionType8b);
		
		// The 7b wrapper is built with 100, 200 instead of a matching pair, unlike every other
		// scaled animation here. explosionType7b is what the tank and walker types further down
		// use.
		register(getExplosionAnimation7());
		register(getExplosionAnimation7b());
		AnimationElementTypeResource defaultExplosionType7b = new AnimationElementTypeResource("defaultExplosionType7_150", 
				getExplosionAnimation7b(), 0, true);
		register(defaultExplosionType7b);
		ExplosionTypeResource explosionType7b = new ExplosionTypeResource("explosionType7b", 
			defaultExplosionType7b, audioExplosion1, 120);
		
		// The boss explosion starts from the 1b element type, the cannon clip and 600. It is
		// registered before its tasks are added, and the tasks are then added to that same local
		// object.
		BossExplosionTypeResource bossExplosionType1 = new BossExplosionTypeResource("bossExplosionType1", defaultExplosionType1b, audioExplosion1, 600);
		register(bossExplosionType1); // register the explosion-type
		// The first task uses the 1c element type, registered as defaultExplosionType400, at
		// offset 0, 0. Its last argument is 600, the same number given to bossExplosionType1
		// itself.
		bossExplosionType1.addExplosionTask(new BossExplosionTaskResource("dummy", defaultExplosionType1c, 0, 0, 600)); // the big explosion
		// Ten rounds, each adding two tasks at one random offset, so the boss explosion ends up
		// with twenty-one tasks in total, counting the one added above.
		for (int q = 0; q < 10; q++)
		{
			// Math.random returns a value in [0, 1), so each offset lies in [-100, 100); for
			// example, 0.8 gives (0.8 - 0.5) * 200 = 60. The offsets are drawn once while this
			// method runs, so they are fixed for the rest of the run but differ between runs.
			double x = (Math.random() - 0.5) * 200;
			double y = (Math.random() - 0.5) * 200;
			// Both tasks of a round share the same x and y. The first gets q * 100 and the second
			// q * 100 + 50, so q = 0 yields 0 and 50, q = 3 yields 300 and 350, and q = 9 yields
			// 900 and 950, with the two element types alternating.
			bossExplosionType1.addExplosionTask(new BossExplosionTaskResource("dummy", defaultExplosionType1b, x, y, q * 100));
			bossExplosionType1.addExplosionTask(new BossExplosionTaskResource("dummy", defaultExplosionType4b, x, y, q * 100 + 50));
		}
		
		// ----------------------------------------------------------------------
		// flames
		
		register(getAnimationFlames1());
		// Unlike the explosion element types, which pass 0 and true, the flames type passes -1 and
		// false.
		AnimationElementTypeResource flamesAnimationType = new AnimationElementTypeResource("flamesAnimationType", 
				getAnimationFlames1(), -1, false);
		register(flamesAnimationType);
						
		// ----------------------------------------------------------------------
		// the object behaviors
		
		TestShipBehaviorType shipBehavior01 = new TestShipBehaviorType("shipBehavior01");
		// registerBehaviorType returns the resource that element types take as their behavior
		// argument. shipBehavior01Resource is shared by the player ship, the test type and every
		// ordinary enemy ship below.
		BehaviorTypeResource shipBehavior01Resource = registerBehaviorType(shipBehavior01);
		
		TestTankBehaviorType tankBehavior01 = new TestTankBehaviorType("tankBehavior01");
		BehaviorTypeResource tankBehavior01Resource = registerBehaviorType(tankBehavior01);
		
		TestBossBehaviorType bossBehavior01 = new TestBossBehaviorType("bossBehavior01");
		BehaviorTypeResource bossBehavior01Resource = registerBehaviorType(bossBehavior01);
		
		// The three asteroid behaviors differ only in the first number, which halves each time:
		// -0.5, then -0.25, then -0.125. The second number is 0.0 for all three.
		SpeedBehaviorType asteroidBehavior01 = new SpeedBehaviorType("asteroidBehavior01", -0.5, 0.0);
		BehaviorTypeResource asteroidBehavior01Resource = registerBehaviorType(asteroidBehavior01);
		
		SpeedBehaviorType asteroidBehavior02 = new SpeedBehaviorType("asteroidBehavior02", -0.25, 0.0);
		BehaviorTypeResource asteroidBehavior02Resource = registerBehaviorType(asteroidBehavior02);
		
		SpeedBehaviorType asteroidBehavior03 = new SpeedBehaviorType("asteroidBehavior03", -0.125, 0.0);
		BehaviorTypeResource asteroidBehavior03Resource = registerBehaviorType(asteroidBehavior03);
		
		// ----------------------------------------------------------------------
		// the objects
		
		register(createImageResource("imageStarship001_05", 
			"/com/dravivik/dravivik/resources/images/starship001_05.GIF"));
		// The player ship uses the two-argument WeaponSlot form with three slots. Its weapon type
		// array is empty, and its image is named only by the key "imageStarship001_05", so that
		// string must match the image registered just above. The explosion type is the one built
		// with the player explosion clip.
		ShipElementTypeResource starship001_05 = new ShipElementTypeResource("playerShipType01_Right", 
			ShipElementTypeResourceType.getShipElementTypeResourceType(), getSpaceRegistry(), null,
			"imageStarship001_05", 300, 300, 100, explosionType, shipBehavior01Resource,
			new WeaponSlot[] { 
				new WeaponSlot(64, 23),
				new WeaponSlot(35, 1),
				new WeaponSlot(35, 44),
			},
			new WeaponTypeResource[] { }, false, getLevelResource());
		// This is the only ship type in this method that is given an alert clip, and it is set
		// before the rotated copy is made.
		starship001_05.setAlertClipResource(getAlertClip());
		register(starship001_05);
		
		// Math.PI * 1.5 is a turn of 270 degrees, matching the local name. The copy gets its own
		// key and is registered separately from the original.
		ShipElementTypeResource rotated270 = starship001_05.createRotatedInstance(
			"playerShipType01_Up", Math.PI * 1.5);
		register(rotated270);
		
		register(createImageResource("imageShaken", 
			"/com/dravivik/dravivik/resources/images/shaken.GIF"));
		// A test ship type with no weapon slots and no weapon types, using explosionType1b.
		register(new ShipElementTypeResource("testType1", 
			ShipElementTypeResourceType.getShipElementTypeResourceType(), getSpaceRegistry(), null,
			"imageShaken", 300, 300, 100, explosionType1b, shipBehavior01Resource,
			new WeaponSlot[] { }, new WeaponTypeResource[] { }, false, getLevelResource()));
		
		register(createImageResource("imageAlienShipType1_01", 
			"/com/dravivik/dravivik/resources/images/al03-02_01.GIF"));
		// Enemy ships use the three-argument WeaponSlot with null first, here one slot at 0, 45,
		// and list the enemy weapon types available to them. This one is held in a local because a
		// rotated copy is made from it.
		ShipElementTypeResource alienShipType1_01 = new ShipElementTypeResource("alienShipType1_01", 
			ShipElementTypeResourceType.getShipElementTypeResourceType(), getSpaceRegistry(), null,
			"imageAlienShipType1_01", 300, 300, 100, explosionType4b, shipBehavior01Resource,
			new WeaponSlot[] { 
				new WeaponSlot(null, 0, 45)
			},
			new WeaponTypeResource[] { 
				enemyWeaponType01, enemyWeaponType02, enemyWeaponType03
			}, false, getLevelResource());		
		
		register(alienShipType1_01);
		
		// The same 1.5 * PI rotation used for the player's up variant, registered under its own
		// key.
		ShipElementTypeResource alienShipType1_01_Down = alienShipType1_01.createRotatedInstance(
			"alienShipType1_01_Down", Math.PI * 1.5);
		register(alienShipType1_01_Down);
		
		register(createImageResource("imageAlienShipType1_02", 
			"/com/dravivik/dravivik/resources/images/al04-02_01.GIF"));
		// The remaining enemy ships repeat the same shape: an image registered under a key, then a
		// ship type naming that key. They differ in image, explosion type and weapon list.
		register(new ShipElementTypeResource("alienShipType1_02", 
			ShipElementTypeResourceType.getShipElementTypeResourceType(), getSpaceRegistry(), null,
			"imageAlienShipType1_02", 300, 300, 100, explosionType5c, shipBehavior01Resource,
			new WeaponSlot[] {
				new WeaponSlot(null, 0, 45)
			},
			new WeaponTypeResource[] {
				enemyWeaponType02
			}, false, getLevelResource()));
		
		register(createImageResource("imageAlienShipType1_03", 
			"/com/dravivik/dravivik/resources/images/al05-02_01.GIF"));
		register(new ShipElementTypeResource("alienShipType1_03", 
			ShipElementTypeResourceType.getShipElementTypeResourceType(), getSpaceRegistry(), null,
			"imageAlienShipType1_03", 300, 300, 100, explosionType4b, shipBehavior01Resource,
			new WeaponSlot[] {
				new WeaponSlot(null, 0, 45)
			},
			new WeaponTypeResource[] {
				enemyWeaponType01, enemyWeaponType02, enemyWeaponType03
			}, false, getLevelResource()));
		
		register(createImageResource("imageAlienShipType1_04", 
			"/com/dravivik/dravivik/resources/images/al06-02_01.GIF"));
		register(new ShipElementTypeResource("alienShipType1_04", 
			ShipElementTypeResourceType.getShipElementTypeResourceType(), getSpaceRegistry(), null,
			"imageAlienShipType1_04", 300, 300, 100, explosionType2c, shipBehavior01Resource,
			new WeaponSlot[] {
				new WeaponSlot(null, 0, 45)
			},
			new WeaponTypeResource[] {
				enemyWeaponType01, enemyWeaponType02, enemyWeaponType03
			}, false, getLevelResource()));
		
		register(createImageResource("imageAlienShipType1_05", 
			"/com/dravivik/dravivik/resources/images/al07-02_01.GIF"));
		register(new ShipElementTypeResource("alienShipType1_05", 
			ShipElementTypeResourceType.getShipElementTypeResourceType(), getSpaceRegistry(), null,
			"imageAlienShipType1_05", 300, 300, 100, explosionType4b, shipBehavior01Resource,
			new WeaponSlot[] {
				new WeaponSlot(null, 0, 45)
			},
			new WeaponTypeResource[] {
				enemyWeaponType01, enemyWeaponType02
			}, false, getLevelResource()));

		register(createImageResource("imageAlienShipType1_06", 
			"/com/dravivik/dravivik/resources/images/al09-02-02_01.GIF"));
		register(new ShipElementTypeResource("alienShipType1_06", 
			ShipElementTypeResourceType.getShipElementTypeResourceType(), getSpaceRegistry(), null,
			"imageAlienShipType1_06", 300, 300, 100, explosionType4b, shipBehavior01Resource,
			new WeaponSlot[] {
				new WeaponSlot(null, 0, 45)
			},
			new WeaponTypeResource[] {
				enemyWeaponType01, enemyWeaponType03
			}, false, getLevelResource()));
		
		// The image key and the ship key follow different naming here. The ship reaches its image
		// only through the string "imageAl090201", so the two literals must stay in step.
		register(createImageResource("imageAl090201", 
			"/com/dravivik/dravivik/resources/images/al09-02_01.GIF"));
		register(new ShipElementTypeResource("alienShipType1_07", 
			ShipElementTypeResourceType.getShipElementTypeResourceType(), getSpaceRegistry(), null,
			"imageAl090201", 300, 300, 100, explosionType1b, shipBehavior01Resource,
			new WeaponSlot[] {
				new WeaponSlot(null, 0, 45)
			},
			new WeaponTypeResource[] {
				enemyWeaponType01, enemyWeaponType03
			}, false, getLevelResource()));
		
		register(createImageResource("imageAl09030201", 
				"/com/dravivik/dravivik/resources/images/al09-03-02_01.GIF"));
		register(new ShipElementTypeResource("alienShipType1_08", 
			ShipElementTypeResourceType.getShipElementTypeResourceType(), getSpaceRegistry(), null,
			"imageAl09030201", 300, 300, 100, explosionType1b, shipBehavior01Resource,
			new WeaponSlot[] {
				new WeaponSlot(null, 0, 45)
			},
			new WeaponTypeResource[] {
				enemyWeaponType01, enemyWeaponType03
			}, false, getLevelResource()));

		register(createImageResource("imageAl100201", 
			"/com/dravivik/dravivik/resources/images/al10-02_01.GIF"));
		register(new ShipElementTypeResource("alienShipType1_09", 
			ShipElementTypeResourceType.getShipElementTypeResourceType(), getSpaceRegistry(), null,
			"imageAl100201", 300, 300, 100, explosionType1b, shipBehavior01Resource,
			new WeaponSlot[] {
				new WeaponSlot(null, 0, 45)
			},
			new WeaponTypeResource[] {
				enemyWeaponType01, enemyWeaponType03
			}, false, getLevelResource()));

		register(createImageResource("imageAl110101", 
			"/com/dravivik/dravivik/resources/images/al11-01_01.GIF"));
		register(new ShipElementTypeResource("alienShipType1_10", 
			ShipElementTypeResourceType.getShipElementTypeResourceType(), getSpaceRegistry(), null,
			"imageAl110101", 300, 300, 100, explosionType1b, shipBehavior01Resource,
			new WeaponSlot[] {
				new WeaponSlot(null, 0, 45)
			},
			new WeaponTypeResource[] {
				enemyWeaponType01, enemyWeaponType03
			}, false, getLevelResource()));
		
		register(createImageResource("imageBossShipType1_01", 
			"/com/dravivik/dravivik/resources/images/boss01-02.GIF"));
		// Boss ship types pass 20000 and 1000 where ordinary ships pass 300 and 100, and use
		// bossExplosionType1, bossBehavior01Resource and three weapon slots. The boolean is true
		// only on entries built this way in this method.
		register(new ShipElementTypeResource("bossShipType1_01", 
			ShipElementTypeResourceType.getShipElementTypeResourceType(), getSpaceRegistry(), null,
			"imageBossShipType1_01", 300, 20000, 1000, bossExplosionType1, bossBehavior01Resource,
			new WeaponSlot[] {
				new WeaponSlot(null, 48, 150),
				new WeaponSlot(null, 44, 95),
				new WeaponSlot(null, 44, 204),
			},
			new WeaponTypeResource[] {
				enemyWeaponType01, enemyWeaponType02, enemyWeaponType03
			}, true, getLevelResource()));
		
		register(createImageResource("imageBossShipType1_02", 
			"/com/dravivik/dravivik/resources/images/boss02-01.GIF"));
		register(new ShipElementTypeResource("bossShipType1_02", 
			ShipElementTypeResourceType.getShipElementTypeResourceType(), getSpaceRegistry(), null,
			"imageBossShipType1_02", 300, 20000, 1000, bossExplosionType1, bossBehavior01Resource,
			new WeaponSlot[] {
				new WeaponSlot(null, 0, 154),
				new WeaponSlot(null, 86, 17),
				new WeaponSlot(null, 92, 286),
			},
			new WeaponTypeResource[] {
				enemyWeaponType01, enemyWeaponType02, enemyWeaponType03
			}, true, getLevelResource()));
		
		register(createImageResource("imageBossShipType1_03", 
			"/com/dravivik/dravivik/resources/images/boss02-02.GIF"));
		register(new ShipElementTypeResource("bossShipType1_03", 
			ShipElementTypeResourceType.getShipElementTypeResourceType(), getSpaceRegistry(), null,
			"imageBossShipType1_03", 300, 20000, 1000, bossExplosionType1, bossBehavior01Resource,
			new WeaponSlot[] {
				new WeaponSlot(null, 0, 149),
				new WeaponSlot(null, 44, 59),
				new WeaponSlot(null, 44, 240),
			},
			new WeaponTypeResource[] {
				enemyWeaponType01, enemyWeaponType02, enemyWeaponType03
			}, true, getLevelResource()));
		
		register(createImageResource("imageBossShipType1_04", 
			"/com/dravivik/dravivik/resources/images/boss03-02.GIF"));
		register(new ShipElementTypeResource("bossShipType1_04", 
			ShipElementTypeResourceType.getShipElementTypeResourceType(), getSpaceRegistry(), null,
			"imageBossShipType1_04", 300, 20000, 1000, bossExplosionType1, bossBehavior01Resource,
			new WeaponSlot[] {
				new WeaponSlot(null, 0, 151),
				new WeaponSlot(null, 75, 90),
				new WeaponSlot(null, 75, 208),
			},
			new WeaponTypeResource[] {
				enemyWeaponType01, enemyWeaponType02, enemyWeaponType03
			}, true, getLevelResource()));
		
		register(createImageResource("imageBossShipType1_05", 
			"/com/dravivik/dravivik/resources/images/boss04-01.GIF"));
		register(new ShipElementTypeResource("bossShipType1_05", 
			ShipElementTypeResourceType.getShipElementTypeResourceType(), getSpaceRegistry(), null,
			"imageBossShipType1_05", 300, 20000, 1000, bossExplosionType1, bossBehavior01Resource,
			new WeaponSlot[] {
				new WeaponSlot(null, 11, 149),
				new WeaponSlot(null, 55, 60),
				new WeaponSlot(null, 54, 238),
			},
			new WeaponTypeResource[] {
				enemyWeaponType01, enemyWeaponType02, enemyWeaponType03
			}, true, getLevelResource()));
				
		register(createImageResource("imageMatrixShip01", 
			"/com/dravivik/dravivik/resources/images/matrix_creature001.gif"));
		// Further enemy types built from new images; each is held in a local only long enough to
		// be registered.
		ShipElementTypeResource matrixShip01 = new ShipElementTypeResource("matrixShip01", 
			ShipElementTypeResourceType.getShipElementTypeResourceType(), getSpaceRegistry(), null,
			"imageMatrixShip01", 300, 300, 100, explosionType4b, shipBehavior01Resource,
			new WeaponSlot[] {
				new WeaponSlot(null, 17, 115)
			},
			new WeaponTypeResource[] {
				enemyWeaponType01, enemyWeaponType03
			}, false, getLevelResource());
		register(matrixShip01);

		register(createImageResource("imageMatrixShip02", 
			"/com/dravivik/dravivik/resources/images/matrix_creature002.gif"));
		ShipElementTypeResource matrixShip02 = new ShipElementTypeResource("matrixShip02", 
			ShipElementTypeResourceType.getShipElementTypeResourceType(), getSpaceRegistry(), null,
			"imageMatrixShip02", 300, 300, 100, explosionType4b, shipBehavior01Resource,
			new WeaponSlot[] {
				new WeaponSlot(null, 29, 44)
			},
			new WeaponTypeResource[] {
				enemyWeaponType01, enemyWeaponType03
			}, false, getLevelResource());
		register(matrixShip02);
			
		register(createImageResource("imageMatrixShip03", 
			"/com/dravivik/dravivik/resources/images/matrix_creature003.gif"));
		ShipElementTypeResource matrixShip03 = new ShipElementTypeResource("matrixShip03", 
			ShipElementTypeResourceType.getShipElementTypeResourceType(), getSpaceRegistry(), null,
			"imageMatrixShip03", 300, 300, 100, explosionType4b, shipBehavior01Resource,
			new WeaponSlot[] {
				new WeaponSlot(null, 11, 69),
				new WeaponSlot(null, 33, 69)
			},
			new WeaponTypeResource[] {
				enemyWeaponType01, enemyWeaponType03
			}, false, getLevelResource());
		register(matrixShip03);
		
		register(createImageResource("imageMatrixShip04", 
			"/com/dravivik/dravivik/resources/images/matrix_creature004.gif"));
		ShipElementTypeResource matrixShip04 = new ShipElementTypeResource("matrixShip04", 
			ShipElementTypeResourceType.getShipElementTypeResourceType(), getSpaceRegistry(), null,
			"imageMatrixShip04", 300, 300, 100, explosionType4b, shipBehavior01Resource,
			new WeaponSlot[] {
				new WeaponSlot(null, 15, 49),
				new WeaponSlot(null, 32, 49)
			},
			new WeaponTypeResource[] {
				enemyWeaponType01, enemyWeaponType03
			}, false, getLevelResource());
		register(matrixShip04);

		register(createImageResource("imageMatrixShip05", 
			"/com/dravivik/dravivik/resources/images/matrix_creature005.gif"));
		ShipElementTypeResource matrixShip05 = new ShipElementTypeResource("matrixShip05", 
				ShipElementTypeResourceType.getShipElementTypeResourceType(), getSpaceRegistry(), null,
				"imageMatrixShip05", 300, 300, 100, explosionType4b, shipBehavior01Resource,
				new WeaponSlot[] {
					new WeaponSlot(null, 40, 49)
				},
				new WeaponTypeResource[] {
					enemyWeaponType01, enemyWeaponType03
				}, false, getLevelResource());
		register(matrixShip05);
		
		register(createImageResource("imageMatrix_boss", 
			"/com/dravivik/dravivik/resources/images/matrix_boss.gif"));
		// The largest boss entry: 30000 instead of 20000, and five weapon slots.
		register(new ShipElementTypeResource("matrix_boss", 
			ShipElementTypeResourceType.getShipElementTypeResourceType(), getSpaceRegistry(), null,
			"imageMatrix_boss", 300, 30000, 1000, bossExplosionType1, bossBehavior01Resource,
			new WeaponSlot[] {
				new WeaponSlot(null, 173, 133),
				new WeaponSlot(null, 11, 149),
				new WeaponSlot(null, 336, 149),
				new WeaponSlot(null, 61, 149),
				new WeaponSlot(null, 287, 149),
			},
			new WeaponTypeResource[] {
				enemyWeaponType01, enemyWeaponType03
			}, true, getLevelResource()));
		
		register(createImageResource("image_species_8472", 
			"/com/dravivik/dravivik/resources/images/species_8472.gif"));
		// These ship types keep the ordinary pattern: 300, 300, 100, explosionType4b,
		// shipBehavior01Resource and a false flag.
		ShipElementTypeResource species_8472 = new ShipElementTypeResource("species_8472", 
			ShipElementTypeResourceType.getShipElementTypeResourceType(), getSpaceRegistry(), null,
			"image_species_8472", 300, 300, 100, explosionType4b, shipBehavior01Resource,
			new WeaponSlot[] {
				new WeaponSlot(null, 0, 38)
			},
			new WeaponTypeResource[] {
				enemyWeaponType01, enemyWeaponType03
			}, false, getLevelResource());
		register(species_8472);
		
		register(createImageResource("image_enterprise_nx01", 
			"/com/dravivik/dravivik/resources/images/enterprise_nx01.gif"));
		ShipElementTypeResource enterprise_nx01 = new ShipElementTypeResource("enterprise_nx01", 
			ShipElementTypeResourceType.getShipElementTypeResourceType(), getSpaceRegistry(), null,
			"image_enterprise_nx01", 300, 300, 100, explosionType4b, shipBehavior01Resource,
			new WeaponSlot[] {
				new WeaponSlot(null, 0, 23)
			},
			new WeaponTypeResource[] {
				enemyWeaponType01, enemyWeaponType03
			}, false, getLevelResource());
		register(enterprise_nx01);
		
		register(createImageResource("image_ds9_station", 
				"/com/dravivik/dravivik/resources/images/ds9_station.gif"));
		// Built the boss way, with boss explosion, boss behavior and a true flag, but with 10000
		// and a single weapon slot.
		ShipElementTypeResource ds9_station = new ShipElementTypeResource("ds9_station", 
			ShipElementTypeResourceType.getShipElementTypeResourceType(), getSpaceRegistry(), null,
			"image_ds9_station", 300, 10000, 1000, bossExplosionType1, bossBehavior01Resource,
			new WeaponSlot[] {
				new WeaponSlot(null, 96, 55)
			},
			new WeaponTypeResource[] {
				enemyWeaponType01, enemyWeaponType03
			}, true, getLevelResource());
		register(ds9_station);
		
		register(createImageResource("image_aries4commandmodule", 
				"/com/dravivik/dravivik/resources/images/aries4commandmodule.gif"));
		ShipElementTypeResource aries4commandmodule = new ShipElementTypeResource("aries4commandmodule", 
			ShipElementTypeResourceType.getShipElementTypeResourceType(), getSpaceRegistry(), null,
			"image_aries4commandmodule", 300, 300, 100, explosionType4b, shipBehavior01Resource,
			new WeaponSlot[] {
				new WeaponSlot(null, 0, 12),
				new WeaponSlot(null, 0, 22)
			},
			new WeaponTypeResource[] {
				enemyWeaponType01, enemyWeaponType03
			}, false, getLevelResource());
		register(aries4commandmodule);
		
		register(createImageResource("image_enterprise_02", 
			"/com/dravivik/dravivik/resources/images/enterprise_02.gif"));
		ShipElementTypeResource enterprise_02 = new ShipElementTypeResource("enterprise_02", 
			ShipElementTypeResourceType.getShipElementTypeResourceType(), getSpaceRegistry(), null,
			"image_enterprise_02", 300, 300, 100, explosionType4b, shipBehavior01Resource,
			new WeaponSlot[] {
				new WeaponSlot(null, 0, 10)
			},
			new WeaponTypeResource[] {
				enemyWeaponType01, enemyWeaponType03
			}, false, getLevelResource());
		register(enterprise_02);
	
		register(createImageResource("image_akritirianpatrolship", 
				"/com/dravivik/dravivik/resources/images/akritirianpatrolship.gif"));
			ShipElementTypeResource akritirianpatrolship = new ShipElementTypeResource("akritirianpatrolship", 
				ShipElementTypeResourceType.getShipElementTypeResourceType(), getSpaceRegistry(), null,
				"image_akritirianpatrolship", 300, 300, 100, explosionType4b, shipBehavior01Resource,
				new WeaponSlot[] {
					new WeaponSlot(null, 10, 24),
					new WeaponSlot(null, 0, 20),
					new WeaponSlot(null, 0, 29)
				},
				new WeaponTypeResource[] {
					enemyWeaponType01, enemyWeaponType03
				}, false, getLevelResource());
			register(akritirianpatrolship);
		
		// ----------------------------------------------------------------------
		// the bullets
		
		AnimationElementType defaultBulletHitAnimationType = defaultExplosionTypeBullet.getAnimationElementType();
		
		// The bullet hit animation is taken from the element type registered earlier and shared by
		// every bullet and laser type below. The single-argument createImageResource result is not
		// passed to register; each bullet type holds its image object directly.
		ImageResource imageDefaultBulletType = createImageResource(
			"/com/dravivik/dravivik/resources/images/bullet_020.GIF");
		register(new BulletElementTypeResource("defaultBulletType", 
			imageDefaultBulletType, defaultBulletHitAnimationType));
		ImageResource imageredBulletType = createImageResource(
			"/com/dravivik/dravivik/resources/images/laserred2.gif");
		register(new BulletElementTypeResource("redBulletType", 
			imageredBulletType, defaultBulletHitAnimationType));
		
		ImageResource imagebullet_010 = createImageResource(
		"/com/dravivik/dravivik/resources/images/bullet_010.GIF");
		// One image object serves two bullet keys, and the rotated variant below is built from it
		// as well.
		register(new BulletElementTypeResource("greenBulletType", 
			imagebullet_010, defaultBulletHitAnimationType));
		register(new BulletElementTypeResource("bullet_010", 
			imagebullet_010, defaultBulletHitAnimationType));
		
		// Wraps the same image with a 1.5 * PI rotation; the bullet type registered under
		// "bullet_010_up" uses the wrapper.
		RotatedImageResource imagebullet_010_up = new RotatedImageResource(
			"bullet_010_up", imagebullet_010, Math.PI * 1.5);
		register(new BulletElementTypeResource("bullet_010_up", 
			imagebullet_010_up, defaultBulletHitAnimationType));
		
		ImageResource imagebullet_030 = createImageResource(
		"/com/dravivik/dravivik/resources/images/bullet_030.GIF");
		register(new BulletElementTypeResource("bullet_030", 
			imagebullet_030, defaultBulletHitAnimationType));
		
		ImageResource imagebullet_031 = createImageResource(
		"/com/dravivik/dravivik/resources/images/bullet_031.GIF");
		register(new BulletElementTypeResource("bullet_031", 
			imagebullet_031, defaultBulletHitAnimationType));
		
		ImageResource imagebullet_032 = createImageResource(
		"/com/dravivik/dravivik/resources/images/bullet_032.GIF");
		register(new BulletElementTypeResource("bullet_032", 
			imagebullet_032, defaultBulletHitAnimationType));
		
		ImageResource imagebullet_040 = createImageResource(
		"/com/dravivik/dravivik/resources/images/bullet_040.gif");
		register(new BulletElementTypeResource("bullet_040", 
			imagebullet_040, defaultBulletHitAnimationType));
		ImageResource imagebullet_041 = createImageResource(
		"/com/dravivik/dravivik/resources/images/bullet_041.gif");
		register(new BulletElementTypeResource("bullet_041", 
			imagebullet_041, defaultBulletHitAnimationType));
		ImageResource imagebullet_042 = createImageResource(
		"/com/dravivik/dravivik/resources/images/bullet_042.gif");
		register(new BulletElementTypeResource("bullet_042", 
			imagebullet_042, defaultBulletHitAnimationType));
		ImageResource imagebullet_043 = createImageResource(
		"/com/dravivik/dravivik/resources/images/bullet_043.gif");
		register(new BulletElementTypeResource("bullet_043", 
			imagebullet_043, defaultBulletHitAnimationType));
		ImageResource imagebullet_044 = createImageResource(
		"/com/dravivik/dravivik/resources/images/bullet_044.gif");
		register(new BulletElementTypeResource("bullet_044", 
			imagebullet_044, defaultBulletHitAnimationType));
		ImageResource imagebullet_045 = createImageResource(
		"/com/dravivik/dravivik/resources/images/bullet_045.gif");
		register(new BulletElementTypeResource("bullet_045", 
			imagebullet_045, defaultBulletHitAnimationType));
		
		ImageResource imagecascadeBulletType = createImageResource(
			"/com/dravivik/dravivik/resources/images/bomb002.gif");
		register(new BulletElementTypeResource("cascadeBulletType", 
			imagecascadeBulletType, defaultBulletHitAnimationType));
		
		ImageResource imagerocketBulletType = createImageResource(
			"/com/dravivik/dravivik/resources/images/laserblu2.gif");
		register(new BulletElementTypeResource("rocketBulletType", 
			imagerocketBulletType, defaultBulletHitAnimationType));
		
		// This is the same object as defaultBulletHitAnimationType, not a copy. Pointing this
		// local at a different value would change only the laser types below.
		AnimationElementType laserBulletHitAnimationType = defaultBulletHitAnimationType;
		
		// Laser types take a Color instead of an image. The float Color constructor uses
		// components from 0 to 1, so (1.0, 0.4, 0.4) is a light red and (0.5, 0.7, 1.0) a light
		// blue.
		register(new LaserBulletElementTypeResource("greenLaserType", Color.green, laserBulletHitAnimationType));
		register(new LaserBulletElementTypeResource("redLaserType", new Color(1.0f, 0.4f, 0.4f), laserBulletHitAnimationType));
		register(new LaserBulletElementTypeResource("blueLaserType", new Color(0.5f, 0.7f, 1.0f), laserBulletHitAnimationType));
		register(new LaserBulletElementTypeResource("yellowLaserType", Color.yellow, laserBulletHitAnimationType));
		
		// Same file path as redBulletType, but obtained through its own createImageResource call,
		// so the two bullet types hold separate image resource objects.
		ImageResource imageenemyBulletType01 = createImageResource(
			"/com/dravivik/dravivik/resources/images/laserred2.gif");
		register(new BulletElementTypeResource("enemyBulletType01", 
			imageenemyBulletType01, defaultBulletHitAnimationType));
		ImageResource imageenemyBulletType02 = createImageResource(
				"/com/dravivik/dravivik/resources/images/bullet_032.GIF");
		register(new BulletElementTypeResource("enemyBulletType02", 
			imageenemyBulletType02, defaultBulletHitAnimationType));
		// Math.PI * 0.25 is a 45-degree turn. The wrapper is keyed "EnemyBulletType02b" with a
		// capital E, while the bullet type that uses it is keyed with a lowercase e.
		RotatedImageResource imageEnemyBulletType02b = new RotatedImageResource(
			"EnemyBulletType02b", imageenemyBulletType02, Math.PI * 0.25);
		register(new BulletElementTypeResource("enemyBulletType02b", 
				imageEnemyBulletType02b, defaultBulletHitAnimationType));
		ImageResource imageenemyBulletType03 = createImageResource(
			"/com/dravivik/dravivik/resources/images/bullet_042.gif");
		register(new BulletElementTypeResource("enemyBulletType03", 
			imageenemyBulletType03, defaultBulletHitAnimationType));
		
		// The fire ring animation is registered by itself and then given to the bullet type in
		// place of an image, using the constructor that takes an animation.
		register(getAnimationFireRing());
		register(new BulletElementTypeResource("bullet_firering", 
			getAnimationFireRing(), defaultBulletHitAnimationType));
		
		// ----------------------------------------------------------------------
		// the tanks
		
		register(createImageResource("imagePanzer01", 
				"/com/dravivik/dravivik/resources/images/panzer01.GIF"));
		// Ground units reuse the ship type with tankBehavior01Resource, explosionType7b and the
		// single tank weapon. walker01 passes 600 where the two tanks pass 300.
		register(new ShipElementTypeResource("panzer01", 
			ShipElementTypeResourceType.getShipElementTypeResourceType(), getSpaceRegistry(), null,
			"imagePanzer01", 300, 300, 100, explosionType7b, tankBehavior01Resource,
			new WeaponSlot[] {
				new WeaponSlot(null, 0, 0)
			},
			new WeaponTypeResource[] {
				enemyWeaponTypeTank01
			}, false, getLevelResource()));
		
		register(createImageResource("imagePanzer02", 
			"/com/dravivik/dravivik/resources/images/tank004.gif"));
		register(new ShipElementTypeResource("panzer02", 
			ShipElementTypeResourceType.getShipElementTypeResourceType(), getSpaceRegistry(), null,
			"imagePanzer02", 300, 300, 100, explosionType7b, tankBehavior01Resource,
			new WeaponSlot[] {
				new WeaponSlot(null, 10, 0)
			},
			new WeaponTypeResource[] {
				enemyWeaponTypeTank01
			}, false, getLevelResource()));
		
		register(createImageResource("imageWalker01", 
			"/com/dravivik/dravivik/resources/images/walker01.gif"));
		register(new ShipElementTypeResource("walker01", 
			ShipElementTypeResourceType.getShipElementTypeResourceType(), getSpaceRegistry(), null,
			"imageWalker01", 300, 600, 100, explosionType7b, tankBehavior01Resource,
			new WeaponSlot[] {
				new WeaponSlot(null, 0, 0)
			},
			new WeaponTypeResource[] {
				enemyWeaponTypeTank01
			}, false, getLevelResource()));
		
		// ----------------------------------------------------------------------
		// the asteroides
		
		register(createImageResource("imageAstro001",
			"/com/dravivik/dravivik/resources/images/astro_001.GIF"));
		// The asteroid images are registered first under keys that the asteroid types below name
		// as strings.
		register(createImageResource("imageAstro002",
			"/com/dravivik/dravivik/resources/images/astro_002.GIF"));
		register(createImageResource("imageAstro003",
			"/com/dravivik/dravivik/resources/images/astro_003.GIF"));
		register(createImageResource("imageAstro004",
				"/com/dravivik/dravivik/resources/images/astro_004.GIF"));
		register(createImageResource("imageAstro005",
				"/com/dravivik/dravivik/resources/images/astro_005.GIF"));
		register(createImageResource("imageAstro006",
				"/com/dravivik/dravivik/resources/images/astro_006.GIF"));
		register(createImageResource("imageAstro007",
				"/com/dravivik/dravivik/resources/images/astro_007.GIF"));
		register(createImageResource("imageAstro008",
				"/com/dravivik/dravivik/resources/images/astro_008.GIF"));
		register(createImageResource("imageAstro009",
				"/com/dravivik/dravivik/resources/images/astro_009.GIF"));
		register(createImageResource("imageAstro010",
				"/com/dravivik/dravivik/resources/images/astro_010.GIF"));
		register(createImageResource("imageAstro011",
				"/com/dravivik/dravivik/resources/images/astro_011.GIF"));
		register(createImageResource("imageAstro012",
				"/com/dravivik/dravivik/resources/images/astro_012.GIF"));
		
		// Each asteroid type takes a key, the asteroid type, the registry, null, an image key, a
		// number and a behavior. The behaviors cycle through 01, 02 and 03 across astro001 to
		// astro012, so every third asteroid moves with the same behavior.
		register(new AsteroidElementTypeResource("astro001", 
			AsteroidElementTypeResourceType.getAsteroidElementTypeResourceType(), 
			getSpaceRegistry(), null,
			"imageAstro001", 50.0, asteroidBehavior01Resource));
		register(new AsteroidElementTypeResource("astro002", 
			AsteroidElementTypeResourceType.getAsteroidElementTypeResourceType(), 
			getSpaceRegistry(), null,
			"imageAstro002", 50.0, asteroidBehavior02Resource));
		register(new AsteroidElementTypeResource("astro003", 
			AsteroidElementTypeResourceType.getAsteroidElementTypeResourceType(), 
			getSpaceRegistry(), null,
			"imageAstro003", 100.0, asteroidBehavior03Resource));
		
		register(new AsteroidElementTypeResource("astro004", 
				AsteroidElementTypeResourceType.getAsteroidElementTypeResourceType(), 
				getSpaceRegistry(), null,
				"imageAstro004", 90.0, asteroidBehavior01Resource));
		register(new AsteroidElementTypeResource("astro005", 
			AsteroidElementTypeResourceType.getAsteroidElementTypeResourceType(), 
			getSpaceRegistry(), null,
			"imageAstro005", 70.0, asteroidBehavior02Resource));
		register(new AsteroidElementTypeResource("astro006", 
			AsteroidElementTypeResourceType.getAsteroidElementTypeResourceType(), 
			getSpaceRegistry(), null,
			"imageAstro006", 30.0, asteroidBehavior03Resource));

		register(new AsteroidElementTypeResource("astro007", 
				AsteroidElementTypeResourceType.getAsteroidElementTypeResourceType(), 
				getSpaceRegistry(), null,
				"imageAstro007", 30.0, asteroidBehavior01Resource));
			register(new AsteroidElementTypeResource("astro008", 
				AsteroidElementTypeResourceType.getAsteroidElementTypeResourceType(), 
				getSpaceRegistry(), null,
				"imageAstro008", 20.0, asteroidBehavior02Resource));
			register(new AsteroidElementTypeResource("astro009", 
				AsteroidElementTypeResourceType.getAsteroidElementTypeResourceType(), 
				getSpaceRegistry(), null,
				"imageAstro009", 10.0, asteroidBehavior03Resource));
			register(new AsteroidElementTypeResource("astro010", 
					AsteroidElementTypeResourceType.getAsteroidElementTypeResourceType(), 
					getSpaceRegistry(), null,
					"imageAstro010", 10.0, asteroidBehavior01Resource));
				register(new AsteroidElementTypeResource("astro011", 
					AsteroidElementTypeResourceType.getAsteroidElementTypeResourceType(), 
					getSpaceRegistry(), null,
					"imageAstro011", 10.0, asteroidBehavior02Resource));
				register(new AsteroidElementTypeResource("astro012", 
					AsteroidElementTypeResourceType.getAsteroidElementTypeResourceType(), 
					getSpaceRegistry(), null,
					"imageAstro012", 10.0, asteroidBehavior03Resource));

		{
			// The panel exists only to call getFontMetrics and is never added to any container.
			// The surrounding block keeps its locals out of the rest of the method.
			JPanel dummy = new JPanel();
			
			// Style 0 equals Font.PLAIN and the size is 30. If the named family is not installed,
			// AWT substitutes a default font, and the metrics then describe that font.
			Font matrixFont40 = new Font("Matrix Code Font", 0, 30);
			FontMetrics matrixFontMetrics40 = dummy.getFontMetrics(matrixFont40);
			
			// This behavior is registered here, next to its only user, rather than in the behavior
			// section above.
			MatrixAsteroidBehaviorType matrixBehavior1 = new MatrixAsteroidBehaviorType("matrixBehavior1");
			BehaviorTypeResource matrixBehavior1Resource = registerBehaviorType(matrixBehavior1);
			
			// Takes a count of 1000, the behavior resource and the font metrics measured above.
			MatrixAsteroidElementTypeResource matrixThreadType01 = new MatrixAsteroidElementTypeResource(
				"matrixThread40", 1000, matrixBehavior1Resource, matrixFontMetrics40);
			register(matrixThreadType01);
		}
		
		// ----------------------------------------------------------------------
		// the scrolls
		
		register(createImageResource("imageMars_scroll01",
			"/com/dravivik/dravivik/resources/images/mars_scroll01.GIF"));
		// Scroll entries are plain element types that name only an image key, with no behavior or
		// explosion attached.
		register(new DefaultElementTypeResource("mars_scroll01", 
			DefaultElementTypeResourceType.getDefaultElementTypeResourceType(), 
			getSpaceRegistry(), null,
			"imageMars_scroll01"));
		
		register(createImageResource("imageMars_scroll01b",
				"/com/dravivik/dravivik/resources/images/mars_scroll01b.GIF"));
		register(new DefaultElementTypeResource("mars_scroll01b", 
			DefaultElementTypeResourceType.getDefaultElementTypeResourceType(), 
			getSpaceRegistry(), null,
			"imageMars_scroll01b"));
		
		register(createImageResource("imageMars_scroll01c",
			"/com/dravivik/dravivik/resources/images/mars_scroll01c.GIF"));
		register(new DefaultElementTypeResource("mars_scroll01c", 
			DefaultElementTypeResourceType.getDefaultElementTypeResourceType(), 
			getSpaceRegistry(), null,
			"imageMars_scroll01c"));
		
		register(createImageResource("imageMars_scroll01d",
			"/com/dravivik/dravivik/resources/images/mars_scroll01d.GIF"));
		register(new DefaultElementTypeResource("mars_scroll01d", 
			DefaultElementTypeResourceType.getDefaultElementTypeResourceType(), 
			getSpaceRegistry(), null,
			"imageMars_scroll01d"));
		
		register(createImageResource("imageMars_scroll01e",
			"/com/dravivik/dravivik/resources/images/mars_scroll01e.GIF"));
		register(new DefaultElementTypeResource("mars_scroll01e", 
			DefaultElementTypeResourceType.getDefaultElementTypeResourceType(), 
			getSpaceRegistry(), null,
			"imageMars_scroll01e"));
		
		register(createImageResource("imageParalax02a",
			"/com/dravivik/dravivik/resources/images/paralax02a.GIF"));
		register(new DefaultElementTypeResource("paralax02a", 
			DefaultElementTypeResourceType.getDefaultElementTypeResourceType(), 
			getSpaceRegistry(), null,
			"imageParalax02a"));
		
		register(createImageResource("imageParalax02b",
			"/com/dravivik/dravivik/resources/images/paralax02b.GIF"));
		register(new DefaultElementTypeResource("paralax02b", 
			DefaultElementTypeResourceType.getDefaultElementTypeResourceType(), 
			getSpaceRegistry(), null,
			"imageParalax02b"));
		
		register(createImageResource("imageParalax02c",
			"/com/dravivik/dravivik/resources/images/paralax02c.GIF"));
		register(new DefaultElementTypeResource("paralax02c", 
			DefaultElementTypeResourceType.getDefaultElementTypeResourceType(), 
			getSpaceRegistry(), null,
			"imageParalax02c"));
		
		// ----------------------------------------------------------------------
		// the gadgets	
		
		register(getAnimationMedi1());
		// Each gadget combines an animation, a pickup clip and a manager. defaultGadgetType and
		// the two smaller shield gadgets all use animationMedi1, so all three show the same
		// animation.
		register(new GadgetElementTypeResource("defaultGadgetType", 
				getAnimationMedi1(), 
				getGadgetClip(), 
				new GadgetManagers.ScoreGadgetManager(333)));

		// The only gadget that plays newLiveClip; the weapon gadgets use newWeaponClip, and the
		// rest use gadgetClip.
		register(new GadgetElementTypeResource("gadgetType_Live", 
				getAnimationGadget017(), 
				getNewLiveClip(), 
				new GadgetManagers.LiveGadgetManager()));
		
		register(new GadgetElementTypeResource("gadgetType_Score1000", 
				getAnimationGadget005(), 
				getGadgetClip(), 
				new GadgetManagers.ScoreGadgetManager(1000)));
		
		// The value given to ShieldGadgetManager is one tenth of the key's suffix: 10.0 for
		// Shield100, 20.0 for Shield200 and 50.0 for Shield500.
		register(new GadgetElementTypeResource("gadgetType_Shield100", 
				getAnimationMedi1(), 
				getGadgetClip(), 
				new GadgetManagers.ShieldGadgetManager(10.0)));

		register(new GadgetElementTypeResource("gadgetType_Shield200", 
				getAnimationMedi1(), 
				getGadgetClip(), 
				new GadgetManagers.ShieldGadgetManager(20.0)));
		
		register(new GadgetElementTypeResource("gadgetType_Shield500", 
				getAnimationGadget001(), 
				getGadgetClip(), 
				new GadgetManagers.ShieldGadgetManager(50.0)));
		
		// Each weapon gadget hands the weapon type object built at the top of this method to its
		// manager, together with a number: 300 for weapons 01 and 02, 10 for 03, 20000 for 04 and
		// 100 for the rest.
		register(new GadgetElementTypeResource("gadgetType_Weapon01", 
				getAnimationGadget002(), 
				getNewWeaponClip(), 
				new GadgetManagers.WeaponGadgetManager(weaponType01, 300)));
		register(new GadgetElementTypeResource("gadgetType_Weapon02", 
				getAnimationGadget003(), 
				getNewWeaponClip(), 
				new GadgetManagers.WeaponGadgetManager(weaponType02, 300)));
		register(new GadgetElementTypeResource("gadgetType_Weapon03", 
				getAnimationGadget011(), 
				getNewWeaponClip(), 
				new GadgetManagers.WeaponGadgetManager(weaponType03, 10)));
		register(new GadgetElementTypeResource("gadgetType_Weapon04", 
				getAnimationGadget004(), 
				getNewWeaponClip(), 
				new GadgetManagers.WeaponGadgetManager(weaponType04, 20000)));
		register(new GadgetElementTypeResource("gadgetType_Weapon05", 
				getAnimationGadget010(), 
				getNewWeaponClip(), 
				new GadgetManagers.WeaponGadgetManager(weaponType05, 100)));
		register(new GadgetElementTypeResource("gadgetType_Weapon06", 
				getAnimationGadget015(), 
				getNewWeaponClip(), 
				new GadgetManagers.WeaponGadgetManager(weaponType06, 100)));
		register(new GadgetElementTypeResource("gadgetType_Weapon07", 
				getAnimationGadget013(), 
				getNewWeaponClip(), 
				new GadgetManagers.WeaponGadgetManager(weaponType07, 100)));
		register(new GadgetElementTypeResource("gadgetType_Weapon08", 
				getAnimationGadget014(), 
				getNewWeaponClip(), 
				new GadgetManagers.WeaponGadgetManager(weaponType08, 100)));
		register(new GadgetElementTypeResource("gadgetType_Weapon09", 
				getAnimationGadget019(), 
				getNewWeaponClip(), 
				new GadgetManagers.WeaponGadgetManager(weaponType09, 100)));
		register(new GadgetElementTypeResource("gadgetType_Weapon10", 
				getAnimationGadget008(), 
				getNewWeaponClip(), 
				new GadgetManagers.WeaponGadgetManager(weaponType10, 100)));
		register(new GadgetElementTypeResource("gadgetType_Weapon11", 
				getAnimationGadget012(), 
				getNewWeaponClip(), 
				new GadgetManagers.WeaponGadgetManager(weaponType11, 100)));
		
		// The surround shield image is registered by key so the shield ship type below can name
		// it.
		register(createImageResource("image_surroundshield01", 
			"/com/dravivik/dravivik/resources/images/surroundshield01.gif"));
				
		
		// The offset -16, -10 is set on the behavior before registerBehaviorType is called with
		// it.
		ExtensionBehaviorType extensionBehavior02 = new ExtensionBehaviorType("extensionBehavior02");
		extensionBehavior02.setPosX(-16);
		extensionBehavior02.setPosY(-10);
		BehaviorTypeResource extensionBehavior02Resource = registerBehaviorType(extensionBehavior02);
		
		// The shield ship type passes 0, 200, 0, one slot and no weapon types. It is not passed to
		// register; its only use is as the argument of the gadget manager below.
		ShipElementTypeResource surroundshield01 = new ShipElementTypeResource("surroundshield01", 
			ShipElementTypeResourceType.getShipElementTypeResourceType(), getSpaceRegistry(), null,
			"image_surroundshield01", 0, 200, 0, explosionType4b, extensionBehavior02Resource,
			new WeaponSlot[] { 
				new WeaponSlot(null, 0, 0)
			},
			new WeaponTypeResource[] { 
			}, false, getLevelResource());		
		// A single-frame animation built from the same file as image_surroundshield01. It is
		// neither cached in a field nor registered, so only this gadget holds it.
		AnimationResource animationGadget_surroundshield01 = new DefaultAnimationResource(
				"animationGadget_surroundshield01.gif", 
				createImageResourceArray(new String[] {
					"/com/dravivik/dravivik/resources/images/surroundshield01.gif"
				}),
				10*1000, true);
		// The gadget key is the same string as the shield ship type's key. The manager receives
		// that ship type object directly.
		register(new GadgetElementTypeResource(
			"surroundshield01", 
			animationGadget_surroundshield01, getGadgetClip(), new GadgetManagers.ShipExtensionGadgetManager(surroundshield01)));
		
		register(createImageResource("image_frontshield01", 
				"/com/dravivik/dravivik/resources/images/frontshield01.gif"));
		
		// The front shield repeats the surround shield pattern, with its behavior placed at 80, 0.
		ExtensionBehaviorType extensionBehavior01 = new ExtensionBehaviorType("extensionBehavior01");
		extensionBehavior01.setPosX(80);
		extensionBehavior01.setPosY(0);
		BehaviorTypeResource extensionBehavior01Resource = registerBehaviorType(extensionBehavior01);
		
		ShipElementTypeResource frontshield01 = new ShipElementTypeResource("frontshield01", 
			ShipElementTypeResourceType.getShipElementTypeResourceType(), getSpaceRegistry(), null,
			"image_frontshield01", 0, 200, 0, explosionType4b, extensionBehavior01Resource,
			new WeaponSlot[] { 
				new WeaponSlot(null, 0, 0)
			},
			new WeaponTypeResource[] { 
			}, false, getLevelResource());
		AnimationResource animationGadget_frontshield01 = new DefaultAnimationResource(
				"animationGadget_frontshield01", 
				createImageResourceArray(new String[] {
					"/com/dravivik/dravivik/resources/images/frontshield01.gif"
				}),
				10*1000, true);
		register(new GadgetElementTypeResource(
			"frontshield01", 
			animationGadget_frontshield01, getGadgetClip(), new GadgetManagers.ShipExtensionGadgetManager(frontshield01)));
	}

	/**
	 * Scans the public static String constants of Resources and registers each one that names an
	 * .mp3 file found on the classpath.
	 */
	protected void initAudioSequences()
		throws Exception {		
		super.initAudioSequences();
		
		AudioBufferPool pool = getAudioBufferPool();
		// String concatenation prints "null" if no pool is set, so this line never throws on a
		// missing pool.
		System.out.println("" + this + ": AudioBufferPool: " + pool);
		
		// register audio sequences via reflection
		Class mp3ResourcesClass = Resources.class;
		// getFields returns only public fields, including inherited ones. The isPublic test
		// therefore always passes, and the isStatic test is what drops instance fields.
		Field[] fields = mp3ResourcesClass.getFields();
		for (int i = 0; i < fields.length; i++)
		{
			Field field = fields[i];
			int mod = field.getModifiers();
			if (Modifier.isPublic(mod) && Modifier.isStatic(mod))
			{
				// A null receiver is valid for static fields. Values that are null or not Strings
				// are skipped without a message.
				Object value = field.get(null);
				if (value != null && (value instanceof String))
				{
					String path = (String)value;
					String name = path;
					// With no slash, lastIndexOf returns -1 and the whole path is kept as the
					// name.
					int idx = name.lastIndexOf('/');
					if (idx >= 0)
					{
						name = name.substring(idx + 1);
					} 					
					// compute the name by substituting the ending '.mp3' with '.wav'
					if (name.endsWith(".mp3"))
					{
						// Drops the four characters of ".mp3"; for example, "/x/y/song.mp3" gives
						// the name "song.mp3", the prefix "song" and the key "song.wav". The
						// endsWith test is case-sensitive, so a ".MP3" suffix is skipped.
						String namePrefix = name.substring(0, name.length() - 4);					
						// Class.getResource resolves a path with a leading slash from the
						// classpath root. A path without one is resolved against the package of
						// the runtime class, which for a subclass is that subclass's package.
						URL url = getClass().getResource(path);
						if (url == null)
						{
							// A missing file only prints a warning; the loop continues with the
							// next field and nothing is thrown.
							System.out.println("Warning: mp3-resource not found: "
								+ path);							
						}
						else
						{
							String wavFileName = namePrefix + ".wav";
							// The URL points at the mp3 data, but the key is the bare file name
							// ending in .wav. Two paths that end in the same file name produce the
							// same key.
							registerAudioSequence(url, wavFileName);
						}
					} // if
				}
			}
		}
	}
	
	/**
	 * register the audio clips.
	 */
	protected void initAudioClips()
		throws Exception {
		// Registers nine clips through their caching getters, so each is the same object the
		// element types above already hold.
		super.initAudioClips();
		
		register(getExplosionAudioClip1());
		register(getDefaultBulletClip());
		register(getDefaultBulletClip2());
		register(getRocketBulletClip());
		register(getGadgetClip());
		register(getEmpBulletClip());
		register(getAlertClip());
		register(getNewLiveClip());
		register(getNewWeaponClip());
	}
	
	/**
	 * register the level-descriptors.
	 */
	protected void initLevelDescriptors()
		throws Exception {
		// Base descriptors first, then ten levels. One variable is reused, but each
		// registerLevelDescriptor call receives a new LevelDescriptor.
		super.initLevelDescriptors();
		
		LevelDescriptor descr;
		
        // The third argument is a fully qualified class name held in a string, so renaming or
        // moving those level classes is not caught by the compiler. The setters run before
        // registration, so every descriptor is complete when handed over.
        descr = new LevelDescriptor("level01", "Level01", 
            "com.dravivik.dravivik.level.Level01");
        // Difficulty rises in steps of 10, from 10 for level01 to 100 for level10.
        descr.setDifficulty(10);
        descr.setDescription("1st level");
        descr.setDesigner("Rowan");
        
        registerLevelDescriptor(descr);

        descr = new LevelDescriptor("level02", "Level02", 
            "com.dravivik.dravivik.level.Level02");
        descr.setDifficulty(20);
        descr.setDescription("2nd level");
        descr.setDesigner("Rowan");
        
        registerLevelDescriptor(descr);
        
        descr = new LevelDescriptor("level03", "Level03", 
            "com.dravivik.dravivik.level.Level03");
        descr.setDifficulty(30);
        descr.setDescription("3rd level");
        descr.setDesigner("Rowan");
        
        registerLevelDescriptor(descr);
        
        descr = new LevelDescriptor("level04", "Level04", 
            "com.dravivik.dravivik.level.Level04");
        descr.setDifficulty(40);
        descr.setDescription("4th level");
        descr.setDesigner("Rowan");
        
        registerLevelDescriptor(descr);
        
        descr = new LevelDescriptor("level05", "Level05", 
            "com.dravivik.dravivik.level.Level05");
        descr.setDifficulty(50);
        descr.setDescription("5th level");
        descr.setDesigner("Rowan");
        
        registerLevelDescriptor(descr);
        
        descr = new LevelDescriptor("level06", "Level06", 
            "com.dravivik.dravivik.level.Level06");
        descr.setDifficulty(60);
        descr.setDescription("6th level");
        descr.setDesigner("Rowan");
        
        registerLevelDescriptor(descr);
        
        descr = new LevelDescriptor("level07", "Level07", 
            "com.dravivik.dravivik.level.Level07");
        descr.setDifficulty(70);
        descr.setDescription("7th level");
        descr.setDesigner("Rowan");
        
        registerLevelDescriptor(descr);
        
        descr = new LevelDescriptor("level08", "Level08", 
            "com.dravivik.dravivik.level.Level08");
        descr.setDifficulty(80);
        descr.setDescription("8th level");
        descr.setDesigner("Rowan");
        
        registerLevelDescriptor(descr);
        
        descr = new LevelDescriptor("level09", "Level09", 
            "com.dravivik.dravivik.level.Level09");
        descr.setDifficulty(90);
        descr.setDescription("9th level");
        descr.setDesigner("Rowan");
        
        registerLevelDescriptor(descr);
        
        descr = new LevelDescriptor("level10", "Level10", 
            "com.dravivik.dravivik.level.Level10");
        descr.setDifficulty(100);
        descr.setDescription("10th level");
        descr.setDesigner("Rowan");
        
        registerLevelDescriptor(descr);
        
	}
	
	/**
	 * get the explosion-animation.
	 * @return the animation.
	 * @throws Exception on error.
	 */
	protected AnimationResource getExplosionAnimation1()
		throws Exception {
		if (explosionAnimation1 == null)
		{
			// Built once from twelve frames with 20 and true. Every getter that wraps it calls
			// this method, so the frame list is created only once.
			explosionAnimation1 = new DefaultAnimationResource(
				"explosionAnimation1", 
				createImageResourceArray(new String[] {
					"/com/dravivik/dravivik/resources/images/exp001.gif",					
					"/com/dravivik/dravivik/resources/images/exp002.gif",
					"/com/dravivik/dravivik/resources/images/exp003.gif",
					"/com/dravivik/dravivik/resources/images/exp004.gif",
					"/com/dravivik/dravivik/resources/images/exp005.gif",
					"/com/dravivik/dravivik/resources/images/exp006.gif",
					"/com/dravivik/dravivik/resources/images/exp007.gif",
					"/com/dravivik/dravivik/resources/images/exp008.gif",
					"/com/dravivik/dravivik/resources/images/exp009.gif",
					"/com/dravivik/dravivik/resources/images/exp010.gif",
					"/com/dravivik/dravivik/resources/images/exp011.gif",
					"/com/dravivik/dravivik/resources/images/exp012.gif",
				}), 20, true);
		}
		return explosionAnimation1;
	}
	
	protected AnimationResource getBulletExplosionAnimation()
		throws Exception {
		if (bulletExplosionAnimation == null)
		{
			// Wraps the cached base animation with 20, 20 and 4. The trailing 4 appears in every
			// ScaledAnimationResource call in this class.
			bulletExplosionAnimation = new ScaledAnimationResource(
				"bulletExplosionAnimation"
				, getExplosionAnimation1(), 20, 20, 
				4);
		}
		return bulletExplosionAnimation;
	}
	
	protected AnimationResource getExplosionAnimation1b()
		throws Exception {
		if (explosionAnimation1b == null)
		{
			explosionAnimation1b = new ScaledAnimationResource(
				"explosionAnimation1b", 
				getExplosionAnimation1(), 150, 150, 
				4);
		}
		return explosionAnimation1b;
	}
	
	protected AnimationResource getExplosionAnimation1c()
		throws Exception {
		if (explosionAnimation1c == null)
		{
			explosionAnimation1c = new ScaledAnimationResource(
				"explosionAnimation1c", 
				getExplosionAnimation1(), 400, 400, 
				4);
		}
		return explosionAnimation1c;
	}
	
	protected AnimationResource getExplosionAnimation2()
		throws Exception {
		if (explosionAnimation2 == null)
		{
			// A four-frame base using 50 instead of the 20 used by the larger explosion sequences.
			explosionAnimation2 = new DefaultAnimationResource(
				"explosionAnimation2", 
				createImageResourceArray(new String[] {
					"/com/dravivik/dravivik/resources/images/exp100a.gif",
					"/com/dravivik/dravivik/resources/images/exp100b.gif",
					"/com/dravivik/dravivik/resources/images/exp100c.gif",
					"/com/dravivik/dravivik/resources/images/exp100d.gif",
				}), 50, true);
		}
		return explosionAnimation2;
	}
	
	protected AnimationResource getExplosionAnimation2b()
		throws Exception {
		if (explosionAnimation2b == null)
		{
			explosionAnimation2b = new ScaledAnimationResource(
				"explosionAnimation2b", 
				getExplosionAnimation2(), 150, 150, 
				4);
		}
		return explosionAnimation2b;
	}
	
	protected AnimationResource getExplosionAnimation2c()
		throws Exception {
		if (explosionAnimation2c == null)
		{
			explosionAnimation2c = new ScaledAnimationResource(
				"explosionAnimation2c", 
				getExplosionAnimation2(), 120, 120, 
				4);
		}
		return explosionAnimation2c;
	}
	
	protected AnimationResource getExplosionAnimation4()
		throws Exception {
		if (explosionAnimation4 == null)
		{
			explosionAnimation4 = new DefaultAnimationResource(
				"explosionAnimation4", 
				createImageResourceArray(new String[] {
					"/com/dravivik/dravivik/resources/images/explode04_01.gif",
					"/com/dravivik/dravivik/resources/images/explode04_02.gif",
					"/com/dravivik/dravivik/resources/images/explode04_03.gif",
					"/com/dravivik/dravivik/resources/images/explode04_04.gif",
					"/com/dravivik/dravivik/resources/images/explode04_05.gif",
					"/com/dravivik/dravivik/resources/images/explode04_06.gif",
					"/com/dravivik/dravivik/resources/images/explode04_07.gif",
					"/com/dravivik/dravivik/resources/images/explode04_08.gif",
					"/com/dravivik/dravivik/resources/images/explode04_09.gif",
					"/com/dravivik/dravivik/resources/images/explode04_10.gif",
					"/com/dravivik/dravivik/resources/images/explode04_11.gif",
					"/com/dravivik/dravivik/resources/images/explode04_12.gif",
					"/com/dravivik/dravivik/resources/images/explode04_13.gif",
					"/com/dravivik/dravivik/resources/images/explode04_14.gif",
					"/com/dravivik/dravivik/resources/images/explode04_15.gif",
				}), 20, true);
		}
		return explosionAnimation4;
	}
	
	protected AnimationResource getExplosionAnimation4b()
		throws Exception {
		if (explosionAnimation4b == null)
		{
			explosionAnimation4b = new ScaledAnimationResource(
				"explosionAnimation4b", 
				getExplosionAnimation4(), 150, 150, 
				4);
		}
		return explosionAnimation4b;
	}
	
	protected AnimationResource getExplosionAnimation5()
		throws Exception {
		if (explosionAnimation5 == null)
		{
			// Twenty-one frames, the source for both the 5b and 5c wrappers.
			explosionAnimation5 = new DefaultAnimationResource(
				"explosionAnimation5", 
				createImageResourceArray(new String[] {
					"/com/dravivik/dravivik/resources/images/explode05_01.gif",
					"/com/dravivik/dravivik/resources/images/explode05_02.gif",
					"/com/dravivik/dravivik/resources/images/explode05_03.gif",
					"/com/dravivik/dravivik/resources/images/explode05_04.gif",
					"/com/dravivik/dravivik/resources/images/explode05_05.gif",
					"/com/dravivik/dravivik/resources/images/explode05_06.gif",
					"/com/dravivik/dravivik/resources/images/explode05_07.gif",
					"/com/dravivik/dravivik/resources/images/explode05_08.gif",
					"/com/dravivik/dravivik/resources/images/explode05_09.gif",
					"/com/dravivik/dravivik/resources/images/explode05_10.gif",
					"/com/dravivik/dravivik/resources/images/explode05_11.gif",
					"/com/dravivik/dravivik/resources/images/explode05_12.gif",
					"/com/dravivik/dravivik/resources/images/explode05_13.gif",
					"/com/dravivik/dravivik/resources/images/explode05_14.gif",
					"/com/dravivik/dravivik/resources/images/explode05_15.gif",
					"/com/dravivik/dravivik/resources/images/explode05_16.gif",
					"/com/dravivik/dravivik/resources/images/explode05_17.gif",
					"/com/dravivik/dravivik/resources/images/explode05_18.gif",
					"/com/dravivik/dravivik/resources/images/explode05_19.gif",
					"/com/dravivik/dravivik/resources/images/explode05_20.gif",
					"/com/dravivik/dravivik/resources/images/explode05_21.gif",
				}), 20, true);
		}
		return explosionAnimation5;
	}
	
	protected AnimationResource getExplosionAnimation5b()
		throws Exception {
		if (explosionAnimation5b == null)
		{
			explosionAnimation5b = new ScaledAnimationResource(
				"explosionAnimation5b", 
				getExplosionAnimation5(), 150, 150, 
				4);
		}
		return explosionAnimation5b;
	}
	
	protected AnimationResource getExplosionAnimation5c()
		throws Exception {
		if (explosionAnimation5c == null)
		{
			explosionAnimation5c = new ScaledAnimationResource(
				"explosionAnimation5c", 
				getExplosionAnimation5(), 100, 100, 
				4);
		}
		return explosionAnimation5c;
	}
	
	protected AnimationResource getExplosionAnimation7()
		throws Exception {
		if (explosionAnimation7 == null)
		{
			explosionAnimation7 = new DefaultAnimationResource(
				"explosionAnimation7", 
				createImageResourceArray(new String[] {
					"/com/dravivik/dravivik/resources/images/explode07_01.gif",
					"/com/dravivik/dravivik/resources/images/explode07_02.gif",
					"/com/dravivik/dravivik/resources/images/explode07_03.gif",
					"/com/dravivik/dravivik/resources/images/explode07_04.gif",
					"/com/dravivik/dravivik/resources/images/explode07_05.gif",
					"/com/dravivik/dravivik/resources/images/explode07_06.gif",
					"/com/dravivik/dravivik/resources/images/explode07_07.gif",
					"/com/dravivik/dravivik/resources/images/explode07_08.gif",
					"/com/dravivik/dravivik/resources/images/explode07_09.gif",
					"/com/dravivik/dravivik/resources/images/explode07_10.gif",
					"/com/dravivik/dravivik/resources/images/explode07_11.gif",
					"/com/dravivik/dravivik/resources/images/explode07_12.gif",
					"/com/dravivik/dravivik/resources/images/explode07_13.gif",
					"/com/dravivik/dravivik/resources/images/explode07_14.gif",
					"/com/dravivik/dravivik/resources/images/explode07_15.gif",
					"/com/dravivik/dravivik/resources/images/explode07_16.gif",
					"/com/dravivik/dravivik/resources/images/explode07_17.gif",
					"/com/dravivik/dravivik/resources/images/explode07_18.gif",
					"/com/dravivik/dravivik/resources/images/explode07_19.gif",
					"/com/dravivik/dravivik/resources/images/explode07_20.gif",
					"/com/dravivik/dravivik/resources/images/explode07_21.gif",
					"/com/dravivik/dravivik/resources/images/explode07_22.gif",
					"/com/dravivik/dravivik/resources/images/explode07_23.gif",
					"/com/dravivik/dravivik/resources/images/explode07_24.gif",
					"/com/dravivik/dravivik/resources/images/explode07_25.gif",
					"/com/dravivik/dravivik/resources/images/explode07_26.gif",
				}), 20, true);
		}
		return explosionAnimation7;
	}
	
	protected AnimationResource getExplosionAnimation7b()
	throws Exception {
		if (explosionAnimation7b == null)
		{
			// The only wrapper built with two different numbers, 100 and 200, rather than a
			// matching pair.
			explosionAnimation7b = new ScaledAnimationResource(
				"explosionAnimation7b", 
				getExplosionAnimation7(), 100, 200, 
				4);
		}
		return explosionAnimation7b;
	}
	
	protected AnimationResource getExplosionAnimation8()
		throws Exception {
		if (explosionAnimation8 == null)
		{
			explosionAnimation8 = new DefaultAnimationResource(
				"explosionAnimation8", 
				createImageResourceArray(new String[] {
					"/com/dravivik/dravivik/resources/images/explode08_01.gif",
					"/com/dravivik/dravivik/resources/images/explode08_02.gif",
					"/com/dravivik/dravivik/resources/images/explode08_03.gif",
					"/com/dravivik/dravivik/resources/images/explode08_04.gif",
					"/com/dravivik/dravivik/resources/images/explode08_05.gif",
					"/com/dravivik/dravivik/resources/images/explode08_06.gif",
					"/com/dravivik/dravivik/resources/images/explode08_07.gif",
					"/com/dravivik/dravivik/resources/images/explode08_08.gif",
					"/com/dravivik/dravivik/resources/images/explode08_09.gif",
					"/com/dravivik/dravivik/resources/images/explode08_10.gif",
					"/com/dravivik/dravivik/resources/images/explode08_11.gif",
					"/com/dravivik/dravivik/resources/images/explode08_12.gif",
					"/com/dravivik/dravivik/resources/images/explode08_13.gif",
					"/com/dravivik/dravivik/resources/images/explode08_14.gif",
					"/com/dravivik/dravivik/resources/images/explode08_15.gif",
				}), 20, true);
		}
		return explosionAnimation8;
	}

	protected AnimationResource getExplosionAnimation8b()
	throws Exception {
	if (explosionAnimation8b == null)
	{
		explosionAnimation8b = new ScaledAnimationResource(
			"explosionAnimation8b", 
			getExplosionAnimation8(), 100, 100, 
			4);
	}
	return explosionAnimation8b;
}

	protected AnimationResource getAnimationFireRing()
		throws Exception {
		if (animationFireRing == null)
		{
			// The raw five-frame animation is kept only in this local and never registered. The
			// scaled wrapper that replaces it reuses the same name, so only the wrapper carries
			// "animationFireRing" into the registry.
			AnimationResource ani = new DefaultAnimationResource(
				"animationFireRing", 
				createImageResourceArray(new String[] {
					"/com/dravivik/dravivik/resources/images/firering01a.gif",					
					"/com/dravivik/dravivik/resources/images/firering01b.gif",
					"/com/dravivik/dravivik/resources/images/firering01c.gif",
					"/com/dravivik/dravivik/resources/images/firering01d.gif",
					"/com/dravivik/dravivik/resources/images/firering01e.gif"
				}), 30, true); 
			animationFireRing = new ScaledAnimationResource("animationFireRing", 
				ani, 30, 30, 4);
		}
		return animationFireRing;
	}
	
	protected AnimationResource getAnimationFlames1()
		throws Exception {
		if (animationFlames1 == null)
		{
			animationFlames1 = new DefaultAnimationResource(
				"animationFlames1", 
				createImageResourceArray(new String[] {
					"/com/dravivik/dravivik/resources/images/flames01a.gif",					
					"/com/dravivik/dravivik/resources/images/flames01b.gif",
					"/com/dravivik/dravivik/resources/images/flames01c.gif",
					"/com/dravivik/dravivik/resources/images/flames01d.gif",
				}), 50, true);
		}
		return animationFlames1;
	}

	protected AnimationResource getAnimationMedi1()
		throws Exception {
		if (animationMedi1 == null)
		{
			// Six frames with 80; the medi gadget and both smaller shield gadgets display it.
			animationMedi1 = new DefaultAnimationResource(
				"animationMedi1", 
				createImageResourceArray(new String[] {
					"/com/dravivik/dravivik/resources/images/medi01.GIF",					
					"/com/dravivik/dravivik/resources/images/medi02.GIF",
					"/com/dravivik/dravivik/resources/images/medi03.GIF",
					"/com/dravivik/dravivik/resources/images/medi04.GIF",
					"/com/dravivik/dravivik/resources/images/medi05.GIF",
					"/com/dravivik/dravivik/resources/images/medi06.GIF",
				}), 80, true);
		}
		return animationMedi1;
	}

	protected AnimationResource getAnimationGadget001()
		throws Exception {
		if (animationGadget001 == null)
		{
			// Each gadget getter builds a one-frame animation with 10 * 1000 = 10000, far larger
			// than the 20 to 80 used by the multi-frame animations.
			animationGadget001 = new DefaultAnimationResource(
				"animationGadget001", 
				createImageResourceArray(new String[] {
					"/com/dravivik/dravivik/resources/images/gadget_001.gif",					
				}),
				10*1000, true);
		}
		return animationGadget001;
	}

	protected AnimationResource getAnimationGadget002()
		throws Exception {
		if (animationGadget002 == null)
		{
			animationGadget002 = new DefaultAnimationResource(
				"animationGadget002", 
				createImageResourceArray(new String[] {
					"/com/dravivik/dravivik/resources/images/gadget_002.gif",					
				}), 
				10*1000, true);
		}
		return animationGadget002;
	}

	protected AnimationResource getAnimationGadget003()
		throws Exception {
		if (animationGadget003 == null)
		{
			animationGadget003 = new DefaultAnimationResource(
				"animationGadget003", 
				createImageResourceArray(new String[] {
					"/com/dravivik/dravivik/resources/images/gadget_003.gif",					
				}), 
				10*1000, true);
		}
		return animationGadget003;
	}

	protected AnimationResource getAnimationGadget004()
		throws Exception {
		if (animationGadget004 == null)
		{
			animationGadget004 = new DefaultAnimationResource(
				"animationGadget004", 
				createImageResourceArray(new String[] {
					"/com/dravivik/dravivik/resources/images/gadget_004.gif",					
				}), 
				10*1000, true);
		}
		return animationGadget004;
	}

	protected AnimationResource getAnimationGadget005()
		throws Exception {
		if (animationGadget005 == null)
		{
			animationGadget005 = new DefaultAnimationResource(
				"animationGadget005", 
				createImageResourceArray(new String[] {
					"/com/dravivik/dravivik/resources/images/gadget_005.gif",					
				}), 
				10*1000, true);
		}
		return animationGadget005;
	}

	protected AnimationResource getAnimationGadget008()
		throws Exception {
		if (animationGadget008 == null)
		{
			animationGadget008 = new DefaultAnimationResource(
				"animationGadget008", 
				createImageResourceArray(new String[] {
					"/com/dravivik/dravivik/resources/images/gadget_008.gif",					
				}), 
				10*1000, true);
		}
		return animationGadget008;
	}

	protected AnimationResource getAnimationGadget010()
		throws Exception {
		if (animationGadget010 == null)
		{
			animationGadget010 = new DefaultAnimationResource(
				"animationGadget010", 
				createImageResourceArray(new String[] {
					"/com/dravivik/dravivik/resources/images/gadget_010.gif",					
				}), 
				10*1000, true);
		}
		return animationGadget010;
	}
	
	protected AnimationResource getAnimationGadget011()
		throws Exception {
		if (animationGadget011 == null)
		{
			animationGadget011 = new DefaultAnimationResource(
				"animationGadget011", 
				createImageResourceArray(new String[] {
					"/com/dravivik/dravivik/resources/images/gadget_011.gif",					
				}), 
				10*1000, true);
		}
		return animationGadget011;
	}

	protected AnimationResource getAnimationGadget012()
		throws Exception {
		if (animationGadget012 == null)
		{
			animationGadget012 = new DefaultAnimationResource(
				"animationGadget012", 
				createImageResourceArray(new String[] {
					"/com/dravivik/dravivik/resources/images/gadget_012.gif",					
				}), 
				10*1000, true);
		}
		return animationGadget012;
	}

	protected AnimationResource getAnimationGadget013()
		throws Exception {
		if (animationGadget013 == null)
		{
			animationGadget013 = new DefaultAnimationResource(
				"animationGadget013", 
				createImageResourceArray(new String[] {
					"/com/dravivik/dravivik/resources/images/gadget_013.gif",					
				}), 
				10*1000, true);
		}
		return animationGadget013;
	}

	protected AnimationResource getAnimationGadget014()
		throws Exception {
		if (animationGadget014 == null)
		{
			animationGadget014 = new DefaultAnimationResource(
				"animationGadget014", 
				createImageResourceArray(new String[] {
					"/com/dravivik/dravivik/resources/images/gadget_014.gif",					
				}), 
				10*1000, true);
		}
		return animationGadget014;
	}

	protected AnimationResource getAnimationGadget015()
		throws Exception {
		if (animationGadget015 == null)
		{
			animationGadget015 = new DefaultAnimationResource(
				"animationGadget015", 
				createImageResourceArray(new String[] {
					"/com/dravivik/dravivik/resources/images/gadget_015.gif",					
				}), 
				10*1000, true);
		}
		return animationGadget015;
	}

	protected AnimationResource getAnimationGadget017()
		throws Exception {
		if (animationGadget017 == null)
		{
			animationGadget017 = new DefaultAnimationResource(
				"animationGadget017", 
				createImageResourceArray(new String[] {
					"/com/dravivik/dravivik/resources/images/gadget_017.gif",					
				}), 
				10*1000, true);
		}
		return animationGadget017;
	}

	protected AnimationResource getAnimationGadget019()
		throws Exception {
		if (animationGadget019 == null)
		{
			animationGadget019 = new DefaultAnimationResource(
				"animationGadget019", 
				createImageResourceArray(new String[] {
					"/com/dravivik/dravivik/resources/images/gadget_019.gif",					
				}), 
				10*1000, true);
		}
		return animationGadget019;
	}

	
	/**
	 * Public, unlike most getters here. It caches like the others, and its clip is created with 8.
	 */
	public AudioClipResource getExplosionAudioClipPlayer() {
		if (explosionAudioClipPlayer == null)
		{
			explosionAudioClipPlayer = new DefaultAudioClipResource("explosionAudioClipPlayer", 
				"/com/dravivik/dravivik/resources/waves/bexpl.wav", 8);
		}
		return explosionAudioClipPlayer;
	}
	
	/**
	 * The clip behind most explosion types and the boss explosion. Registered in initAudioClips,
	 * it is the same object those types hold.
	 */
	protected AudioClipResource getExplosionAudioClip1() {
		if (explosionAudioClip1 == null)
		{
			explosionAudioClip1 = new DefaultAudioClipResource("explosionAudioClip1", 
				"/com/dravivik/dravivik/resources/waves/cannon.wav", 8);
		}
		return explosionAudioClip1;
	}
	
	protected AudioClipResource getDefaultBulletClip() {
		if (defaultBulletClip == null)
		{
			// Clip getters declare no checked exception, so building a DefaultAudioClipResource
			// throws none. The upper-case .WAV name must match the stored file exactly when it is
			// read from a jar.
			defaultBulletClip = new DefaultAudioClipResource(
					"defaultBulletClip", 
				"/com/dravivik/dravivik/resources/waves/SOUND49D_2.WAV"
				,12);
		}
		return defaultBulletClip;
	}

	/**
	 * Public like the player explosion getter; it caches its clip and creates it with 6.
	 */
	public AudioClipResource getDefaultBulletClip2() {
		if (defaultBulletClip2 == null)
		{
			defaultBulletClip2 = new DefaultAudioClipResource(
					"defaultBulletClip2", 
				"/com/dravivik/dravivik/resources/waves/SOUND49.WAV"
				,6);
		}
		return defaultBulletClip2;
	}

	protected AudioClipResource getRocketBulletClip() {
		if (rocketBulletClip == null)
		{
			rocketBulletClip = new DefaultAudioClipResource(
				"rocketBulletClip",
				"/com/dravivik/dravivik/resources/waves/SOUND65.WAV"
				,4);
		}
		return rocketBulletClip;
	}
	
	/**
	 * Shared by most gadgets and both shield gadgets, so every pickup that uses it plays the same
	 * cached clip object.
	 */
	protected AudioClipResource getGadgetClip() {
		if (gadgetClip == null)
		{
			gadgetClip = new DefaultAudioClipResource(
				"gadgetClip",
				"/com/dravivik/dravivik/resources/waves/SOUND528.WAV"
				,4);
		}
		return gadgetClip;
	}
	
	protected AudioClipResource getEmpBulletClip() {
		if (empBulletClip == null)
		{
			empBulletClip = new DefaultAudioClipResource(
				"empBulletClip",
				"/com/dravivik/dravivik/resources/waves/SOUND999.WAV"
				,2);
		}
		return empBulletClip;
	}
	
	/**
	 * Built with 1. It is passed to the player ship in initElementTypes and registered in
	 * initAudioClips, so both hold this same instance.
	 */
	protected AudioClipResource getAlertClip() {
		if (alertClip == null)
		{
			alertClip = new DefaultAudioClipResource(
				"alertClip",
				"/com/dravivik/dravivik/resources/waves/stfx004.wav"
				,1);
		}
		return alertClip;
	}

	protected AudioClipResource getNewLiveClip() {
		if (newLiveClip == null)
		{
			newLiveClip = new DefaultAudioClipResource(
				"newLiveClip",
				"/com/dravivik/dravivik/resources/waves/swfx003.wav"
				,1);
		}
		return newLiveClip;
	}

	/**
	 * Used by every weapon gadget; the first gadget built in initElementTypes creates it, and
	 * later callers reuse it.
	 */
	protected AudioClipResource getNewWeaponClip() {
		if (newWeaponClip == null)
		{
			newWeaponClip = new DefaultAudioClipResource(
				"newWeaponClip",
				"/com/dravivik/dravivik/resources/waves/swfx004.wav"
				,1);
		}
		return newWeaponClip;
	}

} // class DefaultDraviVikResourceProvider
