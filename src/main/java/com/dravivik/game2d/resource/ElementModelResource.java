package com.dravivik.game2d.resource;

import com.dravivik.game2d.ElementModel;
import com.dravivik.game2d.Resource;

/**
 * A Resource specialization which defines throws Exception getElementModel().
 */

public interface ElementModelResource extends Resource {

    public ElementModel getElementModel() throws Exception;
}
