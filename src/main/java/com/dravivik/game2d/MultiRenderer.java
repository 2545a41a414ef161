/*
 * Renderer that passes the same value, view and graphics to every renderer in its list, in list
 * order, so later renderers draw over earlier ones.
 */
package com.dravivik.game2d;

import java.awt.Graphics;
import java.util.List;

public class MultiRenderer implements Renderer {

    private List list;

    public MultiRenderer(List list) {
        this.list = list;
    }

    /**
     * @see com.dravivik.game2d.Renderer#paint(java.lang.Object,
     *      com.dravivik.game2d.View, java.awt.Graphics)
     */
    public void paint(Object value, View view, Graphics g) {
        int count = list.size();
        for(int c=0;c<count;c++) {
            Renderer r = (Renderer) list.get(c);
            r.paint(value, view, g);
        }
    }

}
