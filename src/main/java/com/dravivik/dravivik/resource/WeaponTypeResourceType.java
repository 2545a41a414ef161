/*
 * Shared resource type that tags WeaponTypeResource entries; DraviVikResourceRegistry uses the
 * same instance to list weapon types. It declares XML names for a weaponType node that carries a
 * class-name attribute. Reading, writing and customizer creation all throw
 * UnsupportedOperationException, so weapon types are registered only in code.
 */
package com.dravivik.dravivik.resource;

import com.dravivik.game2d.Resource;
import com.dravivik.game2d.ResourceProvider;
import com.dravivik.game2d.ResourceRegistry;
import com.dravivik.game2d.resource.AbstractResourceType;

import java.beans.Customizer;

import org.w3c.dom.Node;

public class WeaponTypeResourceType extends AbstractResourceType {
    public static final String TYPE_ID = "WeaponTypeResourceType";
    
    public static final String NODE_WEAPON_TYPE = "weaponType";

    public static final String ATTR_WEAPON_TYPE_CLASS_NAME = "weaponTypeClassName";

    /**
     * Created on the first call to getWeaponTypeResourceType and shared by every later caller.
     */
    private static WeaponTypeResourceType INSTANCE;

    protected WeaponTypeResourceType() {
        super(TYPE_ID);
    }

    /**
     * WeaponTypeResource and DraviVikResourceRegistry.getWeaponTypes both take their type from
     * here, so they refer to the same object.
     */
    public static WeaponTypeResourceType getWeaponTypeResourceType() {
        if (INSTANCE == null) {
            INSTANCE = new WeaponTypeResourceType();
        }
        return INSTANCE;
    }

    public Customizer createCustomizer(final ResourceProvider provider) throws Exception {
        throw new UnsupportedOperationException("TODO");
    }

    public Resource readResource(final String id, final Node node, final ResourceRegistry registry) throws Exception {
        // Every call throws, so weapon types cannot be read from XML through this type.
        throw new UnsupportedOperationException("TODO");
    }

    public void writeResource(final Resource resource, final Node node, final ResourceRegistry registry) throws Exception {
        throw new UnsupportedOperationException("TODO");
    }
}
