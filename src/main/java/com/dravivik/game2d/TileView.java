package com.dravivik.game2d;

import java.awt.Graphics;
import java.awt.geom.Rectangle2D;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A view implementation that retrieves its information from a <code>TileModel</code>
 * object.
 */
public class TileView extends AbstractView
{
	private TileModel model;
	private Rectangle2D viewRect;

	/**
	 * Creates a view backed by the specified tile model.
	 * 
	 * @param model the model that backs this view
	 */
	protected TileView(TileModel model)
	{
		// This constructor is protected. TileModel.createView builds the view, registers it and
		// sets its rectangle.
		setModel(model);
		setViewRect(new Rectangle2D.Double());
	}

	/**
	 * {@inheritDoc}
	 */
	public void paint(Graphics g)
	{
		// Painting is delegated to the model, so TileLoop's paint override applies to views of a
		// TileLoop.
		model.paint(this, g);
	}

	/**
	 * Returns the model that backs this view.
	 * 
	 * @return the model that backs this view
	 */
	public TileModel getModel()
	{
		return model;
	}

	/**
	 * Sets the model that backs this view.
	 * 
	 * @param model the model that backs this view
	 */
	private void setModel(TileModel model)
	{
		this.model = model;
	}

	/**
	 * Returns the rectangle that corresponds to the view.
	 * 
	 * @return the rectangle that corresponds to the view.
	 */
	public Rectangle2D getViewRect()
	{
		// Returns the view's own rectangle rather than a copy. TileModel.createView and updateView
		// change the visible area through it.
		return viewRect;
	}

	/**
	 * Sets the rectangle that corresponds to the view.
	 * 
	 * @param viewRect the rectangle that corresponds to the view.
	 */
	private void setViewRect(Rectangle2D viewRect)
	{
		this.viewRect = viewRect;
	}

	/**
	 * {@inheritDoc}
	 */
	public void dump(Logger logger, Level level)
	{
	}
}
