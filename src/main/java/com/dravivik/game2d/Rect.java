package com.dravivik.game2d;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Axis-aligned rectangle in double coordinates that also records which other Rects it currently
 * collides with; subclasses learn of changes through collisionAdded and collisionRemoved.
 */
public abstract class Rect implements Cloneable {

    /**
     * The position of this rect in the map.
     */
    double x,y;

    /**
     * The size of the rect.
     */
    double w,h;

    /**
     * The collision neighbor shapes with their rectangles.
     * Use a simple dynamic collection here, since we do not
     * expect many collisions rects.
     */
    Collection coll = createCollisionCollection();

    /**
     * Constructs a new instance of Rect.
     */
    public Rect() {
        // nop
    }

    /**
     * Creates a collection for holding the collisions of this rect.
     * The default does not perform speed optimizations and simply
     * returns a new empty <code>LinkedList</code>.
     */
    protected Collection createCollisionCollection() {
        // Runs from a field initializer, before any subclass constructor body, so overrides must
        // not rely on subclass fields.
        return new LinkedList();
    }

    public Rect(double x,double y,double w,double h) {
        this();
        setRect(x,y,w,h);
    }

    // ------------------------------------------------------------------------
    // public methods

    /**
     * Gets the x-coordinate of this rectangle.
     */
    public final double getX() { return x; }

    /**
     * Gets the y-coordinate of this rectangle.
     */
    public final double getY() { return y; }

    /**
     * Gets the width of this rectangle.
     */
    public final double getWidth() { return w; }

    /**
     * Gets the height of this rectangle.
     */
    public final double getHeight() { return h; }

    public final boolean contains(Rect r) {
        return contains(r.x,r.y,r.w,r.h);
    }

    public final boolean contains(double rx,double ry,double rw,double rh) {
        // Edges are inclusive, so a rect contains itself.
        return (x<=rx)&&(y<=ry)&&(x+w>=rx+rw)&&(y+h>=ry+rh);
    }

    public final boolean contains(double px,double py) {
        // Half-open: a point on the right or bottom edge is outside.
        return (px>=x)&&(py>=y)&&(px<x+w)&&(py<y+h);
    }

    public final boolean intersects(Rect r) {
        return intersects(r.x,r.y,r.w,r.h);
    }

    public final boolean intersects(double rx,double ry,double rw,double rh) {
        // Strict comparisons, so rects that only touch, like (0,0,10,10) and (10,0,5,5), don't
        // intersect.
        return (x < rx + rw) && (y < ry + rh) && (x + w > rx) && (y + h > ry);
    }

    /**
     * Adds a collision.
     *
     * @return <code>true</code> if the collision has been added; or,
     * <code>false</code> if the collision was already added before.
     */
    final boolean addCollision(Rect r) {

        // Keeps each partner at most once; updates only this side and fires no callback.
        if(!coll.contains(r)) {
            coll.add(r);
            return true;
        }

        return false;
    }

    /**
     * Checks if the rectangle has an collision with a specified rectangle.
     * Collisions can be added and removed using <code>addCollision()</code>
     * and <code>removeCollision</code>.
     *
     * @see #addCollision(Rect)
     * @see #removeCollision(Rect)
     */
    public final boolean hasCollision(Rect r) {
        return coll.contains(r);
    }

    /**
     * Removes the specified collision.
     *
     * @return <code>true</code> if the collision could be removed;
     * otherwise, <code>false</code>, if the collision did not exist.
     */
    final boolean removeCollision(Rect r) {
        return coll.remove(r);
    }

    /**
     * Clears all collisions.
     */
    void clearCollisions() {
        Iterator i = coll.iterator();
        while(i.hasNext()) {
            Rect r = (Rect) i.next();
            // Removing through the iterator avoids a ConcurrentModificationException on coll; then
            // the partner drops this rect and both sides are notified.
            i.remove();
            r.removeCollision(this);
            collisionRemoved(r);
            r.collisionRemoved(this);
        }
    }

    /**
     * Removes invalid collisions of this rect. A collision is invalid if
     * the intersects method of both instances returns false.
     */
    void removeInvalidCollisions() {
        Iterator i = coll.iterator();
        while(i.hasNext()) {
            Rect r = (Rect) i.next();
            // Uses intersects, so rects left only touching lose their collision.
            if(!intersects(r)) {
                i.remove();
                r.removeCollision(this);
                collisionRemoved(r);
                r.collisionRemoved(this);
            }
        }
    }

    /**
     * Gets the number of collisions.
     *
     * @see #getCollisions()
     */
    public final int getCollisionCount() {
        return coll.size();
    }

    /**
     * Gets an iterator of Rect which have a collision with this element.
     *
     * @see #getCollisionCount()
     */
    public final Iterator getCollisions() {
        return coll.iterator();
    }

    /**
     * Updates the rectangle with new x,y position and width and height.
     * No collision removing is performed by this method, however the
     * collisions must be checked if the rectangle has been updated. This
     * function is an internal function and should not be called manually.
     */
    void setRect(double x,double y,double w,double h) {
        // No collision bookkeeping here; removeInvalidCollisions() drops pairs that no longer
        // intersect.
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
    }

    public String toString() {
        return "Rect("+x+","+y+","+w+","+h+")";
    }

    // ------------------------------------------------------------------------
    // abstract methods

    /**
     * An abstract method which is called after a collision of this rect
     * has been added.
     */
    protected abstract void collisionAdded(Rect r);

    /**
     * An abstract method which is called after a collision has been removed.
     */
    protected abstract void collisionRemoved(Rect r);

    /**
     * Clones this rectangle.
     */
    protected Rect cloneRect() throws Exception {
        Rect clone = (Rect) clone();
        // clone() is shallow, so without this the copy would share its collision collection with
        // the original.
        clone.coll = createCollisionCollection();
        return clone;
    }
}
