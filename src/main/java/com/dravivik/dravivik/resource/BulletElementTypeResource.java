/*
 * Builds and caches a BulletType element type from a wrapped resource, which may be an
 * ImageResource or an AnimationResource. createElementType goes through getBulletType, which
 * creates the type on first use and keeps it in a volatile transient field until flush clears it.
 * Both creation paths give the type a renderer, collision bounds computed from an image, a null
 * collision group, the group "Bullet" and the hit animation type passed to the constructor.
 */
package com.dravivik.dravivik.resource;

import com.dravivik.game2d.Animation;
import com.dravivik.game2d.AnimationElementType;
import com.dravivik.game2d.AnimationImage;
import com.dravivik.game2d.AnimationRenderer;
import com.dravivik.game2d.CollisionBounds;
import com.dravivik.game2d.CollisionGroup;
import com.dravivik.game2d.ElementType;
import com.dravivik.game2d.ImageRenderer;
import com.dravivik.game2d.Resource;
import com.dravivik.game2d.resource.AbstractElementTypeResource;
import com.dravivik.game2d.resource.AnimationResource;
import com.dravivik.game2d.resource.DefaultElementTypeResourceType;
import com.dravivik.game2d.resource.ImageResource;
import com.dravivik.game2d.util.ImageToolkit;
import com.dravivik.dravivik.weapons.BulletType;

import java.awt.Image;

public class BulletElementTypeResource extends AbstractElementTypeResource {
    /**
     * Source of the bullet graphics; createBulletType recognizes only ImageResource and
     * AnimationResource here.
     */
    private Resource theResource;
    /**
     * Cached result of createBulletType; null means it is not yet built or has been flushed.
     */
    private transient volatile BulletType bulletType;
    private transient volatile AnimationElementType bulletHitAnimationType;
    public BulletElementTypeResource(String id, Resource theResource, AnimationElementType bulletHitAnimationType) { 
        super(id, DefaultElementTypeResourceType.getDefaultElementTypeResourceType());
        this.theResource = theResource;
        this.bulletHitAnimationType = bulletHitAnimationType;
    }
    protected ElementType createElementType() throws Exception {
        return getBulletType();
    }
    public BulletType getBulletType() throws Exception {
        // The first call builds the type, and later calls return the cached one until flush sets
        // it back to null.
        if (bulletType==null) { setBulletType(createBulletType()); }
        return bulletType;
    }
    protected void setBulletType(BulletType bulletType) {
        this.bulletType = bulletType;
    }
    protected BulletType createBulletType() throws Exception {
        BulletType bulletType = null;
        // If theResource is neither kind, including null, neither branch runs and null is
        // returned.
        if (theResource instanceof ImageResource) {
            ImageResource imageResource = (ImageResource)theResource;
            Image image = imageResource.getImage();
            CollisionGroup collisionGroup = null;
            bulletType = createBulletType(getId(), image, collisionGroup );
        } else if (theResource instanceof AnimationResource) {
            AnimationResource animationResource = (AnimationResource)theResource;
            Animation ani = animationResource.getAnimation();
            CollisionGroup collisionGroup = null;
            bulletType = createBulletType(getId(), ani, collisionGroup );
        }
        return bulletType;
    }
    public void flush() throws Exception { 
        // Superclass state is cleared first, then the cached bullet type is dropped so the next
        // getBulletType rebuilds it from the current resource.
        super.flush();
        setBulletType(null); 
    }
    protected BulletType createBulletType(String typeId, Image image, CollisionGroup collisionGroup) throws Exception {
        ImageRenderer renderer = new ImageRenderer(image);
        // Bounds are computed by ImageToolkit from the image, and the element size is the image's
        // own width and height.
        CollisionBounds bounds = ImageToolkit.getInstance().createCollisionBounds( image );
        BulletType rc = new BulletType( typeId, renderer, image.getWidth(null), image.getHeight(null), bounds, collisionGroup  );
        rc.setGroup("Bullet");
        rc.setBulletHitAnimationType( getBulletHitAnimationType() );
        return rc;
    } 
    protected BulletType createBulletType(String typeId, Animation animation, CollisionGroup collisionGroup) throws Exception {
        AnimationRenderer renderer = new AnimationRenderer(animation, -1, false );
        double width = animation.getWidth();
        double height = animation.getHeight(); 
        int num = animation.getAnimationImageCount(); 
        // Collision bounds come from the middle frame: with 5 frames num/2 is 2, the third frame,
        // and with 4 frames it is also index 2. Width and height still come from the animation,
        // not from that frame.
        AnimationImage aniImage = animation.getAnimationImageAt( num/2 );
        Image image = aniImage.getImage(); 
        CollisionBounds bounds = ImageToolkit. getInstance().createCollisionBounds( image );
        BulletType rc = new BulletType( typeId, renderer, width, height, bounds, collisionGroup  );
        rc.setGroup("Bullet");
        rc.setBulletHitAnimationType( getBulletHitAnimationType() );
        return rc;
    }
    public AnimationElementType getBulletHitAnimationType() { return bulletHitAnimationType; }
    protected void setBulletHitAnimationType(AnimationElementType bulletHitAnimationType) { this.bulletHitAnimationType = bulletHitAnimationType; }
}
