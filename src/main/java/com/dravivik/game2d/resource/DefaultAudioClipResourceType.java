/*
 * Persists DefaultAudioClipResource instances to and from DOM nodes, and supplies the shared type
 * instance those resources are tagged with. writeResource replaces a node's children with optional
 * resourcePath and maxConcurrentClips child elements. readResource reads those same children back
 * and builds a new resource. The two element names are the constants below, so changing either
 * breaks reading of previously written nodes.
 */
package com.dravivik.game2d.resource;

import com.dravivik.game2d.Resource;
import com.dravivik.game2d.ResourceProvider;
import com.dravivik.game2d.ResourceRegistry;

import java.beans.Customizer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class DefaultAudioClipResourceType extends AbstractResourceType {
	public static final String TYPE_ID = "DefaultAudioClipResourceType";

	/**
	 * Child element names used by both writeResource and readResource; the two sides must agree.
	 */
	public static final String NODE_RESOURCE_PATH = "resourcePath";
	public static final String NODE_MAX_CONCURRENT_CLIPS = "maxConcurrentClips";

	private static DefaultAudioClipResourceType INSTANCE;

	protected DefaultAudioClipResourceType(String typeId) {
		super(typeId);
	}

	/**
	 * @return ResourceType (singleton)
	 */
	public static DefaultAudioClipResourceType getAudioClipResourceType() {
		if (INSTANCE == null) {
			INSTANCE = new DefaultAudioClipResourceType(TYPE_ID);
		}
		return INSTANCE;
	}

	public Customizer createCustomizer(ResourceProvider provider)
		throws Exception {
		return null;
	}

	public void writeResource(Resource resource, Node node,
		ResourceRegistry registry) throws Exception {
		// Any other resource class is rejected with IllegalArgumentException.
		if (resource instanceof DefaultAudioClipResource) {
			DefaultAudioClipResource audioClipResource = (DefaultAudioClipResource) resource;
			// clear out the old (if any) child nodes
			clearChildNodes(node);

			// resourcePath (optional)
			String resourcePath = audioClipResource.getResourcePath();
			if (resourcePath != null) {
				Element element = createChildElement(node,
					NODE_RESOURCE_PATH, resourcePath);
				node.appendChild(element);
			}
			// max concurrent clips (optional)
			int maxConcurrentClips = audioClipResource.getMaxConcurrentClips();
			// A zero count is not written. On read, a missing count becomes 1, so a stored 0 comes
			// back as 1.
			if (maxConcurrentClips != 0) {
				String valueString = Integer.toString(maxConcurrentClips);
				Element element = createChildElement(node,
					NODE_MAX_CONCURRENT_CLIPS, valueString);
				node.appendChild(element);
			}
		}
		else {
			throw new IllegalArgumentException("Unsupported resource: "
				+ resource.getClass());
		}
	}

	public Resource readResource(String id, Node node,
		ResourceRegistry registry) throws Exception {
		// resourcePath
		String resourcePath = getChildNodeValue(node, NODE_RESOURCE_PATH);
		// max concurrent clips (optional, at least 1)
		int maxConcurrentClips = 0;
		String maxConcurrentClipsString = getChildNodeValue(node,
			NODE_MAX_CONCURRENT_CLIPS);
		if (maxConcurrentClipsString != null) {
			// The text is parsed as a double and truncated toward zero, so "2.7" gives 2 and "0.5"
			// gives 0, which the next check raises to 1.
			double doubleValue = parseDouble(maxConcurrentClipsString);
			maxConcurrentClips = (int) doubleValue;
		}
		// A missing, zero or negative count is clamped to 1, so every resource read here allows at
		// least one clip.
		if (maxConcurrentClips < 1) {
			maxConcurrentClips = 1;
		}

		// The path is passed on as read, with no check here that the child element was present.
		return new DefaultAudioClipResource(id, resourcePath,
			maxConcurrentClips);
	}

}
