/*
 * Ordered list of resources in which appending delegates to insertion at the end. Null resources
 * are refused with false instead of being stored.
 */
package com.dravivik.game2d.resource;

import com.dravivik.game2d.Resource;
import com.dravivik.game2d.ResourcePackage;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractResourcePackage implements ResourcePackage {
	
	private List resourceList = new ArrayList();

	@Override
    public int getResourceCount() {
		return resourceList.size();
	}
	
	@Override
    public Resource getResourceAt(int index) {
		return (Resource)resourceList.get(index);
	}
	
	@Override
    public boolean addResource(Resource resource) {
		return addResourceAt(resource, resourceList.size());
	}
	
	@Override
    public boolean addResourceAt(Resource resource, int index) {
		if(resource==null) {
			return false;
		}
		// Index must lie in 0..size, or ArrayList throws IndexOutOfBoundsException.
		resourceList.add(index, resource);
		return true;
	}
	
	@Override
    public boolean removeResource(Resource resource) {
		// Removes only the first equal entry, since the add methods accept duplicates.
		return resourceList.remove(resource);
	}
	
}
