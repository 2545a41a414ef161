/*
 * Fires bullets on a timer. Once activated, the gun adds itself as a level actor, and invoke adds
 * each tick's milliseconds to a delay counter. When the counter reaches repeatDelay, fire() spends
 * ship power and one bullet, then launches the bullet from the mount position with a MoveActor at
 * constant speed. Deactivation makes the next tick dispose the gun.
 */
package com.dravivik.dravivik.weapons;

import com.dravivik.game2d.Action;
import com.dravivik.game2d.MoveActor;
import com.dravivik.game2d.Renderer;
import com.dravivik.game2d.behavior.SpeedBehavior;
import com.dravivik.dravivik.AbstractLevel;
import com.dravivik.dravivik.Level;
import com.dravivik.dravivik.Ship;
import com.dravivik.dravivik.WeaponType;

import java.awt.geom.Point2D;

/**
 * DefaultGun implements bullets for AbstractGun.
 *
 * @see Gun
 * @see Weapon
 */
public class DefaultGun extends AbstractGun {

    /**
     * Holds a setActive(true) call until the next invoke, so a gun switched on and off between two
     * ticks still fires once.
     */
    private boolean activate = false;

    // first bullet fired?
    private boolean gunActive = false;

    private long msRepDelay = 10000L;
    private long activeMs = 0L;
    private long msLastActive = 0L;

    private int relX = 0;

    private Point2D.Double slotPos = new Point2D.Double();

    /**
     * Create a new Gun that creates Bullets.
     *
     * @param level the Level to put Bullets on
     * @param ship  the ship the Gun is attached to
     */
    public DefaultGun(WeaponType type, Level level, Ship ship) {
        super(type, level, ship);
    }

    protected Bullet createBullet(Object id, double x, double y, double w, double h) throws Exception {
        Bullet rc = (Bullet) bulletElementType.createElement(id, x, y, w, h);
        rc.setWeapon(this);
        return rc;
    }

    protected void fire() {
        // An empty stock removes the weapon. Too little ship power skips the shot without using a
        // bullet. The power change is never positive: a power of 50 subtracts 50, and a negative
        // power changes nothing.
        if (bulletCount < 1) {
            uninstall();
            return;
        }
        if (ship.getPower() < bulletPower) {
            return;
        }
        ship.incrementPower(Math.min(0, -bulletPower));
        try {
            if (bulletAudioClip != null && level.isEffectEnabled(AbstractLevel.EFFECT_AUDIO_BULLETS)) {
                level.playAudioClip(bulletAudioClip, ship);
            }

            slot.getPosition(slotPos);

            double bulletX = slotPos.x + bulletStartX;
            double bulletY = slotPos.y + bulletStartY;
            Bullet bullet = createBullet("" + this + "-Bullet#" + bulletCount, bulletX, bulletY, 1.0, 1.0);

            bulletCount--;
            fire(bullet);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void fire(final Bullet bullet) {
        MoveActor moveActor = new MoveActor(bullet);
        SpeedBehavior speedBehavior = new SpeedBehavior(moveActor);

        double sx = bulletSpeedX;
        double sy = bulletSpeedY;

        if (rotatable) {
            // calculate bullet direction using weapon angle
            double s = Math.abs(sx) + Math.abs(sy);
            sx = Math.sin(angle) * s;
            sy = Math.cos(angle) * s;
        }
        speedBehavior.setSpeedX(sx);
        speedBehavior.setSpeedY(sy);

        moveActor.addAction(speedBehavior);
        level.addBullet(bullet);
        level.addActor(moveActor);
        Renderer renderer = bullet.getRenderer();
        // A renderer that is also an Action is driven by the bullet's move actor.
        if (renderer instanceof Action) {
            moveActor.addAction((Action) renderer);
        }
    }

    @Override
    public void setActive(final boolean b) {
        if (b) {
            activate = true;
        }
        super.setActive(b);
    }

    @Override
    protected void weaponActivated() {
        // Idle time since deactivation is credited to the delay counter, so after a long enough
        // pause the next tick fires at once.
        if (msLastActive > 0) {
            // current time
            long ms = level.getMillis();
            // time difference = time without bullets
            ms = ms - msLastActive;
            // add time difference to bullet creation delay
            if (ms > 0) {
                msRepDelay += ms;
            }
        }
        level.addActor(this);
    }

    @Override
    protected void weaponDeactivated() {
        msLastActive = level.getMillis();
    }

    @Override
    public void invoke(final long ms) {
        if (!gunActive) {
            if (!active && !activate) {
                return;
            }
            // Starting the counter at repeatDelay makes the first tick fire. With a delay of 100
            // and 16 ms ticks, later shots come every seventh tick, when the counter reaches 112.
            gunActive = true;
            msRepDelay = repeatDelay;
            activeMs = 0L;
            relX = 0;
        }
        if (gunActive) {
            if (!active && !activate) {
                activeMs = 0L;
                dispose();
                return;
            }
            activate = false;
            msRepDelay = msRepDelay + ms;
            if (msRepDelay >= repeatDelay) {
                fire();
                activeMs += msRepDelay;
                msRepDelay = 0L;
            }
        }
    }
}
