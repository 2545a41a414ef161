/*
 * Bullet that also stores a pair of end coordinates, plus a colour with a half-brightness
 * companion.
 */
package com.dravivik.dravivik.weapons;

import com.dravivik.game2d.ElementType;
import com.dravivik.game2d.Renderer;

import java.awt.Color;

/**
 * Laser is just a Bullet.
 */
public class Laser extends Bullet {

    protected int endX;
    protected int endY;

    protected Color color = Color.red;
    /**
     * Starts equal to the default red, not half of it. Only setColor computes the halved value.
     */
    protected Color col2 = this.color;

    public Laser(Object id, double x, double y, double w, double h, ElementType t, Renderer r) {
        super(id, x, y, w, h, t, r);
    }

    public Color getColor() {
        return color;
    }

    public void setColor(final Color color) {
        this.color = color;
        // Each channel is halved with integer division, so (200, 101, 50) gives (100, 50, 25).
        col2 = new Color(color.getRed() / 2, color.getGreen() / 2, color.getBlue() / 2);
    }

    public int getEndX() {
        return endX;
    }

    public int getEndY() {
        return endY;
    }

    public void setEndX(final int endX) {
        this.endX = endX;
    }

    public void setEndY(final int endY) {
        this.endY = endY;
    }

    public void setEndXY(final int endX, final int endY) {
        this.endX = endX;
        this.endY = endY;
    }

    @Override
    public String toString() {
        return "Laser[" + getWeapon() + "]";
    }

}
