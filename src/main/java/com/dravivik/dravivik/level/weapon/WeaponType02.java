/*
 * Builds the player's double gun: two DefaultGuns sharing one bullet type, set up with offsets of
 * -0.1 and 0.1, wrapped in a Multiplexer. installWeapon unpacks that Multiplexer, so it must
 * receive the weapon createWeapon returned. It places each gun in its own slot when the ship has
 * enough slots and registers the Multiplexer as the weapon set.
 */
package com.dravivik.dravivik.level.weapon;

import com.dravivik.game2d.ResourceRegistry;
import com.dravivik.dravivik.AbstractWeaponType;
import com.dravivik.dravivik.Level;
import com.dravivik.dravivik.Ship;
import com.dravivik.dravivik.Weapon;
import com.dravivik.dravivik.WeaponSlot;
import com.dravivik.dravivik.weapons.BulletType;
import com.dravivik.dravivik.weapons.DefaultGun;
import com.dravivik.dravivik.weapons.Multiplexer;

import java.util.ArrayList;

public class WeaponType02 extends AbstractWeaponType {

    public WeaponType02() {
        super(100002);

        setTitle("Double gun");
    }

    public Weapon createWeapon(Level level, Ship ship) throws Exception {
        ResourceRegistry registry = level.getRegistry();

        // create bullet type for collision group
        BulletType tmplBulletType = (BulletType) registry.getElementType("bullet_010");

        // select bullet type by level orientation
        switch (level.getOrientation()) {
            // Only Level.UP switches to "bullet_010_up"; every other orientation keeps
            // "bullet_010".
            case Level.UP:
                tmplBulletType = (BulletType) registry.getElementType("bullet_010_up");
                break;
            default:
                break;
        }


        // Adjust bullet type to player gun element
        final BulletType bulletType = tmplBulletType.cloneBulletType();
        // One clone serves both guns, so setting its collision group once here covers both.
        bulletType.setCollisionGroup(ship.getWeaponCollisionGroup());

        // create weapon #1
        final DefaultGun topGun = new DefaultGun(this, level, ship);
        topGun.setPower(150);
        topGun.setBulletPower(40);
        topGun.setBulletElementType(bulletType);
        topGun.setBulletAudioClip(registry.getAudioClip("defaultBulletClip"));

        // set gun orientation
        this.setupDefaultGunOrientation(ship, topGun, 2, -0.1);

        // create weapon #2
        final DefaultGun bottomGun = new DefaultGun(this, level, ship);
        bottomGun.setPower(150);
        bottomGun.setBulletPower(40);
        bottomGun.setBulletElementType(bulletType);
        // The bottom gun gets no clip, so the shot's sound comes from the top gun alone.
        bottomGun.setBulletAudioClip(null);

        // set gun orientation
        this.setupDefaultGunOrientation(ship, bottomGun, 2, 0.1);

        // create multi gun
        final java.util.List weaponList = new ArrayList();
        weaponList.add(topGun);
        weaponList.add(bottomGun);
        // Read back from both guns after their setters ran, so with 40 each the Multiplexer
        // receives 80.
        final double multiPower = topGun.getBulletPower() + bottomGun.getBulletPower();
        final Multiplexer weapon = new Multiplexer(this, level, ship, weaponList, multiPower);

        return weapon;
    }

    public boolean installWeapon(Ship ship, Weapon weapon) {

        // get gun from weapon multiplexer
        final Multiplexer multiGun = (Multiplexer) weapon;
        // Index 0 is the top gun and index 1 the bottom gun because createWeapon added them to the
        // list in that order. A weapon built any other way fails these casts.
        final DefaultGun topGun = (DefaultGun) multiGun.getWeaponAt(0);
        final DefaultGun bottomGun = (DefaultGun) multiGun.getWeaponAt(1);

        // find available slot
        int slots = ship.getWeaponSlotCount();
        // Falls back to slot 0 when the ship is short of slots. With 3 slots the guns go to 1 and
        // 2, with 2 slots to 1 and 0, and with 1 slot both share slot 0.
        int topSlotIndex = (slots > 1) ? 1 : 0;
        int bottomSlotIndex = (slots > 2) ? 2 : 0;
        WeaponSlot topSlot = ship.getWeaponSlotAt(topSlotIndex);
        WeaponSlot bottomSlot = ship.getWeaponSlotAt(bottomSlotIndex);

        // install to slots
        this.setupWeaponSlot(topSlot, topGun);
        this.setupWeaponSlot(bottomSlot, bottomGun);
        this.setupWeaponSet(this.chooseWeaponSet(ship), weapon);

        // Reports success whatever the slot count turned out to be.
        return true;
    }
}
