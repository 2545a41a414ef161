/*
 * Builds a player DefaultGun that fires a clone of "defaultBulletType". The clone is put in the
 * ship's own weapon collision group. The gun has power 200, an orientation factor of 2 and the
 * "defaultBulletClip" sound.
 */
package com.dravivik.dravivik.level.weapon;

import com.dravivik.game2d.ResourceRegistry;
import com.dravivik.dravivik.AbstractWeaponType;
import com.dravivik.dravivik.Level;
import com.dravivik.dravivik.Ship;
import com.dravivik.dravivik.Weapon;
import com.dravivik.dravivik.weapons.BulletType;
import com.dravivik.dravivik.weapons.DefaultGun;

public class WeaponType01 extends AbstractWeaponType {
    
    public WeaponType01() {
        super(100001);
        
        setTitle("WeaponType01");
        setTitle("Ring projectile");
    }
    
    public Weapon createWeapon(Level level, Ship ship) throws Exception {
        ResourceRegistry registry = level.getRegistry();
        
        // create bullet type for collision group
        BulletType tmplBulletType = (BulletType)registry.getElementType("defaultBulletType");
        BulletType bulletType = tmplBulletType.cloneBulletType();
        // Player bullets take their collision group from the ship, whereas enemy weapons use the
        // level's enemy bullet group. Repeat delay and bullet count are not set here.
        bulletType.setCollisionGroup(ship.getWeaponCollisionGroup());
        
        // create weapon
        DefaultGun weapon = new DefaultGun(this, level, ship);
        weapon.setPower(200);
        weapon.setBulletElementType(bulletType);
        
        this.setupDefaultGunOrientation(ship, weapon, 2);

        weapon.setBulletAudioClip(registry.getAudioClip("defaultBulletClip"));
        
        return weapon;
    }
}
