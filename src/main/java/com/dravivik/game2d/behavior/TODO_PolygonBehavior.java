/*
 * Declares a class with only a public no-argument constructor and no behavior.
 */
package com.dravivik.game2d.behavior;

public class TODO_PolygonBehavior {

  public TODO_PolygonBehavior() {
  }
}
