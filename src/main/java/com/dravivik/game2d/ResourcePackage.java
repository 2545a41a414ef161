/*
 * Declares an ordered, indexable set of Resource objects that can be added, inserted at an index
 * or removed, and read from or written to byte streams.
 */
package com.dravivik.game2d;

import java.io.InputStream;
import java.io.OutputStream;

public interface ResourcePackage
{
	public int getResourceCount();

	public Resource getResourceAt(int index);

	public boolean addResource(Resource r);

	public boolean addResourceAt(Resource r, int index);

	public boolean removeResource(Resource r);

	public void readResourcePackage(InputStream in) throws Exception;

	public void writeResourcePackage(OutputStream out) throws Exception;
}
