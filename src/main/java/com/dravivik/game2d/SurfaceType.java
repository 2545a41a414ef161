package com.dravivik.game2d;

import java.awt.DisplayMode;
import java.awt.GraphicsDevice;
import java.awt.Image;
import java.awt.Rectangle;

/**
 * The <code>SurfaceType</code> interface is a mechanism for performing the actual creation of
 * a surface used in a GUI environment. The means by which this surface is created is dependent
 * upon the implementation, but should be consistent withen all implementations.
 */
public interface SurfaceType
{
	/**
	 * Returns the identifier associated with this surface type. Each surface type should
	 * have a unique identifier in order to get around using instance symbol names for
	 * for identification.
	 * 
	 * @return the identifier associated with this surface type
	 */
	public String getId();

	/**
	 * Returns a human-readable name describing this surface type.
	 * 
	 * @return a human-readable name describing this surface type
	 */
	public String getName();

	/**
	 * Creates a surface with the specified parameters. The means by which these parameters are
	 * used are dependent upon the implementation.
	 * 
	 * @param id the id associated with the surface
	 * @param icon the icon to use for the surface
	 * @param title the title of the surface
	 * @param device the graphics device to use for the surface
	 * @param dm the initial desired display mode to use for the surface (if applicable)
	 * @param bounds the rectangle indicating the boundaries to use for the surface
	 * @return the created surface
	 * @throws Exception if the surface could not be created
	 */
	public Surface createSurface(String id, Image icon, String title, GraphicsDevice device, DisplayMode dm, Rectangle bounds) throws Exception;
}
