/*
 * Read-only view of a gun's bullet settings (sound, element type, power, speeds, start offset and
 * repeat delay), plus a settable aim angle with bounds. AbstractGun implements it and clamps
 * setAngle between the bounds.
 */
package com.dravivik.dravivik.weapons;

import com.dravivik.game2d.ElementType;

import javax.sound.sampled.Clip;

/**
 * Interface for a gun.
 *
 * @see Weapon
 */
public interface Gun {

    public Clip getBulletAudioClip();

    public ElementType getBulletElementType();

    public double getBulletPower();

    public double getBulletSpeedX();

    public double getBulletSpeedY();

    public long getRepeatDelay();

    public double getBulletStartY();

    public double getBulletStartX();

    public boolean isRotatable();

    public double getAngle();

    public void setAngle(final double angle);

    public double getMaxAngle();

    public void setMaxAngle(final double maxAngle);

    public double getMinAngle();

    public void setMinAngle(final double minAngle);
}
