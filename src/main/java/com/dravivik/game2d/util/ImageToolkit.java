package com.dravivik.game2d.util;

import com.dravivik.game2d.Animation;
import com.dravivik.game2d.AnimationImage;
import com.dravivik.game2d.CollisionBounds;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ImageObserver;
import java.awt.image.IndexColorModel;
import java.awt.image.PixelGrabber;
import java.awt.image.WritableRaster;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * Image loading, transformation and collision-bound helpers. Collision bounds default to 4x4 pixel
 * cells and at most 10 rectangles.
 */
public class ImageToolkit {
    private static final Logger logger = Logger.getLogger(ImageToolkit.class.getName());

    private static ImageToolkit INSTANCE = null;

    private MediaTracker mediaTracker;
    private int collisionRasterWidth = 4;
    private int collisionRasterHeight = 4;
    private int maxCollisionRects = 10;

    protected ImageToolkit() {
        this((MediaTracker) null);
    }

    /**
     * A null tracker is replaced by one bound to a fresh panel, so getMediaTracker never returns
     * null after construction.
     */
    public ImageToolkit(MediaTracker mediaTracker) {
        if ( mediaTracker == null ) {
            mediaTracker = new MediaTracker(new JPanel());
        }
        setMediaTracker(mediaTracker);
    }

    public static ImageToolkit getInstance() {
        if ( INSTANCE == null ) {
            INSTANCE = new ImageToolkit();
        }
        return INSTANCE;
    }

    protected MediaTracker getMediaTracker() {
        return this.mediaTracker;
    }

    protected void setMediaTracker(MediaTracker mediaTracker) {
        this.mediaTracker = mediaTracker;
    }

    /**
     * Create an image from a specified image url.
     * @param url
     * @return
     * @throws Exception
     */
    public Image createImage(URL url) throws Exception {
        Image image = new ImageIcon(url).getImage();
        if ( image == null ) {
            throw new Exception("Could not load image: " + url);
        }
        // ImageIcon loads synchronously, and a failed load shows up as a width or height of -1.
        int imageWidth = image.getWidth(null);
        int imageHeight = image.getHeight(null);
        if ( imageWidth < 0 || imageHeight < 0 ) {
            throw new Exception("Unable to load image: " + url);
        }
        return image;
    }

    /**
     * Get color model for specified image.
     * @param image
     * @return
     * @throws Exception
     */
    public ColorModel getColorModel(Image image) throws Exception {
        // Grabbing a single pixel with forceRGB false is enough to get the image's own color model
        // instead of the default RGB model.
        PixelGrabber pg = new PixelGrabber(image, 0, 0, 1, 1, false);
        pg.grabPixels();
        return pg.getColorModel();
    }

    /**
     * Creates invisible cursor.
     * @return
     * @throws Exception
     */
    public Cursor createInvisibleCursor() throws Exception {
        String name = "Invisible Cursor";

        Point hotSpot = new Point(0,0);
        BufferedImage cursorImage = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
        Cursor cursor = Toolkit.getDefaultToolkit().createCustomCursor(cursorImage, hotSpot, name);

        return cursor;
    }

    /**
     * Reorders source byte array.
     * @param b source byte array
     * @param ofs source byte array offset
     * @param len data length (starting at offset <code>ofs</code>)
     * @param m modification byte array (will be modified as well)
     */
    public void reorder1(byte[] b, int ofs, int len, byte[] m) {
        int kl = m.length;
        byte l = 0;
        for ( int c = 0; c < len; c++ ) {
            int k = c%kl;
            l ^= m[k];
            m[k] = (byte) (l ^ b[ofs+c]);
            b[ofs+c] ^= l;
        }
    }

    /**
     * Reorders source byte array.
     * @param b source byte array
     * @param ofs source byte array offset
     * @param len data length (starting at offset <code>ofs</code>)
     * @param m modification byte array (will be modified as well)
     */
    public void reorder2(byte[] b, int ofs, int len, byte[] m) {
        int kl = m.length;
        byte l = 0;
        for ( int c = 0; c < len; c++ ) {
            int k = c%kl;
            l ^= m[k];
            b[ofs+c] ^= l;
            m[k] = (byte) (l ^ b[ofs+c]);
        }
    }

    /**
     * Writes a gif image.
     *
     * @param image image to write
     * @param transColor transparent color
     * @param out output stream
     * @throws IOException on IO error
     */
    public void writeGifImage(BufferedImage image, Color transColor, OutputStream out) throws IOException {
        AnimatedGifEncoder encoder = new AnimatedGifEncoder();
        encoder.start(out);
        encoder.setTransparent(transColor);
        encoder.addFrame(image);
        encoder.finish();
    }

