package com.dravivik.game2d;

import com.dravivik.game2d.sound.AudioBufferPool;

import java.awt.DisplayMode;
import java.awt.MediaTracker;
import java.io.File;
import java.util.Collection;

/**
 * Provides access to a set of resources though a resource registry. The value returned
 * from the method {@link #getRegistry getRegistry}, must be a resource registry which holds
 * the values returned from the method {@link #getResources()}.
 */
public interface ResourceProvider
{
	/**
	 * Returns the resource registry back by this resource provider.
	 * 
	 * @return the resource registry back by this resource provider
	 */
	public ResourceRegistry getRegistry();

	/**
	 * Sets the registry backing this resource provider.
	 * 
	 * @param registry the registry backing this resource provider.
	 */
	public void setRegistry(ResourceRegistry registry);

	/**
	 * Returns the target display mode associated with this resource provider.
	 * 
	 * @return the the target display mode associated with this resource provider (or
	 *         <code>null</code> to indicate that a target display mode has not been
	 *         specified).
	 */
	public DisplayMode getTargetDisplayMode();

	/**
	 * Sets the target display mode associated with this resource provider.
	 * 
	 * @param dm the target display mode associated with this resource provider
	 */
	public void setTargetDisplayMode(DisplayMode dm);

	/**
	 * Returns the media tracker used for loading all images associated with the resources controlled
	 * by this resource provider.
	 * 
	 * @return the media tracker used for loading all resources controlled by this resource provider
	 */
	public MediaTracker getMediaTracker();

	/**
	 * Sets the media tracker used for loading all images associated with the resources controlled by
	 * this resource provider.
	 * 
	 * @param mt the media tracker used for loading all resources controlled by this resource provider
	 */
	public void setMediaTracker(MediaTracker mt);

	/**
	 * Returns the audio buffer pool associated with this resource provider.
	 * 
	 * @return the audio buffer pool
	 */
	public AudioBufferPool getAudioBufferPool();

	/**
	 * Sets the audio buffer pool associated with this resource provider.
	 * 
	 * @param pool the audio buffer pool
	 */
	public void setAudioBufferPool(AudioBufferPool pool);

	/**
	 * Returns the temporary directory that will be used during the load of audio resources. This
	 * method may return <code>null</code> if any temporary directory may be used.
	 * 
	 * @return the temporary directory that will be used during the load of audio resources
	 */
	public File getTempAudioDirectory();

	/**
	 * Sets the temporary directory that will be used during the load of audio resources. A
	 * value of <code>null</code> may be passed to this method to indicate that any temporary
	 * directory may be used.
	 * 
	 * @param f the temporary directory that will be used during the load of audio resources
	 */
	public void setTempAudioDirectory(File f);

	/**
	 * Initializes this resource provider. This method must be called after all the properties
	 * of this resource provider has been specified, but prior to using it to access the registry
	 * controlled by this resource provider.
	 * 
	 * @throws Exception if an exception occurred
	 */
	public void initialize() throws Exception;

	/**
	 * Returns all the resources managed by this resource manager in an undetermined order.
	 * This resource provider has no way of enforcing changes made to the resources returned
	 * by this method.
	 * 
	 * @return all the resources managed by this resource manager
	 * @see #getResources(java.util.Collection)
	 */
	public Resource[] getResources();

	/**
	 * Copies all the resources managed by this resource manager to the specified destination
	 * colleciton. The resources will be placed in an undetermined order. This
	 * resource provider has no way of enforcing changes made to the resources returned
	 * by this method.
	 * 
	 * @param dst the collection that receives all the resources managed by this resource manager
	 * @see #getResources()
	 */
	public void getResources(Collection dst);

}
