/*
 * Builds the player's cascaded bomb: a CascadeGun with no child gun, firing a clone of
 * "cascadeBulletType" in the ship's weapon collision group. It uses 8 elements at speed 1 and a
 * cascade angle of PI/8. It has power 300, bullet power 100 and a repeat delay of 200.
 */
package com.dravivik.dravivik.level.weapon;

import com.dravivik.game2d.ResourceRegistry;
import com.dravivik.dravivik.AbstractWeaponType;
import com.dravivik.dravivik.Level;
import com.dravivik.dravivik.Ship;
import com.dravivik.dravivik.Weapon;
import com.dravivik.dravivik.weapons.BulletType;
import com.dravivik.dravivik.weapons.CascadeGun;
import com.dravivik.dravivik.weapons.DefaultGun;

public class WeaponType05 extends AbstractWeaponType {

    public WeaponType05() {
        super(100005);
        setTitle("Cascaded bomb");
    }

    public Weapon createWeapon(Level level, Ship ship) throws Exception {
        ResourceRegistry registry = level.getRegistry();

        // create bullet type for collision group
        BulletType tmplBulletType = (BulletType) registry.getElementType("cascadeBulletType");
        BulletType bulletType = tmplBulletType.cloneBulletType();
        bulletType.setCollisionGroup(ship.getWeaponCollisionGroup());

        // no child gun
        DefaultGun defaultGun = null;

        // cascade weapon 
        double elementsSpeed = 1;
        // Math.PI * 2 / 16 is 2π/16 = π/8, about 0.3927 radians or 22.5 degrees.
        double cascadeAngle = Math.PI * 2 / 16;
        int total = 8;

        // The constructor takes the child gun, element count, angle and speed in that order. Keep
        // this order when changing the three locals above.
        CascadeGun weapon = new CascadeGun(this, level, ship, defaultGun, total, cascadeAngle, elementsSpeed);
        weapon.setBulletElementType(bulletType);
        weapon.setPower(300);
        weapon.setBulletPower(100);
        setupDefaultGunOrientation(ship, weapon, 2);
        weapon.setRepeatDelay(200);
        weapon.setBulletAudioClip(registry.getAudioClip("defaultBulletClip"));

        return weapon;
    }
}
