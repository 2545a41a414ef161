package com.dravivik.dravivik;

import com.dravivik.game2d.Actor;

/**
 * Interface for explosion types, used on destroyed ships.
 */
public interface ExplosionType
{

    /**
     * shipRemoveActor is handed over so the explosion decides when the ship is removed.
     */
    public void performExplosion(Level level, Ship ship, Actor shipRemoveActor)
            throws Exception;
        
}
