/*
 * Checks that an element type resource survives a write to a DOM node and a read back through the
 * same resource type and registry. The image it names must still resolve to a renderer, the width
 * set by hand must come back unchanged, and the height, never set, must match the image's height.
 */
package com.dravivik.game2d.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.dravivik.game2d.DefaultElementType;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

import org.junit.Test;

public class DefaultElementTypeResourceTypeTest {

	@Test
	public void savedElementTypeLoadsBackWithItsImageAndSize() throws Exception {
		DefaultResourceRegistry registry = new DefaultResourceRegistry();
		// Registers the image under the name that the element type resource below is given as its
		// last argument.
		registry.add(new DefaultImageResource("image", "/com/dravivik/dravivik/resources/images/mars_scroll01.GIF"));
		DefaultElementTypeResourceType type = DefaultElementTypeResourceType.getDefaultElementTypeResourceType();
		DefaultElementTypeResource saved = new DefaultElementTypeResource("scroll", type, registry, null, "image");
		((DefaultElementType) saved.getElementType()).setElementWidth(12.5);

		// A new element in an empty document serves as the storage node for both the write and the
		// read.
		Element node = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument().createElement("resource");
		type.writeResource(saved, node, registry);
		DefaultElementType loaded = (DefaultElementType) ((DefaultElementTypeResource) type.readResource("scroll", node,
				registry)).getElementType();

		assertNotNull(loaded.getRenderer());
		assertEquals(12.5, loaded.getElementWidth(), 0.0);
		// getHeight(null) reads the image height without an observer.
		assertEquals(registry.getImage("image").getHeight(null), loaded.getElementHeight(), 0.0);
	}
}
