package com.dravivik.dravivik.behavior;

import com.dravivik.game2d.Behavior;
import com.dravivik.game2d.ElementView;
import com.dravivik.game2d.MoveActor;
import com.dravivik.game2d.behavior.SpeedBehavior;
import com.dravivik.dravivik.Level;
import com.dravivik.dravivik.Ship;
import com.dravivik.dravivik.Weapon;
import com.dravivik.dravivik.WeaponSet;
import com.dravivik.dravivik.WeaponSlot;
import com.dravivik.dravivik.weapons.Gun;

/** Feuert in zufälligen Abständen zufällig gewählte Waffen des Schiffes ab. */
public class EnemyBehavior extends Behavior {

	private Level level;
	private ElementView view;
	private Ship ship;
	private SpeedBehavior speedBehavior;
	private int minActionInterval;
	private int maxActionInterval;
	/**
	 * ems counts milliseconds since creation, and nms is the ems value at which the next action is
	 * due.
	 */
	private long ems;
	private long nms;
	/** Random Richtungsänderung wenn ein Richtungsverfolgungsgeschoss abgefeuert wird in Radian. */
	private double randomAngle = 2*Math.PI/16; // 22.5°


	public EnemyBehavior(Level level, ElementView view, Ship ship, SpeedBehavior speedBehavior,
					int minActionInterval, int maxActionInterval) {
		super();
		this.level = level;
		setView(view);
		setShip(ship);
		setSpeedBehavior(speedBehavior);
		setMinActionInterval(minActionInterval);
		setMaxActionInterval(maxActionInterval);
		ems = 0;
		// The first action falls anywhere in [0, maxActionInterval), so ships created together do
		// not fire in step.
		nms = firstActionMillis();
	}


	/** Führt diese Verhaltensweise aus. */
	@Override
	public void invoke(long ms) {
		ems += ms;
		// At most one action per call, even if several intervals have passed. The next due time is
		// measured from the current ems. Every action also refills the ship's power to its
		// maximum.
		if (ems < nms) return;
		nms = ems + nextActionMillis();

		// Energie erneuern
		ship.setPower(ship.getMaxPower());

		// Waffen-Aktivität
		Weapon w = chooseWeapon();
		if (w != null) {
			// Only rotatable guns are aimed. Every other weapon fires in the direction it already
			// has.
			if (w instanceof Gun) {
				Gun gun = (Gun) w;
				if (gun.isRotatable()) {
					int players = level.getPlayerShipCount();
					if (players>0) {
						int p = (int) (Math.random()*players);
						Ship playerShip = level.getPlayerShipAt(p);
						if (playerShip != null) {
							// The muzzle is the ship's top-left corner plus the slot offset; the
							// target is the center of a randomly picked player ship.
							double wx = ship.getX(), wy = ship.getY(); 
							WeaponSlot slot = w.getSlot();
							if (slot != null) {
								wx += slot.getPosX();
								wy += slot.getPosY();
							}
							double px = playerShip.getX() + playerShip.getWidth() / 2d, py = playerShip.getY() + playerShip.getHeight() / 2d;
							// Uses the sum of the absolute components as an approximation of the
							// bullet's speed.
							double bulletSpeed = Math.abs(gun.getBulletSpeedX())+Math.abs(gun.getBulletSpeedY());
							// Richtung in s = bulletSpeed * v(sinA cosA)
							// a = atan sx/sy
							double sx = px - wx, sy = py - wy;
							// The angle is measured from the +y axis toward +x, so sin gives the x
							// share. Adding PI covers sy < 0. Example: sx 0, sy 10 gives 0; sy -10
							// gives PI.
							double a = sy == 0 ? 0 : Math.atan(sx / sy );
							if (sy < 0) a+= Math.PI;
							// Flugdauer festlegen
							double s = Math.sin(a) * bulletSpeed;
							// Flight time is the horizontal distance divided by the bullet's x
							// speed, and is 0 when that speed is 0.
							double t = s==0 ? 0 : Math.abs(sx / s);
							// Position des Raumschiffs nach der Flugdauer t
							MoveActor ma = playerShip.getMoveActor();
							double psx = ma.getSpeedX(), psy = ma.getSpeedY();
							// Leads the target by moving it along its current speed for time t.
							// The angle is then computed again, one time only.
							px += psx * t;
							py += psy * t;
							// Winkel neu
							sx = px - wx; sy = py - wy;
							a = sy == 0 ? 0 : Math.atan(sx / sy);
							if (sy < 0) a+= Math.PI;
							// mit Rauschen
							a += (Math.random() -.5 ) * randomAngle;
							// Winkel normieren
							while (a < 0) a += Math.PI * 2;
							while (a >= Math.PI * 2) a -= Math.PI * 2;
							// Winkel setzen
							gun.setAngle(a);
						}
					}
				}
			}
			// The weapon is left inactive after the action.
			w.setActive(true);
			w.setActive(false);
		}
	}


	/** Liefert die Wartezeit bis zur nächsten Aktivität entsprechend des Intervalls. */
	protected long nextActionMillis() {
		// Example: 500 and 3000 give a wait from 500 to 2999 ms.
		int t = (int) ((maxActionInterval - minActionInterval) * Math.random());
		return minActionInterval + t;
	}
	/** Erste Wartezeit. */
	protected long firstActionMillis() {
		return (int) (maxActionInterval * Math.random());
	}


	/** Wählt zufallsgesteuert eine Waffe. */
	protected Weapon chooseWeapon() {
		// A set is picked first and then a weapon in it. Weapons in small sets are chosen more
		// often: with sets of 1 and 4 weapons, the single one gets 50% and each of the others
		// 12.5%.
		int num = ship.getWeaponSetCount();
		if (num < 1) return null;
		int w = (int) (Math.random() * num);
		WeaponSet ws = ship.getWeaponSetAt(w);
		int wc = ws.getWeaponCount();
		if (wc < 1) return null;
		w = (int) (Math.random() * wc);
		return ws.getWeaponAt(w);
	}


	public SpeedBehavior getSpeedBehavior() {
		return speedBehavior;
	}
	protected void setSpeedBehavior(SpeedBehavior speedBehavior) {
		this.speedBehavior = speedBehavior;
	}
	public ElementView getView() {
		return view;
	}
	protected void setView(ElementView view) {
		this.view = view;
	}
	public Ship getShip() {
		return ship;
	}
	protected void setShip(Ship ship) {
		this.ship = ship;
	}
	public int getMaxActionInterval() {
		return maxActionInterval;
	}
	protected void setMaxActionInterval(int maxActionInterval) {
		this.maxActionInterval = maxActionInterval;
	}
	public int getMinActionInterval() {
		return minActionInterval;
	}
	protected void setMinActionInterval(int minActionInterval) {
		this.minActionInterval = minActionInterval;
	}

	/** Liefert die Spanne der zufälligen Abweichung vom Zielwinkel zum Spieler in Radian. */
	public double getRandomAngle() {
		return randomAngle;
	}

	/** Setzt die Spanne der zufälligen Abweichung vom Zielwinkel zum Spieler in Radian. */
	public void setRandomAngle(double randomAngle) {
		this.randomAngle = randomAngle;
	}
}
