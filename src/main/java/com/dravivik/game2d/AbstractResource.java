package com.dravivik.game2d;

import java.net.URL;

/**
 * Base class of resources: id, type and class-path look-up.
 */
public abstract class AbstractResource implements Resource {

	private String id;
	private ResourceType type;

	protected AbstractResource(String id, ResourceType type) {
		this.id = id;
		this.type = type;
	}

	public String getId() {
		return id;
	}

	protected void setId(String id) {
		this.id = id;
	}

	public ResourceType getType() {
		return type;
	}

	public abstract Object getObject() throws Exception;

	public abstract void flush() throws Exception;

	/**
	 * Looks up an absolute class-path path (<code>/com/dravivik/...</code>)
	 * through this class, its class loader, then the system class loader.
	 * 
	 * @return the URL, or null if not found
	 */
	protected URL getResource(String path) {
		URL url = getClass().getResource(path);
		if (url != null)
			return url;
		String rel = path.startsWith("/") ? path.substring(1) : path;
		ClassLoader cl = getClass().getClassLoader();
		if (cl != null) {
			url = cl.getResource(rel);
			if (url != null)
				return url;
		}
		return ClassLoader.getSystemResource(rel);
	}

	public String toString() {
		return getClass().getName() + "[id=" + id + "]";
	}
}
