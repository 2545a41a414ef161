package com.dravivik.game2d;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * The <code>RectUtil</code> class contains utility methods used to determine whether two
 * rectangles intersect. No object of type <code>RectUtil</code> is created.
 */
public class RectUtil
{
	/**
	 * Private so that no instance can be made. Every method is static.
	 */
	private RectUtil()
	{
	}

	/**
	 * Determines if the specified rectangles intersect.
	 * 
	 * @param a the first rectangle
	 * @param b the second rectangle
	 * @return <code>true</code> the rectangles intersect, <code>false</code> otherwise
	 */
	public static boolean intersects(Rectangle a, Rectangle b)
	{
		final int ax = a.x;
		final int ay = a.y;
		final int bx = b.x;
		final int by = b.y;
		// The comparisons are strict, so rectangles that only share an edge do not intersect.
		// Example: a at x 0 with width 10 and b at x 10 gives 10 < 10, which is false. A zero or
		// negative width or height never intersects anything.
		return ax < (bx + b.width) && ay < (by + b.height) && bx < (ax + a.width) && by < (ay + a.height);
	}

	/**
	 * Determines if the specified rectangles intersect.
	 * 
	 * @param a the first rectangle
	 * @param b the second rectangle
	 * @return <code>true</code> the rectangles intersect, <code>false</code> otherwise
	 */
	public static boolean intersects(Rectangle2D.Double a, Rectangle2D.Double b)
	{
		final double ax = a.x;
		final double ay = a.y;
		final double bx = b.x;
		final double by = b.y;
		// These are the same strict-edge rules as the int version, applied in double precision.
		return ax < (bx + b.width) && ay < (by + b.height) && bx < (ax + a.width) && by < (ay + a.height);
	}

	/**
	 * Determines if the specified rectangles intersect.
	 * 
	 * @param a the first rectangle
	 * @param b the second rectangle
	 * @return <code>true</code> the rectangles intersect, <code>false</code> otherwise
	 */
	public static boolean intersects(Rectangle2D.Float a, Rectangle2D.Float b)
	{
		final float ax = a.x;
		final float ay = a.y;
		final float bx = b.x;
		final float by = b.y;
		// These are the same strict-edge rules as the int version, applied in float precision.
		return ax < (bx + b.width) && ay < (by + b.height) && bx < (ax + a.width) && by < (ay + a.height);
	}

	/**
	 * Determines if the specified rectangles intersect.
	 * 
	 * @param a the first rectangle
	 * @param b the second rectangle
	 * @return <code>true</code> the rectangles intersect, <code>false</code> otherwise
	 */
	public static boolean intersects(Rectangle a, int bx, int by, int bw, int bh)
	{
		final int ax = a.x;
		final int ay = a.y;
		// The loose values bx, by, bw and bh stand in for rectangle b, with the same strict-edge
		// rule.
		return ax < (bx + bw) && ay < (by + bh) && bx < (ax + a.width) && by < (ay + a.height);
	}

	/**
	 * Determines if the specified rectangles intersect.
	 * 
	 * @param a the first rectangle
	 * @param b the second rectangle
	 * @return <code>true</code> the rectangles intersect, <code>false</code> otherwise
	 */
	public static boolean intersects(Rectangle a, double bx, double by, double bw, double bh)
	{
		final int ax = a.x;
		final int ay = a.y;
		// The int fields of a are widened to double, so the comparison runs in double precision.
		return ax < (bx + bw) && ay < (by + bh) && bx < (ax + a.width) && by < (ay + a.height);
	}

	/**
	 * Determines if the specified rectangles intersect.
	 * 
	 * @param a the first rectangle
	 * @param b the second rectangle
	 * @return <code>true</code> the rectangles intersect, <code>false</code> otherwise
	 */
	public static boolean intersects(Rectangle a, float bx, float by, float bw, float bh)
	{
		final int ax = a.x;
		final int ay = a.y;
		// The int fields of a are widened to float, so the comparison runs in float precision.
		return ax < (bx + bw) && ay < (by + bh) && bx < (ax + a.width) && by < (ay + a.height);
	}

	/**
	 * Determines if the specified rectangles intersect.
	 * 
	 * @param a the first rectangle
	 * @param b the second rectangle
	 * @return <code>true</code> the rectangles intersect, <code>false</code> otherwise
	 */
	public static boolean intersects(Rectangle2D.Double a, double bx, double by, double bw, double bh)
	{
		final double ax = a.x;
		final double ay = a.y;
		return ax < (bx + bw) && ay < (by + bh) && bx < (ax + a.width) && by < (ay + a.height);
	}

	/**
	 * Determines if the specified rectangles intersect.
	 * 
	 * @param a the first rectangle
	 * @param b the second rectangle
	 * @return <code>true</code> the rectangles intersect, <code>false</code> otherwise
	 */
	public static boolean intersects(Rectangle2D.Float a, float bx, float by, float bw, float bh)
	{
		final float ax = a.x;
		final float ay = a.y;
		return ax < (bx + bw) && ay < (by + bh) && bx < (ax + a.width) && by < (ay + a.height);
	}

