/*
 * Sets up the "Matrix" level, which scrolls upward and draws a background of columns of random
 * characters. createBackgroundView calls createBackgroundImage, which paints many BackThread
 * columns onto an accelerated VolatileImage and records the image and surface size in fields. It
 * then wraps the image in a one-tile TileLoop and adds a TileViewScrollActor to the level to
 * scroll it. createAudioSequence builds a song from looped clips that repeats forever, and
 * initializeSpaceViews puts only a MatrixBackgroundActor into the actor list.
 */
package com.dravivik.dravivik.level;

import com.dravivik.game2d.Actor;
import com.dravivik.game2d.ImageRenderer;
import com.dravivik.game2d.ResourceRegistry;
import com.dravivik.game2d.Surface;
import com.dravivik.game2d.TileLoop;
import com.dravivik.game2d.TileView;
import com.dravivik.game2d.TileViewScrollActor;
import com.dravivik.game2d.View;
import com.dravivik.game2d.sound.AudioBufferPool;
import com.dravivik.game2d.sound.AudioSequence;
import com.dravivik.game2d.sound.ListAudioSequence;
import com.dravivik.game2d.sound.LoopAudioSequence;
import com.dravivik.dravivik.DefaultLevel;
import com.dravivik.dravivik.Level;

import java.awt.Color;
import java.awt.DisplayMode;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.ImageCapabilities;
import java.awt.Transparency;
import java.awt.image.VolatileImage;
import java.util.List;

public class Level06 extends DefaultLevel {
    /**
     * randomChar draws from these 36 characters, the ten digits followed by the uppercase letters.
     */
    public static final String MATRIX_CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    /**
     * Set by createBackgroundImage together with width and height, which hold the surface size the
     * image was made for.
     */
    private VolatileImage backImage;
    /**
     * Very dark green, about 13 of 255 in the green channel; createBackgroundImage fills the whole
     * image with it before any columns are drawn.
     */
    private Color backColor;
    private int width;
    private int height;
    private Font font16;
    private BackThread[] backThreads;

    protected class MatrixBackgroundActor extends Actor {
        public void invoke(long amount) {
            if (amount < 1) {
                return;
            }
        }
    }

    /**
     * One vertical column of len characters whose top row is at (x, y), with rows fontHeight
     * pixels apart. chars is a ring buffer: logical row i is stored at (pos + i) % len, so pos
     * marks the logical start.
     */
    protected class BackThread {
        private Font font;
        private int fontHeight;
        public char[] chars;
        private int pos;
        public Color[] colors;
        public int len;
        private int x;
        private int y;
        private int width;
        private int height;
        private double yDelta;
        private double speed;


        /**
         * Row colours ramp from black at row 0 toward color, using integer division; with green
         * 200 and len 20, row 5 gets 200*5/20 = 50. The last row is then replaced by leadColor.
         * len must be at least 1, or colors[len - 1] throws.
         */
        public BackThread(FontMetrics font, int len, int x, int y, Color color, Color leadColor, double speed) {
            this.len = len;
            this.chars = new char[len];
            this.colors = new Color[len];
            for (int c = 0; c < len; c++) {
                chars[c] = Level06.randomChar();
                this.colors[c] = new Color(color.getRed() * c / len, color.getGreen() * c / len, color.getBlue() * c / len);
            }
            colors[len - 1] = leadColor;
            this.font = font.getFont();
            this.x = x;
            this.y = y;
            // width is the width of one "Z" glyph, and height covers the whole column of len rows.
            this.width = font.stringWidth("Z");
            this.height = font.getHeight() * len;
            this.fontHeight = font.getHeight();
            this.speed = speed;
        }

        public void paint(Graphics g) {
            g.setFont(this.font);
            for (int c = 0; c < len; c++) {
                paintCharAt(c, g);
            }
        }

        /**
         * Draws logical row i in its own colour; drawCharAt draws the same glyph but uses whatever
         * colour the Graphics already has.
         */
        public void paintCharAt(int i, Graphics g) {
            g.setColor(colors[i]);
            g.drawChars(chars, (pos + i) % len, 1, x, y + (i * fontHeight));
        }

        public void drawCharAt(int i, Graphics g) {
            g.drawChars(chars, (pos + i) % len, 1, x, y + (i * fontHeight));
        }

        /**
         * Adds elapsed milliseconds times speed to yDelta; with speed 0.01, 100 ms adds 1.0.
         */
        public void move(long millies) {
            yDelta += millies * speed;
        }

        /**
         * Advances the ring by one slot, so the slot that held the old row 0 becomes the new last
         * row and receives a fresh random char. The column also moves down one row. Example: with
         * len 3 and pos 0, pos becomes 1 and logical row 2 maps to (1+2)%3 = 0.
         */
        public void swap() {
            pos++;
            setCharAt(len - 1, Level06.randomChar());
            y += fontHeight;
        }

