/*
 * Declares a model with bounds and views that callers create, reposition, remove and enumerate by
 * index or iterator.
 */
package com.dravivik.game2d;

import java.awt.geom.Rectangle2D;
import java.util.Iterator;

public interface Model {


    Rectangle2D getBounds();

    Rectangle2D getBounds(Rectangle2D dst);

    View createView(double x, double y, double w, double h);

    void updateView(View view, double x, double y, double w, double h);

    void removeView(View view);

    int getViewCount();

    View getViewAt(int i);

    Iterator getViews();
}
