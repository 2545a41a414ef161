/*
 * Abstract actor for a ship-mounted weapon that records its type, the level and ship it belongs
 * to, its slot, power and remaining bullets. Turning it on or off goes through setActive, which
 * calls the subclass hooks only on a real change. Identity is the weapon-type id alone, so list
 * lookups treat any two weapons of one type as the same weapon.
 */
package com.dravivik.dravivik;

import com.dravivik.game2d.Actor;
import com.dravivik.game2d.Element;
import com.dravivik.dravivik.weapons.Bullet;

public abstract class Weapon extends Actor
{
    // type associated with this weapon
    private WeaponType weaponType;
    // type id (used by equals and hashCode)
    private int weaponTypeId;
    // current level the weapon is used
    protected Level level;
    // current ship the weapon is assigned to
    protected Ship ship;
    // current weapon-slot the weapon is assigned to
    protected WeaponSlot slot;
    // current power of the weapon
    protected double power;
    // flag if weapon is active (can be installed and active=false)
    protected boolean active = false;
    // count of available bullets to shoot
    protected int bulletCount = 1;
    
    public Weapon(WeaponType type, Level level, Ship ship)
    {
        // Setting the type first also records its id, so equals and hashCode work as soon as the
        // weapon exists.
        setWeaponType(type);
        setLevel(level);
        setShip(ship);
    }
    
    public double getPower()
    {
        return power;
    }
    
    public void setPower(double power)
    {
        this.power = power;
    }
    
    public boolean isActive()
    {
        return(active);
    }
    
    public void setActive(boolean active)
    {
        // An unchanged flag returns early, so two setActive(true) calls in a row fire
        // weaponActivated only once.
        if(this.active==active) {
            return;
        }
        
        this.active = active;
        if(this.active) {
            weaponActivated();
        }
        else {
            weaponDeactivated();
        }
    }
    
    protected abstract void weaponActivated();
    protected abstract void weaponDeactivated();
    
    public Ship getShip()
    {
        return(ship);
    }
    
    protected void setShip(Ship ship)
    {
        this.ship = ship;
    }
    
    public Level getLevel()
    {
        return(level);
    }
    
    protected void setLevel(Level level)
    {
        this.level = level;
    }
    
    public WeaponSlot getSlot()
    {
        return(slot);
    }
    
    public void setSlot(WeaponSlot slot)
    {
        this.slot = slot;
    }

    /**
     * Does nothing here; a subclass may override it to react when one of its bullets hits an
     * element.
     */
    protected void handleBulletCollision(Bullet b, Element e)
    {
    }
    
    public WeaponType getWeaponType()
    {
        return(weaponType);
    }
    
    public void setWeaponType(WeaponType weaponType)
    {
        this.weaponType = weaponType;
        // A null type stores id 0, which makes every type-less weapon equal to every other one.
        if(weaponType!=null) {
            setWeaponTypeId(weaponType.getId());
        }
        else {
            setWeaponTypeId(0);
        }
    }
    
    public int hashCode()
    {
        // Matches equals, which also compares only the type id.
        return(weaponTypeId);
    }
    
    public boolean equals(Object obj)
    {
        if(obj instanceof Weapon) {
            return(((Weapon)obj).getWeaponTypeId()==weaponTypeId);
        }
        return(false);
    }
    
    public int getWeaponTypeId()
    {
        return(weaponTypeId);
    }
    
    protected void setWeaponTypeId(int weaponTypeId)
    {
        this.weaponTypeId = weaponTypeId;
    }
    
    public int getBulletCount()
    {
        return(bulletCount);
    }
    
    public void setBulletCount(int bulletCount)
    {
        this.bulletCount = bulletCount;
    }
    
    public void uninstall()
    {
        if(this.ship==null) {
            return;
        }
        
        // The ship performs the removal and is handed this weapon.
        this.ship.uninstallWeapon(this);
    }

}
