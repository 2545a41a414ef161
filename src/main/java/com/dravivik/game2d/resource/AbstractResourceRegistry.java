/*
 * Registry base that adds protected add and remove hooks, which the provider base uses to mirror
 * the resources it creates.
 */
package com.dravivik.game2d.resource;

import com.dravivik.game2d.Resource;
import com.dravivik.game2d.ResourceRegistry;

public abstract class AbstractResourceRegistry implements ResourceRegistry {
	
	protected abstract void add(Resource resource);
	
	protected abstract void remove(Resource resource);

}
