/*
 * Builds the gun for an enemy tank: a DefaultGun firing a clone of "enemyBulletType02b" in the
 * level's enemy bullet collision group. It has power 20, double that of the other enemy guns,
 * repeat delay 0 and 1000 bullets.
 */
package com.dravivik.dravivik.level.weapon;

import com.dravivik.game2d.ResourceRegistry;
import com.dravivik.dravivik.AbstractWeaponType;
import com.dravivik.dravivik.Level;
import com.dravivik.dravivik.Ship;
import com.dravivik.dravivik.Weapon;
import com.dravivik.dravivik.weapons.BulletType;
import com.dravivik.dravivik.weapons.DefaultGun;

public class EnemyWeaponTypeTank01 extends AbstractWeaponType {

    public EnemyWeaponTypeTank01() {
        super(102001);
        setEnemyWeaponType(true);
    }
    
    public Weapon createWeapon(Level level, Ship ship) throws Exception {
        ResourceRegistry registry = level.getRegistry();
        
        // create bullet type for collision group
        BulletType tmplBulletType = (BulletType)registry.getElementType("enemyBulletType02b");
        BulletType bulletType = tmplBulletType.cloneBulletType();
        bulletType.setCollisionGroup(level.getEnemyBulletCollisionGroup());
        
        // create weapon
        DefaultGun weapon = new DefaultGun(this, level, ship);
        weapon.setRepeatDelay(0);
        weapon.setPower(20);
        weapon.setBulletCount(1000);
        weapon.setBulletElementType(bulletType);
        
        // Sets bullet speed directly on both axes instead of calling setupDefaultGunOrientation,
        // giving -0.5 for each component.
        weapon.setBulletSpeedX(-0.5);
        weapon.setBulletSpeedY(-0.5);
        // The start offset is minus half the bullet element's size on each axis; for a 10 by 6
        // element the start is (-5.0, -3.0). Dividing by 2.0 keeps the result floating point even
        // if the size getters return integers.
        weapon.setBulletStartX(-(bulletType.getElementWidth() / 2.0)); 
        weapon.setBulletStartY(-(bulletType.getElementHeight() / 2.0)); 
        
        return weapon;
    }

}
