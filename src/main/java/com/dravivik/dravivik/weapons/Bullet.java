package com.dravivik.dravivik.weapons;

import com.dravivik.game2d.AnimationElementType;
import com.dravivik.game2d.Element;
import com.dravivik.game2d.ElementType;
import com.dravivik.game2d.Renderer;
import com.dravivik.dravivik.Weapon;

/**
 * Bullet can be fired from any weapon, it's just an Element with a reference to a Weapon.
 *
 * @see Weapon
 * @see Element
 */
public class Bullet extends Element {

    /**
     * Null until setWeapon is called; toString then prints "Bullet[null]".
     */
    private Weapon weapon;

    public Bullet(Object id, double x, double y, double w, double h, ElementType t, Renderer r) {
        super(id, x, y, w, h, t, r);
    }

    public Weapon getWeapon() {
        return weapon;
    }

    public void setWeapon(Weapon weapon) {
        this.weapon = weapon;
    }

    @Override
    protected void dispose() {
        super.dispose();
    }

    /**
     * The cast throws ClassCastException if this bullet was built with a type other than
     * BulletType.
     */
    public BulletType getBulletType() {
        return (BulletType) type;
    }

    /**
     * Same cast as getBulletType, so this also requires a BulletType.
     */
    public AnimationElementType getBulletHitAnimationType() {
        return ((BulletType) type).getBulletHitAnimationType();
    }

    @Override
    public String toString() {
        return "Bullet[" + getWeapon() + "]";
    }
}
