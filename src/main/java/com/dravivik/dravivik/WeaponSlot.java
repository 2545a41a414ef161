package com.dravivik.dravivik;

import java.awt.geom.Point2D;

public class WeaponSlot {

	private Ship ship = null;
	protected double posX = 0d;
	protected double posY = 0d;

	/** Erstellt einen Weapon-Slot an der Position [posX, posY]
	 *  innerhalb des Schiffes. */
	public WeaponSlot(Ship ship, double posX, double posY) {
		super();
		setShip(ship);
		setPosX(posX);
		setPosY(posY);
	}

	/** Erstellt einen Weapon-Slot an der Position [posX, posY]
	 *  innerhalb des Schiffes. */
	public WeaponSlot(double posX, double posY) {
		this(null, posX, posY);
	}

	/** Liefert die Position des Slots. */
	public void getPosition(Point2D.Double p) {
		p.x = ship.getX() + posX;
		p.y = ship.getY() + posY;
	}

	public Ship getShip() {
		return ship;
	}

	public void setShip(Ship ship) {
		this.ship = ship;
	}


	public double getPosX() {
		return posX;
	}

	public void setPosX(double posX) {
		this.posX = posX;
	}

	public double getPosY() {
		return posY;
	}

	public void setPosY(double posY) {
		this.posY = posY;
	}

}