    /**
     * The target is the bounding box of the scaled, rotated source. A negative scale factor
     * mirrors along that axis by swapping the destination corners. For example, 100x50 at scale 1
     * and theta pi/2 gives sin 1 and cos about 0, so the target is 50x100.
     */
    public BufferedImage transformImage(Image image, ImageObserver observer, Color background, double scaleFactorX, double scaleFactorY, double rotateTheta) {
        int sourceX = 0;
        int sourceY = 0;
        int sourceWidth = image.getWidth(observer);
        int sourceHeight = image.getHeight(observer);

        double scaledWidth = Math.abs(sourceWidth * scaleFactorX);
        double scaledHeight = Math.abs(sourceHeight * scaleFactorY);

        // compute bounds of rotated rectangle
        double sinAbs = Math.abs(Math.sin(rotateTheta));
        double cosAbs = Math.abs(Math.cos(rotateTheta));
        double rotatedWidth = scaledWidth * cosAbs + scaledHeight * sinAbs;
        double rotatedHeight = scaledHeight * cosAbs + scaledWidth * sinAbs;

        int targetWidth = (int) Math.ceil(rotatedWidth);
        int targetHeight = (int) Math.ceil(rotatedHeight);

        BufferedImage bi = new BufferedImage(targetWidth, targetHeight, BufferedImage.TYPE_INT_ARGB);
        Graphics2D bg = bi.createGraphics();
        if ( background != null ) {
            bg.setColor(background);
            bg.fillRect(0, 0, targetWidth, targetHeight);
        }

        // Translate first so the scaled image is centred in the target, then rotate about its own
        // centre within that translated frame.
        bg.translate((targetWidth-scaledWidth)/2.0, (targetHeight-scaledHeight)/2.0);
        bg.rotate(rotateTheta, scaledWidth/2.0, scaledHeight/2.0);

        int sx1 = sourceX;
        int sy1 = sourceY;
        int sx2 = sourceWidth;
        int sy2 = sourceHeight;
        int dx1 = 0;
        int dy1 = 0;
        int dx2 = (int) Math.floor(scaledWidth);
        int dy2 = (int) Math.floor(scaledHeight);
        int swap;
        if ( scaleFactorX < 0.0 ) {
            swap = dx1; dx1 = dx2; dx2 = swap;
        }
        if ( scaleFactorY < 0.0 ) {
            swap = dy1; dy1 = dy2; dy2 = swap;
        }

        bg.drawImage(image, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, observer);
        bg.dispose();

        return bi;
    }

    /**
     * Create a rotated image.
     * @param image image
     * @param theta angle (in radians)
     * @return the rotated image
     */
    public Image createRotatedImage(Image image, double theta) throws Exception {
        if ( image == null ) {
            throw new NullPointerException("image is null");
        }
        int width = image.getWidth(null);
        int height = image.getHeight(null);
        BufferedImage src = null;

        // Images that are not a BufferedImage are assumed to be indexed; any other color model
        // throws ClassCastException at the cast.
        if ( image instanceof BufferedImage ) {
            src = (BufferedImage) image;
        }
        else {
            ColorModel cm = getInstance().getColorModel(image);
            WritableRaster wr = cm.createCompatibleWritableRaster(width, height);
            IndexColorModel icm = (IndexColorModel) cm;
            int trans = icm.getTransparentPixel();
            int[] pix = new int[width];
            // Fill the raster with the transparent index first so pixels the draw leaves untouched
            // stay transparent rather than index 0.
            Arrays.fill(pix, trans);
            for ( int y = 0; y < height; y++ ) {
                wr.setPixels(0, y, width, 1, pix);
            }
            src = new BufferedImage(cm, wr, false, null);
            Graphics2D g = src.createGraphics();
            g.drawImage(image, 0,0, null);
            g.dispose();
        }

        HashMap hints = new HashMap();
        RenderingHints rh = new RenderingHints(hints);
        double cx = width/2.0;
        double cy = height/2.0;
        // Rotates about the image centre. A null destination lets the op create a compatible
        // image.
        AffineTransform aff = AffineTransform.getRotateInstance(theta, cx, cy);
        AffineTransformOp op = new AffineTransformOp(aff, rh);
        return op.filter(src, null);
    }

