package com.dravivik.dravivik;

import com.dravivik.game2d.AbstractGame;
import com.dravivik.game2d.CollisionGroup;
import com.dravivik.game2d.DefaultEngine;
import com.dravivik.game2d.ElementModel;
import com.dravivik.game2d.ElementView;
import com.dravivik.game2d.Engine;
import com.dravivik.game2d.Environment;
import com.dravivik.game2d.FillView;
import com.dravivik.game2d.GameConfig;
import com.dravivik.game2d.ImageView;
import com.dravivik.game2d.InputMap;
import com.dravivik.game2d.MoveActor;
import com.dravivik.game2d.Rumbler;
import com.dravivik.game2d.Surface;
import com.dravivik.game2d.behavior.SpeedBehavior;
import com.dravivik.game2d.config.PersistenceManager;
import com.dravivik.game2d.sound.AudioBufferPool;
import com.dravivik.game2d.sound.AudioPlayer;
import com.dravivik.dravivik.behavior.SpeedReduceBehavior;
import com.dravivik.dravivik.resource.DraviVikResourceRegistry;

import java.awt.Color;
import java.awt.DisplayMode;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Image;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

/**
 * Runs the levels in descriptor order, one at a time, on the engine. The game ends at the first
 * level that is not completed or after the last level. Weapons carry over to the next level only
 * when a level is completed.
 */
public class DraviVikGame extends AbstractGame implements DraviVikConstants
{
    private List levelDescriptors;
    private int levelIndex;
    private Level level;
    private Commander[] players;
    private boolean practise;
    
    private static final Logger logger = 
        Logger.getLogger(DraviVikGame.class.getName());
    
    /**
     * Keeps the speed-reduce behavior's null speed equal to the level's current scroll speed, so
     * the ship slows toward the speed the level scrolls at now, not the speed it had at level
     * start.
     */
    protected static class SpeedReduceHandler implements SpeedListener {
        private SpeedReduceBehavior behavior;
        public SpeedReduceHandler(SpeedReduceBehavior behavior) {
            this.behavior = behavior;
        }
        public void speedChanged(double speedX, double speedY) {
            behavior.setNullSpeedX(speedX);
            behavior.setNullSpeedY(speedY);
        }
    }

    public DraviVikGame(
        Rectangle windowBounds                     ,
        Image iconImage                            ,
        Environment env                            ,
        PersistenceManager pm                      ,
        DraviVikResourceRegistry reg            ,
        GameConfig config                          , 
        AudioBufferPool audioBufferPool            ,
        AudioPlayer audioPlayer                    ,
        List levelDescriptors                      ,
        Commander[] players                        ,
        boolean practise) throws Exception
    {
        super.setTitle("Space Killer");
        super.setIconImage(iconImage);
        super.setWindowBounds(windowBounds);
        super.setEnvironment(env);
        super.setPersistenceManager(pm);
        super.setRegistry(reg);
        super.setConfig(config);
        super.setAudioBufferPool(audioBufferPool);
        super.setAudioPlayer(audioPlayer);
        
        this.levelDescriptors = levelDescriptors;
        // -1 means no level has been loaded yet; run() then starts at level 0.
        this.levelIndex = -1;
        this.players = players;
        this.practise = practise;
    }
    
