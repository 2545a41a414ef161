package com.dravivik.dravivik.behavior;

import com.dravivik.game2d.Behavior;
import com.dravivik.game2d.behavior.SpeedBehavior;

/** Verhalten für eine dauerhafte Geschwindigkeitsanpassung. */
public class SpeedReduceBehavior extends Behavior {

	private SpeedBehavior speedBehavior;
	/** Geschwindigkeit, bei der die X-Reduktion aufhört. */
	private double nullSpeedX = 0d;
	/** Geschwindigkeit, bei der die Y-Reduktion aufhört. */
	private double nullSpeedY = 0d;
	/** Geschwindigkeitsreduktion pro Millisekunde. */
	private double speedReduction = 0.003d;
	/** Falls true, wird die nächste Geschwindigkeits-X-Reduktion ignoriert, danach auf false gesetzt. */
	private boolean ignoreXReduction = false;
	/** Falls true, wird die nächste Geschwindigkeits-Y-Reduktion ignoriert, danach auf false gesetzt. */
	private boolean ignoreYReduction = false;
	
	
	public SpeedReduceBehavior(SpeedBehavior behavior) {
		super();
		setSpeedBehavior(behavior);
	}


	/** Ändert Geschwindigkeit. */
	@Override
	public void invoke(long ms) {
		// Skips exactly one tick of X reduction and then clears the flag.
		if (ignoreXReduction) {
			ignoreXReduction = false;
		} else {
			double speedX = speedBehavior.getSpeedX();
			// Moves the speed toward nullSpeedX by speedReduction*ms without overshooting.
			// Example: 1.0 with 20 ms at 0.003 gives 0.94, while 0.05 with a target of 0 gives 0.
			if (speedX > nullSpeedX) {
				speedBehavior.setSpeedX( 
						Math.max(nullSpeedX, speedX-speedReduction*ms) );
			} else {
				speedBehavior.setSpeedX( 
						Math.min(nullSpeedX, speedX+speedReduction*ms) );
			}
		}
		if (ignoreYReduction) {
			ignoreYReduction = false;
		} else {
			double speedY = speedBehavior.getSpeedY();
			if (speedY > nullSpeedY) {
				speedBehavior.setSpeedY( 
					Math.max(nullSpeedY, speedY-speedReduction*ms) );
			} else {
				speedBehavior.setSpeedY( 
					Math.min(nullSpeedY, speedY+speedReduction*ms) );
			}
		}
	}


	public SpeedBehavior getSpeedBehavior() {
		return speedBehavior;
	}
	public void setSpeedBehavior(SpeedBehavior behavior) {
		this.speedBehavior = behavior;
	}
	public double getNullSpeedX() {
		return nullSpeedX;
	}
	public double getNullSpeedY() {
		return nullSpeedY;
	}
	public double getSpeedReduction() {
		return speedReduction;
	}
	public void setNullSpeedX(double d) {
		this.nullSpeedX = d;
	}
	public void setNullSpeedY(double d) {
		this.nullSpeedY = d;
	}
	/** Setzt die Geschwindigkeitsreduktion pro Millisekunde. */
	public void setSpeedReduction(double d) {
		this.speedReduction = d;
	}
}
