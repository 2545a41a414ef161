/*
 * Keeps an ordered group of weapons with one default weapon, the one fired while the set's input
 * button is held. defaultIndex and defaultWeapon are updated together on every add, remove and
 * switch, and count tracks the list size. Adding a weapon whose type is already present only adds
 * its bullets, because list lookups rely on Weapon.equals. poll has to be called repeatedly; each
 * press or release it sees turns the default weapon on or off, and changing the default carries
 * that state to the new one.
 */
package com.dravivik.dravivik;

import com.dravivik.game2d.InputButton;

import java.util.ArrayList;
import java.util.List;

public class WeaponSet
{
    private String id;
    
    private int count = 0;
    /**
     * -1 means the set has no default weapon.
     */
    private int defaultIndex = -1;
    private Weapon defaultWeapon = null;
    private List weapons;
    
    private InputButton button;
    private boolean pressed;    // was button pressed before?

    public WeaponSet(String id)
    {
        this.id = id;
        weapons = new ArrayList();
    }
    
    public String toString()
    {
        return(super.toString() + "[id=" + id + "]");
    }
    
    public String getId()
    {
        return(id);
    }
    
    public Weapon getDefaultWeapon()
    {
        return(defaultWeapon);
    }
    
    public void setDefaultWeapon(Weapon w)
    {
        // indexOf matches by type, so the first weapon of the same type becomes default; a weapon
        // not present yields -1, which is ignored.
        setDefaultIndex(weapons.indexOf(w));
    }
    
    public int getDefaultIndex()
    {
        return(defaultIndex);
    }
    
    public void setDefaultIndex(final int i)
    {
        // ignore negative values
        if(i<0) {
            return;
        }

        // deactivate old active weapon
        final Weapon newWeapon = getWeaponAt(i);
        if(newWeapon!=defaultWeapon)
        {
            // The old default's active state is carried over, so a weapon switched while firing
            // keeps firing.
            boolean active = false;
            if(defaultWeapon!=null) {
                active = defaultWeapon.isActive();
                defaultWeapon.setActive(false);
            }
            
            // set index to new weapon
            defaultWeapon = newWeapon;
            defaultIndex = i;

            // reactivate new default weapon 
            if(active && newWeapon!=null) {
                newWeapon.setActive(true);
            }
        }
    }
    
    public void switchDefaultWeapon(final int delta)
    {
        if(count<=0 || delta==0) {
            return;
        }
        
        // Wraps around in both directions: with 3 weapons and default 0, delta -1 gives -1 % 3 =
        // -1, corrected to 2; from 2, delta +1 gives 0.
        int i = (defaultIndex + delta)%count;
        if(delta<0 && i<0) {
            i += count;
        }
        if(i!=defaultIndex)
        {
            setDefaultIndex(i);
        }
    }
    
    public int getCount()
    {
        return(count);
    }
    
    public int getWeaponCount()
    {
        return(weapons.size());
    }
    
    public Weapon getWeaponAt(int i)
    {
        return((Weapon)weapons.get(i));
    }
    
    public void addWeapon(Weapon w)
    {
        // a weapon of an already contained type only adds its bullets
        int i = weapons.indexOf(w);
        if(i>=0) {
            // The passed weapon is not stored; for example 50 existing bullets plus 20 new ones
            // leave one weapon with 70.
            final Weapon weapon = (Weapon)weapons.get(i);
            weapon.setBulletCount(weapon.getBulletCount()+w.getBulletCount());
            return;
        }
        else {
            addWeapon(w, count);
        }
    }
    
    protected void addWeapon(Weapon w, int i)
    {
        if(w!=null) 
        {
            // insert weapon at the given position
            weapons.add(i, w);
            count++;
            // the first weapon added becomes the default weapon
            if(defaultWeapon==null) {
                defaultWeapon = w;
                defaultIndex = i;
            }
        }
    }
    
    public void removeWeapon(Weapon w)
    {
        final int i = weapons.indexOf(w);
        if(weapons.remove(w)) {
            count--;
            // Removing a weapon in front of the default shifts it down: in [A,B,C] with default C
            // at 2, removing A leaves default 1.
            if(i<defaultIndex) {
                defaultIndex--;
            }
        }
        if(w==defaultWeapon) {
            defaultWeaponRemoved();
        }
    }
    
    public void removeWeaponAt(int i)
    {
        if(weapons.remove(i)!=null) {
            count--;
        }
        if(i<defaultIndex) {
            defaultIndex--;
        }
        else if(i==defaultIndex) {
            defaultWeaponRemoved();
        }
    }
    
    private void defaultWeaponRemoved()
    {
        if(count>0) {
            // The default moves to the same index or to the new last one; setDefaultIndex still
            // sees the removed weapon as default, so it deactivates it and reactivates the
            // successor if it was firing.
            setDefaultIndex(Math.min(defaultIndex, count-1));
            return;
        }
        if(defaultWeapon!=null) {
            defaultWeapon.setActive(false);
        }
        defaultWeapon = null;
        defaultIndex = -1;
    }
    
    public InputButton getButton()
    {
        return(button);
    }
    
    public void setButton(InputButton button)
    {
        this.button = button;
        // don't invoke activation/deactivation for initial button state
        this.pressed = (button==null ? false : button.isPressed());
    }
    
    public void poll()
    {
        // check if weapon-set is active
        if(button!=null) 
        {
            // button state is toggled
            if(pressed!=button.isPressed()) 
            {
                // Only edges act: holding the button down activates the default once, releasing it
                // deactivates it once.
                pressed = !pressed;
                // set activity state of current default weapon
                if(defaultWeapon!=null) {
                    defaultWeapon.setActive(pressed);
                }
            }
        }
    }
    
    public void activateWeapons()
    {
        int num = getWeaponCount();
        for(int c=0; c<num; c++) {
            Weapon w = getWeaponAt(c);
            if(w!=null && !w.isActive()) {
                w.setActive(true);
            }
        }
    }
    
    public void deactivateWeapons()
    {
        // Switches off every weapon, not just the default; the game loop calls this for each set
        // when a level's engine stops.
        int num = getWeaponCount();
        for(int c=0; c<num; c++) {
            Weapon w = getWeaponAt(c);
            if(w!=null && w.isActive()) {
                w.setActive(false);
            }
        }
    }
}
