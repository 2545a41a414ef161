/*
 * Actor that passes each invoke tick, unchanged, to every actor in its list, in list order.
 */
package com.dravivik.game2d;

import java.util.ArrayList;

public class MultiActor extends Actor {

    private ArrayList list;

    public MultiActor(ArrayList list) {
        this.list = list;
    }

    /**
     * @see com.dravivik.game2d.Actable#invoke(long)
     */
    public void invoke(long ms)
    {
        // The size is read once per tick, so actors appended during the loop first run on the next
        // tick.
        int count = list.size();

        for(int c=0;c<count;c++) {

            Actor actor = (Actor) list.get(c);
            actor.invoke(ms);
        }

    }



}
