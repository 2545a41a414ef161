/*
 * Builds the player's E.M.P. weapon: an EmpGenerator drawn in yellow with speed 1 and power 1000.
 * It collides in the ship's weapon collision group and plays "empBulletClip".
 */
package com.dravivik.dravivik.level.weapon;

import com.dravivik.game2d.ResourceRegistry;
import com.dravivik.dravivik.AbstractWeaponType;
import com.dravivik.dravivik.Level;
import com.dravivik.dravivik.Ship;
import com.dravivik.dravivik.Weapon;
import com.dravivik.dravivik.weapons.EmpGenerator;

import java.awt.Color;

public class WeaponType03 extends AbstractWeaponType {
    
    public WeaponType03() {
        super(100003);

        setTitle("E.M.P.");
    }
    
    public Weapon createWeapon(Level level, Ship ship) throws Exception {
        ResourceRegistry registry = level.getRegistry();

        // create weapon
        EmpGenerator weapon = new EmpGenerator(this, level, ship);
        weapon.setColor(Color.yellow);
        weapon.setSpeed(1);
        weapon.setPower(1000);

        weapon.setCollisionGroup(ship.getWeaponCollisionGroup());
        weapon.setEmpAudioClip(registry.getAudioClip("empBulletClip"));
        
        // initialize comes last, after every property above is set; moving it earlier would run it
        // before the collision group and clip are in place.
        weapon.initialize();
        
        return weapon;
    }
}
