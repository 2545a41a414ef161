package com.dravivik.game2d;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.LinkedList;

/**
 * A Shape made of non-overlapping integer rectangles. add and remove keep that rule by splitting
 * rectangles, which is what lets getSurface() sum areas and contains() test by subtraction.
 */
public class MultiRectShape implements Shape {

    /**
     * The bounds of this shape.
     */
    private Rectangle bounds = new Rectangle();

    /**
     * The collection containing all rectangles of this shape. This list must
     * not contain intersecting rectangles.
     */
    private LinkedList rects = new LinkedList();

    public MultiRectShape() {

    }

    public void clear() {
        rects.clear();
    }

    public void add(int x, int y, int w, int h) {
        add(new Rectangle(x,y,w,h));
    }

    /**
     * Adds a rectangle to this shape.
     */
    public void add(Rectangle r) {

        // used to preprocess the first cut. Since each cut itself can
        // intersects with another rect, we will cut all of them simultaneously
        LinkedList list = new LinkedList();
        // Pieces of the new rect still to be placed; num tracks their count as pieces are dropped
        // or split.
        list.add(r);

        // cut the new rect against all existing rects
        int num = 1;
        int count = rects.size();
        for (int c=0; c<count; c++) {

            // r now holds the existing rect; the argument already sits in list.
            r = (Rectangle) rects.get(c);
            for (int j=0; j<num; j++) {

                Rectangle r2 = (Rectangle) list.get(j);
                // A piece inside an existing rect adds no area and is dropped.
                if (r.contains(r2)) {
                    list.remove(j--);
                    num--;
                } else if (r2.contains(r)) {
                    // An existing rect covered by this piece is dropped instead; break moves on to
                    // the next existing rect, which now sits at the same index.
                    rects.remove(c--);
                    count--;
                    break;
                } else if (r2.intersects(r)) {
                    // The piece is replaced by up to four parts outside r: full-width strips above
                    // and below, then left and right strips only within the shared rows ky to
                    // ky+kh. Existing (0,0,10,10) and new (5,5,10,10) leave (5,10,10,5) and
                    // (10,5,5,5).
                    list.remove(j--);
                    num--;

                    // now rect will be replaced with up to 4 other rects
                    // this is the y intersection of both rects
                    int ky = Math.max(r.y, r2.y);
                    int kh = Math.min(r.y+r.height,r2.y+r2.height)-ky;

                    if (r2.y<r.y) {
                        // ++j inserts right after the removed slot and steps past it, so parts are
                        // not tested again against r, which they can't overlap.
                        list.add(++j, new Rectangle(r2.x,r2.y,r2.width,r.y-r2.y));
                        num++;
                    }
                    if (r2.y+r2.height>r.y+r.height) {
                        list.add(++j, new Rectangle(r2.x,r.y+r.height,
                            r2.width,(r2.y+r2.height) -(r.y+r.height)));
                        num++;
                    }
                    if (r2.x<r.x) {
                        list.add(++j, new Rectangle(r2.x,ky,r.x-r2.x,kh));
                        num++;
                    }
                    if (r2.x+r2.width>r.x+r.width) {
                        list.add(++j, new Rectangle(r.x+r.width,ky,
                            (r2.x+r2.width)-(r.x+r.width),kh));
                        num++;
                    }
                }
            }
        }

        // add the final rectangles to the list
        for (int c=0; c<num; c++) {
            // Pieces that survived every cut; none overlaps a stored rect or another piece.
            r = (Rectangle) list.get(c);

            // add to rectangle list
            rects.add(r);
        }

        // update bounds
        bounds = computeBounds(rects);
    }

    public void remove(int x, int y, int w, int h) {
        remove(new Rectangle(x,y,w,h));
    }

    /**
     * Removes the area of a rectangle from this shape. If the rectangle does
     * not intersect this shape, this method does not change the shape.
     * Partially covered rectangles are split into smaller ones.
     */
    public void remove(Rectangle r) {
        // Same splitting as add(), applied to stored rects: each overlapped rect is replaced by
        // its parts outside r, inserted after it so c skips them.
        int count = rects.size();
        boolean updated = false;
        for (int c = 0; c < count; c++) {

            Rectangle r2 = (Rectangle) rects.get(c);

            if (r.contains(r2)) {

                // remove existing rect (new rect covers it completly)
                rects.remove(c--);
                count--;
                updated = true;
            } else if (r.intersects(r2)) {
                updated = true;

                // remove existing rect
                rects.remove(c--);
                count--;

                // now rect (r2) will be replaced with up to 4 other rects
                // this is the y intersection of both rects
                int ky = Math.max(r.y, r2.y);
                int kh = Math.min(r.y + r.height, r2.y + r2.height) - ky;

                if (r2.y < r.y) {
                    rects.add(++c,
                        new Rectangle(r2.x, r2.y, r2.width, r.y - r2.y));
                    count++;
                }
                if (r2.y + r2.height > r.y + r.height) {
                    rects.add(++c, new Rectangle(r2.x, r.y + r.height,
                        r2.width, (r2.y + r2.height) - (r.y + r.height)));
                    count++;
                }
                if (r2.x < r.x) {
                    rects.add(++c, new Rectangle(r2.x, ky, r.x - r2.x, kh));
                    count++;
                }
                if (r2.x + r2.width > r.x + r.width) {
                    rects.add(++c, new Rectangle(r.x + r.width, ky,
                        (r2.x + r2.width) - (r.x + r.width), kh));
                    count++;
                }
            }
        }

        if (updated)
            bounds = computeBounds(rects);
    }



