package com.dravivik.dravivik.weapons;

import com.dravivik.game2d.AnimationElementType;
import com.dravivik.game2d.CollisionGroup;
import com.dravivik.game2d.Element;
import com.dravivik.dravivik.Level;
import com.dravivik.dravivik.Ship;
import com.dravivik.dravivik.WeaponType;

import java.awt.Rectangle;
import java.awt.geom.Point2D;

import javax.sound.sampled.Clip;

/**
 * This weapon emits a continous laser ray from the slot. Basically, the laser
 * gun is a special case of a weapon, so we need to do some things in a special
 * way. We want the laser always to be emitted from the current slot position
 * in a specific direction, and to extend across the level surface. Therefore
 * we create a single Laser object which we move around using our code.
 */
public class LaserGun extends AbstractGun {

	/**
	 * Valid values for direction. setDirection accepts any int, but initialize throws on anything
	 * else.
	 */
	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	public static final int UP = 2;
	public static final int DOWN = 3;

	/**
	 * The laser element
	 */
	private Laser laser;

	/**
	 * Determines with what things the fired lasers may collide
	 */
	private CollisionGroup collisionGroup;

	/**
	 * Direction in which the laser is emitted
	 */
	private int direction = RIGHT;

	/**
	 * True if the laser gun is active
	 */
	private boolean laserActive = false;

	/**
	 * True if laser is currently being fired from the slot
	 */
	private boolean laserFire = false;

	/**
	 * Audio clip used to play the laser sound while it is being fired.
	 */
	private Clip laserAudioClip;

	/**
	 * Type of element used to create a laser hit.
	 */
	private AnimationElementType laserHitType;

	/**
	 * Optional element which shows what the laser is currently hitting
	 */
	private Element laserHitElement;

	// help object
	private Point2D.Double slotPos = new Point2D.Double();

	/**
	 * Creates a new laser gun.
	 */
	public LaserGun(WeaponType type, Level level, Ship ship) {
		super(type, level, ship);
	}

	/**
	 * Initializes the laser gun and creates a laser element.
	 * @throws java.lang.Exception
	 */
	public void initialize() throws Exception {
		// initialize reads direction, so setDirection must be called first. The laser spans the
		// whole surface along its axis and is 3 pixels thick.
		int surfaceW = level.getSurface().getWidth();
		int surfaceH = level.getSurface().getHeight();

		Rectangle laserBounds = null;

		switch (direction) {
			case LEFT:
				laserBounds = new Rectangle(0, 0, surfaceW, 3);
				break;
			case RIGHT:
				laserBounds = new Rectangle(0, 0, surfaceW, 3);
				break;
			case UP:
				laserBounds = new Rectangle(0, 0, 3, surfaceH);
				break;
			case DOWN:
				laserBounds = new Rectangle(0, 0, 3, surfaceH);
				break;
			default:
				throw new Exception("Invalid laser direction: " + direction);
		}

		// The cast needs bulletElementType to be a LaserType, since its createElement builds a
		// Laser.
		laser = (Laser)bulletElementType.createElement(
				"laser@" + this,
				0, 0,
				laserBounds.getWidth(),
				laserBounds.getHeight());

		laser.setWeapon(this);
		// The laser element itself collides with nothing. The group the hits use is kept
		// separately in this gun's collisionGroup field.
		laser.setCollisionBounds(null);
		laser.setCollisionGroup(null);
	}

	/**
	 * Starts the laser when the weapon gets activated.
	 */
	protected void weaponActivated() {
		// This adds the gun as an actor only once. laserActive is cleared only when invoke finds
		// the gun inactive.
		if (!laserActive) {
			laserActive = true;
			getLevel().addActor(this);
		}
	}

	/**
	 * Override to do nothing.
	 */
	protected void weaponDeactivated() {
	}

