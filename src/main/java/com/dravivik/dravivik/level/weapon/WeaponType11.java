/*
 * Builds the player's "Proton gun": a DefaultGun firing a clone of "bullet_043" in the ship's
 * weapon collision group. It has power 400, bullet power 50, a repeat delay of 90, an orientation
 * factor of 2.25 and the "defaultBulletClip" sound.
 */
package com.dravivik.dravivik.level.weapon;

import com.dravivik.game2d.ResourceRegistry;
import com.dravivik.dravivik.AbstractWeaponType;
import com.dravivik.dravivik.Level;
import com.dravivik.dravivik.Ship;
import com.dravivik.dravivik.Weapon;
import com.dravivik.dravivik.weapons.BulletType;
import com.dravivik.dravivik.weapons.DefaultGun;

public class WeaponType11 extends AbstractWeaponType {

    public WeaponType11() {
        super(100011);

        setTitle("Proton gun");
    }

    public Weapon createWeapon(Level level, Ship ship) throws Exception {
        ResourceRegistry registry = level.getRegistry();

        // create bullet type for collision group
        final BulletType tmplBulletType = (BulletType) registry.getElementType("bullet_043");
        final BulletType bulletType = tmplBulletType.cloneBulletType();
        bulletType.setCollisionGroup(ship.getWeaponCollisionGroup());

        // create weapon
        final DefaultGun weapon = new DefaultGun(this, level, ship);
        weapon.setPower(400);
        // At 90 this is the shortest nonzero repeat delay set in these files, against 200 and 300
        // elsewhere; the enemy guns use 0.
        weapon.setRepeatDelay(90);
        weapon.setBulletPower(50);
        weapon.setBulletElementType(bulletType);
        this.setupDefaultGunOrientation(ship, weapon, 2.25);
        weapon.setBulletAudioClip(registry.getAudioClip("defaultBulletClip"));

        return weapon;
    }
}
