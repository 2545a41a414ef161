/*
 * Resource type for ship element types: a shared instance whose element-type factory produces
 * ShipType objects, plus the XML node and attribute names for ship stats, explosion, behavior and
 * alert-clip references, weapon slots and weapon types. Reading, writing and customizer creation
 * all throw UnsupportedOperationException, so ship types cannot be loaded, saved or edited through
 * this type; they must be built in code.
 */
package com.dravivik.dravivik.resource;

import com.dravivik.game2d.DefaultElementType;
import com.dravivik.game2d.Resource;
import com.dravivik.game2d.ResourceProvider;
import com.dravivik.game2d.ResourceRegistry;
import com.dravivik.game2d.resource.DefaultElementTypeResourceType;
import com.dravivik.dravivik.ShipType;

import java.beans.Customizer;

import org.w3c.dom.Node;

public class ShipElementTypeResourceType extends DefaultElementTypeResourceType {
    public static final String TYPE_ID = "ShipElementTypeResourceType";
    
    /**
     * Names for the XML form of a ship type: a shipType node with power, shield, kill-score and
     * boss attributes.
     */
    public static final String NODE_SHIP_TYPE = "shipType";
    
    public static final String ATTR_MAX_POWER = "maxPower";
    public static final String ATTR_MAX_SHIELD = "maxShield";
    public static final String ATTR_KILL_SCORE = "killScore";
    public static final String ATTR_BOSS = "boss";
    
    public static final String NODE_EXPLOSION_TYPE_RESOURCE_ID = "explosionTypeResourceId";
    public static final String NODE_BEHAVIOR_TYPE_RESOURCE_ID = "behaviorTypeResourceId";
    public static final String NODE_ALERT_CLIP_RESOURCE_ID = "alertClipResourceId";
    
    /**
     * A weaponSlots node holds weaponSlot entries, each carrying a name and x and y attributes.
     */
    public static final String NODE_WEAPON_SLOTS = "weaponSlots";
    public static final String NODE_WEAPON_SLOT = "weaponSlot";
    public static final String ATTR_WEAPON_SLOT_NAME = "name";
    public static final String ATTR_WEAPON_SLOT_X = "x";
    public static final String ATTR_WEAPON_SLOT_Y = "y";
    
    /**
     * A weaponTypes node lists weaponType entries that reference weapon type resources by id.
     */
    public static final String NODE_WEAPON_TYPES = "weaponTypes";
    public static final String NODE_WEAPON_TYPE = "weaponType";
    public static final String ATTR_WEAPON_TYPE_RESOURCE_ID = "weaponTypeResourceId";

    /**
     * Created on the first call to getShipElementTypeResourceType and returned by every later
     * call.
     */
    private static ShipElementTypeResourceType INSTANCE;

    /**
     * Protected so that subclasses can supply their own type id.
     */
    protected ShipElementTypeResourceType(final String typeId) {
        super(typeId);
    }

    public static ShipElementTypeResourceType getShipElementTypeResourceType() {
        if (INSTANCE == null) {
            INSTANCE = new ShipElementTypeResourceType(TYPE_ID);
        }
        return INSTANCE;
    }

    /**
     * Elements created through this factory are ShipType objects carrying the given id.
     */
    protected DefaultElementType createElementType(final String elementTypeId) throws Exception {
        return new ShipType(elementTypeId);
    }
    
    public Customizer createCustomizer(final ResourceProvider provider) throws Exception {
        // Every call throws, whatever the provider.
        throw new UnsupportedOperationException("TODO");
    }

    public Resource readResource(final String id, final Node node, final ResourceRegistry registry) throws Exception {
        throw new UnsupportedOperationException("TODO");
    }

    public void writeResource(final Resource resource, final Node node, final ResourceRegistry registry) throws Exception {
        throw new UnsupportedOperationException("TODO");
    }
}
