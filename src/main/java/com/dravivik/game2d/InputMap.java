package com.dravivik.game2d;

import java.util.Iterator;

/**
 * What InputBinder.bind produces: each key from getKeys() maps to the axes and rumblers bound to
 * it. Both lookups return null, not an empty array, when nothing is bound, and callers must copy
 * the arrays before changing them.
 */
public interface InputMap {

    /**
     * Gets an iterator to the unique keys which trigger function calls via
     * {@link #getAxes(Object)} or {@link #getRumblers(Object)}.
     *
     * @return An iterator for the unique keys which trigger function calls via
     *         {@link #getAxes(Object)} or {@link #getRumblers(Object)}.
     * @see #getAxes(Object)
     * @see #getRumblers(Object)
     */
    Iterator getKeys();

    /**
     * Gets all axes to which a function call is to be sent when the poll method
     * is called and the specified key view has been triggered.
     *
     * @param key
     *            The key identifying the axes for which to perform processor
     *            invokations; must not be <code>null</code>.
     * @return All axes to which a function call is to be sent when the specified
     *         key view has been triggered; or <code>null</code> if no
     *         axes are associated with <code>key</code>. The returned
     *         array must not be modified.
     * @throws NullPointerException
     *             If <code>key</code> is <code>null</code>.
     */
    InputAxis[] getAxes(Object key);

    /**
     * Gets all rumbler components controlled when
     * {@link Rumbler#rumble(float)} is called and the specified key view has
     * been triggered.
     *
     * @param key
     *            The key identifying the rumblers to update; must not be
     *            <code>null</code>.
     * @return All rumblers to which a function call is to be sent when the
     *         specified key view has been triggered; or <code>null</code> if
     *         no rumblers are associated with <code>key</code>. The
     *         returned array must not be modified.
     * @throws NullPointerException
     *             If <code>key</code> is <code>null</code>.
     */
    Rumbler[] getRumblers(Object key);
}