        public char charAt(int i) {
            return chars[(pos + i) % len];
        }

        public void setCharAt(int i, char ch) {
            chars[(pos + i) % len] = ch;
        }
    }


    public Level06() {
        super();
        initMatrixLevel();
    }

    protected void initMatrixLevel() {
        setName("Matrix");
        setDesigner("Rowan");
        setModelResource("/com/dravivik/dravivik/resources/models/level06_model.zip");
        setSourceDisplayMode(new DisplayMode(1280, 1024, 32, 75));
        setOrientation(Level.UP);
        setScrollSpeedX(0.0);
        // Only the vertical scroll is set; -0.2 goes with the UP orientation set above.
        setScrollSpeedY(-0.2);
    }

    protected Image createBackgroundImage() throws Exception {
        Surface surface = getSurface();
        int surfaceW = surface.getWidth();
        int surfaceH = surface.getHeight();
        GraphicsConfiguration gc = surface.getWindow().getGraphicsConfiguration();
        VolatileImage image;
        // Asks for an accelerated, opaque image first; on any Throwable it falls back to the plain
        // two-argument compatible VolatileImage.
        try {
            boolean accelerated = true;
            ImageCapabilities caps = new ImageCapabilities(accelerated);
            image = gc.createCompatibleVolatileImage(surfaceW, surfaceH, caps, Transparency.OPAQUE);
        } catch (Throwable e) {
            image = gc.createCompatibleVolatileImage(surfaceW, surfaceH);
        }
        Graphics2D g = image.createGraphics();
        backColor = new Color(0, 0.05f, 0);
        g.setColor(backColor);
        g.fillRect(0, 0, surfaceW, surfaceH);
        backImage = image;
        width = surfaceW;
        height = surfaceH;
        System.out.println("BackImage=" + backImage);
        // The column count is one and a half times the surface width; for width 1280 that gives
        // 1920 columns.
        int num = (int) (width * 1.5);
        for (int c = 0; c < num; c++) {
            // Font size rises with c from 1 up to 7, because c*7/num stays at or below 6 for c <
            // num. Green brightness also rises, from 0.1 to just under 0.7. Columns drawn later
            // are therefore larger and brighter and paint over earlier ones.
            Font font = new Font("Matrix Code Font", Font.PLAIN, 1 + c * 7 / num);
            FontMetrics fm = surface.getWindow().getFontMetrics(font);
            int x = (int) (Math.random() * width);
            int y = (int) (Math.random() * height);
            Color col = new Color(0, 0.1f + c * 0.6f / num, 0);
            double speed = 0.01 ;
            // Each column is 20 to 39 rows long; body and lead get the same colour below.
            int len = 20 + (int) (Math.random() * 20);
            BackThread bt = new BackThread(fm, len, x, y, col, col, speed);
            bt.paint(g);
            // a thread running past the bottom edge is painted again from the top so the image tiles vertically
            if (y + len * fm.getHeight() > surfaceH) {
                // Example: with surfaceH 1024, a column starting at y 1000 and 300 pixels tall is
                // drawn again at y -24, so the 276 pixels cut off at the bottom appear at the top.
                y -= surfaceH;
                bt = new BackThread(fm, len, x, y, col, col, speed);
                bt.paint(g);
            }

        }
        // Releases the Graphics2D once all columns are drawn; the image itself is returned to the
        // caller.
        g.dispose();
        return image;
    }

    /**
     * Builds a single surface-sized tile from the generated image after makeBackgroundImage and
     * shows it through a TileView. It also registers a scroll actor on the level before returning
     * the view. The vertical scroll is -surfaceH/10000; a 1024-pixel surface gives -0.1024.
     */
    protected View createBackgroundView() throws Exception {
        Surface surface = getSurface();
        int surfaceW = surface.getWidth();
        int surfaceH = surface.getHeight();

        Image backImage = createBackgroundImage();
        System.out.println("BackImage=" + backImage);
        backImage = makeBackgroundImage(backImage, surfaceW, surfaceH);
        ImageRenderer tile = new ImageRenderer(backImage);
        TileLoop tileLoop = new TileLoop(surfaceW, surfaceH, 1, 1);
        tileLoop.setTile(0, 0, tile);
        TileView tileView =
                (TileView) tileLoop.createView(0, 0, surfaceW, surfaceH);
        tileView.setWidth(surfaceW);
        tileView.setHeight(surfaceH);
        double scrollX = 0;
        double scrollY = -(double)surfaceH/10000;
        TileViewScrollActor scrollActor =
                new TileViewScrollActor(tileLoop, tileView, scrollX, scrollY);
        addActor(scrollActor);
        return tileView;
    }

