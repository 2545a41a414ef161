/*
 * Per-tick actor that regenerates a ship's power at a fractional rate, 0.2 per millisecond by
 * default, through Ship.incrementPower, which clamps the result.
 */
package com.dravivik.dravivik;

import com.dravivik.game2d.ElementActor;

/**
 * Used for incrementing ship's power
 */
public class PowerGenerator extends ElementActor {

	private Level level;
	private Ship ship;
	private double powerIncrement = 0.2;
	private double powerDelta = 0;
	
	public PowerGenerator(Level level, Ship ship) {
		super(ship);
		setLevel(level);
		setShip(ship);
	}
	
	public void invoke(long ms) {
		// Fractions carry over: with 0.2 and ms of 7, delta becomes 1.4, one unit is added and 0.4
		// remains.
		powerDelta += (powerIncrement * ms);
		if (powerDelta >= 1) {
			int inc = (int) powerDelta;
			powerDelta -= inc;
			ship.incrementPower(inc);
		}
	}

	public Ship getShip() {
		return ship;
	}

	protected void setShip(Ship ship) {
		this.ship = ship;
	}

	public Level getLevel() {
		return level;
	}

	protected void setLevel(Level level) {
		this.level = level;
	}

	public double getPowerIncrement() {
		return powerIncrement;
	}

	public void setPowerIncrement(double d) {
		this.powerIncrement = d;
	}

}

// EOF //
