/*
 * Plays an optional sound, spawns an optional explosion animation centred on a destroyed ship, and
 * schedules the ship's removal actor on the level timer. The animation element goes into the
 * level's element model, and its renderer is registered as a level actor so the frames advance.
 */
package com.dravivik.dravivik;

import com.dravivik.game2d.Actor;
import com.dravivik.game2d.Animation;
import com.dravivik.game2d.AnimationElementType;
import com.dravivik.game2d.AnimationRenderer;
import com.dravivik.game2d.Element;
import com.dravivik.game2d.ElementModel;

import javax.sound.sampled.Clip;

/**
 * Default implementation for explosion type.
 */
public class DefaultExplosionType implements ExplosionType
{

    private AnimationElementType animationType;
    private Clip audioClip;
    private long shipRemoveDelay;
    
    /**
     * Per-instance sequence that makes each explosion element id unique: "shipExplosion#0",
     * "shipExplosion#1" and so on.
     */
    private int counter;
        
    public DefaultExplosionType(AnimationElementType animationType, Clip audioClip,
            long shipRemoveDelay) {
        setAnimationType(animationType);
        setAudioClip(audioClip);
        setShipRemoveDelay(shipRemoveDelay);
    }
    
    public void performExplosion(Level level, Ship ship, Actor shipRemoveActor) throws Exception {
        // Sound plays only when a clip was supplied and the level has explosion audio enabled.
        if(audioClip != null && level.isEffectEnabled(AbstractLevel.EFFECT_AUDIO_EXPLOSIONS)) {
            // Rewinds first so a clip that already played, or is still playing, starts again from
            // the beginning.
            audioClip.setFramePosition(0);
            audioClip.start();
        }
        if(animationType != null) {
            Animation ani = animationType.getAnimation();
            // Centres the animation on the ship. For example, a ship at x=100 with width 40 and an
            // animation 64 wide gives 100 + 20 - 32 = 88.
            double aniX = ship.getX() + ship.getWidth() / 2.0 - ani.getWidth() / 2;
            double aniY = ship.getY() + ship.getHeight() / 2.0 - ani.getHeight() / 2;
            Element aniElement = animationType.createElement("shipExplosion#" + (counter++),
                    aniX, aniY, 1, 1);
            if(aniElement != null) {
                ElementModel model = level.getElementModel();
                if(model != null) {
                    model.add(aniElement);
                    // The renderer is cast to AnimationRenderer, so the element type must produce
                    // one, or a ClassCastException follows.
                    level.addActor((AnimationRenderer) aniElement.getRenderer());
                }
            }
        }
        // A negative delay skips scheduling, so this method then never triggers the ship's
        // removal.
        if(shipRemoveDelay >= 0) {
            level.getTimer().addActor(shipRemoveDelay, shipRemoveActor);
        }
    }

    public AnimationElementType getAnimationType() {
        return animationType;
    }

    public void setAnimationType(AnimationElementType animationType) {
        this.animationType = animationType;
    }

    public Clip getAudioClip() {
        return audioClip;
    }

    public void setAudioClip(Clip audioClip) {
        this.audioClip = audioClip;
    }

    public long getShipRemoveDelay() {
        return shipRemoveDelay;
    }

    public void setShipRemoveDelay(long shipRemoveDelay) {
        this.shipRemoveDelay = shipRemoveDelay;
    }
        
}
