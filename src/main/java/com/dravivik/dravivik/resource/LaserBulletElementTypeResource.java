/*
 * Specializes the bullet resource for lasers, which need no image or animation. The superclass
 * gets a null resource, and createBulletType is overridden to return a cached LaserType. That
 * LaserType is drawn by a LaserRenderer, has null collision bounds and group, and takes its color
 * and hit animation type from this resource.
 */
package com.dravivik.dravivik.resource;

import com.dravivik.game2d.AnimationElementType;
import com.dravivik.game2d.CollisionBounds;
import com.dravivik.game2d.CollisionGroup;
import com.dravivik.game2d.Resource;
import com.dravivik.dravivik.weapons.BulletType;
import com.dravivik.dravivik.weapons.LaserRenderer;
import com.dravivik.dravivik.weapons.LaserType;

import java.awt.Color;

public class LaserBulletElementTypeResource extends BulletElementTypeResource {
    private Color laserColor;
    /**
     * Kept apart from the inherited bullet cache; the inherited flush clears only that cache, so
     * this LaserType is handed back again after a flush.
     */
    private transient volatile LaserType laserType;
    public LaserBulletElementTypeResource(String id, Color laserColor, AnimationElementType bulletHitAnimationType)  { 
        super(id, (Resource)null, bulletHitAnimationType);
        setLaserColor(laserColor); 
    }
    /**
     * Replaces the superclass's image and animation branching, so the null resource given to the
     * superclass is never inspected.
     */
    protected BulletType createBulletType() throws Exception { return getLaserType(); }
    public LaserType getLaserType() throws Exception {
        if (laserType==null) { setLaserType(createLaserType()); }
        return laserType;
    }
    protected void setLaserType(LaserType laserType) {
        this.laserType = laserType;
    }
    protected LaserType createLaserType() throws Exception {
        CollisionGroup collisionGroup = null;
        return createLaserType(getId(), collisionGroup, laserColor, getBulletHitAnimationType() );
    }
    protected LaserType createLaserType(String typeId, CollisionGroup collisionGroup, Color laserColor, AnimationElementType bulletHitAnimationType) throws Exception {
        CollisionBounds laserCollisionBounds = null;
        LaserRenderer renderer = new LaserRenderer();
        LaserType laserType = new LaserType( typeId, renderer, laserCollisionBounds, collisionGroup  );
        laserType.setColor(laserColor);
        laserType.setBulletHitAnimationType( bulletHitAnimationType );
        return laserType;
    }   
    public Color getLaserColor() { return laserColor; }
    protected void setLaserColor(Color laserColor) { this.laserColor = laserColor; }
}
