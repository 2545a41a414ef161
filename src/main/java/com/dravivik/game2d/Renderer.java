package com.dravivik.game2d;

import java.awt.Graphics;

/**
 * An object that request painting of graphics. A renderer needs a model and a view in order to
 * request paint for a particular state of the model with respect to a viewport.
 */
public interface Renderer
{
	/**
	 * Renders the model with the specified view and graphics context.
	 * 
	 * @param renderable the object to render
	 * @param view the view to use for viewport information
	 * @param g the painters graphics context
	 */
	public void paint(Object renderable, View view, Graphics g);
}
