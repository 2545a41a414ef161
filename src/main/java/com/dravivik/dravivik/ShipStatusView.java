/*
 * Draws the ship's shield, power and current weapon as three text rows, with titles in one column
 * and values in a second. setFontMetrics must run before paint, because paint relies on the font,
 * row height, baseline and value column it stores. Row n (0 to 2) has its baseline at fontAscent +
 * n * fontHeight.
 */
package com.dravivik.dravivik;

import com.dravivik.game2d.AbstractView;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * Shows the state of the player's ship: shield, power and the current weapon.
 */
public class ShipStatusView extends AbstractView {
	
	private Ship ship;
	private Font font;
	private int fontHeight;
	private int fontAscent;
	private Color textColor = Color.yellow;
	private int titleX = 0;
	private int valueX = 100;
	private String titleShield = "Shield:";
	private String titlePower = "Power:";
	private String titleWeapon = "Weapon:";
	private String weaponInfo = "";
	
	public ShipStatusView(Ship ship) {
		this.ship = ship;
	}

	public void paint(Graphics g) {
		g.setFont(font);
		g.setColor(textColor);
		g.drawString(titleShield, titleX, fontAscent);
		g.drawString(titlePower, titleX, fontAscent + fontHeight);
		g.drawString(titleWeapon, titleX, fontAscent + (fontHeight * 2));
		// The casts drop fractions, so a shield of 37.8 out of 100.0 is shown as "37 / 100".
		g.drawString((int) ship.getShield() + " / " + (int) ship.getMaxShield(), valueX, 
				fontAscent);
		g.drawString((int) ship.getPower() + " / " + (int) ship.getMaxPower(), valueX, 
				fontAscent + fontHeight);
		g.drawString(weaponInfo, valueX, fontAscent + (fontHeight * 2));
	}

	public void setFontMetrics(FontMetrics metrics) {
		fontHeight = metrics.getHeight();
		fontAscent = metrics.getAscent();
		titleX = 0;
		// Values start 5 pixels past the width of "Weapon:", so a 60-pixel title puts them at x
		// 65; the default of 100 holds only until this is called.
		valueX = metrics.stringWidth(titleWeapon) + 5;
		font = metrics.getFont();
	}

	/** Title and bullet count of the current weapon, "" for none. */
	public void setWeaponInfo(String weaponInfo) {
		this.weaponInfo = weaponInfo;
	}

}

// EOF //
