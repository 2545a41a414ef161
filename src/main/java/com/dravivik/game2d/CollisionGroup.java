package com.dravivik.game2d;

/**
 * Decides for each pair whether collider hits collided, and reacts to the hit.
 */
public interface CollisionGroup
{
    boolean isCollision(Element collider, Element collided);
    
    /**
     * Also temporary element states can be changed here.
     */
    void handleCollision(Element collider, Element collided);
}