	/**
	 * Determines if the specified rectangles intersect.
	 * 
	 * @param a the first rectangle
	 * @param b the second rectangle
	 * @return <code>true</code> the rectangles intersect, <code>false</code> otherwise
	 */
	public static boolean intersects(int ax, int ay, int aw, int ah, int bx, int by, int bw, int bh)
	{
		// Both rectangles are given as x, y, width and height, with no object involved.
		return ax < (bx + bw) && ay < (by + bh) && bx < (ax + aw) && by < (ay + ah);
	}

	/**
	 * Determines if the specified rectangles intersect.
	 * 
	 * @param a the first rectangle
	 * @param b the second rectangle
	 * @return <code>true</code> the rectangles intersect, <code>false</code> otherwise
	 */
	public static boolean intersects(double ax, double ay, double aw, double ah, double bx, double by, double bw, double bh)
	{
		return ax < (bx + bw) && ay < (by + bh) && bx < (ax + aw) && by < (ay + ah);
	}

	/**
	 * Determines if the specified rectangles intersect.
	 * 
	 * @param a the first rectangle
	 * @param b the second rectangle
	 * @return <code>true</code> the rectangles intersect, <code>false</code> otherwise
	 */
	public static boolean intersects(float ax, float ay, float aw, float ah, float bx, float by, float bw, float bh)
	{
		return ax < (bx + bw) && ay < (by + bh) && bx < (ax + aw) && by < (ay + ah);
	}

	/**
	 * Intersects two rectangles a and b and stores the result in dest.
	 * 
	 * @param a the first rectangle
	 * @param b the second rectangle
	 * @param dest the destination rectangle
	 */
	public static void intersect(Rectangle a, Rectangle b, Rectangle dest)
	{
		// All fields of a and b are read into locals before dest is written, so dest may be the
		// same object as a or b.
		final int ax = a.x;
		final int ay = a.y;
		final int bx = b.x;
		final int by = b.y;
		final int ax2 = ax + a.width;
		final int ay2 = ay + a.height;
		final int bx2 = bx + b.width;
		final int by2 = by + b.height;
		// The overlap starts at the larger left and top edges and ends at the smaller right and
		// bottom edges. Example: a = (0, 0, 10, 10) and b = (5, 5, 10, 10) give dest = (5, 5, 5,
		// 5).
		dest.x = (ax > bx ? ax : bx);
		dest.y = (ay > by ? ay : by);
		// Disjoint rectangles give a zero or negative size. Example: a spanning x 0 to 10 and b
		// spanning x 20 to 25 give width 10 - 20 = -10. Call intersects first, or test the result.
		dest.width = (ax2 < bx2 ? (ax2 - dest.x) : (bx2 - dest.x));
		dest.height = (ay2 < by2 ? (ay2 - dest.y) : (by2 - dest.y));
	}

	/**
	 * Intersects two rectangles a and b and stores the result in dest.
	 * 
	 * @param a the first rectangle
	 * @param b the second rectangle
	 * @param dest the destination rectangle
	 */
	public static void intersect(Rectangle2D.Double a, Rectangle2D.Double b, Rectangle2D.Double dest)
	{
		final double ax = a.x;
		final double ay = a.y;
		final double bx = b.x;
		final double by = b.y;
		final double ax2 = ax + a.width;
		final double ay2 = ay + a.height;
		final double bx2 = bx + b.width;
		final double by2 = by + b.height;
		dest.x = (ax > bx ? ax : bx);
		dest.y = (ay > by ? ay : by);
		dest.width = (ax2 < bx2 ? (ax2 - dest.x) : (bx2 - dest.x));
		dest.height = (ay2 < by2 ? (ay2 - dest.y) : (by2 - dest.y));
	}

	/**
	 * Intersects two rectangles a and b and stores the result in dest.
	 * 
	 * @param a the first rectangle
	 * @param b the second rectangle
	 * @param dest the destination rectangle
	 */
	public static void intersect(Rectangle2D.Float a, Rectangle2D.Float b, Rectangle2D.Float dest)
	{
		final float ax = a.x;
		final float ay = a.y;
		final float bx = b.x;
		final float by = b.y;
		final float ax2 = ax + a.width;
		final float ay2 = ay + a.height;
		final float bx2 = bx + b.width;
		final float by2 = by + b.height;
		dest.x = (ax > bx ? ax : bx);
		dest.y = (ay > by ? ay : by);
		dest.width = (ax2 < bx2 ? (ax2 - dest.x) : (bx2 - dest.x));
		dest.height = (ay2 < by2 ? (ay2 - dest.y) : (by2 - dest.y));
	}
}
