/*
 * Turns an indexed-color image into rectangles for collision checks. createCollisionRaster samples
 * the image into a grid of set and clear cells. createCollisionRasterBounds covers the set cells
 * with rectangles in cell units, then orders them so that each one adds as much new surface as it
 * can. createCollisionBounds scales those rectangles back to pixels. Both later steps read the
 * raster's size and grid, so the raster is built first; dumpCollisionRaster prints a raster and
 * its rectangles as text.
 */
package com.dravivik.game2d.util;

import com.dravivik.game2d.CollisionBounds;
import com.dravivik.game2d.MultiRectShape;

import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.IndexColorModel;
import java.awt.image.PixelGrabber;
import java.io.PrintStream;
import java.util.LinkedList;
import java.util.List;

public class CollisionBoundsAnalyzer {

    /**
     * Keeps rectangles from nesting: a rectangle inside an existing one is dropped, and existing
     * rectangles inside the new one are removed before it is appended.
     */
    protected void addRectangle(List rects, Rectangle r) {
        int count = rects.size();
        for ( int c = 0; c < count; c++ ) {
            Rectangle rect = (Rectangle) rects.get(c);
            if ( rect.contains(r) ) {
                return;
            }
            else if ( r.contains(rect) ) {
                // Stepping c and count back keeps the scan on the element that slid into the
                // removed slot.
                rects.remove(c--);
                count--;
            }
        }
        rects.add(r);
    }

    /**
     * Returns the first rectangle in list order that covers cell (x,y), or null; x must lie in
     * [r.x, r.x+width), and y likewise.
     */
    protected Rectangle getRectangle(List rects, int x, int y) {
        int count = rects.size();
        for ( int c = 0; c < count; c++ ) {
            if ( ((Rectangle) rects.get(c)).contains(x,y) ) {
                return (Rectangle) rects.get(c);
            }
        }
        return null;
    }

    /**
     * Prints one character per cell, row by row: a set, covered cell shows its rectangle's letter
     * (index 0 is 'A'), '+' is set but uncovered, ':' is clear and uncovered, '/' is clear but
     * covered.
     */
    public void dumpCollisionRaster(CollisionRaster raster, List rects, PrintStream out) {
        int cols = raster.getColumns();
        int rows = raster.getRows();
        for ( int y = 0; y < rows; y++ ) {
            for ( int x = 0; x < cols; x++ ) {
                Rectangle r = getRectangle(rects, x, y);
                if ( raster.get(x,y) ) {
                    if ( r == null ) {
                        out.print("+");
                    }
                    else {
                        out.print(""+(char) ('A'+rects.indexOf(r)));
                    }
                }
                else if ( r == null ) {
                    out.print(":");
                }
                else {
                    out.print("/");
                }
            }
            out.println();
        }
    }

    /**
     * Expects an indexed image, since the color model and pixels are cast to IndexColorModel and
     * byte[]. A cell is set when its top-left pixel is not the transparent index.
     */
    public CollisionRaster createCollisionRaster(Image image, int gridWidth, int gridHeight) throws Exception {
        int imageWidth = image.getWidth(null);
        int imageHeight = image.getHeight(null);
        PixelGrabber pg = new PixelGrabber(image, 0, 0, imageWidth, imageHeight, false);
        pg.grabPixels();
        java.awt.image.IndexColorModel colorModel = (java.awt.image.IndexColorModel) pg.getColorModel();
        int trans = colorModel.getTransparentPixel();
        byte bTrans = (byte) trans;
        byte[] pix = (byte[]) pg.getPixels();
        // Rounds up so edge cells count: width 10 with gridWidth 4 gives 1 + 9/4 = 3 columns,
        // sampled at x 0, 4 and 8.
        int cols = 1 + (image.getWidth(null)-1) / gridWidth;
        int rows = 1 + (image.getHeight(null)-1) / gridHeight;
        CollisionRaster raster = new CollisionRaster(cols, rows, gridWidth, gridHeight);
        int midX = 0;
        int o = 0;
        int y = 0;
        for ( int r = 0; r < rows; r++ ) {
            int c;
            // All work is in the update clause: each step samples pixel o, then moves o one cell
            // to the right.
            for ( o = y * imageWidth + midX, 
                  c = 0;
                  c < cols;
                  raster.set(c, r, pix[o] != bTrans),
                  o += gridWidth,
                  c++ )
                ;//NOP
            y += gridHeight;
        }
        return raster;
    }

