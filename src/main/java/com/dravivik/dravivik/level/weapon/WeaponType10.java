/*
 * Builds a heavy player DefaultGun firing a clone of "bullet_041" in the ship's weapon collision
 * group. It has power 1000, bullet power 100, a repeat delay of 300, an orientation factor of 1.25
 * and the "defaultBulletClip" sound.
 */
package com.dravivik.dravivik.level.weapon;

import com.dravivik.game2d.ResourceRegistry;
import com.dravivik.dravivik.AbstractWeaponType;
import com.dravivik.dravivik.Level;
import com.dravivik.dravivik.Ship;
import com.dravivik.dravivik.Weapon;
import com.dravivik.dravivik.weapons.BulletType;
import com.dravivik.dravivik.weapons.DefaultGun;

public class WeaponType10 extends AbstractWeaponType {

    public WeaponType10() {
        super(100010);
    }

    public Weapon createWeapon(Level level, Ship ship) throws Exception {
        ResourceRegistry registry = level.getRegistry();

        // create bullet type for collision group
        final BulletType tmplBulletType = (BulletType) registry.getElementType("bullet_041");
        final BulletType bulletType = tmplBulletType.cloneBulletType();
        bulletType.setCollisionGroup(ship.getWeaponCollisionGroup());

        // create weapon
        final DefaultGun weapon = new DefaultGun(this, level, ship);
        weapon.setPower(1000);
        weapon.setRepeatDelay(300);
        weapon.setBulletPower(100);
        weapon.setBulletElementType(bulletType);
        // Power, delay and bullet power match WeaponType09. This type differs in its bullet
        // element, its 1.25 factor and its plain "defaultBulletClip".
        this.setupDefaultGunOrientation(ship, weapon, 1.25);
        weapon.setBulletAudioClip(registry.getAudioClip("defaultBulletClip"));

        return weapon;
    }
}
