/*
 * Pulse element drawn as a growing ring. The generator sets its size and colour every tick, and
 * EmpRenderer reads both fields directly when painting. It starts white.
 */
package com.dravivik.dravivik.weapons;

import com.dravivik.game2d.ElementType;
import com.dravivik.game2d.Renderer;

import java.awt.Color;

/**
 * Emp is the expanding pulse fired by an EmpGenerator. Emp acts like a Bullet.
 */
public class Emp extends Bullet {

    protected Color color;
    /**
     * Diameter in pixels of the drawn ring.
     */
    protected int size = 10;

    public Emp(Object id, double x, double y, double w, double h, ElementType t, Renderer r) {
        super(id, x, y, w, h, t, r);
        setColor(Color.white);
    }

    public int getSize() {
        return size;
    }

    public void setSize(final int size) {
        this.size = size;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(final Color color) {
        this.color = color;
    }

    @Override
    public String toString() {
        return "Emp[" + getWeapon() + "]";
    }

}
