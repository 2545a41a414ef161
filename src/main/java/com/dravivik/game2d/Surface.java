package com.dravivik.game2d;

import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Window;

/**
 * An object that represents a surface. Surfaces represent multiple rendering contexts that can
 * be displayed on various devices.
 */
public interface Surface
{
	/**
	 * Returns the AWT window that displays this surface.
	 */
	public Window getWindow();
    
    /**
	 * Returns the width of this surface.
	 * 
	 * @return the width of this surface
	 */
	public int getWidth();

	/**
	 * Returns the height of this surface.
	 * 
	 * @return the height of this surface
	 */
	public int getHeight();

	/**
	 * Renders this surface.
	 */
	public void render();

	/**
	 * Initializes this surface. The means by which a surface is initialized is dependent upon
	 * the implementation. This method must be called prior to using the surface for any reason.
	 * Once initialized, the surface is ready to render, but will not render until a message
	 * is posted to the GUI thread, or the <code>render</code> method is called manually.
	 */
	public void initialize();

	/**
	 * Disposes this surface. The means by which this surface disposes of resources used is
	 * dependent upon the implementation. This method must be called when the surface is no
	 * longer in use, and a <code>removeSurface</code> call has been made to remove the surface
	 * from its surface manager.
	 */
	public void dispose();

	/**
	 * Adds a view to the specified surface. It is typical for a surface to paint the view
	 * contents as well as any effects that are global to the surface. Once the view has been
	 * added, it is the responsibility of the implementing class to either render the view,
	 * or request rendering of the view.
	 * 
	 * @param view the view to add to the surface
	 * @throws IllegalStateException if <code>initialize</code> has not been called
	 * @throws NullPointerException if the specified view is <code>null</code>
	 */
	public void addView(View view);

	/**
	 * Inserts a view at the specified position in the surface. It is typical for a surface to
	 * paint the view contents as well as any effects that are global to the surface. Once the
	 * view has been added, it is the responsibility of the implementing class to either render
	 * the view, or request rendering of the view.
	 * 
	 * @param view the view to add to the surface
	 * @param index the index at which to insert the view
	 * @throws ArrayIndexOutOfBoundsException if the index was invalid
	 * @throws IllegalStateException if <code>initialize</code> has not been called
	 * @throws NullPointerException if the specified view is <code>null</code>
	 */
	public void insertViewAt(View view, int index);

	/**
	 * Removes the specified view from the surface. If the view is not currently contained in this
	 * surface, then this operation does nothing.
	 * 
	 * @param view the view to remove to the surface
	 * @throws IllegalStateException if <code>initialize</code> has not been called
	 * @throws NullPointerException if the specified view is <code>null</code>
	 */
	public void removeView(View view);

	/**
	 * Removes the view at the specified index from the surface.
	 * 
	 * @param index the index at which to remove the view
	 * @throws ArrayIndexOutOfBoundsException if the index was invalid
	 * @throws IllegalStateException if <code>initialize</code> has not been called
	 */
	public void removeViewAt(int index);

	/**
	 * Removes all views from the surface.
	 * 
	 * @throws IllegalStateException if <code>initialize</code> has not been called
	 */
	public void removeAllViews();

	/**
	 * Returns the number of views in the surface.
	 * 
	 * @return the number of view in the surface
	 * @throws IllegalStateException if <code>initialize</code> has not been called
	 */
	public int getViewCount();

	/**
	 * Returns the view at the specified index, or <code>null</code> if no view exists.
	 * 
	 * @param index the index of the view
	 * @return the view at the specified index
	 * @throws ArrayIndexOutOfBoundsException if the index was invalid
	 * @throws IllegalStateException if <code>initialize</code> has not been called
	 */
	public View getViewAt(int index);

	/**
	 * Sets the cursor associated with the current windowing subsystem. Some implementation may
	 * choose not to support setting the cursor at all, but should always pass the information
	 * down to the windowing subsystem, or provide some sort of response back to the caller.
	 * 
	 * @param cursor the cursor to apply to the current window (or <code>null</code> to use the
	 *        default cursor)
	 */
	public void setCursor(Cursor cursor);

	/**
	 * Attempts to set the surface to use the invisible cursor on the underlying device.
	 * 
	 * @throws Exception if the invisible cursor could not be found
	 */
	public void setInvisibleCursor() throws Exception;

	/**
	 * Sets the engine associated with this surface.
	 * 
	 * @param engine the engine associated with this surface
	 */
	public void setEngine(Engine engine);

	/**
	 * Return a <code>FontMetrics</code> object appropriate for the font specified.
	 * 
	 * @param f the font to retrieve metrics for
	 * @return the font metrics appropriate for the font specified
	 */
	public FontMetrics getFontMetrics(Font f);
}
