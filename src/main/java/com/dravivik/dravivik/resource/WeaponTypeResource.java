package com.dravivik.dravivik.resource;

import com.dravivik.game2d.AbstractResource;
import com.dravivik.dravivik.WeaponType;

/**
 * Builds a WeaponType by reflection from a stored class on first access and caches it; flush drops
 * the cached instance, so the next access creates a fresh one.
 */
public class WeaponTypeResource extends AbstractResource {
    private Class weaponTypeClass;
    /**
     * Transient, so it is not serialized; null means either not yet created or flushed.
     */
    private transient volatile WeaponType weaponType;

    public WeaponTypeResource(final String id, final Class weaponTypeClass) {
        super(id, WeaponTypeResourceType.getWeaponTypeResourceType());
        this.weaponTypeClass = weaponTypeClass;
    }

    public Object getObject() throws Exception {
        return getWeaponType();
    }

    public WeaponType getWeaponType() throws Exception {
        if (weaponType == null) {
            setWeaponType(createWeaponType());
        }
        return weaponType;
    }

    protected void setWeaponType(final WeaponType weaponType) {
        this.weaponType = weaponType;
    }

    protected WeaponType createWeaponType() throws Exception {
        final Class clazz = weaponTypeClass;
        // Checked before instantiation, so a wrong class fails with a message naming it;
        // newInstance also needs an accessible no-argument constructor.
        if (!WeaponType.class.isAssignableFrom(clazz)) {
            throw new ClassCastException("Invalid WeaponType class: " + clazz);
        }

        final WeaponType type = (WeaponType) clazz.newInstance();

        return type;
    }

    public void flush() throws Exception {
        setWeaponType(null);
    }
}