    /**
     * Requires engine, persistence manager and surface; throws for an index outside
     * 0..getLevelCount()-1. The descriptor's class needs a public no-argument constructor and must
     * extend AbstractLevel, otherwise the cast fails.
     */
    protected void loadLevel(int lvlIndex) throws Exception
    {
        Engine engine = getEngine();
        if(engine==null) {
            throw new NullPointerException("engine==null");
        }
        PersistenceManager persistenceManager = getPersistenceManager();
        if(persistenceManager==null) {
            throw new NullPointerException("persistenceManager==null");
        }
        Surface surface = getSurface();
        if(surface==null) {
            throw new NullPointerException("surface==null");
        }
        logger.fine("Loading level: index=" + lvlIndex);
        
        if(lvlIndex>=0 && lvlIndex<getLevelCount()) {
            LevelDescriptor descr = getLevelDescriptor(lvlIndex);
            logger.fine("Loading level: " + descr);
            
            // create level object
            String levelClassName = descr.getClassName();
            logger.fine("Level class: " + levelClassName);
            Class levelClass = Class.forName(levelClassName);
            AbstractLevel level = (AbstractLevel)levelClass.newInstance();
            // setup level
            setLevelIndex(lvlIndex);
            setLevel(level);
            // configure
            DraviVikResourceRegistry reg = 
                (DraviVikResourceRegistry)getRegistry();
            // mp3 decoder is needed on reading sound resources
            reg.setMp3DecoderEnabled(true);
            level.setRegistry(reg);
            // configure level
            level.setPersistenceManager(persistenceManager);
            level.setEngine(engine);
            level.setSurface(surface);
            level.setAudioBufferPool(getAudioBufferPool());
            level.setAudioPlayer(getAudioPlayer());
            // use current surface.size for level-view
            final DisplayMode targetMode = new DisplayMode(
                surface.getWidth(), surface.getHeight(), 24, 75);
            level.setTargetDisplayMode(targetMode);
            
            // default is true for all audio effects
            level.setAudioEnabled(true);
            level.setEffectEnabled(
                AbstractLevel.EFFECT_AUDIO_MUSIC, true);
            level.setEffectEnabled(
                AbstractLevel.EFFECT_AUDIO_BULLETS, true);
            level.setEffectEnabled(
                AbstractLevel.EFFECT_AUDIO_EXPLOSIONS, true);
             
            // add the level as scene to the engine
            DefaultEngine defEngine = (DefaultEngine)engine;
            // run() clears all scenes before each load, so only this level is a scene while it
            // runs.
            defEngine.addScene(level);
            // initialize level (Level Objects, Views, ...)
            level.initialize();
            // mp3 decoder is not needed any more
            reg.setMp3DecoderEnabled(false);
        }
        else {
            throw new Exception("Level not found: index="+lvlIndex);
        }
    }
    
