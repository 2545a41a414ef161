package com.dravivik.dravivik;

import com.dravivik.game2d.AbstractView;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * Shows the state of a ship (the player's): shield, power and the current
 * weapon, in the style of {@link LevelStatusView}.
 */
public class ShipStatusView extends AbstractView {

	private Ship ship;
	private FontMetrics fontMetrics;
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
		setShip(ship);
	}

	public void paint(Graphics g) {
		if (font != null) {
			g.setFont(font);
		}
		g.setColor(textColor);
		g.drawString(titleShield, titleX, fontAscent);
		g.drawString(titlePower, titleX, fontAscent + fontHeight);
		g.drawString(titleWeapon, titleX, fontAscent + (fontHeight * 2));
		if (ship != null) {
			g.drawString((int) ship.getShield() + " / " + (int) ship.getMaxShield(),
					valueX, fontAscent);
			g.drawString((int) ship.getPower() + " / " + (int) ship.getMaxPower(),
					valueX, fontAscent + fontHeight);
		}
		g.drawString(String.valueOf(weaponInfo), valueX, fontAscent + (fontHeight * 2));
	}

	public FontMetrics getFontMetrics() {
		return fontMetrics;
	}

	public void setFontMetrics(FontMetrics metrics) {
		fontMetrics = metrics;
		fontHeight = metrics.getHeight();
		fontAscent = metrics.getAscent();
		titleX = 0;
		valueX = Math.max(Math.max(metrics.stringWidth(titleShield),
				metrics.stringWidth(titlePower)), metrics.stringWidth(titleWeapon)) + 5;
		setFont(metrics.getFont());
	}

	public Font getFont() {
		return font;
	}

	protected void setFont(Font font) {
		this.font = font;
	}

	public Color getTextColor() {
		return textColor;
	}

	public void setTextColor(Color color) {
		textColor = color;
	}

	public Ship getShip() {
		return ship;
	}

	public void setShip(Ship ship) {
		this.ship = ship;
	}

	public String getWeaponInfo() {
		return weaponInfo;
	}

	/** Title and bullet count of the current weapon, "" for none. */
	public void setWeaponInfo(String weaponInfo) {
		this.weaponInfo = (weaponInfo == null) ? "" : weaponInfo;
	}

}

// EOF //
