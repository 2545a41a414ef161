/*
 * Element type that builds Bullet elements and carries the animation type for a bullet hit.
 * createElement sends every element request through createBullet, which subclasses can override.
 */
package com.dravivik.dravivik.weapons;

import com.dravivik.game2d.AnimationElementType;
import com.dravivik.game2d.AnimationRenderer;
import com.dravivik.game2d.CollisionBounds;
import com.dravivik.game2d.CollisionGroup;
import com.dravivik.game2d.DefaultElementType;
import com.dravivik.game2d.Element;
import com.dravivik.game2d.Renderer;

public class BulletType extends DefaultElementType {

    private AnimationElementType bulletHitAnimationType;

    public BulletType(String id, Renderer renderer, double elementWidth, double elementHeight, CollisionBounds cb, CollisionGroup cg) {
        super(id, renderer, elementWidth, elementHeight, cb, cg);
    }

    @Override
    public Element createElement(Object id, double x, double y, double w, double h) throws Exception {
        return createBullet(id, x, y, w, h);
    }

    /**
     * The width and height passed in are ignored: each bullet takes the type's own size, collision
     * bounds and collision group. With an animated renderer, each bullet gets the renderer
     * returned by cloneRenderer instead of the type's own.
     */
    protected Bullet createBullet(Object id, double x, double y, double w, double h) throws Exception {
        Renderer r = renderer;
        if (r instanceof AnimationRenderer) {
            AnimationRenderer ani = (AnimationRenderer) r;
            r = ani.cloneRenderer();
        }
        Bullet bullet = new Bullet(id, x, y, elementWidth, elementHeight, this, r);
        bullet.setCollisionBounds(collisionBounds);
        bullet.setCollisionGroup(collisionGroup);
        return bullet;
    }

    public AnimationElementType getBulletHitAnimationType() {
        return bulletHitAnimationType;
    }

    public void setBulletHitAnimationType(AnimationElementType bulletHitAnimationType) {
        this.bulletHitAnimationType = bulletHitAnimationType;
    }

    /**
     * Clones this BulletType.
     */
    public BulletType cloneBulletType() throws Exception {
        // Relies on cloneElementType returning a BulletType; otherwise the cast throws
        // ClassCastException.
        return (BulletType) cloneElementType();
    }
}