    /**
     * Each pass shows the loading view, drops the previous level, loads and runs the current one,
     * then either advances on completion or stops. State reset here: commanders start at level 0,
     * and levelIndex starts at 0 unless it was set beforehand.
     */
    public void run() throws Exception
    {
        Engine engine = getEngine();
        if(engine==null) {
            throw new NullPointerException("engine==null");
        }
        logger.fine("Engine: " + engine);
        Surface surface = getSurface();
        if(surface==null) {
            throw new NullPointerException("surface==null");
        }
        logger.fine("Surface: " + surface);
        DraviVikResourceRegistry registry = (DraviVikResourceRegistry)
            getRegistry();
        if(registry==null) {
            throw new NullPointerException("registry==null");
        }
        logger.fine("SpaceRegistry: " + registry);
        InputMap inputMap = getInputMap();
        if(inputMap==null) {
            throw new NullPointerException("inputMap==null");
        }
        logger.fine("InputMap: " + inputMap);
        
        final int surfaceW = surface.getWidth();
        final int surfaceH = surface.getHeight();
        
        // setup the game-over view. set the position of the view to
        // the center of the surface-view. add later to the surface
        final Image gameOverImage = 
            registry.getImage("image.game.over");
        logger.fine("GameOver-Image: " + gameOverImage);
        final ImageView gameOverView = 
            new ImageView(gameOverImage.getWidth(null), 
                          gameOverImage.getHeight(null), gameOverImage);
        // Integer centering; e.g. an 800x600 surface and a 200x100 image give x=300, y=250.
        gameOverView.setX(surfaceW/2 - gameOverView.getWidth()/2);
        gameOverView.setY(surfaceH/2 - gameOverView.getHeight()/2);
        
        // setup background fill-view
        final FillView fill = new FillView(Color.black);
        fill.setX(0); fill.setY(0);
        fill.setWidth(surfaceW); fill.setHeight(surfaceH);
        
        // setup the game-loading view. set the position of the view to
        // the center of the surface-view. add later to the surface
        final Image gameLoadingImage = 
            registry.getImage("image.game.loading");
        logger.fine("GameLoading-Image: " + gameLoadingImage);
        // the game-loading view is optional
        ImageView gameLoadingView = null;
        // Unlike the game-over image, a missing loading image is tolerated.
        if(gameLoadingImage!=null) {
            gameLoadingView = 
                new ImageView(gameLoadingImage.getWidth(null), 
                      gameLoadingImage.getHeight(null), gameLoadingImage);
            gameLoadingView.setX(surfaceW/2 - gameLoadingView.getWidth()/2);
            gameLoadingView.setY(surfaceH/2 - gameLoadingView.getHeight()/2);
        }
        
        // start game with defined level (default: 0)
        if(levelIndex<0) {
            levelIndex = 0;
        }
        // the cockpit for level controlling is created on demand
        Cockpit cockpit = null;
        Ship playerShip = null;
        // remember the weapons of the playership for the next level. the
        // weapons must be added initially when the level starts
        final ArrayList weapons = new ArrayList();
        // runtime for memory dumping
        final Runtime runtime = Runtime.getRuntime();
        // init commanders
        for(int c=0; c<players.length; c++) {
            players[c].setLevel(0);
        }
        
        do
        {
            // prepare loading the level
            surface.removeAllViews();
            surface.addView(fill);
            if(gameLoadingView!=null) {
                surface.addView(gameLoadingView);
            }
            surface.render();
            surface.render();
            ((DefaultEngine)engine).clearScenes();
            dumpMemory();
            
            // cleanup old level
            this.level = null;
            for(int c=0; c<players.length; c++) {
                players[c].setShip(null);
            }
            runtime.gc();
            runtime.runFinalization();
            dumpMemory();
    
            // now, load level
            loadLevel(levelIndex);
            
            // scroll speeds of the level
            final double scrollSpeedX = level.getScrollSpeedX();
            final double scrollSpeedY = level.getScrollSpeedY();
            
            // get the model and view elements of the level
            final ElementModel elementModel = level.getElementModel();
            final ElementView elementView = level.getElementView();
            // the collision group for all player bullets of this level
            final CollisionGroup playerBulletCollisionGroup = 
                level.getPlayerBulletCollisionGroup();
            
            // get the commander for the level position
            // TODO: implement multi-player-support
            if(players.length!=1) {
                throw new Exception("TODO: handle multi-players: " +
                    players.length);
            }
            final Commander commander = players[0];
            commander.setLevel(levelIndex);
            
            // set game-over view
            final AbstractLevel aLevel = (AbstractLevel)level;
            aLevel.setGameOverView(gameOverView);
            
            // don't create and initialize any runtime objects
            // if the level is the intro level
            boolean isIntroLevel = aLevel.isIntroLevel();
            try
            {
                // set run-state now
                setRunning(true);
                
                if(!isIntroLevel)
                {
                    // create the player-ships. after creation set the associated 
                    // ship to the player
                    playerShip = createPlayerShip(
                        level, "playerShipType01", "playerShip");
                    playerShip.setId("playerShip");
                    // add the player ship to the level model
                    elementModel.add(playerShip);
                    // assign ship to commander
                    playerShip.setCommander(commander);
                    commander.setShip(playerShip);
                    // ship takes the orientation of the level
                    playerShip.setOrientation(level.getOrientation());
                    logger.fine("PlayerShip: " + playerShip);
                    
                    // create a power-generator (shield/power for ship)
                    PowerGenerator powerGenerator = new PowerGenerator(
                                                             level, playerShip);
                    powerGenerator.setPowerIncrement(0.5);
                    level.addActor(powerGenerator);
                    
                    // Create the movement actor for the player-ship
                    MoveActor moveActor = new MoveActor(playerShip);
                    // add speed-behavior to the move actor for the player
                    SpeedBehavior speedBehavior = new SpeedBehavior(moveActor);
                    speedBehavior.setSpeedX(2.0);
                    speedBehavior.setSpeedY(0.0);
                    moveActor.addAction(speedBehavior);
                    // add the new move-actor to the level
                    level.addActor(moveActor);
                    // bind the new move actor to the player-ship
                    playerShip.setMoveActor(moveActor);
                    // attach the new speed-behavior to the player-ship
                    playerShip.setSpeedBehavior(speedBehavior);
                    
                    // create the speed-reduce behavior for move actor and player-
                    // ship
                    SpeedReduceBehavior reduceBehavior = 
                        new SpeedReduceBehavior(speedBehavior);
                    // The null speed starts at the level's scroll speed; SpeedReduceHandler keeps
                    // it current when the level changes scrolling.
                    reduceBehavior.setNullSpeedX(scrollSpeedX);
                    reduceBehavior.setNullSpeedY(scrollSpeedY);
                    reduceBehavior.setSpeedReduction(0.005);
                    moveActor.addAction(reduceBehavior);
                    // add listener for level scrolling speeds to the level 
                    // (the handler updates the null speed of the
                    // speed-reduce behavior)
                    aLevel.addScrollSpeedListener(
                        new SpeedReduceHandler(reduceBehavior));
                    
                    // add the player ship to the level
                    aLevel.addPlayerShip(playerShip);
                    
                    // create the weapon sets of the player ship
                    WeaponSet weaponSet1 = new WeaponSet("weaponSet1");
                    playerShip.addWeaponSet(weaponSet1);
                    WeaponSet weaponSet2 = new WeaponSet("weaponSet2");
                    playerShip.addWeaponSet(weaponSet2);
                    WeaponSet weaponSet3 = new WeaponSet("weaponSet3");
                    playerShip.addWeaponSet(weaponSet3);
                    
                    // set the player bullet collision-group to the player-ship
                    playerShip.setWeaponCollisionGroup(playerBulletCollisionGroup);
                    
                    // create the default weapon if no weapons remain
                    // from the former level
                    if(weapons.isEmpty())
                    {
                        // get the default weapon type
                        final String weaponTypeId = "weaponType07";
                        final WeaponType weaponType = 
                            registry.getWeaponType(weaponTypeId);
                        if(weaponType==null) {
                            throw new Exception("Missing default weapon type!");
                        }
                        
                        // create a new weapon for the player
                        final Weapon weapon = weaponType.createWeapon(
                            level, playerShip);
                        if(weapon==null) {
                            throw new Exception("Missing default weapon!");
                        }
                        
                        // large bullet supply for the default weapon
                        weapon.setBulletCount(100000);
                        weapons.add(weapon);
                    }
                    // re-install former equipped weapons to the
                    // new player ship
                    final int num = weapons.size();
                    // Weapons kept from the previous level belong to the old level and ship. They
                    // are recreated from their type, and only the bullet count is copied. Weapons
                    // without a type are dropped. The default weapon created above already matches
                    // the new level and ship, so it is installed as is.
                    for(int k=0; k<num; k++) {
                        Weapon weapon = (Weapon)weapons.get(k);
                        // create a new weapon for the new level
                        if(weapon.getLevel()!=level || 
                           weapon.getShip()!=playerShip) 
                        {
                            final WeaponType wtype = weapon.getWeaponType();
                            if(wtype==null) {
                                continue;
                            }
                            
                            // create a new weapon for the new level
                            final Weapon newWeapon = 
                                wtype.createWeapon(level, playerShip);
                            // setup the new weapon like the old weapon
                            newWeapon.setBulletCount(weapon.getBulletCount());
                            // install the new weapon
                            weapon = newWeapon;
                        }
                        
                        // install the former weapon to the new ship
                        playerShip.installWeapon(weapon);
                    }
                    
                    // TODO: remove test code, a weapon of every registered
                    // type is created but not installed
                    ArrayList weaponTypes = new ArrayList();
                    registry.getWeaponTypes(weaponTypes);
                    logger.fine("Weapon types: " + weaponTypes.size());
                    
                    int num2 = weaponTypes.size();
                    for(int c=0; c<num2; c++) {
                        WeaponType weaponType = 
                            (WeaponType)weaponTypes.get(c);
                        Weapon weapon = weaponType.createWeapon(
                            level, playerShip);
                        weaponType = weapon.getWeaponType();
                    }
                    
                    // setup the player cockpit. without cockpit the input-controls
                    // of the player will not control the ship
                    if(cockpit==null) {
                        cockpit = new Cockpit();
                    }
                    cockpit.setLevel(level);
                    cockpit.setSpeedBehavior(speedBehavior);
                    cockpit.setModel(elementModel);
                    cockpit.setViewRect(elementView.getViewRect());
                    cockpit.setInputMap(inputMap);
                    // setup cockpit and initialize input-button mapping
                    // for specific input-types (keyboard, ...)
                    cockpit.setup();
                    // assign a player-ship to the cockpit
                    cockpit.setShip(playerShip);
                    // enable the cockpit for use
                    cockpit.setActive(true);
                    ((AbstractLevel)level).setCockpit(cockpit);
                    // add cockpit as permanent actor to the level
                    level.addActor(cockpit);

                    // insert a status view for the player-ship and level
                    final Font statusFont = new Font("dialog", Font.PLAIN, 10);
                    final FontMetrics statusFM = 
                        surface.getWindow().getFontMetrics(statusFont);
                    
                    // insert the level-status view into the surface-view. the level 
                    // status displays the state of the actual level
                    final LevelStatusView levelStatus = 
                        new LevelStatusView(engine, level, commander);
                    levelStatus.setFontMetrics(statusFM);
                    levelStatus.setX(5);
                    levelStatus.setY(5);
                    levelStatus.setWidth(200);
                    levelStatus.setHeight(100);
                    // Added after loading, so it stays on the surface only until the next pass
                    // calls removeAllViews.
                    surface.addView(levelStatus);
                    
                    // insert the ship-status view into the surface-view. the
                    // ship-status displays the state of the players ship
                    final ShipStatusView playerShipStatus = 
                        new ShipStatusView(playerShip);
                    playerShipStatus.setFontMetrics(statusFM);
                    playerShipStatus.setX(5);
                    // Anchored 50 pixels above the bottom edge of the surface.
                    playerShipStatus.setY(surfaceH - 50);
                    playerShipStatus.setWidth(300);
                    playerShipStatus.setHeight(100);
                    surface.addView(playerShipStatus);
                    cockpit.setShipStatusView(playerShipStatus);
                }
                
                dumpMemory();
                runtime.gc();
                runtime.runFinalization();
                dumpMemory();
                
                // run the engine until the level stops
                logger.info("Running engine...");
                // engine.run() returns when the level stops; reset() first so each level starts
                // from a fresh engine state.
                engine.reset();
                engine.run();
            }
            finally
            {
                // run state changes to false
                setRunning(false);
                logger.info("Engine stopped.");
                
                dumpMemory();
                level.dumpActors(System.out);
                level.dumpView(System.out);
                
                try
                {
                    elementModel.checkRectConsistency(elementView.getViewRect());
                }
                catch(Exception e)
                {
                    logger.fine("ERROR >> ElementModel Consistency Error:");
                    logger.log(java.util.logging.Level.SEVERE, e.getMessage(), e);
                }
                
                if(cockpit!=null) {
                    // reset rumble-state and stop rumbling
                    Rumbler rumbler = cockpit.getRumbler();
                    if(rumbler!=null) {
                        // Rumble is zeroed and the cockpit deactivated so input and force feedback
                        // don't carry into the loading phase.
                        rumbler.rumble(0f);
                    }
                    cockpit.setActive(false);
                }
                
                // deactivate all weapons
                if(playerShip!=null) {
                    final int numSets = playerShip.getWeaponSetCount();
                    for(int i=0; i<numSets; i++) {
                        WeaponSet ws = playerShip.getWeaponSetAt(i);
                        ws.deactivateWeapons();
                    }
                }
            }
            
            // remember all weapons of the player-ship if the level is complete
            if(level.isCompleted()) 
            {
                // clear weapons from former level
                weapons.clear();
                
                // remember weapons of player ship for next level
                if(playerShip!=null) {
                    final int numSets = playerShip.getWeaponSetCount();
                    for(int i=0; i<numSets; i++) {
                        WeaponSet ws = playerShip.getWeaponSetAt(i);
                        int numWeapons = ws.getWeaponCount();
                        for(int k=0; k<numWeapons; k++) {
                            Weapon weapon = ws.getWeaponAt(k);
                            if(weapon!=null) {
                                weapons.add(weapon);
                            }
                        }
                    }
                }
                
                // load and run next level
                levelIndex++;
            }
            else {
                break;
            }
        }
        while(levelIndex<getLevelCount());
        logger.fine("End of game.");
        
        // mp3 decoder is available now
        registry.setMp3DecoderEnabled(true);
    }
    
