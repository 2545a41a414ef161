/*
 * Logs grid operations as GridMapTest action objects that name rects by their position in this
 * recorder's own list, and prints them as constructor-call lines. Inserts take the next index;
 * removes delete from the list, so later rects shift down one index.
 */
package com.dravivik.game2d;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GridMapRecorder {
  
  private List rects = new ArrayList();
  private List actions = new ArrayList();

  public void rectInserted(Rect rect) {
    int i = rects.size();
    rects.add(rect);
    actions.add(new GridMapTest.InsertAction(i, rect.x, rect.y, rect.w, rect.h));
  }

  public void rectMoved(Rect rect) {
    // indexOf gives -1 for a rect never inserted; rectRemoved with such a rect fails at
    // remove(-1).
    int i = rects.indexOf(rect);
    actions.add(new GridMapTest.MoveAction(i, rect.x, rect.y));
  }
  
  public void rectRemoved(Rect rect) {
    int i = rects.indexOf(rect);
    rects.remove(i);
    actions.add(new GridMapTest.RemoveAction(i));
  }

  public List getActions() {
    return actions;
  }
  
  public void dumpActions(PrintStream out) {
    out.println("============= Recorded Actions =============");
    for(Iterator i=actions.iterator();i.hasNext();) {
      Object o = i.next();
      if(o instanceof GridMapTest.InsertAction) {
        GridMapTest.InsertAction a = (GridMapTest.InsertAction) o;
        // The rect field holds the index recorded at insert time, not the Rect.
        out.println("  new InsertAction( "+a.rect+", "+a.x+", "+a.y+", "+a.w+", "+a.h+" ), ");
      }
      else if(o instanceof GridMapTest.MoveAction) {
        GridMapTest.MoveAction a = (GridMapTest.MoveAction) o;
        out.println("  new MoveAction( "+a.rect+", "+a.mx+", "+a.my+" ), ");
      }
      else if(o instanceof GridMapTest.RemoveAction) {
        GridMapTest.RemoveAction a = (GridMapTest.RemoveAction) o;
        out.println("  new RemoveAction( "+a.rect+" ), ");
      }
      else {
        // Any object that is not one of the three action types aborts the dump.
        throw new RuntimeException("Invalid action: "+o);
      }
    }
    out.println("============================================");
  }

}
