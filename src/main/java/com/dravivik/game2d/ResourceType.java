/*
 * Declares one kind of resource: an id, a name and an icon describe it, a Customizer edits it, and
 * resources are read from or written to a DOM Node.
 */
package com.dravivik.game2d;

import java.beans.Customizer;

import javax.swing.Icon;

import org.w3c.dom.Node;

public interface ResourceType
{
	public String getTypeId();

	public String getTypeName();

	public Icon getTypeIcon(int imageType);

	public Customizer createCustomizer(ResourceProvider rp) throws Exception;

	public Resource readResource(String id, Node appData, ResourceRegistry rr) throws Exception;

	public void writeResource(Resource r, Node appData, ResourceRegistry rr) throws Exception;
}
