/*
 * Builds and caches a ShipType from its parts: an image resource looked up by id in the resource
 * registry, the power, shield and score values, optional explosion, behavior and alert clip
 * resources, weapon slots and weapon type resources. getShipType creates the type on first use
 * through createShipType, and flush clears it. A nonzero rotate angle rotates the image and moves
 * each weapon slot to match. createRotatedInstance copies this resource with an added angle, so
 * one ship definition can yield rotated variants without moving the original's slots.
 */
package com.dravivik.dravivik.resource;

import com.dravivik.game2d.BehaviorType;
import com.dravivik.game2d.CollisionBounds;
import com.dravivik.game2d.CollisionGroup;
import com.dravivik.game2d.ElementType;
import com.dravivik.game2d.ImageRenderer;
import com.dravivik.game2d.Renderer;
import com.dravivik.game2d.Resource;
import com.dravivik.game2d.ResourceRegistry;
import com.dravivik.game2d.ResourceType;
import com.dravivik.game2d.resource.AudioClipResource;
import com.dravivik.game2d.resource.BehaviorTypeResource;
import com.dravivik.game2d.resource.DefaultElementTypeResource;
import com.dravivik.game2d.resource.ImageResource;
import com.dravivik.game2d.util.ImageToolkit;
import com.dravivik.dravivik.ExplosionType;
import com.dravivik.dravivik.ShipType;
import com.dravivik.dravivik.WeaponSlot;
import com.dravivik.dravivik.WeaponType;

import java.awt.Image;
import java.awt.geom.AffineTransform;

import javax.sound.sampled.Clip;

import org.w3c.dom.Node;

public class ShipElementTypeResource extends DefaultElementTypeResource implements Cloneable {
    private int maxPower;
    private int maxShield;
    private int killScore;
    private boolean boss;
    private ExplosionTypeResource explosionTypeResource;
    private BehaviorTypeResource behaviorTypeResource;
    /**
     * Slot positions are in unrotated image coordinates; createShipType builds rotated copies and
     * leaves this array unchanged.
     */
    private WeaponSlot[] weaponSlots;
    private WeaponTypeResource[] weaponTypeResources;
    private double rotate=0.0;                               // rotation angle in radians
    private AudioClipResource alertClipResource;
    /**
     * Passed through unchanged to the ShipType constructor.
     */
    private transient volatile LevelResource levelResource;
    /**
     * Cached result of createShipType; null until first use and again after flush or
     * deserialization.
     */
    private transient volatile ShipType shipType;

    public ShipElementTypeResource(
            String id, 
            ResourceType type,
            ResourceRegistry resourceRegistry, 
            Node resourceNode,
            String imageResourceId, 
            int maxPower, 
            int maxShield, 
            int killScore, 
            ExplosionTypeResource explosionTypeResource, 
            BehaviorTypeResource behaviorTypeResource, 
            WeaponSlot[] weaponSlots, 
            WeaponTypeResource[] weaponTypeResources, 
            boolean boss,
            LevelResource levelResource
            ) 
    { 
        super(id, type, resourceRegistry, resourceNode, imageResourceId);
        this.maxPower = maxPower;
        this.maxShield = maxShield;
        this.killScore = killScore;
        this.explosionTypeResource = explosionTypeResource;
        this.behaviorTypeResource = behaviorTypeResource;
        this.weaponSlots = weaponSlots;
        this.weaponTypeResources = weaponTypeResources;
        this.boss = boss;
        this.levelResource = levelResource;
    }
    protected ElementType createElementType() throws Exception {
        return getShipType();
    }
    public ShipType getShipType() throws Exception {
        // The first call builds the type, and later calls return the cached one until flush clears
        // it.
        if (shipType==null) { setShipType(createShipType()); }
        return shipType;
    }
    protected void setShipType(ShipType shipType) {
        this.shipType = shipType;
    }
    protected ShipType createShipType() throws Exception {

        ImageResource imageResource = null;
        String imageResourceId = getImageResourceId();
        // Only an ImageResource under that id is accepted; a null id, an unknown id or a resource
        // of another kind all end in the exception below.
        if (imageResourceId!=null) {
            Resource imgRes = getResourceRegistry().getResource( imageResourceId );
            if (imgRes!=null && imgRes instanceof ImageResource) { imageResource = (ImageResource)imgRes; }
        }
        if (imageResource==null) { throw new RuntimeException("Image resource not found: "+imageResourceId ); }

        Image image = imageResource.getImage();
        // Without rotation, the configured slot array itself is handed to the type.
        WeaponSlot[] slots = weaponSlots;
        if (rotate!=0.0) {
            slots = new WeaponSlot[weaponSlots.length];
            // The source size is read before rotating, because the rotated image can have a
            // different size and the slots are measured from the source center.
            int srcw = image.getWidth(null);
            int srch = image.getHeight(null);
            image = ImageToolkit.getInstance().createRotatedImage(image, rotate);

            // rotate weapon slot positions around the image center
            AffineTransform matrix = new AffineTransform();
            matrix.rotate(rotate);
            int dstw = image.getWidth(null);
            int dsth = image.getHeight(null);
            double[] srcPts = new double[2];
            double[] dstPts = new double[2];
            for (int c=0; c<weaponSlots.length; c++) {
                // Each slot is shifted to be relative to the source center, rotated, then shifted
                // to the rotated image's center. For example, with a 40x40 image rotated by pi/2
                // into 40x40, slot (30,20) becomes (10,0), rotates to (0,10) and ends at (20,30).
                // Integer division halves the sizes, so odd sizes round down.
                srcPts[0] = weaponSlots[c].getPosX() - (srcw/2);
                srcPts[1] = weaponSlots[c].getPosY() - (srch/2);
                matrix.transform(srcPts, 0, dstPts, 0, 1);
                // The new slots keep the original slot's ship reference.
                slots[c] = new WeaponSlot( weaponSlots[c].getShip(), dstPts[0] + (dstw/2), dstPts[1] + (dsth/2) );
            }
        } 

        Renderer renderer = new ImageRenderer(image);
        // Explosion and behavior are optional and stay null when there is no resource for them.
        ExplosionType explosionType = (explosionTypeResource==null) ? (null) : (explosionTypeResource.getExplosionType());
        BehaviorType behaviorType = (behaviorTypeResource==null) ? (null) : (behaviorTypeResource.getBehaviorType());
        // Bounds are computed from the possibly rotated image, so they match what the renderer
        // draws.
        CollisionBounds collisionBounds = ImageToolkit.getInstance().createCollisionBounds(image);
        CollisionGroup collisionGroup = null;

        ShipType type = createShipType(
            getId(), 
            image, 
            collisionBounds, 
            collisionGroup, 
            levelResource,
            renderer, 
            maxPower, 
            maxShield, 
            killScore, 
            explosionType, 
            behaviorType, 
            boss 
            );

        type.setWeaponSlots( slots );
        // Each weapon type resource is resolved to its WeaponType in order, so wTypes has the same
        // order and length as weaponTypeResources.
        int num = weaponTypeResources.length; 
        WeaponType[] wTypes = new WeaponType[num];
        for (int c=0; c<num; c++) { 
            wTypes[c] = weaponTypeResources[c].getWeaponType(); 
        }
        type.setWeaponTypes( wTypes );
        // setAlertClip is called only when both the resource and its clip are present.
        if (alertClipResource!=null) {
            Clip clip = alertClipResource.getAudioClip();
            if (clip!=null) { type.setAlertClip( clip ); }
        }

        return type;
    }
    public void flush() throws Exception { 
        // Superclass state is cleared before the cached ship type is dropped.
        super.flush();
        setShipType(null); 
    }
    public WeaponSlot[] getWeaponSlots() { return weaponSlots; }
    protected void setWeaponSlots(WeaponSlot[] weaponSlots) { this.weaponSlots = weaponSlots; }
    public WeaponTypeResource[] getWeaponTypeResources() { return weaponTypeResources; }
    public void setWeaponTypeResources(WeaponTypeResource[] weaponTypeResources) { this.weaponTypeResources = weaponTypeResources; }

