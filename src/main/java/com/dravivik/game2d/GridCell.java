/*
 * One cell of a spatial grid that finds rectangle collisions. Each rect touching the cell is
 * stored by its edge positions in two sorted maps, one per axis. A rect that spans the cell on an
 * axis, with both edges outside, is kept in an overlap list for that axis instead. The check and
 * addOverlap methods compare a rect with those entries and record each new intersection on both
 * rects. When moving entries swaps their order, the inner map queues affected rects in a shared
 * collection.
 */
package com.dravivik.game2d;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class GridCell
{
	/**
	 * The cell covers the half-open range [x, x2) by [y, y2), as contains shows.
	 */
	private double x;
	private double y;
	private double x2;
	private double y2;
	
	/**
	 * Sorted by position; checkConsistency expects one entry for each edge of a rect whose
	 * coordinate lies inside the cell.
	 */
	private PosTreeMap xMap;
	private PosTreeMap yMap;
	/**
	 * Rects spanning the cell on that axis have no edge entries for that axis here, so they are
	 * compared separately.
	 */
	private Collection overlapX;
	private Collection overlapY;
	/**
	 * Supplied by the constructor and possibly shared; it receives rects whose recorded collision
	 * may no longer match their intersection after a swap.
	 */
	private Collection coll;
	
	// collects rects whose collision state may have changed by a swap
	protected class PosTreeMap extends PositionTreeMap
	{
		/**
		 * Override of the PositionTreeMap hook for two swapped entries, skipping a rect compared
		 * with itself. r2 is queued when intersection and recorded collision disagree:
		 * intersecting but unrecorded, or recorded but apart. The same rect can be queued more
		 * than once.
		 */
		protected void swapped(double pos1, Object x1, double pos2, Object x2)
		{
			if(x1 != x2)
			{
				Rect r1 = (Rect)x1;
				Rect r2 = (Rect)x2;
				if(r1.intersects(r2))
				{
					if(!r1.hasCollision(r2))
						coll.add(r2); // add single entry
				}
				else
				{
					if(r1.hasCollision(r2))
						coll.add(r2); // add single entry
				}
			}
		}
	}
	
	public GridCell(double x, double y, double x2, double y2, Collection coll)
	{
		this.x = x;
		this.y = y;
		this.x2 = x2;
		this.y2 = y2;
		xMap = new PosTreeMap();
		yMap = new PosTreeMap();
		overlapX = new ArrayList();
		overlapY = new ArrayList();
		this.coll = coll;
	}
	
	public void addOverlapX(Rect r)
	{
		// Duplicate registrations are ignored. Because r has no x edges here, every rect with an x
		// entry is tested. The mirror addCollision and both collisionAdded calls run only when
		// r.addCollision(s) returns true.
		if(!overlapX.contains(r))
		{
			overlapX.add(r);
			// add existing neighbours
			Iterator i = xMap.iterator();
			while(i.hasNext())
			{
				PositionTreeMap.Entry e = (PositionTreeMap.Entry)i.next();
				Rect s = (Rect)e.getValue();
				if(r.intersects(s))
				{
					if(r.addCollision(s))
					{
						s.addCollision(r);
						r.collisionAdded(s);
						s.collisionAdded(r);
					}
				}
			}
		}
	}
	
	/**
	 * Y-axis counterpart of addOverlapX, scanning yMap.
	 */
	public void addOverlapY(Rect r)
	{
		if(!overlapY.contains(r))
		{
			overlapY.add(r);
			// add existing neighbours
			Iterator i = yMap.iterator();
			while(i.hasNext())
			{
				PositionTreeMap.Entry e = (PositionTreeMap.Entry)i.next();
				Rect s = (Rect)e.getValue();
				if(r.intersects(s))
				{
					if(r.addCollision(s))
					{
						s.addCollision(r);
						r.collisionAdded(s);
						s.collisionAdded(r);
					}
				}
			}
		}
	}
	
	/**
	 * Only drops r from the list; collisions already recorded on the rects stay.
	 */
	public void removeOverlapX(Rect r)
	{
		overlapX.remove(r);
	}
	
	public void removeOverlapY(Rect r)
	{
		overlapY.remove(r);
	}
	
	/**
	 * Compares r with spanning rects, which the position maps can't find. A rect in both lists is
	 * tested twice; the second pass acts only if r.addCollision returns true again.
	 */
	public void checkOverlapRects(Rect r)
	{
		Iterator i = overlapX.iterator();
		while(i.hasNext())
		{
			Rect n = (Rect)i.next();
			if(r.intersects(n))
			{
				if(r.addCollision(n))
				{
					n.addCollision(r);
					r.collisionAdded(n);
					n.collisionAdded(r);
				}
			}
		}
		i = overlapY.iterator();
		while(i.hasNext())
		{
			Rect n = (Rect)i.next();
			if(r.intersects(n))
			{
				if(r.addCollision(n))
				{
					n.addCollision(r);
					r.collisionAdded(n);
					n.collisionAdded(r);
				}
			}
		}
	}
	
	/**
	 * Adds one position entry for o. Note that xMap.add takes the object first, unlike move and
	 * remove.
	 */
	public void addX(double x, Object o)
	{
		xMap.add(o, x);
	}
	
	public void addY(double y, Object o)
	{
		yMap.add(o, y);
	}
	
	public void add(double x, double y, Object o)
	{
		xMap.add(o, x);
		yMap.add(o, y);
	}
	
	/**
	 * Moving an entry may reorder it past others; each swap goes through PosTreeMap.swapped and
	 * can queue rects in coll.
	 */
	public void moveX(double x, Rect o, double newX)
	{
		xMap.move(x, o, newX);
	}
	
	public void moveY(double y, Rect o, double newY)
	{
		yMap.move(y, o, newY);
	}
	
	public void move(double x, double y, Rect o, double newX, double newY)
	{
		xMap.move(x, o, newX);
		yMap.move(y, o, newY);
	}
	
	/**
	 * The stored position must be passed along with the object, since entries are found by
	 * position.
	 */
	public void removeX(double x, Object o)
	{
		xMap.remove(x, o);
	}
	
	public void removeY(double y, Object o)
	{
		yMap.remove(y, o);
	}
	
	public void remove(double x, double y, Object o)
	{
		xMap.remove(x, o);
		yMap.remove(y, o);
	}
	
	/**
	 * Full scan of xMap. A rect with both x edges in the cell is visited twice, but the pair is
	 * recorded only when r.addCollision returns true.
	 */
	public void checkX(Rect r)
	{
		Iterator i = xMap.iterator();
		while(i.hasNext())
		{
			PositionTreeMap.Entry e = (PositionTreeMap.Entry)i.next();
			if(r.intersects((Rect)e.getValue()))
			{
				Rect r2 = (Rect)e.getValue();
				if(r.addCollision(r2))
				{
					r2.addCollision(r);
					r.collisionAdded(r2);
					r2.collisionAdded(r);
				}
			}
		}
	}
	
	/**
	 * Same as checkX(Rect), but walks only the entries that the range iterator yields between
	 * fromX and toX.
	 */
	public void checkX(double fromX, double toX, Rect r)
	{
		Iterator i = xMap.iterator(fromX, toX);
		while(i.hasNext())
		{
			PositionTreeMap.Entry e = (PositionTreeMap.Entry)i.next();
			if(r.intersects((Rect)e.getValue()))
			{
				Rect r2 = (Rect)e.getValue();
				if(r.addCollision(r2))
				{
					r2.addCollision(r);
					r.collisionAdded(r2);
					r2.collisionAdded(r);
				}
			}
		}
	}
	
	/**
	 * Y-axis counterpart of checkX(Rect).
	 */
	public void checkY(Rect r)
	{
		Iterator i = yMap.iterator();
		while(i.hasNext())
		{
			PositionTreeMap.Entry e = (PositionTreeMap.Entry)i.next();
			if(r.intersects((Rect)e.getValue()))
			{
				Rect r2 = (Rect)e.getValue();
				if(r.addCollision(r2))
				{
					r2.addCollision(r);
					r.collisionAdded(r2);
					r2.collisionAdded(r);
				}
			}
		}
	}
	
	/**
	 * Y-axis counterpart of the ranged checkX.
	 */
	public void checkY(double fromY, double toY, Rect r)
	{
		Iterator i = yMap.iterator(fromY, toY);
		while(i.hasNext())
		{
			PositionTreeMap.Entry e = (PositionTreeMap.Entry)i.next();
			if(r.intersects((Rect)e.getValue()))
			{
				Rect r2 = (Rect)e.getValue();
				if(r.addCollision(r2))
				{
					r2.addCollision(r);
					r.collisionAdded(r2);
					r2.collisionAdded(r);
				}
			}
		}
	}
	/** normalized rect inside of cell? */
	public boolean contains(double px, double py)
	{
		// A point on x2 or y2 belongs to the next cell: a cell from 0 to 10 holds 9.99 but not 10.
		return px >= x && py >= y && px < x2 && py < y2;
	}
	/** normalized rect-x inside of cell? */
	public boolean containsX(double px)
	{
		return px >= x && px < x2;
	}
	/** normalized rect-y inside of cell? */
	public boolean containsY(double py)
	{
		return py >= y && py < y2;
	}
	
	public String toString()
	{
		return "GridCell(" + x + "," + y + " - " + x2 + "," + y2 + ")";
	}
	/**
	 * enumerates all rects into dst (each rect only once)
	 * @param dst
	 *   collection to add rects into
	 */
	protected void enumerateRects(Collection dst)
	{
		// Both maps are scanned because a rect may have entries only in yMap, such as one spanning
		// the cell on x. The contains check keeps dst free of duplicates.
		Iterator i = xMap.iterator();
		while(i.hasNext())
		{
			PositionTreeMap.Entry e = (PositionTreeMap.Entry)i.next();
			Rect r = (Rect)e.getValue();
			if(r != null)
			{
				if(!dst.contains(r))
					dst.add(r);
			}
		}
		Iterator i2 = yMap.iterator();
		while(i2.hasNext())
		{
			PositionTreeMap.Entry e = (PositionTreeMap.Entry)i2.next();
			Rect r = (Rect)e.getValue();
			if(r != null)
			{
				if(!dst.contains(r))
					dst.add(r);
			}
		}
	}
	/**
	 * verifies the internal position maps
	 */
	public void checkConsistency() throws Exception
	{
		xMap.checkConsistency();
		yMap.checkConsistency();
	}
	/**
	 * verifies that the rect is registered in this cell exactly where it belongs
	 */
	public void checkConsistency(Rect r) throws Exception
	{
		// Low sides compare strictly and high sides inclusively, so a rect ending exactly at the
		// cell's x counts as touching. For a cell x 10..20, a rect at x 0 with width 10 gives 0 <
		// 20 and 10 >= 10, so intersects is true.
		boolean intersects = r.x < x2 && r.y < y2 && r.x + r.w >= x && r.y + r.h >= y;
		// Spanning means starting before x and ending at or past x2, so neither x edge falls in
		// [x, x2).
		boolean overlapsX = r.x < x && r.x + r.w >= x2 && intersects;
		boolean overlapsY = r.y < y && r.y + r.h >= y2 && intersects;
		// rect-x
		PositionTreeMap.Entry e = xMap.getEntry(r.getX() , r);
		if(intersects && containsX(r.getX()))
		{
			if(e == null)
				throw new Exception("Missing rectX=" + r.getX() + " (" + r + ") in cell (" + this + ")");
		}
		else
		{
			if(e != null)
				throw new Exception("Invalid rectX=" + r.getX() + " (" + r + ") in cell (" + this + ")");
		}
		// rect-y
		e = yMap.getEntry(r.getY(), r);
		if(intersects && containsY(r.getY()))
		{
			if(e == null)
				throw new Exception("Missing rectY=" + r.getY() + " (" + r + ") in cell (" + this + ")");
		}
		else
		{
			if(e != null)
				throw new Exception("Invalid rectY=" + r.getY() + " (" + r + ") in cell (" + this + ")");
		}
		// rect-x2
		e = xMap.getEntry(r.getX() + r.getWidth(), r);
		if(intersects && containsX(r.getX() + r.getWidth()))
		{
			if(e == null)
				throw new Exception("Missing rect-X2 (" + r + ") in cell (" + this + ")");
		}
		else
		{
			if(e != null)
			{
				System.out.println("-> OOPS: intersects: " + intersects);
				throw new Exception("Invalid rect-X2 (" + r + ") in cell (" + this + ")");
			}
		}
		// rect-y2
		e = yMap.getEntry(r.getY() + r.getHeight(), r);
		if(intersects && containsY(r.getY() + r.getHeight()))
		{
			if(e == null)
				throw new Exception("Missing rect-Y2 (" + r + ") in cell (" + this + ")");
		}
		else
		{
			if(e != null)
				throw new Exception("Invalid rect-Y2 (" + r + ") in cell (" + this + ")");
		}
		// overlapX
		if(overlapsX)
		{
			if(!overlapX.contains(r))
				throw new Exception("Missing overlapX-rect (" + r + ") in cell (" + this + ")");
		}
		else
		{
			if(overlapX.contains(r))
				throw new Exception("Invalid overlapX-rect (" + r + ") in cell (" + this + ")");
		}
		// overlapY
		if(overlapsY)
		{
			if(!overlapY.contains(r))
				throw new Exception("Missing overlapY-rect (" + r + ") in cell (" + this + ")");
		}
		else
		{
			if(overlapY.contains(r))
				throw new Exception("Invalid overlapY-rect (" + r + ") in cell (" + this + ")");
		}
	}
}
