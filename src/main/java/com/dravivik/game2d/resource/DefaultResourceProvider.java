/*
 * Holds a resource package that is set through the protected setter. initialize only asks that
 * package for its resource count when one is set, and does nothing when none is set.
 */
package com.dravivik.game2d.resource;

import com.dravivik.game2d.ResourcePackage;

public class DefaultResourceProvider extends AbstractResourceProvider {

    private ResourcePackage resourcePackage;

    public DefaultResourceProvider() {
    }

    @Override
    public void initialize() throws Exception {
        ResourcePackage resourcePackage = getResourcePackage();
        if (resourcePackage != null) {
            resourcePackage.getResourceCount();
        }
    }

    public ResourcePackage getResourcePackage() {
        return resourcePackage;
    }
    protected void setResourcePackage(ResourcePackage resourcePackage) {
        this.resourcePackage = resourcePackage;
    }
}
