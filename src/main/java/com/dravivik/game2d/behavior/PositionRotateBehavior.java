/*
 * Moves an actor around an ellipse by relative steps. Each tick takes the sine and cosine of the
 * angle plus total elapsed time times speed. It then moves the actor by the change since the last
 * tick, scaled by the radii.
 */
package com.dravivik.game2d.behavior;

import com.dravivik.game2d.Behavior;
import com.dravivik.game2d.MoveActor;

public class PositionRotateBehavior extends Behavior {
  private MoveActor actor;
  /**
   * Radians per elapsed millisecond; 0.005 completes a circle in about 1257 ms.
   */
  private double speedX = 0.005d;
  private double speedY = 0.005d;
  private double radiusX = 50;
  private double radiusY = 50;
  private double angleX = 0;
  private double angleY = 0;

  private long msTotal = 0l;
  private double lastSin = 0.0d;
  private double lastCos = 0.0d;


  public PositionRotateBehavior(MoveActor actor) {
    this.actor = actor;
  }

  public double getRadiusX() {
    return radiusX;
  }

  public double getSpeedX() {
    return speedX;
  }

  public void setRadiusX(double radius) {
    radiusX = radius;
  }

  public void setSpeedX(double speed) {
    speedX = speed;
  }

  /**
   * Call before the first invoke. With the default angles lastCos starts at 0 but cos(0) is 1, so
   * without this call the first step would move y by about radiusY, 50 units.
   */
  public void initRotation() {
    lastSin = Math.sin(angleX+msTotal*(speedX));
    lastCos = Math.cos(angleY+msTotal*(speedY));
  }

  public void invoke(long ms) {
    msTotal += ms;
    double xx = Math.sin(angleX+msTotal*(speedX));
    double yy = Math.cos(angleY+msTotal*(speedY));
    actor.move(
      (xx-lastSin)*radiusX,
      (yy-lastCos)*radiusY
    );
    lastSin = xx;
    lastCos = yy;
  }

  public double getRadiusY() {
    return radiusY;
  }

  public double getSpeedY() {
    return speedY;
  }

  public void setRadiusY(double radius) {
    radiusY = radius;
  }

  public void setSpeedY(double speed) {
    speedY = speed;
  }

  public double getAngleX() {
    return angleX;
  }

  public double getAngleY() {
    return angleY;
  }

  public void setAngleX(double angle) {
    angleX = angle;
  }

  public void setAngleY(double angle) {
    angleY = angle;
  }


}
