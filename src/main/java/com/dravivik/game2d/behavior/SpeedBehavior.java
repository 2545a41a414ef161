/*
 * Moves an actor in a straight line at a constant velocity that can be read, set or incremented on
 * each axis.
 */
package com.dravivik.game2d.behavior;

import com.dravivik.game2d.Behavior;
import com.dravivik.game2d.MoveActor;
import com.dravivik.game2d.Speed2D;

public class SpeedBehavior extends Behavior{
  protected MoveActor actor;
  protected double sx = 0;
  protected double sy = 0;

  public SpeedBehavior(MoveActor actor) {
    this.actor = actor;
  }

  public SpeedBehavior(MoveActor actor, double speedX, double speedY) {
    this(actor);
    this.sx = speedX;
    this.sy = speedY;
  }

  public Speed2D getSpeed() {
    return new Speed2D.Double(sx, sy);
  }

  /**
   * Writes the speed into the caller's vector and returns that vector, instead of creating a new
   * one as getSpeed() does.
   */
  public Speed2D getSpeed(Speed2D vector) {
    vector.setSpeedX(sx);
    vector.setSpeedY(sy);
    return vector;
  }

  public void setSpeed(Speed2D vector) {
    setSpeedX(vector.getSpeedX());
    setSpeedY(vector.getSpeedY());
  }

  public double getSpeedX() {
    return sx;
  }

  public double getSpeedY() {
    return sy;
  }

  public void setSpeedX(double speed) {
    sx = speed;
  }

  public void setSpeedY(double speed) {
    sy = speed;
  }

  /**
   * Displacement is speed times elapsed time; for example sx=0.1 over 20 ms moves the actor 2
   * units in x.
   */
  public void invoke(long ms) {
    actor.move(sx*ms, sy*ms);
  }

  public void incrementSpeedX(double increment) {
    sx += increment;
  }

  public void incrementSpeedY(double increment) {
    sy += increment;
  }

}
