package com.dravivik.game2d;

import java.awt.Graphics;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * A tile based model. A tile model is a grid of fixed size tiles represented by
 * <code>Renderer</code> objects.
 */
public class TileModel implements Model
{
	protected double tileWidth, tileHeight;
	protected int cols, rows;
	protected Renderer[] tiles;
	protected ArrayList views;

	/**
	 * Creates a tile model with the specified parameters.
	 * 
	 * @param tileWidth the width (in world coordinates) of a single tile
	 * @param tileHeight the height (in world coordinates) of a single tile
	 * @param columns the number of columns to allocate
	 * @param rows the number of rows to allocate
	 */
	public TileModel(double tileWidth, double tileHeight, int columns, int rows)
	{
		setTileWidth(tileWidth);
		setTileHeight(tileHeight);
		setColumns(columns);
		setRows(rows);
		// Tiles are stored row by row: (col, row) sits at index row * cols + col. Example: with 10
		// columns, (3, 2) is at index 23.
		tiles = new Renderer[columns * rows];
		views = new ArrayList();
	}

	/**
	 * Returns the number of columns in this tile model.
	 * 
	 * @return the number of columns in this tile model
	 */
	public int getColumns()
	{
		return cols;
	}

	/**
	 * Returns the number of rows in this tile model.
	 * 
	 * @return the number of rows in this tile model
	 */
	public int getRows()
	{
		return rows;
	}

	/**
	 * Returns the tile height (in world units).
	 * 
	 * @return the tile height (in world units)
	 */
	public double getTileHeight()
	{
		return tileHeight;
	}

	/**
	 * Returns the tile width (in world units).
	 * 
	 * @return the tile width (in world units)
	 */
	public double getTileWidth()
	{
		return tileWidth;
	}

	/**
	 * Sets the number of columns for this tile model.
	 * 
	 * @param columns the number of columns for this tile model
	 */
	private void setColumns(int columns)
	{
		cols = columns;
	}

	/**
	 * Sets the number of rows for this tile model.
	 * 
	 * @param rows the number of rows for this tile model
	 */
	private void setRows(int rows)
	{
		this.rows = rows;
	}

	/**
	 * Sets the tile height to use for this tile model.
	 * 
	 * @param height the tile height (in world units)
	 */
	private void setTileHeight(double height)
	{
		this.tileHeight = height;
	}

	/**
	 * Sets the tile width to use for this tile model.
	 * 
	 * @param width the tile width (in world units)
	 */
	private void setTileWidth(double width)
	{
		this.tileWidth = width;
	}

	/**
	 * Returns the tile renderer at the specified column and row. Note that a <code>null</code>
	 * value is valid, as it represents no tile.
	 * 
	 * @param col the column in the tile grid
	 * @param row the row in the tile grid
	 * @return the renderer at the specified column and row (or <code>null</code> if no tile exists)
	 */
	public Renderer getTile(int col, int row)
	{
		// Column and row are not checked separately. A col past cols - 1 lands in the next row,
		// and only an index outside 0 to cols * rows - 1 throws ArrayIndexOutOfBoundsException.
		return tiles[(row * cols) + col];
	}

	/**
	 * Sets the tile renderer at the specified column and row. Note that a <code>null</code>
	 * value is valid, as it represents no tile.
	 * 
	 * @param col the column in the tile grid
	 * @param row the row in the tile grid
	 * @param renderer the renderer to set at the specified column and row (or <code>null</code> 
	 *        to indicate no tile)
	 */
	public void setTile(int col, int row, Renderer renderer)
	{
		tiles[(row * cols) + col] = renderer;
	}

	/**
	 * {@inheritDoc}
	 */
	public View createView(double x, double y, double width, double height)
	{
		TileView view = new TileView(this);
		// The view is registered here, so getViewAt, getViewCount and getViews include it.
		views.add(view);
		view.getViewRect().setRect(x, y, width, height);
		return view;
	}

	/**
	 * {@inheritDoc}
	 */
	public Rectangle2D getBounds()
	{
		return getBounds(new Rectangle2D.Double());
	}

	/**
	 * {@inheritDoc}
	 */
	public Rectangle2D getBounds(Rectangle2D dst)
	{
		dst.setRect(0, 0, cols * tileWidth, rows * tileHeight);
		return dst;
	}

	/**
	 * {@inheritDoc}
	 */
	public View getViewAt(int index)
	{
		return (View)views.get(index);
	}

	/**
	 * {@inheritDoc}
	 */
	public int getViewCount()
	{
		return views.size();
	}

	/**
	 * {@inheritDoc}
	 */
	public Iterator getViews()
	{
		return views.iterator();
	}

	/**
	 * {@inheritDoc}
	 */
	public void removeView(View view)
	{
		// A view that is not a TileView throws ClassCastException.
		TileView tv = (TileView)view;
		if (views.contains(tv))
		{
			views.remove(tv);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void updateView(View view, double x, double y, double width, double height)
	{
		TileView tv = (TileView)view;
		// Only the shared rectangle changes. The view sees the new area on its next paint.
		tv.getViewRect().setRect(x, y, width, height);
	}

	/**
	 * Paints this tile model.
	 */
	protected void paint(TileView view, Graphics g)
	{
		Rectangle2D viewRect = view.getViewRect();
		// The casts truncate toward zero, and the right and bottom edges are included. Example:
		// with tileWidth 32, a view from x 40 to 100 covers columns 1 through 3.
		int firstCol = (int)(viewRect.getMinX() / tileWidth);
		int lastCol = (int)(viewRect.getMaxX() / tileWidth);
		int firstRow = (int)(viewRect.getMinY() / tileHeight);
		int lastRow = (int)(viewRect.getMaxY() / tileHeight);

		// check bounds
		firstCol = Math.max(0, Math.min(firstCol, cols - 1));
		// The clamping keeps every index inside the tiles array, wherever the view lies.
		lastCol = Math.max(0, Math.min(lastCol, cols - 1));
		firstRow = Math.max(0, Math.min(firstRow, rows - 1));
		lastRow = Math.max(0, Math.min(lastRow, rows - 1));

		double x = firstCol * tileWidth;
		double y = firstRow * tileHeight;

		// translate the graphics context
		int trax = (int)viewRect.getMinX();
		// trax and tray track where g's origin currently sits in world units, starting at the
		// view's top-left corner. Each tile translates only by the difference from the last
		// painted tile.
		int tray = (int)viewRect.getMinY();
		for (int r = firstRow; r <= lastRow; r++)
		{
			double x1 = x;
			// t starts at the first visible tile of row r. It advances past null tiles too, so it
			// stays in step with c.
			int t = (r * cols) + firstCol;
			for (int c = firstCol; c <= lastCol; c++)
			{
				Renderer rr = tiles[t++];
				if (rr != null)
				{
					// Tile positions are truncated to whole pixels before translating.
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
		// Undoes the accumulated translation, so g leaves with the origin it had on entry.
		g.translate(-trax + (int)viewRect.getMinX(), -tray + (int)viewRect.getMinY());
	}
}