    public boolean isEmpty() {
        return rects.isEmpty();
    }

    public int getRectCount() {
        return rects.size();
    }

    public Rectangle getRectAt(int i) {
        return new Rectangle((Rectangle)rects.get(i));
    }

    /**
     * @see java.awt.Shape#contains(double, double, double, double)
     */
    public boolean contains(double x, double y, double w, double h) {
        // Quick reject by the overall bounds before the subtraction below.
        if (!bounds.contains(x, y, w, h))
            return false;

        // subtract all rects of this shape from the requested rectangle
        // with the remove()-method
        MultiRectShape shape = new MultiRectShape();
        // Truncated to int to match the integer rectangles stored here.
        shape.add((int)x, (int)y, (int)w, (int)h);

        int count = rects.size();
        for (int c = 0; c < count; c++) {
            shape.remove((Rectangle) rects.get(c));
        }

        // Empty after subtracting every stored rect means the area is fully covered, even when it
        // spans several rects.
        return shape.isEmpty();
    }

    /**
     * @see java.awt.Shape#contains(double, double)
     */
    public boolean contains(double x, double y) {
        // A point counts as the 1x1 cell at its coordinates.
        return contains(x, y, 1, 1);
    }

    /**
     * @see java.awt.Shape#contains(java.awt.geom.Point2D)
     */
    public boolean contains(Point2D p) {
        return contains(p.getX(), p.getY(), 1, 1);
    }

    /**
     * @see java.awt.Shape#contains(java.awt.geom.Rectangle2D)
     */
    public boolean contains(Rectangle2D r) {
        return contains(r.getX(), r.getY(), r.getWidth(), r.getHeight());
    }

    /**
     * @see java.awt.Shape#getBounds()
     */
    public Rectangle getBounds() {
        // A copy, so callers can't change the cached bounds.
        return new Rectangle(bounds);
    }

    /**
     * @see java.awt.Shape#getBounds2D()
     */
    public Rectangle2D getBounds2D() {
        return getBounds();
    }

    /**
     * @throws UnsupportedOperationException admittedly, this method is not
     * supported :)
     */
    public PathIterator getPathIterator(AffineTransform at, double flatness) {
        throw new UnsupportedOperationException("method not supported");
    }

    /**
     * @throws UnsupportedOperationException admittedly, this method is not
     * supported :)
     */
    public PathIterator getPathIterator(AffineTransform at) {
        throw new UnsupportedOperationException("method not supported");
    }

    /**
     * @see java.awt.Shape#intersects(double, double, double, double)
     */
    public boolean intersects(double x, double y, double w, double h) {
        if (!bounds.intersects(x, y, w, h))
            return false;

        int count = rects.size();
        for (int c = 0; c < count; c++) {
            if (((Rectangle) rects.get(c)).intersects(x, y, w, h))
                return true;
        }
        return false;
    }

    /**
     * @see java.awt.Shape#intersects(java.awt.geom.Rectangle2D)
     */
    public boolean intersects(Rectangle2D r) {
        return intersects(r.getX(), r.getY(), r.getWidth(), r.getHeight());
    }

    public int getSurface() {
        int rc = 0;
        int count = rects.size();
        for (int c = 0; c < count; c++) {
            Rectangle r = (Rectangle) rects.get(c);
            // Exact area only because stored rects never overlap.
            rc += r.width * r.height;
        }
        return rc;
    }

    protected Rectangle computeBounds(LinkedList rects) {
        int count = rects.size();
        // An empty shape reports an empty rectangle at the origin.
        if (count < 1)
            return new Rectangle(0, 0, 0, 0);

        Rectangle r = (Rectangle) rects.get(0);
        int minX = r.x;
        int minY = r.y;
        int maxX = minX + r.width;
        int maxY = minY + r.height;
        for (int c = 1; c < count; c++) {
            r = (Rectangle) rects.get(c);

            // set min and max values accordingly
            if (r.x < minX)
                minX = r.x;
            if (r.y < minY)
                minY = r.y;
            if (r.x + r.width > maxX)
                maxX = r.x + r.width;
            if (r.y + r.height > maxY)
                maxY = r.y + r.height;
        }
        return new Rectangle(minX, minY, maxX - minX, maxY - minY);
    }

}
