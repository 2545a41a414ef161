/*
 * Callbacks that an ElementModel or ElementView fires as elements join or leave it.
 */
package com.dravivik.game2d;

import java.util.EventListener;

public interface ElementListener extends EventListener {

	void elementAdded(Element element);

	void elementRemoved(Element element);

}