    /**
     * Each song pass plays the intro once, then clips 03a and 03b four times each, then 01a once,
     * then 01b to 01d four times each. Next come 02a twice, 02e once, and the 2b/2c block, and it
     * ends with 02d.
     */
    protected AudioSequence createAudioSequence(AudioBufferPool pool) throws Exception {
        ResourceRegistry reg = getRegistry();
        AudioSequence seq1 = reg.getAudioSequence("matrix_intro.wav");
        AudioSequence seq2 = reg.getAudioSequence("sk102_matrix03a.wav");
        AudioSequence seq3 = reg.getAudioSequence("sk102_matrix03b.wav");
        AudioSequence seq4 = reg.getAudioSequence("sk125_matrix01a.wav");
        AudioSequence seq5 = reg.getAudioSequence("sk125_matrix01b.wav");
        AudioSequence seq6 = reg.getAudioSequence("sk125_matrix01c.wav");
        AudioSequence seq7 = reg.getAudioSequence("sk125_matrix01d.wav");
        AudioSequence seq2a = reg.getAudioSequence("sk125_matrix02a.wav");
        AudioSequence seq2b = reg.getAudioSequence("sk125_matrix02b.wav");
        AudioSequence seq2c = reg.getAudioSequence("sk125_matrix02c.wav");
        AudioSequence seq2d = reg.getAudioSequence("sk125_matrix02d.wav");
        AudioSequence seq2e = reg.getAudioSequence("sk125_matrix02e.wav");
        LoopAudioSequence loop2 = new LoopAudioSequence(seq2, 4);
        LoopAudioSequence loop3 = new LoopAudioSequence(seq3, 4);
        LoopAudioSequence loop5 = new LoopAudioSequence(seq5, 4);
        LoopAudioSequence loop6 = new LoopAudioSequence(seq6, 4);
        LoopAudioSequence loop7 = new LoopAudioSequence(seq7, 4);
        // One pass of this list plays 02b, 02b, 02c, 02c; the loop below repeats it 32 times, 128
        // clips in all.
        ListAudioSequence list2bc = new ListAudioSequence();
        list2bc.addAudioSequence(seq2b);
        list2bc.addAudioSequence(seq2b);
        list2bc.addAudioSequence(seq2c);
        list2bc.addAudioSequence(seq2c);
        LoopAudioSequence loop2bc = new LoopAudioSequence(list2bc, 32);
        ListAudioSequence song = new ListAudioSequence();
        song.addAudioSequence(seq1);
        song.addAudioSequence(loop2);
        song.addAudioSequence(loop3);
        song.addAudioSequence(seq4);
        song.addAudioSequence(loop5);
        song.addAudioSequence(loop6);
        song.addAudioSequence(loop7);
        song.addAudioSequence(seq2a);
        song.addAudioSequence(seq2a);
        song.addAudioSequence(seq2e);
        song.addAudioSequence(loop2bc);
        song.addAudioSequence(seq2d);
        // -1 loops endlessly
        return new LoopAudioSequence(song, LoopAudioSequence.LOOP_FOREVER);
    }

    @Override
    protected void initializeShipGadgets(List ships) throws Exception {
        // The base gadgets are installed first; this level's gadget calls follow in this fixed
        // order.
        super.initializeShipGadgets(ships);
        installShipGadget("gadgetType_Weapon01", 5, ships);
        installShipGadget("gadgetType_Weapon02", 5, ships);
        installShipGadget("gadgetType_Weapon03", 1, ships);
        installShipGadget("gadgetType_Weapon04", 2, ships);
        installShipGadget("gadgetType_Weapon05", 5, ships);
        installShipGadget("gadgetType_Weapon10", 2, ships);
        installShipGadget("gadgetType_Score1000", 5, ships);
        installShipGadget("gadgetType_Shield100", 10, ships);
        installShipGadget("gadgetType_Live", 1, ships);
    }

    /**
     * Does not call the superclass version, so the matrix actor is the only entry this level adds
     * to the list.
     */
    protected void initializeSpaceViews(List actorList) throws Exception {
        initializeMatrixBackground(actorList);
    }

    protected void initializeMatrixBackground(List actorList) throws Exception {
        actorList.add(new MatrixBackgroundActor());
    }

    /**
     * Math.random() is in [0, 1), so the product truncates to an index from 0 to 35, always inside
     * MATRIX_CHARS.
     */
    public static char randomChar() {
        return MATRIX_CHARS.charAt((int) (Math.random() * (MATRIX_CHARS.length())));
    }
}
