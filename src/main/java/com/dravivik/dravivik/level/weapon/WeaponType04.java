/*
 * Builds a green LaserGun for the player from the registry's "greenLaserType" and points it the
 * way the level is oriented. The beam start is shifted by one unit across that direction.
 * "defaultExplosionTypeLaser" is shown where the laser hits. Setup ends with initialize, called
 * once all properties are set.
 */
package com.dravivik.dravivik.level.weapon;

import com.dravivik.game2d.AnimationElementType;
import com.dravivik.game2d.ResourceRegistry;
import com.dravivik.dravivik.AbstractWeaponType;
import com.dravivik.dravivik.Level;
import com.dravivik.dravivik.Ship;
import com.dravivik.dravivik.Weapon;
import com.dravivik.dravivik.weapons.LaserGun;
import com.dravivik.dravivik.weapons.LaserType;

public class WeaponType04 extends AbstractWeaponType {
    
    public WeaponType04() {
        super(100004);

        setTitle("Laser green");
    }
    
    public Weapon createWeapon(Level level, Ship ship) throws Exception {
        ResourceRegistry registry = level.getRegistry();
        LaserType laserType;

        // create weapon
        laserType = (LaserType)registry.getElementType("greenLaserType");
        LaserGun weapon = new LaserGun(this, level, ship);
        // The laser type is used straight from the registry without cloning; the collision group
        // is set on the weapon further down instead.
        weapon.setBulletElementType(laserType); 
        weapon.setPower(2.5);
        weapon.setBulletPower(0.6);

        // set direction
        weapon.setDirection(level.getOrientation());

        // adjust bullet start position
        switch(weapon.getDirection()) {
            // RIGHT moves the start by -1 in Y and UP moves it by -1 in X. Any other direction
            // leaves the start offsets unset here.
            case LaserGun.RIGHT:
                weapon.setBulletStartX(0);
                weapon.setBulletStartY(-1);
                break;
            case LaserGun.UP:
                weapon.setBulletStartX(-1);
                weapon.setBulletStartY(0);
                break;
            default:
                break;
        }

        weapon.setCollisionGroup(ship.getWeaponCollisionGroup());
        AnimationElementType hitType = (AnimationElementType)registry.getElementType("defaultExplosionTypeLaser");
        weapon.setLaserHitType(hitType);
        weapon.initialize();

        return weapon;
    }

}
