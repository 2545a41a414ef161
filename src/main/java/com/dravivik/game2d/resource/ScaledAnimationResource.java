/*
 * Derives an animation from another animation resource. It hands that animation, along with the
 * stored width, height and hints, to ImageToolkit's createScaledAnimation. The source animation is
 * fetched when createAnimation runs, and a null source animation yields null. The type is the
 * shared one from DefaultAnimationResourceType.
 */
package com.dravivik.game2d.resource;

import com.dravivik.game2d.Animation;
import com.dravivik.game2d.util.ImageToolkit;

/**
 * @see DefaultAnimationResourceType
 */

public class ScaledAnimationResource extends AbstractAnimationResource  {


    private AnimationResource animationResource;
    private int width;
    private int height;
    /**
     * Passed as is to createScaledAnimation together with the target width and height.
     */
    private int hints;

    public ScaledAnimationResource(String id, AnimationResource animationResource, int width, int height, int hints) {
        super(id, DefaultAnimationResourceType.getAnimationResourceType());
        this.animationResource = animationResource;
        this.width = width;
        this.height = height;
        this.hints = hints;
    }

    @Override
    protected Animation createAnimation() throws Exception {
        Animation ani = animationResource.getAnimation();
        Animation scaledAnimation = null;
        if (ani != null) {
            scaledAnimation = ImageToolkit.getInstance().createScaledAnimation(ani, width, height, hints);
        }
        return scaledAnimation;
    }

    @Override
    public String toString() {
        return "ScaledAnimationResource[animation=" + animationResource + ", width=" + width + ", height=" + height + ", hints=" + hints + "]";
    }

}
