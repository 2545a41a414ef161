/*
 * Holds one scheduled sub-explosion of a boss: the animation to play, its offset from the ship's
 * center, and the delay passed to the level timer.
 */
package com.dravivik.dravivik;

import com.dravivik.game2d.AnimationElementType;

/**
 * @see com.dravivik.dravivik.BossExplosionType
 * @see com.dravivik.dravivik.DefaultExplosionType
 */
public class BossExplosionTask {

    public AnimationElementType animationElementType;
    public double x;
    public double y;
    public long delay;

    public BossExplosionTask(AnimationElementType animationElementType,
                             double x, double y, long delay) {
        this.animationElementType = animationElementType;
        this.x = x;
        this.y = y;
        this.delay = delay;
    }

}
