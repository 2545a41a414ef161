package com.dravivik.game2d;

import java.awt.Graphics;
import java.awt.geom.Rectangle2D;

/**
 * This class represents a tile model objects with wraparound properties.
 */
public class TileLoop extends TileModel
{
	/**
	 * Creates a tile model with the specified parameters.
	 * 
	 * @param tileWidth the width (in world coordinates) of a single tile
	 * @param tileHeight the height (in world coordinates) of a single tile
	 * @param columns the number of columns to allocate
	 * @param rows the number of rows to allocate
	 */
	public TileLoop(double tileWidth, double tileHeight, int columns, int rows)
	{
		super(tileWidth, tileHeight, columns, rows);
	}

	/**
	 * {@inheritDoc}
	 */
	public Renderer getTile(int column, int row)
	{
		// Wraps both indices into range. Java's % keeps the sign of the dividend, so adding cols
		// before the second % makes negative values positive. Example: with 8 columns, -3 gives 5
		// and 10 gives 2. Zero columns or rows throws ArithmeticException.
		return super.getTile(((column % cols) + cols) % cols, ((row % rows) + rows) % rows);
	}

	/**
	 * {@inheritDoc}
	 */
	public void setTile(int column, int row, Renderer renderer)
	{
		super.setTile(((column % cols) + cols) % cols, ((row % rows) + rows) % rows, renderer);
	}

	/**
	 * Paints this tile model 'in the loop'.
	 */
	protected void paint(TileView view, Graphics g)
	{
		Rectangle2D viewRect = view.getViewRect();
		final double minX = viewRect.getMinX();
		final double maxX = viewRect.getMaxX();
		final double minY = viewRect.getMinY();
		final double maxY = viewRect.getMaxY();
		// Math.floor is used instead of a cast so that negative coordinates map to negative
		// columns. Example: with tileWidth 32, minX -16 gives column -1, where a cast would give
		// 0.
		int firstCol = (int)Math.floor(minX / tileWidth);
		int lastCol = (int)Math.floor(maxX / tileWidth);
		int firstRow = (int)Math.floor(minY / tileHeight);
		int lastRow = (int)Math.floor(maxY / tileHeight);
		double x = firstCol * tileWidth;
		double y = firstRow * tileHeight;

		// translate the graphics context
		int trax = (int)viewRect.getMinX();
		int tray = (int)viewRect.getMinY();
		for (int r = firstRow; r <= lastRow; r++)
		{
			double x1 = x;
			for (int c = firstCol; c <= lastCol; c++)
			{
				// Indices are not clamped here, because getTile wraps them around the grid.
				Renderer rr = getTile(c, r);
				if (rr != null)
				{
					int ix = (int)x1;
					int iy = (int)y;
					g.translate(ix - trax, iy - tray);
					trax = ix;
					tray = iy;
					rr.paint(null, view, g);
				}
				x1 += tileWidth;
			}
			y += tileHeight;
		}
		g.translate(-trax + (int)viewRect.getMinX(), -tray + (int)viewRect.getMinY());
	}
}
