/*
 * Gives elements constant-velocity movement: each setupBehavior call adds a fresh SpeedBehavior,
 * built from the two stored speeds, to the element's move actor.
 */
package com.dravivik.game2d.behavior;

import com.dravivik.game2d.AbstractBehaviorType;
import com.dravivik.game2d.Element;
import com.dravivik.game2d.ElementModel;
import com.dravivik.game2d.MoveActor;
import com.dravivik.game2d.Scene;

/**
 * Moves an element at a constant speed (px/ms) through a {@link SpeedBehavior}.
 */
public class SpeedBehaviorType extends AbstractBehaviorType {

  private double speedX;
  private double speedY;

  public SpeedBehaviorType(String id, double speedX, double speedY) {
    super(id);
    this.speedX = speedX;
    this.speedY = speedY;
  }

  /**
   * Only the move actor is used; the scene, model and element are not read here.
   */
  public void setupBehavior(Scene scene, ElementModel model, Element element, MoveActor moveActor) {
    moveActor.addAction(new SpeedBehavior(moveActor, speedX, speedY));
  }
}
