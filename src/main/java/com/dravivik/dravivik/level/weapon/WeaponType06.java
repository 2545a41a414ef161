/*
 * Builds the player's missile weapon: a RocketLauncher firing a clone of "rocketBulletType" in the
 * ship's weapon collision group. It has power 300, bullet power 100, an orientation factor of 1.0,
 * a repeat delay of 200 and the "rocketBulletClip" sound.
 */
package com.dravivik.dravivik.level.weapon;

import com.dravivik.game2d.ResourceRegistry;
import com.dravivik.dravivik.AbstractWeaponType;
import com.dravivik.dravivik.Level;
import com.dravivik.dravivik.Ship;
import com.dravivik.dravivik.Weapon;
import com.dravivik.dravivik.weapons.BulletType;
import com.dravivik.dravivik.weapons.RocketLauncher;

public class WeaponType06 extends AbstractWeaponType {

    public WeaponType06() {
        super(100006);
        setTitle("Missile");
    }

    public Weapon createWeapon(Level level, Ship ship) throws Exception {
        ResourceRegistry registry = level.getRegistry();

        // create bullet type for collision group
        BulletType tmplBulletType = (BulletType) registry.getElementType("rocketBulletType");
        // The collision group goes on the object cloneBulletType returns, not on the registry
        // template itself. A missing "rocketBulletType" entry makes this call throw
        // NullPointerException.
        BulletType bulletType = tmplBulletType.cloneBulletType();
        bulletType.setCollisionGroup(ship.getWeaponCollisionGroup());

        // rocket launcher

        RocketLauncher weapon = new RocketLauncher(this, level, ship);
        weapon.setBulletElementType(bulletType);
        weapon.setPower(300);
        weapon.setBulletPower(100);
        setupDefaultGunOrientation(ship, weapon, 1.0);

        weapon.setRepeatDelay(200);
        weapon.setBulletAudioClip(registry.getAudioClip("rocketBulletClip"));

        return weapon;
    }
}