    /**
     * Create a scaled image.
     * @param image image
     * @param width scaled width
     * @param height scaled height
     * @return the scaled image
     */
    public Image createScaledImage(Image image, int width, int height, int hints) throws Exception {
        // Blocks until the scaled instance is fully produced. It is then removed from tracker id 1
        // so the tracker does not keep a reference to it.
        Image newImage = image.getScaledInstance(width, height, hints);
        MediaTracker mt = getMediaTracker();
        mt.addImage(newImage, 1);
        mt.waitForID(1);
        mt.removeImage(newImage, 1);
        return newImage;
    }

    /**
     * Create a scaled animation.
     * @param ani
     * @param width
     * @param height
     * @return
     */
    public Animation createScaledAnimation(Animation ani, int width, int height, int hints) throws Exception {
        int count = ani.getAnimationImageCount();
        int oldWidth = ani.getWidth();
        int oldHeight = ani.getHeight();
        // An unchanged size returns the same Animation instance, not a new one.
        if ( oldWidth == width && oldHeight == height ) {
            return ani;
        }

        double scaleX = (double) width/ (double) oldWidth;
        double scaleY = (double) height/ (double) oldHeight;
        AnimationImage aniImage;
        Animation scaled = new Animation();
        scaled.setWidth(width);
        scaled.setHeight(height);

        ImageToolkit imageToolkit = ImageToolkit.getInstance();
        for ( int c = 0; c < count; c++ ) {
            aniImage = ani.getAnimationImageAt(c);
            if ( aniImage != null ) {
                Image oldImage = aniImage.getImage();
                // Positions and sizes scale by the same ratio and truncate: going from 64 to 32
                // wide gives scale 0.5, so x 5 becomes 2. Null frames are skipped, so the result
                // can have fewer images.
                int newImageX = (int) (aniImage.getX() * scaleX);
                int newImageY = (int) (aniImage.getY() * scaleY);
                int newImageWidth = (int) (oldImage.getWidth(null) * scaleX);
                int newImageHeight = (int) (oldImage.getHeight(null) * scaleY);
                Image newImage = imageToolkit.createScaledImage(oldImage, newImageWidth, newImageHeight, hints);
                scaled.addAnimationImage(new AnimationImage(newImage, newImageX, newImageY, aniImage.getTime()));
            }
        }

        return scaled;
    }

    /**
     * Create collision bounds for the specified image.
     * @param image image for which the bounds are to be computed
     * @return collision bounds object for the specified image
     * @throws Exception on error
     */
    public CollisionBounds createCollisionBounds(Image image) throws Exception {
        return createCollisionBounds(image, this.collisionRasterWidth, this.collisionRasterHeight, this.maxCollisionRects);
    }

    /**
     * Create collision bounds for the specified image.
     * @param image image for which the bounds are to be computed
     * @param collisionRasterWidth collision raster width
     * @param collisionRasterHeight collision raster height
     * @param maxCollisionRects maximum number of collision rectangles
     * @return collision bounds object for the specified image
     * @throws Exception on error
     */
    public CollisionBounds createCollisionBounds(Image image, int collisionRasterWidth, int collisionRasterHeight, int maxCollisionRects) throws Exception {
        try {
            if ( logger.isLoggable(Level.FINE) ) {
                logger.fine("Analyzing image: " + image + " / " + image.getSource());
            }
            CollisionBoundsAnalyzer analyzer = new CollisionBoundsAnalyzer();
            CollisionBoundsAnalyzer.CollisionRaster rasta = analyzer.createCollisionRaster(image, collisionRasterWidth, collisionRasterHeight);
            ArrayList rastaBounds = new ArrayList();
            analyzer.createCollisionRasterBounds(rasta, rastaBounds);
            // Because the bounds are sorted by added area, dropping the tail keeps the rectangles
            // that cover the most.
            if ( rastaBounds.size() > maxCollisionRects ) {
                int delCount = rastaBounds.size() - maxCollisionRects;
                for ( int c = 0; c < delCount; c++ ) {
                    rastaBounds.remove(maxCollisionRects);
                }
            }
            return analyzer.createCollisionBounds(rasta, rastaBounds);
        }
        catch (ClassCastException e) {
            if ( logger.isLoggable(Level.FINE) ) {
                logger.fine("!! ERROR while analyzing image: " + image + " / " + image.getSource());
            }
            logger.log(Level.SEVERE, e.getMessage(), e);
            int width = image.getWidth(null);
            int height = image.getHeight(null);
            Rectangle rect = new Rectangle(0, 0, width, height);
            return new CollisionBounds(rect, new Rectangle[] {rect});
        }
    }
}
