/*
 * Builds a playable level in order. It loads and scales an element model from a class resource,
 * creates a view over it, and sets up each element by kind. It then places an end sensor, picks
 * the last boss and stacks the surface views: background, four point-star layers, five image-star
 * layers and the element view. Each scroll actor goes into one list wrapped by a MultiActor. Speed
 * listeners multiply the level's scroll speed by a per-layer factor, so star layers move slower
 * than the elements. setModelResource must be called before initialize. createAudioSequence,
 * initializeShipGadgets and createBackgroundImage are hooks for subclasses.
 */
package com.dravivik.dravivik;

import com.dravivik.game2d.Element;
import com.dravivik.game2d.ElementModel;
import com.dravivik.game2d.ElementType;
import com.dravivik.game2d.ElementView;
import com.dravivik.game2d.ElementViewScrollActor;
import com.dravivik.game2d.ImageView;
import com.dravivik.game2d.MoveActor;
import com.dravivik.game2d.MultiActor;
import com.dravivik.game2d.Renderer;
import com.dravivik.game2d.Surface;
import com.dravivik.game2d.TileLoop;
import com.dravivik.game2d.TileModel;
import com.dravivik.game2d.TileView;
import com.dravivik.game2d.TileViewScrollActor;
import com.dravivik.game2d.View;
import com.dravivik.game2d.sound.AudioBufferPool;
import com.dravivik.game2d.sound.AudioPlayer;
import com.dravivik.game2d.sound.AudioSequence;
import com.dravivik.game2d.util.ImageToolkit;
import com.dravivik.dravivik.space.ImageSpaceRenderer;
import com.dravivik.dravivik.space.PointSpaceRenderer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.IndexColorModel;
import java.awt.image.WritableRaster;
import java.io.FileNotFoundException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DefaultLevel extends AbstractLevel {

    /**
     * Resource path passed to getClass().getResource, so a relative path resolves against the
     * package of the runtime subclass.
     */
    private String modelResource;

    /**
     * Handles scrolling speed changes for an element view.
     */
    protected static class ElementViewScrollHandler implements SpeedListener {

        private ElementViewScrollActor actor;
        private double speedFactor;

        public ElementViewScrollHandler(ElementViewScrollActor actor, double speedFactor) {
            this.actor = actor;
            this.speedFactor = speedFactor;
        }

        /**
         * Scales the level speed by the fixed factor; a factor of 1.0 passes the speed through
         * unchanged.
         */
        public void speedChanged(double speedX, double speedY) {
            double scrollX = speedX * speedFactor;
            double scrollY = speedY * speedFactor;
            actor.setSpeedX(scrollX);
            actor.setSpeedY(scrollY);
        }

    }

    /**
     * Handles scrolling speed changes for a tile view.
     */
    protected static class TileViewScrollHandler implements SpeedListener {

        private TileViewScrollActor actor;
        private double speedFactor;

        public TileViewScrollHandler(TileViewScrollActor actor, double speedFactor) {
            this.actor = actor;
            this.speedFactor = speedFactor;
        }

        /**
         * Same scaling as the element-view handler, applied to a tile-view scroll actor so a star
         * layer scrolls at a fraction of the level speed.
         */
        public void speedChanged(double speedX, double speedY) {
            double scrollX = speedX * speedFactor;
            double scrollY = speedY * speedFactor;
            actor.setSpeedX(scrollX);
            actor.setSpeedY(scrollY);
        }

    }

    public DefaultLevel() {
        setDesigner("Anonymous");
    }

    /**
     * The steps depend on each other. Elements must exist before the end sensor and the ship list
     * are built, and views are added only after removeAllViews has cleared any earlier ones.
     */
    public void initialize() throws Exception {
        super.initialize();

        Surface surface = getSurface();
        int surfaceW = surface.getWidth();
        int surfaceH = surface.getHeight();

        ElementModel elementModel = createElementModel();
        // A model is required; every later step reads it through getElementModel.
        if(elementModel == null) throw new NullPointerException("ElementModel");
        setElementModel(elementModel);

        ElementView elementView = createElementView(elementModel, surface);
        elementView.setX(0);
        elementView.setY(0);
        elementView.setWidth(surfaceW);
        elementView.setHeight(surfaceH);
        setElementView(elementView);

        initializeElements();
        initializeEndSensor();

        // collect ships:
        Iterator i = getElementModel().getElements();
        // Ships are gathered only after initializeElements, so each already has power, shield and
        // behaviour when gadgets and the boss are chosen.
        ArrayList ships = new ArrayList();
        while(i.hasNext()) {
            Element el = (Element) i.next();
            if(el instanceof Ship) {
                ships.add(el);
            }
        }
        System.out.println("Number of ships: " + ships.size());

        initializeShipGadgets(ships);
        initializeLastBoss(ships);

        // Clears views left on the shared surface so the layers below are not added twice.
        surface.removeAllViews();

        // background
        View backView = createBackgroundView();
        if(backView != null) surface.addView(backView);

        // One MultiActor is registered for all scroll actors, and the list it wraps is filled by
        // the steps that follow.
        ArrayList multiActorList = new ArrayList();
        MultiActor staticActor = new MultiActor(multiActorList);

        addActor(staticActor);

        initializeSpaceViews(multiActorList);

        AbstractLevel.ElementViewHandler evh = new AbstractLevel.ElementViewHandler();
        elementView.addElementListener(evh);
        elementView.addSensorListener(evh);

        surface.addView(elementView);

        // add scrolling-actor for element view
        ElementViewScrollActor scrollActor = new ElementViewScrollActor(elementModel, elementView,
                getScrollSpeedX(), getScrollSpeedY());
        // Index 0 puts the element-view scroller ahead of every star-layer actor already in the
        // list.
        multiActorList.add(0, scrollActor);
        addScrollSpeedListener(new ElementViewScrollHandler(scrollActor, 1.0));

        // audio/music:
        AudioPlayer player = getAudioPlayer();
        // Music needs a player, audio enabled overall and the music effect enabled.
        if(player != null && isAudioEnabled()) {
            if(isEffectEnabled(EFFECT_AUDIO_MUSIC)) {
                AudioBufferPool audioBufferPool = getAudioBufferPool();
                AudioSequence audioSeq = createAudioSequence(audioBufferPool);
                
                // The running state is read before clear(). A running player then skips to the new
                // sequence, and a stopped one is started.
                boolean running = player.isRunning();
                player.clear();
                // A null sequence, the default from createAudioSequence, leaves the player cleared
                // and empty.
                if(audioSeq != null)
                    player.add(audioSeq);
                if(running) player.skip(); else player.start();
            }
        }
    }

    /**
     * Stretches the image to the surface size in a raster with the image's own colour model. It
     * then sprinkles 29 rounds of 100 one-pixel white dots, with alpha rising from 0.01 to 0.29,
     * giving 2900 faint random specks.
     */
    protected final Image makeBackgroundImage(Image image, int surfaceW, int surfaceH)
            throws Exception
    {
        ColorModel cm = ImageToolkit.getInstance().getColorModel(image);
        System.out.println("ColorModel: " + cm);

        // same width/height for background-image:
        WritableRaster wr = cm.createCompatibleWritableRaster(surfaceW, surfaceH);

        BufferedImage test = new BufferedImage(cm, wr, true, null);
        System.out.println("Buffer=" + test);

        Graphics g = test.getGraphics();
        g.drawImage(image, 0, 0, surfaceW, surfaceH, 0, 0, image.getWidth(null),
                image.getHeight(null), null);
        for(int col = 1; col < 30; col++) {
            g.setColor(new Color(1f, 1f, 1f, col / 100f));
            for(int c = 0; c < 100; c++) {
                g.fillRect((int) (Math.random() * surfaceW), (int) (Math.random() * surfaceH), 1, 1);
            }
        }

        return getScaledImage(test, surfaceW, surfaceH, Image.SCALE_FAST);
    }

    /**
     * Copies a GIF into an indexed raster pre-filled with its transparent index, draws it, and
     * overlays a 30×30 red square at (50,50).
     */
    Image testSpriteImage(Image gifImage) throws Exception {

        int width = gifImage.getWidth(null);
        int height = gifImage.getHeight(null);

        ColorModel cm = ImageToolkit.getInstance().getColorModel(gifImage);
        System.out.println("ColorModel: " + cm);
        // The image must have an indexed colour model, or this cast throws ClassCastException.
        IndexColorModel icm = (IndexColorModel) cm;
        int trans = icm.getTransparentPixel();
        System.out.println("Transparent pixel: " + trans);

        // same width/height as the source image:
        WritableRaster wr = cm.createCompatibleWritableRaster(width, height);

        // initialize pixels with transparent pixel:
        int[] pix = { trans };
        for(int y = 0; y < height; y++) {
            for(int x = 0; x < width; x++) {
                wr.setPixel(x, y, pix);
            }
        }

        BufferedImage test = new BufferedImage(cm, wr, false, null);

        Graphics g = test.getGraphics();
        g.drawImage(gifImage, 0, 0, null);

        g.setColor(Color.red);
        g.fillRect(50, 50, 30, 30);
        g.dispose();

        Image scaled = getScaledImage(test, width, height, Image.SCALE_FAST);
        System.out.println("Target=" + scaled);

        return scaled;
    }

    /**
     * 3×3 star: col1 in the centre and col2 on the four edge-adjacent pixels. The corners keep the
     * zero value of TYPE_INT_ARGB, which is fully transparent.
     */
    protected Image createStarImage3x3(Color col1, Color col2) throws Exception {
        BufferedImage buf = new BufferedImage(3, 3, BufferedImage.TYPE_INT_ARGB);
        Graphics g = buf.getGraphics();
        g.setColor(col1);
        g.fillRect(1, 1, 1, 1);
        g.setColor(col2);
        g.fillRect(1, 0, 1, 1);
        g.fillRect(1, 2, 1, 1);
        g.fillRect(0, 1, 1, 1);
        g.fillRect(2, 1, 1, 1);
        g.dispose();
        return getScaledImage(buf, 3, 3, Image.SCALE_FAST);
    }

    /**
     * 5×5 star: col1 centre, col2 on the four direct neighbours, col3 on the diagonals and col4 on
     * the four tips two pixels out. The other pixels stay transparent.
     */
    protected Image createStarImage5x5(Color col1, Color col2, Color col3, Color col4)
            throws Exception
    {
        BufferedImage buf = new BufferedImage(5, 5, BufferedImage.TYPE_INT_ARGB);
        Graphics g = buf.getGraphics();
        g.setColor(col1);
        g.fillRect(2, 2, 1, 1);
        g.setColor(col2);
        g.fillRect(2, 1, 1, 1);
        g.fillRect(2, 3, 1, 1);
        g.fillRect(1, 2, 1, 1);
        g.fillRect(3, 2, 1, 1);

        g.setColor(col3);
        g.fillRect(1, 1, 1, 1);
        g.fillRect(3, 1, 1, 1);
        g.fillRect(1, 3, 1, 1);
        g.fillRect(3, 3, 1, 1);

        g.setColor(col4);
        g.fillRect(2, 0, 1, 1);
        g.fillRect(2, 4, 1, 1);
        g.fillRect(0, 2, 1, 1);
        g.fillRect(4, 2, 1, 1);
        g.dispose();
        return getScaledImage(buf, 5, 5, Image.SCALE_FAST);
    }

    /**
     * Default has no music; subclasses return a sequence to play.
     */
    protected AudioSequence createAudioSequence(AudioBufferPool pool) throws Exception {
        return null;
    }

    protected Image createBackgroundImage() throws Exception {
        return getRegistry().getImage("n63a_compcxc_full.jpg");
    }

    protected View createBackgroundView() throws Exception {
        Surface surface = getSurface();
        int surfaceW = surface.getWidth();
        int surfaceH = surface.getHeight();

        Image backImage = createBackgroundImage();
        System.out.println("BackImage=" + backImage);

        backImage = makeBackgroundImage(backImage, surfaceW, surfaceH);

        return new ImageView(surfaceW, surfaceH, backImage);
    }

    protected ElementModel createElementModel() throws Exception {
        // A missing resource becomes a FileNotFoundException naming the path, rather than failing
        // later in readModel.
        URL url = getClass().getResource(modelResource);
        if(url == null) throw new FileNotFoundException("Model resource not found: " + modelResource);
        ElementModel model = readModel(url);
        double scaleFactorX = getScaleFactorX();
        double scaleFactorY = getScaleFactorY();
        System.out.println("Model scale factor: x=" + scaleFactorX + ", y=" + scaleFactorY);
        // The map is only enlarged, never shrunk. Columns and rows stay the same while the cells
        // grow, so a 32-wide cell with factor 1.5 becomes 48.
        if(scaleFactorX > 1.0 || scaleFactorY > 1.0) {
            int newCols = model.getMapColumns();
            int newRows = model.getMapRows();
            double cellWidth = model.getMapCellWidth() * scaleFactorX;
            double cellHeight = model.getMapCellHeight() * scaleFactorY;
            model.resizeMap(newCols, newRows, cellWidth, cellHeight);
        }
        // Positions are scaled for any factor other than 1.0, including factors below 1, which the
        // map resize above ignores.
        if(scaleFactorX != 1.0 || scaleFactorY != 1.0)
            model.scaleElementPositions(scaleFactorX, scaleFactorY);
        return model;
    }

    protected ElementView createElementView(ElementModel mdl, Surface srf) throws Exception {
        int surfaceW = srf.getWidth();
        int surfaceH = srf.getHeight();

        // Finds the far right and bottom edges of all elements, so the view can start beyond them
        // for reversed scroll directions.
        double maxX = 0;
        double maxY = 0;
        Iterator i = mdl.getElements();
        while(i.hasNext()) {
            Element el = (Element) i.next();
            if(el.getX() + el.getWidth() > maxX) maxX = el.getX() + el.getWidth();
            if(el.getY() + el.getHeight() > maxY) maxY = el.getY() + el.getHeight();
        }

        double x = 0;
        double y = 0;
        // For LEFT, the view starts one surface width past the furthest element, so elements
        // reaching x=5000 on an 800-wide surface give x=5800. UP does the same on y, and the other
        // orientations start at (0,0).
        switch(orientation) {
            case Level.LEFT:
                x = maxX + surfaceW;
                break;
            case Level.UP:
                y = maxY + surfaceH;
                break;
            default:
                break;
        }

        return (ElementView) elementModel.createView(x, y, surfaceW, surfaceH);
    }

    /**
     * Calls initializeElement for each non-null element and prints a warning for any it rejects;
     * rejected elements remain in the model.
     */
    protected void initializeElements() {

        // free memory, before starting:
        System.gc();

        ElementModel model = getElementModel();
        Iterator i = model.getElements();
        while(i.hasNext()) {
            Element el = (Element) i.next();
            if(el != null && !initializeElement(el))
                System.out.println("Warning: Unsupported element: level=" + this + ", element=" +
                        el);
        }
    }

    protected boolean initializeElement(Element el) {
        // The enemy collision group is set first, so even unsupported elements receive it.
        el.setCollisionGroup(getEnemyCollisionGroup());
        if(el instanceof Ship) {
            initializeShip((Ship) el);
            return true;
        }
        if(el instanceof Gadget) {
            initializeGadget((Gadget) el);
            return true;
        }
        if(el instanceof Asteroid) {
            initializeAsteroid((Asteroid) el);
            return true;
        }
        // Only the exact Element class counts as plain scenery. Any other subclass that is not a
        // Ship, Gadget or Asteroid is reported as unsupported.
        if(el.getClass() == Element.class) return true;
        return false;
    }

    /**
     * Ships face opposite to the level orientation, and unknown orientations give LEFT.
     */
    protected int getShipOrientation(Ship ship) {
        switch(getOrientation()) {
            case Level.LEFT:
                return Level.RIGHT;
            case Level.RIGHT:
                return Level.LEFT;
            case Level.UP:
                return Level.DOWN;
            case Level.DOWN:
                return Level.UP;
            default:
                return Level.LEFT;
        }
    }

    /**
     * Starts the ship at full power and shield and gives it a MoveActor. Behaviour is attached
     * only when its type is a ShipType.
     */
    protected void initializeShip(Ship ship) {
        ship.setPower(ship.getMaxPower());
        ship.setShield(ship.getMaxShield());

        MoveActor moveActor = new MoveActor(ship);
        ship.setMoveActor(moveActor);

        ElementType elType = ship.getType();
        if(elType != null && elType instanceof ShipType) {
            ShipType shipType = (ShipType) elType;
            shipType.setupBehavior(this, elementModel, ship, moveActor);
        }

    }

    protected void initializeGadget(Gadget gadget) {}

    /**
     * A MoveActor is set even when the type is null or not an AsteroidType, so every asteroid has
     * one.
     */
    protected void initializeAsteroid(Asteroid aster) {
        MoveActor moveActor = new MoveActor(aster);
        aster.setMoveActor(moveActor);
        ElementType elType = aster.getType();
        if(elType == null) return;
        if(elType instanceof AsteroidType) {
            AsteroidType asterType = (AsteroidType) elType;
            asterType.setupBehavior(this, elementModel, aster, moveActor);
            return;
        }
    }

    /**
     * Places a 1000×1000 sensor at y=0 with its left edge at the right edge of the ship and gadget
     * content.
     */
    protected void initializeEndSensor() {

        ElementModel model = getElementModel();

        // maxX starting below minX marks that no ship or gadget has been seen; the first match
        // replaces the whole box.
        double minX = 0, maxX = -1, minY = 0, maxY = -1;
        Iterator i = model.getElements();
        while(i.hasNext()) {
            Element el = (Element) i.next();
            if(el == null) continue;
            boolean include = false;
            if(el instanceof Ship) include = true;
            if(el instanceof Gadget) include = true;
            if(!include) continue;
            if(maxX < minX) {
                minX = el.getX();
                maxX = el.getX() + el.getWidth();
                minY = el.getY();
                maxY = el.getY() + el.getHeight();
            } else {
                if(minX > el.getX()) minX = el.getX();
                if(minY > el.getY()) minY = el.getY();
                if(maxX < el.getX() + el.getWidth()) maxX = el.getX() + el.getWidth();
                if(maxY < el.getY() + el.getHeight()) maxY = el.getY() + el.getHeight();
            }
        }

        Rectangle2D bounds = model.getBounds();

        // With no ships or gadgets, maxX stays -1 and is clamped to 0.
        if(maxX < 0) maxX = 0;

        // Keeps the sensor inside the model. With a model ending at 8000 and ships reaching 7500,
        // 8500 >= 8000, so maxX becomes 7000.
        if(maxX + 1000 >= bounds.getMaxX()) {
            maxX = bounds.getMaxX() - 1000;
        }

        EndSensor endSensor = new EndSensor(maxX, 0, 1000, 1000);
        model.add(endSensor);
    }

    /**
     * Picks the boss-type ship with the greatest x, or null if there is none.
     */
    protected void initializeLastBoss(List ships) throws Exception {

        // initialize last level-boss:

        Ship boss = null;
        int num = ships.size();
        for(int c = 0; c < num; c++) {
            Ship ship = (Ship) ships.get(c);
            // Once a boss is found, only ships at the same or a greater x are tested, so bosses at
            // x=3000 and x=5000 yield the one at 5000. On a tie, the later one in the list wins.
            if(boss == null || !(ship.getX() < boss.getX())) {
                ShipType shipType = ship.getShipType();
                if(shipType.isBoss()) {
                    boss = ship;
                }
            }
        }
        System.out.println("Last Boss: " + boss);
        setLastBoss(boss);
    }

    /**
     * Each layer is a looping grid of 256×256 tiles. cols = width/256 + 1, so an 800×600 surface
     * gives 4×3 tiles, enough to cover the edge remainder.
     */
    protected void initializeSpaceViews(List actorList) throws Exception {
        Surface surface = getSurface();
        int surfaceW = surface.getWidth();
        int surfaceH = surface.getHeight();
        int spaceLevels = 4;
        int starLevels = 5;

        double speedFactor = 0;
        // 0.25/9 ≈ 0.0278. The point layers get factors of about 0.028, 0.056, 0.083 and 0.111,
        // and their grey levels are 51, 102, 153 and 204.
        double speedIncrement = (0.25 / (spaceLevels + starLevels));

        for(int c = 0; c < spaceLevels; c++) {
            int col = ((c + 1) * 255) / (spaceLevels + 1);

            speedFactor += speedIncrement;

            Color starColor = new Color(col, col, col);

            int spaceTileWidth = 256;
            int spaceTileHeight = 256;

            int spaceCols = surfaceW / spaceTileWidth + 1;
            int spaceRows = surfaceH / spaceTileHeight + 1;

            TileLoop loop = new TileLoop(spaceTileWidth, spaceTileHeight, spaceCols, spaceRows);

            for(int sr = 0; sr < spaceRows; sr++) {
                for(int sc = 0; sc < spaceCols; sc++) {
                    // create renderer for new space-tile:

                    int pc = 8; // point count
                    int[] px = new int[pc];
                    int[] py = new int[pc];
                    for(int p = 0; p < pc; p++) {
                        // The large random integer modulo the tile size yields a coordinate from 0
                        // to 255 inside the tile.
                        px[p] = (int) (Math.random() * 100000) % (int) loop.getTileWidth();
                        py[p] = (int) (Math.random() * 100000) % (int) loop.getTileHeight();
                    }

                    Renderer tile = new PointSpaceRenderer(px, py, starColor);

                    loop.setTile(sc, sr, tile);
                }
            }

            TileView spaceView = (TileView) loop.createView(0, 0, surfaceW, surfaceH);
            spaceView.setWidth(surfaceW);
            spaceView.setHeight(surfaceH);
            surface.addView(spaceView);

            double scrollX = 0;
            double scrollY = 0;

            TileViewScrollActor scrollActor = new TileViewScrollActor(loop, spaceView, scrollX,
                    scrollY);
            actorList.add(scrollActor);

            TileViewScrollHandler handler = new TileViewScrollHandler(scrollActor, speedFactor);
            addScrollSpeedListener(handler);
            // The scroll actor is created with zero speed. Calling the handler at once applies the
            // current level speed, and the listener then tracks later changes.
            handler.speedChanged(getScrollSpeedX(), getScrollSpeedY());
        }

        // The image-star layers continue from about 0.111 in steps of 0.003, giving about 0.114 to
        // 0.126, all still far below the element view's 1.0.
        speedIncrement = 0.003;

        TileModel[] starModels = new TileModel[starLevels];
        TileView[] starViews = new TileView[starLevels];

        for(int c = 0; c < starLevels; c++) {
            // Brightness runs 170, 190, 210, 230, 250, and the halo colour is half of each.
            int col = (150 + ((100 * (c + 1)) / starLevels));

            Image starImage3x3 = createStarImage3x3(new Color(col, col, col),
                    new Color(col / 2, col / 2, col / 2));
            Image starImage = starImage3x3;

            int spaceTileWidth = 256;
            int spaceTileHeight = 256;

            int spaceCols = surfaceW / spaceTileWidth + 1;
            int spaceRows = surfaceH / spaceTileHeight + 1;

            TileLoop loop = new TileLoop(spaceTileWidth, spaceTileHeight, spaceCols, spaceRows);
            starModels[c] = loop;

            speedFactor += speedIncrement;

            for(int sr = 0; sr < spaceRows; sr++) {
                for(int sc = 0; sc < spaceCols; sc++) {
                    // create random star positions:
                    // note each tile will be painted repeatedly
                    int pc = 1;
                    int[] px = new int[pc];
                    int[] py = new int[pc];
                    for(int p = 0; p < pc; p++) {
                        px[p] = (int) (Math.random() * 100000) % (int) loop.getTileWidth();
                        py[p] = (int) (Math.random() * 100000) % (int) loop.getTileHeight();
                    }

                    Renderer tile = new ImageSpaceRenderer(px, py, starImage);

                    loop.setTile(sc, sr, tile);
                }
            }

            TileView starView = (TileView) loop.createView(0, 0, surfaceW, surfaceH);
            starViews[c] = starView;
            starView.setWidth(surfaceW);
            starView.setHeight(surfaceH);
            surface.addView(starView);

            double scrollX = 0;
            double scrollY = 0;

            TileViewScrollActor scrollActor = new TileViewScrollActor(loop, starView, scrollX,
                    scrollY);
            actorList.add(scrollActor);

            TileViewScrollHandler handler = new TileViewScrollHandler(scrollActor, speedFactor);
            addScrollSpeedListener(handler);
            handler.speedChanged(getScrollSpeedX(), getScrollSpeedY());
        }

    }

    /**
     * Default installs no gadgets; subclasses call installShipGadget here.
     */
    protected void initializeShipGadgets(List ships) throws Exception {
    }

    /**
     * Resolves the type id through the registry, prints a warning and installs nothing when the id
     * is unknown.
     */
    protected void installShipGadget(String gadgetTypeId, int count, List ships) throws Exception {
        GadgetType gadgetType = (GadgetType) getRegistry().getElementType(gadgetTypeId);
        if(gadgetType == null) {
            System.out.println("Warning: GadgetType not found: " + gadgetTypeId);
            return;
        }
        installShipGadget(gadgetType, count, ships);
    }

    /**
     * Each of count gadgets goes to a ship drawn at random with replacement, so one ship may get
     * several and others none. An empty ship list or a count of 0 or less does nothing.
     */
    protected void installShipGadget(GadgetType gadgetType, int count, List ships) throws Exception {

        int shipCount = ships.size();
        if(shipCount < 1) return;

        for(int c = 0; c < count; c++) {
            int x = (int) (Math.random() * shipCount);
            Ship ship = (Ship) ships.get(x);
            // The id joins the ship id and the loop index, for example "42#gadget0".
            Gadget gadget = (Gadget) gadgetType.createElement("" + ship.getId() + "#gadget" + c,
                    0, 0, 1, 1);
            ship.addGadget(gadget);
        }
    }

    protected String getModelResource() {
        return modelResource;
    }

    protected void setModelResource(String resource) {
        modelResource = resource;
    }

    public void setupShipOrientation(Ship ship) {
        ship.setOrientation(getShipOrientation(ship));
    }

    public boolean isIntroLevel() {
        return false;
    }

}