    public double getRotate() { return rotate; }
    public void setRotate(double rotate) { this.rotate = rotate; }
    public ShipElementTypeResource createRotatedInstance(String id, double theta) throws Exception {
        // shallow clone; only the weapon slots are copied
        ShipElementTypeResource clone = (ShipElementTypeResource)clone();
        clone.setId( id );
        // Both cached types are reset, so the clone builds its own rotated ShipType instead of
        // sharing the original's.
        clone.setElementType( null );
        clone.setShipType( null );

        // copy weapon slots so the rotation does not move the original ones
        {
            WeaponSlot[] orig = clone.getWeaponSlots();
            WeaponSlot[] slots = new WeaponSlot[orig.length];
            for (int c=0; c<orig.length; c++) {
                WeaponSlot slot = orig[c];
                slots[c] = new WeaponSlot( slot.getShip(), slot.getPosX(), slot.getPosY() );
            }
            clone.setWeaponSlots( slots );
        }

        // Angles add up: cloning a resource already at 0.5 rad with theta 0.25 gives 0.75 rad.
        // That angle is applied once, to the unrotated image and slots.
        clone.setRotate( clone.getRotate() + theta );
        return clone;
    }
    public AudioClipResource getAlertClipResource() { return alertClipResource; }
    public void setAlertClipResource(AudioClipResource alertClipResource) { this.alertClipResource = alertClipResource; }

    /**
     * Builds the bare ShipType, and createShipType() then adds the weapon slots, weapon types and
     * alert clip. Width and height come from the image passed in, so a rotated image gives the
     * rotated size.
     */
    protected ShipType createShipType(
            String typeId, 
            Image image, 
            CollisionBounds collisionBounds, 
            CollisionGroup collisionGroup, 
            LevelResource levelResource,
            Renderer renderer, 
            int maxPower, 
            int maxShield, 
            int killScore, 
            ExplosionType explosionType, 
            BehaviorType behaviorType, 
            boolean boss) throws Exception 
    {
        ShipType rc = new ShipType( typeId, renderer, image.getWidth(null), image.getHeight(null), collisionBounds, collisionGroup, levelResource );
        // Every ship built here is placed in group "SpaceShip", whatever its other settings.
        rc.setGroup("SpaceShip");
        rc.setExplosionType( explosionType );
        rc.setBehaviorType( behaviorType );

        rc.setMaxPower(maxPower);
        rc.setMaxShield(maxShield);
        rc.setKillScore( killScore );
        rc.setBoss( boss );

        return rc;
    }
    public LevelResource getLevelResource() { return levelResource; }
    protected void setLevelResource(LevelResource levelResource) { this.levelResource = levelResource; }
}
