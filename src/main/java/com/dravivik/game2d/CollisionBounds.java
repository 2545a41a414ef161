/*
 * Collision shape built from a list of integer rectangles plus one box that encloses them. The box
 * is either passed in or computed from the rectangles. Every intersects form first rejects against
 * the box, then tests the rectangles one by one and returns true on the first hit, so an empty
 * list never hits. The pair test shifts this shape's rectangles by an offset and asks the other
 * shape. Each contains overload ends in the four-argument form, which throws
 * UnsupportedOperationException, as do both path iterators.
 */
package com.dravivik.game2d;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

//XXX: Synchronize as MT unsafe!
public class CollisionBounds implements Shape
{
	private Rectangle bounds;

	private Rectangle[] rects;
	
	
	/**
	 * The given box is stored as it is, with no check that it encloses the rectangles.
	 */
	public CollisionBounds(Rectangle bounds, Rectangle[] rects)
	{
		this.bounds = bounds;
		this.rects = rects;
	}

	public CollisionBounds(Rectangle[] rects)
	{
		bounds = computeBounds(rects);
		this.rects = rects;
	}
	
	/**
	 * Grows a box from the first rectangle's edges over the rest; for (0,0,10,10) and (20,5,10,10)
	 * the edges reach 0, 0, 30 and 15, giving (0,0,30,15). An empty array gives (0,0,0,0).
	 */
	protected Rectangle computeBounds(Rectangle[] rects)
	{
		int count = rects.length;
		if(count < 1)
			return new Rectangle(0, 0, 0, 0);
		
		int minX = rects[0].x, minY = rects[0].y;
		int maxX = minX + rects[0].width;
		int maxY = minY + rects[0].height;
		
		for(int c=1; c<count; c++)
		{
			Rectangle r = rects[c];
			if(r.x < minX)
				minX = r.x;
			if(r.y < minY)
				minY = r.y;
			if(r.x+r.width > maxX)
				maxX = r.x+r.width;
			if(r.y+r.height > maxY)
				maxY = r.y+r.height;
		}
		
		return new Rectangle(minX, minY, maxX - minX, maxY - minY);
	}
	
	public boolean contains(double x, double y, double w, double h)
	{
		throw new UnsupportedOperationException("method not supported");
	}
	
	public boolean contains(double x, double y)
	{
		return contains(x, y, 1.0, 1.0);
	}
	
	public boolean contains(Point2D p)
	{
		return contains(p.getX(), p.getY(), 1.0, 1.0);
	}
	
	public boolean contains(Rectangle2D r)
	{
		return contains(r.getX(), r.getY(), r.getWidth(), r.getHeight());
	}
	
	public Rectangle getBounds()
	{
		// Returns a new Rectangle, so changes made by the caller don't reach the stored box.
		return new Rectangle(bounds);
	}

	public Rectangle2D getBounds2D()
	{
		return getBounds();
	}

	public PathIterator getPathIterator(AffineTransform at, double flatness)
	{
		throw new UnsupportedOperationException("method not supported");
	}

	public PathIterator getPathIterator(AffineTransform at)
	{
		throw new UnsupportedOperationException("method not supported");
	}

	public boolean intersects(double x, double y, double w, double h)
	{
		if(RectUtil.intersects(bounds, x, y, w, h))
		{
			int count = rects.length;
			for(int c=0; c<count; c++)
			{
				if(RectUtil.intersects(rects[c], x, y, w, h))
				{
					return true;
				}
			}
		}
		return false;
	}
	
	public boolean intersects(Rectangle2D.Double r)
	{
		return intersects(r.x, r.y, r.width, r.height);
	}

	public boolean intersects(Rectangle2D.Float r)
	{
		return intersects(r.x, r.y, r.width, r.height);
	}

	public boolean intersects(Rectangle2D r)
	{
		return intersects(r.getX(), r.getY(), r.getWidth(), r.getHeight());
	}
	
	/**
	 * Moves each of this shape's rectangles by transX and transY before asking cb, so a hit means
	 * the two shapes overlap at that offset.
	 */
	public boolean intersects(CollisionBounds cb, int transX, int transY)
	{
		int count = rects.length;
		for(int c=0; c<count; c++)
		{
			Rectangle r = rects[c];
			if(cb.intersects(r.x + transX, r.y + transY, r.width, r.height))
			{
				return true;
			}
		}
		return false;
	}
	
	public int getRectCount()
	{
		return rects.length;
	}
	
	public Rectangle getRectAt(int i)
	{
		return new Rectangle(rects[i]);
	}
	
	/**
	 * Writes into dest the smallest box around the overlaps of rect with the rectangles; dest is
	 * emptied first, so it stays (0,0,0,0) when nothing overlaps.
	 */
	public void intersect(final Rectangle rect, final Rectangle dest)
	{
		dest.setRect(0,0,0,0);
		//Zeitoptimierung
		
		if(RectUtil.intersects(bounds, rect))
		{
			final Rectangle inter = new Rectangle();
			int count = rects.length;
			for(int c=0; c<count; c++)
			{
				RectUtil.intersect(rects[c], rect, inter);
				if(!(inter.isEmpty()))
				{
					if(dest.isEmpty())
						dest.setRect(inter);
					else
						dest.add(inter);
				}
			}
		}
		
	}
}
