/*
 * Paints a laser element as three parallel one-pixel lines, taking the beam direction from the
 * LaserGun that owns it: a centre line in the laser's color flanked by two lines in col2.
 */
package com.dravivik.dravivik.weapons;

import com.dravivik.game2d.Renderer;
import com.dravivik.game2d.View;

import java.awt.Graphics;

/**
 * Renders a Laser with 3 strokes.
 */
public class LaserRenderer implements Renderer {

	/**
	 * Paints the laser.
	 */
	public void paint(Object e, View v, Graphics g) {
		Laser laser = (Laser)e;
		// The cast holds because LaserGun.initialize sets itself as the laser's weapon.
		LaserGun gun = (LaserGun)laser.getWeapon();

		switch (gun.getDirection()) {
			case LaserGun.LEFT:
				// TODO
				break;
			case LaserGun.RIGHT:
				int x1 = 0;
				int y1 = 0;
				// End coordinates are relative to the laser's position; for example, x 100 and
				// endX 400 give x2 300.
				int x2 = (int)(laser.getEndX() - laser.getX());
				int y2 = (int)(laser.getEndY() - laser.getY());

				g.setColor(laser.color);
				g.drawLine(x1, y1, x2, y2);
				g.setColor(laser.col2);
				g.drawLine(x1, y1 - 1, x2, y2 - 1);
				g.drawLine(x1, y1 + 1, x2, y2 + 1);
				break;
			case LaserGun.UP:
				x1 = 0;
				// For UP, LaserGun places the laser its full height above the slot, so the beam
				// starts at the bottom edge, y equal to the height.
				y1 = (int)laser.getHeight();
				x2 = (int)(laser.getEndX() - laser.getX());
				y2 = (int)(laser.getEndY() - laser.getY());

				g.setColor(laser.color);
				g.drawLine(x1, y1, x2, y2);
				g.setColor(laser.col2);
				// A vertical beam is flanked left and right instead of above and below.
				g.drawLine(x1 - 1, y1, x2 - 1, y2);
				g.drawLine(x1 + 1, y1, x2 + 1, y2);
				break;
			case LaserGun.DOWN:
				// TODO
				break;
		}

	}

}
