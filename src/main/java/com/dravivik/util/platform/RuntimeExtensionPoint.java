/*
 * Wraps an ExtensionPoint peer, reading its description, id and name from the peer. It also keeps
 * the RuntimeExtensions attached through the protected add and remove methods and returns them as
 * an array. None of these methods is synchronized.
 */
package com.dravivik.util.platform;

import com.dravivik.util.Extension;
import com.dravivik.util.ExtensionPoint;
import com.dravivik.util.PluginDescriptor;

import java.util.ArrayList;
import java.util.List;

public class RuntimeExtensionPoint implements ExtensionPoint
{
	private RuntimePluginDescriptor pluginDescriptor;
	private ExtensionPoint peer;
	private List extensions = new ArrayList();

	public RuntimeExtensionPoint(RuntimePluginDescriptor pluginDescriptor, ExtensionPoint extensionPoint)
	{
		setDeclaringPluginDescriptor(pluginDescriptor);
		setPeer(extensionPoint);
	}

	public final PluginDescriptor getDeclaringPluginDescriptor()
	{
		return pluginDescriptor;
	}

	public String getDescription()
	{
		return peer.getDescription();
	}

	public String getId()
	{
		return peer.getId();
	}

	public String getName()
	{
		return peer.getName();
	}

	protected final ExtensionPoint getPeer()
	{
		return peer;
	}

	private void setDeclaringPluginDescriptor(RuntimePluginDescriptor newPluginDescriptor)
	{
		pluginDescriptor = newPluginDescriptor;
	}

	private void setPeer(ExtensionPoint newPeer)
	{
		peer = newPeer;
	}

	public String toString()
	{
		return "RuntimeExtensionPoint[" + getId() + "]";
	}

	protected void addExtension(RuntimeExtension ext)
	{
		// Null is ignored. Duplicates are kept, and a removal takes out only the first equal
		// entry.
		if (ext != null)
			extensions.add(ext);
	}
	
	protected void removeExtension(RuntimeExtension ext)
	{
		if (ext != null)
			extensions.remove(ext);
	}
	
	protected Extension[] getExtensions()
	{
		// Returns a new array in insertion order, separate from the internal list.
		Extension[] rc = new Extension[extensions.size()];
		rc = (Extension[])extensions.toArray(rc);
		return rc;
	}
}
