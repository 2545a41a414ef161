/*
 * Keeps a uniform grid of GridCell objects, stored row-major, and registers each Rect in the cells
 * its bounds touch. The left and right edges go into the cells of its first and last columns, the
 * top and bottom edges into the cells of its first and last rows, and an overlap entry into the
 * cells strictly between. add and del place and undo these entries. update changes them step by
 * step when the old and new cell ranges share a cell, or falls back to del plus add when they do
 * not. All cells share one collection, which validateCollisions drains after moves to set
 * collisions on both rects; the checkConsistency methods compare stored collisions with actual
 * intersections.
 */
package com.dravivik.game2d;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class GridMap {

  /**
   * Every cell index is a coordinate divided by these sizes and truncated toward zero by an int
   * cast.
   */
  private double cellWidth, cellHeight;
  private int    cols, rows;

  /**
   * Row-major list of rows*cols cells, so column c of row r sits at index r*cols+c.
   */
  private List cells;
  
  public GridMap(double cellWidth, double cellHeight, int columns, int rows) {
    this.cellWidth = cellWidth;
    this.cellHeight = cellHeight;
    this.cols = columns;
    this.rows = rows;
    // The same collection object is handed to every cell; 256 only sizes the initial backing
    // array.
    this.coll = new ArrayList(256);
    this.cells = new ArrayList(rows*cols);
    // Cells are appended row by row, so list position matches getCell's r*cols+c; with cellWidth
    // 10, column 2 spans x 20 to 30.
    for(int r=0;r<rows;++r) {
      for(int c=0;c<cols;++c) {
        this.cells.add(new GridCell(c*cellWidth, r*cellHeight, (c+1)*cellWidth, (r+1)*cellHeight, coll));
      }
    }
  }
  
  /**
   * c is not checked against cols, so an out-of-range c with a valid index lands in a neighbouring
   * row; get throws only outside 0..rows*cols-1.
   */
  public GridCell getCell(int c, int r) {
    return (GridCell) cells.get(r*cols+c);
  }
  
  /**
   * Example with cellWidth 10, cellHeight 10 and cols 8: (25, 13) gives column 2, row 1, index 10.
   */
  public GridCell getCell(double x, double y) {
    int col = (int) (x / cellWidth);
    int row = (int) (y / cellHeight);
    return (GridCell) cells.get(row*cols+col);
  }
  
  public void add(Rect n) {
    double nx = n.x, ny = n.y;
    double nx2 = nx + n.w, ny2 = ny + n.h;
    
    // Right and bottom use x+w and y+h, so an edge exactly on a cell border counts in the next
    // cell: cellWidth 10, x 15, w 15 gives columns 1 to 3, and a rect ending exactly at the grid
    // width fails the check below.
    int firstCol = (int) (nx/cellWidth), lastCol = (int) (nx2/cellWidth);
    int firstRow = (int) (ny/cellHeight), lastRow = (int) (ny2/cellHeight);

    // Truncation toward zero maps x between -cellWidth and 0 to column 0, so such a rect passes
    // this check.
    if(firstCol < 0 || firstRow < 0 || lastCol >= cols || lastRow >= rows) {
      throw new RectBoundsException("Rectangle out of grid-bounds: "+n+", cols="+firstCol+"<>"+lastCol+", rows="+firstRow+"<>"+lastRow+", bounds="+nx+", "+ny+" <> "+nx2+", "+ny2, n);
    }

    // In each covered row the left edge goes to the first-column cell; when the rect spans several
    // columns, cell switches to the last-column cell for the right edge, otherwise both edges go
    // into one cell. checkX runs on a cell before its addX.
    for(int r=firstRow;r<=lastRow;++r) {
      GridCell cell = getCell(firstCol, r);
      cell.checkX(n);
      cell.addX(nx, n);
      if(firstCol != lastCol) {
        cell = getCell(lastCol, r);
        cell.checkX(n);
      }
      cell.addX(nx2, n);
    }

    // Same pattern for the top and bottom edges across the covered columns.
    for(int c=firstCol;c<=lastCol;++c) {
      GridCell cell = getCell(c, firstRow);
      cell.checkY(n);
      cell.addY(ny, n);
      if(firstRow != lastRow) {
        cell = getCell(c, lastRow);
        cell.checkY(n);
      }
      cell.addY(ny2, n);
    }
    
    // add to cells inbetween

    for(int c=firstCol+1;c<lastCol;++c) {
      // Only columns strictly between first and last get an X overlap entry, in every covered row;
      // for columns 1 to 3 that is column 2 alone.
      for(int r=firstRow;r<=lastRow;++r) {
        getCell(c, r).addOverlapX(n);
      }
    }

    // Rows strictly between first and last get a Y overlap entry in every covered column; an
    // inner-column, inner-row cell ends up with both entries.
    for(int r=firstRow+1;r<lastRow;++r) {
      for(int c=firstCol;c<=lastCol;++c) {
        getCell(c, r).addOverlapY(n);
      }
    }

    // Runs only after every edge and overlap entry is in place, over all covered cells.
    for(int r=firstRow;r<=lastRow;++r) {
      for(int c=firstCol;c<=lastCol;++c) {
        getCell(c, r).checkOverlapRects(n);
      }
    }
  }
  
  /**
   * The fields are overwritten before registering and any earlier registration of r is not undone,
   * so this suits only rects not yet in the grid.
   */
  public void add(Rect r, double x, double y, double w, double h) {
    r.x = x;
    r.y = y;
    r.w = w;
    r.h = h;
    add(r);
  }

  /**
   * del derives the cell range from n's current fields, so they must still match what was
   * registered; the collision list is cleared afterwards.
   */
  public void remove(Rect n) {
    del(n);
    n.clearCollisions();
  }

  /**
   * Mirrors add from the same fields, removing each edge and overlap entry add placed; it does no
   * bounds check and no collision handling.
   */
  private void del(Rect n) {
    double nx = n.x, ny = n.y;
    double nx2 = nx + n.w, ny2 = ny + n.h;
    
    int firstCol = (int) (nx/cellWidth), lastCol = (int) (nx2/cellWidth);
    int firstRow = (int) (ny/cellHeight), lastRow = (int) (ny2/cellHeight);
    
    for(int r=firstRow;r<=lastRow;++r) {
      getCell(firstCol, r).removeX(nx, n);
    }
    
    for(int r=firstRow;r<=lastRow;++r) {
      getCell(lastCol, r).removeX(nx2, n);
    }
    
    for(int c=firstCol;c<=lastCol;++c) {
      getCell(c, firstRow).removeY(ny, n);
    }
    
    for(int c=firstCol;c<=lastCol;++c) {
      getCell(c, lastRow).removeY(ny2, n);
    }

    // del from cells inbetween

    for(int c=firstCol+1;c<lastCol;++c) {
      for(int r=firstRow;r<=lastRow;++r) {
        getCell(c, r).removeOverlapX(n);
      }
    }

    for(int r=firstRow+1;r<lastRow;++r) {
      for(int c=firstCol;c<=lastCol;++c) {
        getCell(c, r).removeOverlapY(n);
      }
    }
  }
  
  public void moveTo(Rect r, double x, double y) {
    update(r, x, y, r.w, r.h);
  }
  
  /**
   * Offsets are relative: a rect at (10, 20) moved by (5, -5) is updated to (15, 15) with its size
   * kept.
   */
  public void moveBy(Rect r, double x, double y) {
    update(r, r.x+x, r.y+y, r.w, r.h);
  }
  
  public void update(Rect r, double x, double y, double w, double h) {
    // Old bounds are read from r before it is changed so the old cell range can still be computed.
    double ox = r.getX(), oy =  r.getY();
    double x2 = x + w, y2 = y + h;
    double ox2 =  ox + r.getWidth(), oy2 = oy + r.getHeight();
    
    int ofirstCol = (int) (ox/cellWidth), olastCol = (int) (ox2/cellWidth);
    int ofirstRow = (int) (oy/cellHeight), olastRow = (int) (oy2/cellHeight);

    int nfirstCol = (int) (x/cellWidth), nlastCol = (int) (x2/cellWidth);
    int nfirstRow = (int) (y/cellHeight), nlastRow = (int) (y2/cellHeight);

    // Both old and new ranges are checked before anything is changed, so a throw leaves r and the
    // cells as they were.
    if(ofirstCol < 0 || ofirstRow < 0 || olastCol >= cols || olastRow >= rows || nfirstCol < 0 || nfirstRow < 0 || nlastCol >= cols || nlastRow >= rows) {
      throw new RectBoundsException("Rectangle out of grid-bounds: "+r, r);
    }

    // With disjoint ranges no cell holds entries for both positions; stale collisions are dropped
    // before add registers the new bounds.
    if(ofirstCol > nlastCol || olastCol < nfirstCol || ofirstRow > nlastRow || olastRow < nfirstRow) {
      // old and new cell ranges don't overlap -> remove and re-insert
      del(r);
      r.x = x;
      r.y = y;
      r.w = w;
      r.h = h;
      r.removeInvalidCollisions();
      add(r);
      return;
    }

    // From here r holds the new bounds while ox, oy, ox2 and oy2 keep the old ones for the cell
    // moves.
    r.setRect(x, y, w, h);
    
    // optimized movements

    if(ofirstCol == nfirstCol && ofirstRow == nfirstRow && olastCol == nlastCol && olastRow == nlastRow) {
      // same cells -> move X & Y
      for(int i=ofirstRow;i<=olastRow;++i) getCell(ofirstCol, i).moveX(ox, r, x);
      for(int i=ofirstRow;i<=olastRow;++i) getCell(olastCol, i).moveX(ox2, r, x2);
      for(int i=ofirstCol;i<=olastCol;++i) getCell(i, ofirstRow).moveY(oy, r, y);
      for(int i=ofirstCol;i<=olastCol;++i) getCell(i, olastRow).moveY(oy2, r, y2);

      // With an unchanged cell range each edge entry only moves within its cells, after which
      // collisions are settled from what was gathered.
      validateCollisions(r);
      return;
    }

    // Left edge, at the old column: rows the new range leaves lose the entry and rows it gains get
    // one, so moveX finds an entry at ofirstCol in every row nfirstRow..nlastRow. Rows 2-4 to 3-5:
    // row 2 loses it, row 5 gains it.
    for(int i=ofirstRow;i<nfirstRow;++i) {
      getCell(ofirstCol, i).removeX(ox, r);
    }
    for(int i=nlastRow+1;i<=olastRow;++i) {
      getCell(ofirstCol, i).removeX(ox, r);
    }
    for(int i=nfirstRow;i<ofirstRow;++i) {
      getCell(ofirstCol, i).addX(ox, r);
    }
    for(int i=olastRow+1;i<=nlastRow;++i) {
      getCell(ofirstCol, i).addX(ox, r);
    }
    // Carries the left edge from ofirstCol to nfirstCol; skipped when the coordinate is unchanged.
    if(ox != x) {
      moveX(r, nfirstRow, nlastRow, ofirstCol, ox, nfirstCol, x);
    }
    // Top edge along ofirstRow gets the same row fitting, against the new column range, before
    // moveY.
    for(int i=ofirstCol;i<nfirstCol;++i) {
      getCell(i, ofirstRow).removeY(oy, r);
    }
    for(int i=nlastCol+1;i<=olastCol;++i) {
      getCell(i, ofirstRow).removeY(oy, r);
    }
    for(int i=nfirstCol;i<ofirstCol;++i) {
      getCell(i, ofirstRow).addY(oy, r);
    }
    for(int i=olastCol+1;i<=nlastCol;++i) {
      getCell(i, ofirstRow).addY(oy, r);
    }
    if(oy != y) {
      moveY(r, nfirstCol, nlastCol, ofirstRow, oy, nfirstRow, y);
    }

    // Right and bottom edges follow the same fit-then-move pattern at olastCol and olastRow.
    for(int i=ofirstRow;i<nfirstRow;++i) {
      getCell(olastCol, i).removeX(ox2, r);
    }
    for(int i=nlastRow+1;i<=olastRow;++i) {
      getCell(olastCol, i).removeX(ox2, r);
    }
    for(int i=nfirstRow;i<ofirstRow;++i) {
      getCell(olastCol, i).addX(ox2, r);
    }
    for(int i=olastRow+1;i<=nlastRow;++i) {
      getCell(olastCol, i).addX(ox2, r);
    }
    if(ox2 != x2) {
      moveX(r, nfirstRow, nlastRow, olastCol, ox2, nlastCol, x2);
    }
    for(int i=ofirstCol;i<nfirstCol;++i) {
      getCell(i, olastRow).removeY(oy2, r);
    }
    for(int i=nlastCol+1;i<=olastCol;++i) {
      getCell(i, olastRow).removeY(oy2, r);
    }
    for(int i=nfirstCol;i<ofirstCol;++i) {
      getCell(i, olastRow).addY(oy2, r);
    }
    for(int i=olastCol+1;i<=nlastCol;++i) {
      getCell(i, olastRow).addY(oy2, r);
    }
    if(oy2 != y2) {
      moveY(r, nfirstCol, nlastCol, olastRow, oy2, nlastRow, y2);
    }
    
    // Inner ranges match add's overlap loops: firstCol 1, lastCol 3 gives osx 2, osx2 3, so only
    // column 2.
    int osx = ofirstCol+1, osy = ofirstRow+1, osx2 = olastCol, osy2 = olastRow;
    boolean os = osx<osx2 && osy<osy2;
    int nsx = nfirstCol+1, nsy = nfirstRow + 1, nsx2 = nlastCol, nsy2 = nlastRow;
    boolean ns = nsx<nsx2 && nsy<nsy2;
    
    if(os && ns) {
      if(nsx < osx2 && nsy < osy2 && nsx2 > osx && nsy2 > osy) {
        System.err.println("TODO: optimized-update of surrounded cells: "+r);
      }
    }
    
    // Old overlap entries are all removed and new ones all added, even in cells both ranges share.
    for(int i=osx;i<osx2;++i)
      for(int j=ofirstRow;j<=olastRow;++j) {
        getCell(i, j).removeOverlapX(r);
      }
    for(int i=osy;i<osy2;++i)
      for(int j=ofirstCol;j<=olastCol;++j) {
        getCell(j, i).removeOverlapY(r);
      }
    for(int i=nsx;i<nsx2;++i)
      for(int j=nfirstRow;j<=nlastRow;++j) {
        getCell(i, j).addOverlapX(r);
      }
    for(int i=nsy;i<nsy2;++i)
      for(int j=nfirstCol;j<=nlastCol;++j) {
        getCell(j, i).addOverlapY(r);
      }
    
    validateCollisions(r);
  }
  
  /**
   * With differing columns, each crossed column in every row receives the edge at ox, moves it to
   * nx and drops it, and only nCol keeps it. oCol 1, nCol 4: column 1 moves and removes, 2 and 3
   * add, move and remove, 4 adds and moves.
   */
  protected void moveX(Rect r, int firstRow, int lastRow, int oCol, double ox, int nCol, double nx) {
    if(oCol == nCol) {
      for(int i=firstRow;i<=lastRow;++i) 
        getCell(oCol, i).moveX(ox, r, nx);
      return;
    }
    GridCell cell;
    boolean forward = oCol < nCol;
    for(int i=firstRow;i<=lastRow;++i) {
      cell = getCell(oCol, i);
      cell.moveX(ox, r, nx);
      cell.removeX(nx, r);
      if(forward) {
        for(int j=oCol+1;j<nCol;++j) {
          cell = getCell(j, i);
          cell.addX(ox, r);
          cell.moveX(ox, r, nx);
          cell.removeX(nx, r);
        }
      } else {
        for(int j=oCol-1;j>nCol;--j) {
          cell = getCell(j, i);
          cell.addX(ox, r);
          cell.moveX(ox, r, nx);
          cell.removeX(nx, r);
        }
      }
      cell = getCell(nCol, i);
      cell.addX(ox, r);
      cell.moveX(ox, r, nx);
    }
  }
  
  /**
   * Same sweep as moveX, along rows within each column.
   */
  protected void moveY(Rect r, int firstCol, int lastCol, int oRow, double oy, int nRow, double ny) {
    if(oRow == nRow) {
      for(int i=firstCol;i<=lastCol;++i) 
        getCell(i, oRow).moveY(oy, r, ny);
      return;
    }
    GridCell cell;
    boolean forward = oRow < nRow;
    for(int i=firstCol;i<=lastCol;++i) {
      cell = getCell(i, oRow);
      cell.moveY(oy, r, ny);
      cell.removeY(ny, r);
      if(forward) {
        for(int j=oRow+1;j<nRow;++j) {
          cell = getCell(i, j);
          cell.addY(oy, r);
          cell.moveY(oy, r, ny);
          cell.removeY(ny, r);
        }
      } else {
        for(int j=oRow-1;j>nRow;--j) {
          cell = getCell(i, j);
          cell.addY(oy, r);
          cell.moveY(oy, r, ny);
          cell.removeY(ny, r);
        }
      }
      cell = getCell(i, nRow);
      cell.addY(oy, r);
      cell.moveY(oy, r, ny);
    }
  }

  /**
   * Appends what each cell reports, in list order, with no deduplication here.
   */
  public void enumerateRects(Collection dst) {
    for(int c=0,num=cells.size();c<num;++c) {
      GridCell cell = (GridCell) cells.get(c);
      cell.enumerateRects(dst);
    }
  }

  /**
   * Gathers every failure instead of stopping: cell self-checks, each rect's cell references, each
   * rect's collisions. For one rect, the first failing cell ends its reference check. One error is
   * rethrown unchanged; several become one Exception giving the count and each error's text.
   */
  public void checkConsistency() throws Exception {
    Vector rects = new Vector();
    enumerateRects(rects);
    int rectCount = rects.size();
    
    ArrayList errors = new ArrayList();

    // check all GridCells
    for(int c=0,num=cells.size();c<num;++c) {
      GridCell cell = (GridCell) cells.get(c);
      try {
        cell.checkConsistency();
      } catch (Exception e) {
        errors.add(e);
      }
    }

    // check GridCell's rect-refs
    for(int r=0;r<rectCount;++r) {
      Rect rect = (Rect) rects.get(r);
      try {
        for(int c=0,num=cells.size();c<num;++c) {
          GridCell cell = (GridCell) cells.get(c);
          cell.checkConsistency(rect);
        }
      } catch (Exception e) {
        errors.add(e);
      }
    }
    
    // check Rect - collisions
    
    for(int r=0;r<rectCount;++r) {
      Rect rect = (Rect) rects.get(r);
      try {
        checkRectConsistency(rect);
      } catch (Exception e) {
        errors.add(e);
      }
    }
    
    if(errors.isEmpty()) return;
    
    if(errors.size() == 1) throw (Exception)errors.get(0);
    
    StringBuffer msg = new StringBuffer();
    msg.append("Consistency errors: "+errors.size());
    for(Iterator i = errors.iterator();i.hasNext();) {
      msg.append("\n - " + i.next());
    }
    
    throw new Exception("" + msg);
  }

  /**
   * Each call enumerates the whole grid, so checking every rect costs time quadratic in the rect
   * count. Throws at the first mismatch: an intersecting pair missing from either list, a
   * non-intersecting pair in either list, or a listed rect that does not intersect.
   */
  public void checkRectConsistency(Rect rect) throws Exception {
    ArrayList rects = new ArrayList();
    enumerateRects(rects);
    
    // check for required and invalid collision
    for(Iterator i = rects.iterator();i.hasNext();) {
      Rect rect2 = (Rect) i.next();
      if(rect == rect2) continue;
      if(rect.intersects(rect2)) {
        if(!rect.coll.contains(rect2)) throw new Exception("Missing Rect1-Collision: "+rect+" <+> "+rect2);
        if(!rect2.coll.contains(rect)) throw new Exception("Missing Rect2-Collision: "+rect2+" <+> "+rect);
      } else {
        if(rect.coll.contains(rect2)) throw new Exception("Invalid Rect1-Collision: "+rect+" <-> "+rect2);
        if(rect2.coll.contains(rect)) throw new Exception("Invalid Rect2-Collision: "+rect2+" <-> "+rect);
      }
    }
    
    // check invalid collisions
    Collection coll = rect.coll;
    for(Iterator i = coll.iterator();i.hasNext();) {
      Rect rect2 = (Rect) i.next();
      if(!rect.intersects(rect2)) throw new Exception("Invalid Rect-Collision: "+rect+" <-> "+rect2);
    }

    // check GridCell's rect-refs
    for(int r=0;r<rows;++r) {
      for(int c=0;c<cols;++c) {
        GridCell cell = getCell(c, r);
        cell.checkConsistency(rect);
      }
    }
  }

  public double getCellHeight() {
    return cellHeight;
  }

  public double getCellWidth() {
    return cellWidth;
  }

  public int getColumns() {
    return cols;
  }

  public int getRows() {
    return rows;
  }

  /**
   * These setters change only the field; the cell list built by the constructor stays as it is.
   */
  protected void setCellHeight(double height) {
    this.cellHeight = height;
  }

  protected void setCellWidth(double width) {
    this.cellWidth = width;
  }

  protected void setColumns(int columns) {
    this.cols = columns;
  }

  protected void setRows(int rows) {
    this.rows = rows;
  }
  
  /**
   * Full extent, e.g. 8 columns of width 10 give 80; an added rect must end strictly below this.
   */
  public double getWidth() {
    return cols * cellWidth;
  }
  
  public double getHeight() {
    return rows * cellHeight;
  }

  // rects collected by the cells during an update, shared with every GridCell
  private Collection coll;

  // drains the collected rects and adds or removes their collisions with r
  protected void validateCollisions(Rect r) {
    for(Iterator i=coll.iterator();i.hasNext();) {
      Rect s = (Rect) i.next();
      // Removing through the iterator while reading leaves the shared collection empty for the
      // next update.
      i.remove();
      if(r.intersects(s)) {
        // The partner side and both callbacks run only when r's list really changed, so an
        // existing collision fires no second collisionAdded.
        if(r.addCollision(s)) {
          s.addCollision(r);
          r.collisionAdded(s);
          s.collisionAdded(r);
        }
      } else {
        if(r.removeCollision(s)) {
          s.removeCollision(r);
          r.collisionRemoved(s);
          s.collisionRemoved(r);
        }
      }
    }
  }

  /**
   * Sets the fields without touching any cell, unlike add with coordinates.
   */
  static void resetRect(Rect r, double x, double y, double w, double h) {
    r.x = x;
    r.y = y;
    r.w = w;
    r.h = h;
  }
  
}