    public int getLevelIndex()
    {
        return(levelIndex);
    }
    
    public int getLevelCount()
    {
        return(levelDescriptors.size());
    }
    
    public LevelDescriptor getLevelDescriptor(int i)
    {
        return((LevelDescriptor)levelDescriptors.get(i));
    }
    
    protected void setLevelIndex(int i)
    {
        this.levelIndex = i;
    }
    
    public Level getLevel()
    {
        return(level);
    }
    
    protected void setLevel(Level level)
    {
        this.level = level;
    }
    
    protected Commander[] getPlayers()
    {
        return(players);
    }
    
    protected void setPlayers(Commander[] commanders)
    {
        this.players = commanders;
    }
    
    public int getPlayerCount()
    {
        return(players.length);
    }
    
    public Commander getPlayerAt(int i)
    {
        return(players[i]);
    }
    
    public void init() throws Exception
    {
        super.init();
    }
    
    public void dispose() throws Exception
    {
        super.dispose();
    }

    /**
     * The level orientation picks the start point and the type id suffix. For example, LEFT on an
     * 800x600 surface gives (800, 300) and "playerShipType01_Left". An unknown orientation leaves
     * the type null and throws. The registry entry must be a ShipType.
     */
    public Ship createPlayerShip(Level level, String shipTypeNamePrefix,
        String id) throws Exception
    {
        CollisionGroup playerShipCollisionGroup = 
            level.getPlayerShipCollisionGroup();
        DraviVikResourceRegistry reg = (DraviVikResourceRegistry)
            getRegistry();

        ShipType type = null;
        String typeId = null;
        Surface surface = getSurface();
        final int surfaceW = surface.getWidth();
        final int surfaceH = surface.getHeight();
        double x = 0.0;
        double y = 0.0;
        
        // start position and ship type depend on the level orientation
        switch(level.getOrientation())
        {
        case Level.LEFT:
            x = surfaceW; y = surfaceH/2;
            typeId = shipTypeNamePrefix + "_Left";
            type = (ShipType)reg.getElementType(typeId);
            break;
        case Level.RIGHT:
            x = 0; y = surfaceH/2;
            typeId = shipTypeNamePrefix + "_Right";
            type = (ShipType)reg.getElementType(typeId);
            break;
        case Level.UP:
            x = surfaceW/2; y = surfaceH;
            typeId = shipTypeNamePrefix + "_Up";
            type = (ShipType)reg.getElementType(typeId);
            break;
        case Level.DOWN:
            x = surfaceW/2; y = 0;
            typeId = shipTypeNamePrefix + "_Down";
            type = (ShipType)reg.getElementType(typeId);
            break;
        }
        if(type==null) {
            throw new Exception("ShipType not found: " + typeId);
        }

        // The collision group is set on the shared type before createElement, so it is in place
        // when the ship is created.
        type.setCollisionGroup(playerShipCollisionGroup);
        final Ship ship = (Ship)type.createElement(id, x, y, 1.0, 1.0);
        // Ships start with full power and shield.
        ship.setPower(type.getMaxPower());
        ship.setShield(type.getMaxShield());
        return(ship);
    }
    
    /**
     * Logged at FINE only; used = total - free, in bytes.
     */
    private void dumpMemory()
    {
        Runtime runtime = Runtime.getRuntime();
        long free = runtime.freeMemory();
        long total = runtime.totalMemory();
        long max = runtime.maxMemory();
        long used = total - free;
        logger.fine("Memory: used=" + used + " / free=" + free + " / " +
            "total=" + total + " / max=" + max);
    }
    
    public boolean isPractise()
    {
        return(practise);
    }
    
    protected void setPractise(boolean practise)
    {
        this.practise = practise;
    }
}