    /**
     * Appends without clearing dstRectangles, so earlier entries stay ahead of the new ones.
     */
    public void createCollisionRasterBounds(CollisionRaster raster, List dstRectangles) throws Exception {
        LinkedList rects = new LinkedList();
        computeCollisionRasterBounds(raster, rects);
        sortRectangles(rects);
        dstRectangles.addAll(rects);
    }

    /**
     * Greedy row-major scan: from each set cell not yet covered, it grows a run rightward, then
     * extends it downward while every cell beneath the run is set.
     */
    protected void computeCollisionRasterBounds(CollisionRaster raster, List rects) {
        int cols = raster.getColumns();
        int rows = raster.getRows();
        for ( int y = 0; y < rows; y++ ) {
            for ( int x = 0; x < cols; x++ ) {
                if ( raster.get(x,y) ) {
                    Rectangle r = getRectangle(rects, x, y);
                    if ( r == null ) {
                        int k;
                        // k stops at the first clear cell or at cols, so the run spans columns x
                        // to k-1.
                        for ( k = x+1; k < cols; k++ ) {
                            if ( raster.get(k,y) ) {
                                continue;
                            }
                            break;
                        }
                        int xSize = k-x;
                        int m;
                        // m stops at the first row with a clear cell under the run, or at rows.
                        for ( m = y+1; m < rows; m++ ) {
                            int n;
                            for ( n = x; n < k; n++ ) {
                                if ( raster.get(n,m) ) {
                                    continue;
                                }
                                break;
                            }
                            if ( n < k ) {
                                break;
                            }
                        }
                        int ySize = m-y;
                        Rectangle rect = new Rectangle(x, y, xSize, ySize);
                        addRectangle(rects, rect);
                        // The loop's x++ then resumes at k, past the run.
                        x = k-1;
                    }
                }
            }
        }
    }

    /**
     * Reorders in place: each pass picks the rectangle whose shape keeps the largest surface once
     * every rectangle already picked is removed from it. Ties go to the earlier one, and starting
     * at -1 forces a pick even when every surface is zero.
     */
    protected void sortRectangles(List rects) {
        int count = rects.size();
        MultiRectShape shape = new MultiRectShape();
        LinkedList sorted = new LinkedList();
        for ( int c = 0, loops = count; c < loops; c++ ) {
            int bestSize = -1;
            int bestIndex = -1;
            for ( int i = 0; i < count; i++ ) {
                Rectangle r = (Rectangle) rects.get(i);
                shape.clear();
                shape.add(r);
                for ( int j = 0, num = sorted.size(); j < num; j++ ) {
                    Rectangle t = (Rectangle) sorted.get(j);
                    shape.remove(t);
                }
                int currSize = shape.getSurface();
                if ( currSize > bestSize ) {
                    bestSize = currSize;
                    bestIndex = i;
                }
            }
            sorted.add(rects.remove(bestIndex));
            count--;
        }
        rects.clear();
        rects.addAll(sorted);
    }

    /**
     * Converts cells to pixels: with a 4x4 grid, cell rectangle (1,2,3,1) becomes (4,8,12,4); edge
     * cells map to full grid size.
     */
    public CollisionBounds createCollisionBounds(CollisionRaster rasta, List rastaBounds) {
        int gridWidth = rasta.getGridWidth();
        int gridHeight = rasta.getGridHeight();
        Rectangle[] rects = new Rectangle[rastaBounds.size()];
        for ( int c = 0; c < rects.length; c++ ) {
            Rectangle r = (Rectangle) rastaBounds.get(c);
            Rectangle t = new Rectangle(r.x*gridWidth, r.y*gridHeight, r.width*gridWidth, r.height*gridHeight);
            rects[c] = t;
        }
        return new CollisionBounds(rects);
    }

    /**
     * Row-major flags at index y*columns+x; x must stay below columns, or it lands in the next
     * row.
     */
    public class CollisionRaster {
        private boolean[] data;
        private int columns;
        private int rows;
        private int gridWidth;
        private int gridHeight;

        public CollisionRaster(int columns, int rows, int gridWidth, int gridHeight) {
            super();
            this.columns = columns;
            this.rows = rows;
            this.data = new boolean[columns*rows];
            this.gridWidth = gridWidth;
            this.gridHeight = gridHeight;
        }

        public boolean get(int x, int y) {
            return data[y*columns + x];
        }

        public void set(int x, int y, boolean v) {
            data[y*columns + x] = v;
        }

        public int getColumns() {
            return columns;
        }

        public int getRows() {
            return rows;
        }

        public int getGridHeight() {
            return gridHeight;
        }

        public int getGridWidth() {
            return gridWidth;
        }
    }
}
