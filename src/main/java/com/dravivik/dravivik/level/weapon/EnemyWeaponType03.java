/*
 * Builds an enemy DefaultGun firing a clone of "enemyBulletType03" in the level's enemy bullet
 * collision group, with repeat delay 0, power 10 and 1000 bullets. Unlike the other enemy guns, it
 * is made rotatable with its angle reset to 0.0.
 */
package com.dravivik.dravivik.level.weapon;

import com.dravivik.game2d.ResourceRegistry;
import com.dravivik.dravivik.AbstractWeaponType;
import com.dravivik.dravivik.Level;
import com.dravivik.dravivik.Ship;
import com.dravivik.dravivik.Weapon;
import com.dravivik.dravivik.weapons.BulletType;
import com.dravivik.dravivik.weapons.DefaultGun;

public class EnemyWeaponType03 extends AbstractWeaponType {

    public EnemyWeaponType03() {
        super(101003);
        setEnemyWeaponType(true);
    }
    
    public Weapon createWeapon(Level level, Ship ship) throws Exception {
        ResourceRegistry registry = level.getRegistry();
        
        // create bullet type for collision group
        BulletType tmplBulletType = (BulletType)registry.getElementType("enemyBulletType03");
        BulletType bulletType = tmplBulletType.cloneBulletType();
        bulletType.setCollisionGroup(level.getEnemyBulletCollisionGroup());
        
        // create weapon
        DefaultGun weapon = new DefaultGun(this, level, ship);
        weapon.setRepeatDelay(0);
        weapon.setPower(10);
        weapon.setBulletCount(1000);
        weapon.setBulletElementType(bulletType);

        // Uses a factor of 0.7 where EnemyWeaponType01 and 02 use 1. Rotation is switched on and
        // the angle set to 0.0 only after this call has run.
        this.setupDefaultGunOrientation(ship, weapon, 0.7);
        weapon.setRotatable(true); 
        weapon.setAngle(0.0);

        return weapon;
    }

}
