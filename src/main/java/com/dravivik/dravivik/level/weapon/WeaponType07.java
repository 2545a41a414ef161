/*
 * Builds the player's "Default" weapon: a DefaultGun with power 150 firing a clone of "bullet_032"
 * in the ship's weapon collision group. It uses an orientation factor of 1.5 and the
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

public class WeaponType07 extends AbstractWeaponType {

    public WeaponType07() {
        super(100007);

        setTitle("Default");
    }

    public Weapon createWeapon(Level level, Ship ship) throws Exception {
        ResourceRegistry registry = level.getRegistry();

        // create bullet type for collision group
        final BulletType tmplBulletType = (BulletType) registry.getElementType("bullet_032");
        // The template is cast without a check, so a registry entry of another type fails with
        // ClassCastException before any weapon is built. A missing entry fails here with
        // NullPointerException.
        final BulletType bulletType = tmplBulletType.cloneBulletType();
        bulletType.setCollisionGroup(ship.getWeaponCollisionGroup());

        // create weapon
        final DefaultGun weapon = new DefaultGun(this, level, ship);
        weapon.setPower(150);
        weapon.setBulletElementType(bulletType);
        this.setupDefaultGunOrientation(ship, weapon, 1.5);
        weapon.setBulletAudioClip(registry.getAudioClip("defaultBulletClip"));

        return weapon;
    }
}
