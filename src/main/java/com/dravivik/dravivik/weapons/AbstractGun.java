/*
 * Holds the settings of a gun weapon behind the Gun getters and plain setters: bullet type, sound,
 * power, start offset, speeds, repeat delay and aim angle. Subclasses read these protected fields
 * when they create and launch bullets. Only the angle setter changes its input.
 */
package com.dravivik.dravivik.weapons;

import com.dravivik.game2d.ElementType;
import com.dravivik.dravivik.Level;
import com.dravivik.dravivik.Ship;
import com.dravivik.dravivik.Weapon;
import com.dravivik.dravivik.WeaponType;

import javax.sound.sampled.Clip;

/**
 * Implements the bullets for the gun. Each Gun is also a Weapon.
 */
public abstract class AbstractGun extends Weapon implements Gun {
    protected ElementType bulletElementType;

    protected Clip bulletAudioClip;

    /**
     * Time between shots. DefaultGun counts the milliseconds passed to invoke against it.
     */
    protected long repeatDelay = 100L;

    protected double bulletPower = 50.0f;

    /**
     * Offset added to the mount position to get the spot where a bullet appears.
     */
    protected double bulletStartX = 0;

    protected double bulletStartY = 0;

    protected double bulletSpeedX = 1.5;

    protected double bulletSpeedY = 0.0;

    protected boolean rotatable;
    protected double angle;
    /**
     * Bounds in radians that setAngle enforces. The defaults span one full turn.
     */
    protected double minAngle = 0;
    protected double maxAngle = Math.PI * 2;

    public AbstractGun(WeaponType type, Level level, Ship ship) {
        super(type, level, ship);
    }

    @Override
    public double getBulletSpeedX() {
        return bulletSpeedX;
    }

    public void setBulletSpeedX(double speedX) {
        bulletSpeedX = speedX;
    }

    @Override
    public long getRepeatDelay() {
        return repeatDelay;
    }

    public void setRepeatDelay(long delay) {
        repeatDelay = delay;
    }

    @Override
    public Clip getBulletAudioClip() {
        return bulletAudioClip;
    }

    public void setBulletAudioClip(Clip clip) {
        bulletAudioClip = clip;
    }

    @Override
    public ElementType getBulletElementType() {
        return bulletElementType;
    }

    public void setBulletElementType(ElementType type) {
        bulletElementType = type;
    }

    @Override
    public double getBulletPower() {
        return bulletPower;
    }

    public void setBulletPower(double power) {
        bulletPower = power;
    }

    @Override
    public double getBulletSpeedY() {
        return bulletSpeedY;
    }

    public void setBulletSpeedY(double bulletSpeedY) {
        this.bulletSpeedY = bulletSpeedY;
    }

    @Override
    public double getBulletStartX() {
        return bulletStartX;
    }

    public void setBulletStartX(double bulletStartX) {
        this.bulletStartX = bulletStartX;
    }

    @Override
    public double getBulletStartY() {
        return bulletStartY;
    }

    public void setBulletStartY(double bulletStartY) {
        this.bulletStartY = bulletStartY;
    }

    @Override
    public boolean isRotatable() {
        return rotatable;
    }

    public void setRotatable(boolean rotatable) {
        this.rotatable = rotatable;
    }

    @Override
    public double getAngle() {
        return angle;
    }

    @Override
    public void setAngle(double angle) {
        // A negative angle is wrapped by one full turn and then clamped to minAngle..maxAngle.
        // With the default bounds, -π/2 becomes 3π/2 and is kept. Below -2π the value stays
        // negative and is raised to minAngle. With bounds 0..π, -π/4 becomes 7π/4 and is clamped
        // to π.
        if (angle < 0) {
            angle += Math.PI * 2;
        }
        if (angle < minAngle) {
            angle = minAngle;
        }
        if (angle > maxAngle) {
            angle = maxAngle;
        }
        this.angle = angle;
    }

    @Override
    public double getMaxAngle() {
        return maxAngle;
    }

    /**
     * Changing a bound does not re-clamp the current angle; the bound only takes effect at the
     * next setAngle.
     */
    @Override
    public void setMaxAngle(double maxAngle) {
        this.maxAngle = maxAngle;
    }

    @Override
    public double getMinAngle() {
        return minAngle;
    }

    @Override
    public void setMinAngle(double minAngle) {
        this.minAngle = minAngle;
    }
}
