/*
 * Holds an already built Level under a resource id and type. getObject returns it directly, and
 * flush does nothing because there is no derived object to rebuild.
 */
package com.dravivik.dravivik.resource;

import com.dravivik.game2d.AbstractResource;
import com.dravivik.game2d.ResourceType;
import com.dravivik.dravivik.Level;

public class LevelResource extends AbstractResource {
    private Level level;
    public LevelResource(String id, ResourceType type, Level level) {
        super(id, type );
        this.level = level;
    }
    public final Object getObject() throws Exception {
        return getLevel();
    }
    public Level getLevel() { return level; }
    protected void setLevel(Level level) { this.level = level; }
    public void flush() throws Exception { }
}
