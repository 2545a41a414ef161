/*
 * Draws an Emp as a circle of the Emp's size around a stored screen point, with ellipses inside it
 * flattened vertically and horizontally.
 */
package com.dravivik.dravivik.weapons;

import com.dravivik.game2d.Renderer;
import com.dravivik.game2d.View;

import java.awt.Graphics;

/**
 * Renderer for EMP.
 */
public class EmpRenderer implements Renderer {

    private int x;
    private int y;

    @Override
    public void paint(final Object element, final View view, final Graphics g) {
        Emp emp = (Emp) element;
        int size = emp.size;
        int rad = size / 2;
        g.setColor(emp.color);
        g.drawArc(x - rad, y - rad, size, size, 0, 360);

        int num = 10;
        // Inner ellipses range from c tenths to nine tenths of the size, starting at c = size/100.
        // A size of 300 draws fractions 3 to 9; from size 1000 up, only the outer circle remains.
        for (int c = size / 100; c < num; c++) {
            int fRad = rad * c / num;
            int fSize = size * c / num;
            g.drawArc(x - rad, y - fRad, size, fSize, 0, 360);
            g.drawArc(x - fRad, y - rad, fSize, size, 0, 360);
        }
    }

    public int getX() {
        return x;
    }

    public void setX(final int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(final int y) {
        this.y = y;
    }

}
