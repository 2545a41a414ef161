/*
 * Wraps an Extension peer and links it to its declaring plugin descriptor, its ConfigNode and the
 * RuntimeExtensionPoint it belongs to. Id and extension point id are read from the peer. All four
 * links are set once in the constructor through private setters and cannot change afterwards.
 */
package com.dravivik.util.platform;

import com.dravivik.util.ConfigNode;
import com.dravivik.util.Extension;
import com.dravivik.util.PluginDescriptor;

public class RuntimeExtension implements Extension
{
	private Extension peer;
	private PluginDescriptor declaringPluginDescriptor;
	private ConfigNode configNode;
	private RuntimeExtensionPoint extensionPoint;

	public RuntimeExtension(RuntimePluginDescriptor declaringPluginDescriptor,
			Extension extension, ConfigNode config, RuntimeExtensionPoint point)
	{
		setDeclaringPluginDescriptor(declaringPluginDescriptor);
		setPeer(extension);
		setConfigNode(config);
		setExtensionPoint(point);
	}

	/**
	 * Returns the RuntimePluginDescriptor given to the constructor, typed as PluginDescriptor.
	 */
	public final PluginDescriptor getDeclaringPluginDescriptor()
	{
		return declaringPluginDescriptor;
	}

	public String getExtensionPointId()
	{
		return peer.getExtensionPointId();
	}

	public String getId()
	{
		return peer.getId();
	}

	protected final Extension getPeer()
	{
		return peer;
	}

	private void setDeclaringPluginDescriptor(PluginDescriptor newDeclaringPluginDescriptor)
	{
		declaringPluginDescriptor = newDeclaringPluginDescriptor;
	}

	private void setPeer(Extension newPeer)
	{
		peer = newPeer;
	}

	public String toString()
	{
		// Calls the peer's getId, so a null peer throws NullPointerException here.
		return "RuntimeExtension[" + getId() + "]";
	}
	
	/**
	 * @return the configNode
	 */
	public ConfigNode getConfigNode()
	{
		return configNode;
	}

	/**
	 * @param configNode
	 *            the configNode to set
	 */
	private void setConfigNode(ConfigNode configNode)
	{
		this.configNode = configNode;
	}

	/**
	 * @return the extensionPoint
	 */
	public RuntimeExtensionPoint getExtensionPoint()
	{
		return extensionPoint;
	}

	/**
	 * @param extensionPoint
	 *            the extensionPoint to set
	 */
	private void setExtensionPoint(RuntimeExtensionPoint extensionPoint)
	{
		this.extensionPoint = extensionPoint;
	}
}
