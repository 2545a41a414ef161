package com.dravivik.game2d.resource;

import com.dravivik.game2d.Resource;

import java.awt.Image;

/**
 * A Resource specialization which defines throws Exception getImage().
 */

public interface ImageResource extends Resource {

    /**
     * DefaultElementTypeResourceType resolves element images through this type; other registry
     * entries fail its cast.
     */
    public Image getImage() throws Exception;
}
