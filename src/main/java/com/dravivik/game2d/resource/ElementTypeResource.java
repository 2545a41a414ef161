package com.dravivik.game2d.resource;

import com.dravivik.game2d.ElementType;
import com.dravivik.game2d.Resource;

/**
 * A Resource specialization which defines throws Exception getElementType().
 */

public interface ElementTypeResource extends Resource {

    /**
     * DefaultElementTypeResourceType.writeResource accepts only resources of this kind.
     */
    public ElementType getElementType() throws Exception;
}
