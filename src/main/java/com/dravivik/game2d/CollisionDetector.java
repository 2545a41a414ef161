/*
 * Contract for testing whether two elements collide.
 */
package com.dravivik.game2d;

public interface CollisionDetector
{
    boolean checkCollision(Element e1, Element e2);
}
