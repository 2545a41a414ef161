/*
 * Explosion type that plays the normal explosion and then schedules one extra animation per
 * registered task around the ship's center. Each task becomes a timer actor. When it fires, it
 * adds the prepared element and its animation renderer to the level and disposes itself.
 */
package com.dravivik.dravivik;

import com.dravivik.game2d.Actor;
import com.dravivik.game2d.Animation;
import com.dravivik.game2d.AnimationElementType;
import com.dravivik.game2d.AnimationRenderer;
import com.dravivik.game2d.Element;
import com.dravivik.game2d.ElementModel;
import com.dravivik.game2d.Timer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.sound.sampled.Clip;

/**
 * @see com.dravivik.dravivik.BossExplosionTask
 * @see com.dravivik.dravivik.DefaultExplosionType
 */
public class BossExplosionType extends DefaultExplosionType {

    private List tasks = new ArrayList();
    /**
     * Increments across every explosion of this instance so each created element id is unique.
     */
    private int counter;

    public BossExplosionType(AnimationElementType animationType, Clip audioClip, long shipRemoveDelay) {
        super(animationType, audioClip, shipRemoveDelay);
    }

    public void performExplosion(Level level, Ship ship, Actor shipRemoveActor) throws Exception {
        super.performExplosion(level, ship, shipRemoveActor);

        Timer timer = level.getTimer();

        double mx = ship.getX() + ship.getWidth() / 2;
        double my = ship.getY() + ship.getHeight() / 2;

        for (Iterator i = tasks.iterator(); i.hasNext();) {
            BossExplosionTask task = (BossExplosionTask) i.next();

            // create explosion-element
            Animation ani = task.animationElementType.getAnimation();
            // Offsets are from the ship's center and the animation is centered on that point: ship
            // x 100 and width 60 give mx 130; task x 10 and animation width 20 then give x 130.
            double x = mx + task.x - ani.getWidth() / 2;
            double y = my + task.y - ani.getHeight() / 2;
            Element el = task.animationElementType.createElement("bossExplosion#" + counter++,
                                                                 x, y, 1, 1);

            // Elements are created now but only enter the level when the timer fires after
            // task.delay.
            timer.addActor(task.delay, new BossExplosionActor(level, el));
        }
    }

    public void addExplosionTask(AnimationElementType explosionType, double x, double y, long delay) {
        tasks.add(new BossExplosionTask(explosionType, x, y, delay));
    }

    public void addExplosionTask(BossExplosionTask task) {
        if (task != null) {
            tasks.add(task);
        }
    }

    protected static class BossExplosionActor extends Actor {

        public Level level;
        public Element element;

        public BossExplosionActor(Level level, Element element) {
            this.level = level;
            this.element = element;
        }

        /**
         * If the level has no element model the element is dropped; either way the actor disposes
         * itself so it runs only once.
         */
        public void invoke(long ms) {
            AnimationRenderer renderer = (AnimationRenderer) element.getRenderer();

            ElementModel model = level.getElementModel();
            if (model != null) {
                model.add(element);
                level.addActor(renderer);
            }

            dispose();
        }

    }

}