	/**
	 * Updates the state of the laser.
	 */
	public void invoke(long ms) {
		// Power cost scales with frame time, e.g. bulletPower 0.02 over 50 ms costs 1.0. It is
		// subtracted through Math.min(0, -laserPower), so firing never adds power.
		double laserPower = bulletPower * ms;
		double shipPower = ship.getPower();

		if (!laserFire && active && shipPower >= laserPower) {

			// start firing the weapon
			if (laserAudioClip != null && !laserAudioClip.isRunning()) {
				laserAudioClip.setFramePosition(0);
				// A loop count of -1 loops the clip continuously until it is stopped with loop(0).
				laserAudioClip.loop(-1);
			}

			laserFire = true;
			level.addBullet(laser);
			// On the frame that starts firing, no ammo is used and fireLaser gets 0 ms. Power is
			// still charged, because laserPower was computed before this reset.
			ms = 0;
		}

		if (active) {
			// Ammo is counted in milliseconds of firing, and bulletCount goes down by ms each
			// frame.
			if (shipPower < laserPower || bulletCount < 1) {
				// out of power or ammo

				if (laserFire) {
					// stop firing
					if (laserAudioClip != null && laserAudioClip.isRunning()) {
						laserAudioClip.loop(0);
					}

					laserFire = false;
					level.removeBullet(laser);
				}

				if (bulletCount < 1) {
					// out of ammo, uninstall weapon
					uninstall();
				}
			} else {
				// there is power and ammo
				// update bullet count
				bulletCount -= ms;
				// This keeps ammo from going negative when ms is larger than what is left, e.g. 30
				// left with ms 50 gives 0.
				if (bulletCount < 0) {
					bulletCount = 0;
				}

				// update ship power
				ship.incrementPower(Math.min(0, -laserPower));

				// move the laser element to the front of the slot
				slot.getPosition(slotPos);
				double laserX = slotPos.x + bulletStartX;
				double laserY = slotPos.y + bulletStartY;

				// For LEFT and UP the element is shifted back by its length, so it extends from
				// the slot toward lower coordinates. With laserX 500 and width 800, x becomes
				// -300.
				switch (direction) {
					case LEFT:
						level.getElementModel().moveTo(
								laser, laserX - laser.getWidth(), laserY);
						break;
					case RIGHT:
						level.getElementModel().moveTo(
								laser, laserX, laserY);
						break;
					case UP:
						level.getElementModel().moveTo(
								laser, laserX, laserY - laser.getHeight());
						break;
					case DOWN:
						level.getElementModel().moveTo(
								laser, laserX, laserY);
						break;
				}

				// fire the laser
				level.fireLaser(this, ms);
			}
		} else {
			// stop firing
			if (laserAudioClip != null && laserAudioClip.isRunning()) {
				laserAudioClip.loop(0);
			}

			// Clearing laserActive lets a later weaponActivated add the gun as an actor again.
			laserActive = false;
			laserFire = false;
			level.removeBullet(laser);
			dispose();
		}
	}

	/**
	 * Override to do nothing.
	 */
	public void validate() {
	}

	/**
	 * Returns the laser audio clip.
	 * @return Audio clip used for laser sound
	 */
	public Clip getLaserAudioClip() {
		return laserAudioClip;
	}

	/**
	 * Sets the laser audio clip.
	 * @param clip Audio clip used for laser sound
	 */
	public void setLaserAudioClip(Clip clip) {
		laserAudioClip = clip;
	}

	/**
	 * Returns the collision group with which the laser hits collide.
	 */
	public CollisionGroup getCollisionGroup() {
		return collisionGroup;
	}

	/**
	 * Sets the collision group with which the laser hits collide.
	 */
	public void setCollisionGroup(CollisionGroup collisionGroup) {
		this.collisionGroup = collisionGroup;
	}

	/**
	 * Returns the laser object.
	 */
	public Laser getLaser() {
		return laser;
	}

	/**
	 * Sets the laser object.
	 */
	public void setLaser(Laser laser) {
		this.laser = laser;
	}

	/**
	 * Returns the laser's type.
	 */
	public LaserType getLaserType() {
		// This is valid only when bulletElementType is a LaserType.
		return (LaserType)bulletElementType;
	}

	/**
	 * Returns the laser hit element. This may be null, which means no laser
	 * hit element exists.
	 * This property may only be set from within this class or from subclasses.
	 */
	public Element getLaserHitElement() {
		return laserHitElement;
	}

	/**
	 * Sets the laser hit element.
	 * This property may only be set from within this class or from subclasses.
	 */
	protected void setLaserHitElement(Element laserHitElement) {
		this.laserHitElement = laserHitElement;
	}

	/**
	 * Gets the type of element used for creating the laser hit.
	 */
	public AnimationElementType getLaserHitType() {
		return laserHitType;
	}

	/**
	 * Sets the type of element used for creating the laser hit.
	 */
	public void setLaserHitType(AnimationElementType laserHitType) throws Exception  {
		this.laserHitType = laserHitType;
		initLaserHitElement();
	}

	/**
	 * Initializes the laser hit element.
	 */
	protected void initLaserHitElement() throws Exception {
		// The field is reset first, so a null type leaves no hit element behind.
		laserHitElement = null;
		if (laserHitType != null) {
			laserHitElement = laserHitType.createElement(
					"@" + this, 0, 0, 1, 1);
		}
	}

	/**
	 * Returns the direction in which the laser is emitted.
	 * @return LEFT, RIGHT, UP or DOWN
	 */
	public int getDirection() {
		return direction;
	}

	/**
	 * Sets the direction in which the laser is emitted.
	 * @param direction LEFT, RIGHT, UP or DOWN
	 */
	public void setDirection(int direction) {
		// This is not validated. Changing it after initialize leaves the laser sized for the old
		// axis.
		this.direction = direction;
	}

}
