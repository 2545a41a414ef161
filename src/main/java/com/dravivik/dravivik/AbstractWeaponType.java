/*
 * Base for weapon types that names itself after its own class and installs a weapon into a ship in
 * two parts: a slot chosen from the ship's slots and a weapon set chosen from its sets. Each part
 * is picked by a preferred index that falls back to index 0. Subclasses can override the choose
 * and setup steps. They can also call the orientation helpers to aim a DefaultGun's bullets along
 * the ship's facing direction.
 */
package com.dravivik.dravivik;

import com.dravivik.dravivik.weapons.BulletType;
import com.dravivik.dravivik.weapons.DefaultGun;

/**
 * Abstract base-class for <code>WeaponType</code> implementations.
 * @see com.dravivik.dravivik.WeaponType
 */
public abstract class AbstractWeaponType implements WeaponType {

    protected static final int WEAPON_ID_BASE = 100000;

    private int id;
    private String title;
    /**
     * Preferred indexes start at 0 and are only clamped when used, so any int may be stored here.
     */
    private int preferredWeaponSlotIndex = 0;
    private int preferredWeaponSetIndex = 0;
    private boolean enemyWeaponType;

    public AbstractWeaponType(int id) {
        this.id = id;

        // The title is the class name with package and outer-class prefixes stripped, e.g.
        // "a.b.Outer$Inner" becomes "Outer$Inner" after the dot step and "Inner" after the dollar
        // step.
        title = getClass().getName();

        int x = title.lastIndexOf(".");
        if (x >= 0) {
            title = title.substring(x + 1);
        }

        x = title.lastIndexOf("$");
        if (x >= 0) {
            title = title.substring(x + 1);
        }
    }

    public int getId() {
        return id;
    }

    /**
     * Both the slot and the set are chosen before either is changed, so a ship with no slots or no
     * sets throws a RuntimeException and leaves the weapon untouched; on success it always returns
     * true.
     */
    public boolean installWeapon(Ship ship, Weapon weapon) {
        WeaponSlot slot = chooseWeaponSlot(ship);
        if (slot == null) {
            throw new RuntimeException("OOPS: weaponSlot==null");
        }

        WeaponSet wset = chooseWeaponSet(ship);
        if (wset == null) {
            throw new RuntimeException("OOPS: weaponSet==null");
        }

        setupWeaponSlot(slot, weapon);
        setupWeaponSet(wset, weapon);

        return true;
    }

    protected WeaponSlot chooseWeaponSlot(Ship ship) {
        int slots = ship.getWeaponSlotCount();
        if (slots > 0) {
            // An index at or past the slot count, or a negative one, falls back to 0: with 2 slots
            // a preferred index of 3 gives slot 0.
            int i = preferredWeaponSlotIndex < slots ? preferredWeaponSlotIndex : 0;
            if (i < 0) {
                // protect against possible misconfiguration
                i = 0;
            }
            return ship.getWeaponSlotAt(i);
        }

        return null;
    }

    protected WeaponSet chooseWeaponSet(Ship ship) {
        int sets = ship.getWeaponSetCount();
        if (sets > 0) {

            int i = preferredWeaponSetIndex < sets ? preferredWeaponSetIndex : 0;
            if (i < 0) {
                // protect against possible misconfiguration
                i = 0;
            }

            return ship.getWeaponSetAt(i);
        }

        return null;
    }

    protected void setupWeaponSlot(WeaponSlot slot, Weapon weapon) {
        weapon.setSlot(slot);
    }

    /**
     * The weapon is added and then made the set's default, so each install switches the set to the
     * newest weapon.
     */
    protected void setupWeaponSet(WeaponSet wset, Weapon weapon) {
        wset.addWeapon(weapon);
        wset.setDefaultWeapon(weapon);
    }

    public int getPreferredWeaponSetIndex() {
        return preferredWeaponSetIndex;
    }

    public void setPreferredWeaponSetIndex(int preferredWeaponSetIndex) {
        this.preferredWeaponSetIndex = preferredWeaponSetIndex;
    }

    public int getPreferredWeaponSlotIndex() {
        return preferredWeaponSlotIndex;
    }

    public void setPreferredWeaponSlotIndex(int preferredWeaponSlotIndex) {
        this.preferredWeaponSlotIndex = preferredWeaponSlotIndex;
    }

    public boolean isEnemyWeaponType() {
        return enemyWeaponType;
    }

    protected void setEnemyWeaponType(boolean enemyWeaponType) {
        this.enemyWeaponType = enemyWeaponType;
    }

    /**
     * Convenience form that fires straight ahead with no sideways speed.
     */
    protected void setupDefaultGunOrientation(Ship ship, DefaultGun gun, double speed) {
        double speedRight = 0.0;
        setupDefaultGunOrientation(ship, gun, speed, speedRight);
    }

    protected void setupDefaultGunOrientation(Ship ship, DefaultGun gun, double speed, double speedSide) {
        // Assumes the gun's bullet element type is a BulletType; another type fails the cast.
        BulletType bulletType = (BulletType) gun.getBulletElementType();
        switch (ship.getOrientation()) {
            // Start offsets place the bullet relative to the gun's origin on the facing side: for
            // UP it is centered horizontally and sits one bullet height above, moving with
            // negative Y speed.
            case Level.UP:
                gun.setBulletSpeedX(speedSide);
                gun.setBulletSpeedY(-speed);
                gun.setBulletStartX(-bulletType.getElementWidth() / 2);
                gun.setBulletStartY(-bulletType.getElementHeight());
                break;

            case Level.RIGHT:
                gun.setBulletSpeedX(speed);
                gun.setBulletSpeedY(speedSide);
                gun.setBulletStartX(0);
                gun.setBulletStartY(-bulletType.getElementHeight() / 2);
                break;

            case Level.DOWN:
                gun.setBulletSpeedX(speedSide);
                gun.setBulletSpeedY(speed);
                gun.setBulletStartX(-bulletType.getElementWidth() / 2);
                gun.setBulletStartY(0);
                break;

            case Level.LEFT:
                gun.setBulletSpeedX(-speed);
                gun.setBulletSpeedY(speedSide);
                gun.setBulletStartX(-bulletType.getElementWidth());
                gun.setBulletStartY(-bulletType.getElementHeight() / 2);
                break;

            // Any other orientation leaves the gun's speed and start settings unchanged.
            default:
                break;
        }
    }

    public String getTitle() {
        return title;
    }

    protected void setTitle(String title) {
        this.title = title;
    }

}
