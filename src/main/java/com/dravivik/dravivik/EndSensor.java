/*
 * A rectangular Sensor whose collision hooks do nothing; DefaultLevel places one at the level's
 * end.
 */
package com.dravivik.dravivik;

import com.dravivik.game2d.Rect;
import com.dravivik.game2d.Sensor;

public class EndSensor extends Sensor {
    public EndSensor(double x, double y, double w, double h) {
        super(x, y, w, h);
    }

    protected void collisionAdded(Rect r) {}

    protected void collisionRemoved(Rect r) {}

}
