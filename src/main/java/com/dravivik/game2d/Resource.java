package com.dravivik.game2d;

/**
 * The <code>Resource</code> interface represents a resource object. A resource object manages
 * the resource data and provides support for loading and unloading of that data. The implementation
 * is responsible for deciding exactly how data is managed. <br>
 * <br>
 * A <code>Resource</code> object is responsible for providing access to the underlying resource
 * data, as long as any key is still available. It is recommended that the implementation release
 * any memory held to the resource data object, once that last key is no longer available. <br>
 * <br>
 * Ideally, an implementation should strive to weakly reference the underlying resource data and
 * ensure the release of memory once that data has been 'garbage collected'. However, this is not
 * a requirement - implementations may choose to use strong references or manage their data in
 * any manner.<br>
 * <br>
 * It is <i>strongly</i> recommended that once a resource data has been returned from a call to
 * {@link #getObject getObject}, that it not be garbage collected for the entire execution of the
 * application. Failure to do so will almost certainly break the internal implementations of any
 * resource package readers.
 */
public interface Resource
{
	/**
	 * Returns the id associated with this resource. The value returned from this method is not
	 * used by any API's contained in this package, except for debugging and other output calls.
	 * 
	 * @return the resource id
	 */
	public String getId();

	/**
	 * Returns the resource type for this resource.
	 * 
	 * @return the resource type
	 * @see ResourceType
	 */
	public ResourceType getType();

	/**
	 * Returns the underlying resource data. The actual type of resource data returned by this method
	 * is not specified.
	 * 
	 * @return the underlying resource data
	 * @throws Exception if an exception occurred
	 */
	public Object getObject() throws Exception;

	/**
	 * Flushes any resources that can no longer be referenced by this resource object.
	 * 
	 * @throws Exception if an exception occurred
	 */
	public void flush() throws Exception;
}
