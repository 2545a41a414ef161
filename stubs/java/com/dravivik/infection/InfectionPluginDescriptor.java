/*
 * Stand-in for the 'Infection' workbench host (the real host program cannot be had):
 * only what the Space Killer plug-in code needs, rendered with plain Swing. See README.
 */
package com.dravivik.infection;

import java.io.Serializable;

import com.dravivik.util.DefaultPluginDescriptor;
import com.dravivik.util.ExtensionPoint;

/** The host plug-in: declares the four extension points the Space Killer extensions use; starts automatically. */
public class InfectionPluginDescriptor extends DefaultPluginDescriptor {
	private static final long serialVersionUID = 1L;

	public static final String PLUGIN_ID = "com.dravivik.infection";
	public static final String POINT_TOOL = "com.dravivik.util.tooling.Tool";
	public static final String POINT_TOOL_PROVIDER = "com.dravivik.util.tooling.ToolProvider";
	public static final String POINT_VIEW_PROVIDER = "com.dravivik.util.workbench.ViewProvider";
	public static final String POINT_PERSPECTIVE = "com.dravivik.util.workbench.Perspective";

	private final ExtensionPoint[] points = { new Point(POINT_TOOL), new Point(POINT_TOOL_PROVIDER),
			new Point(POINT_VIEW_PROVIDER), new Point(POINT_PERSPECTIVE) };

	public InfectionPluginDescriptor() {
		initPluginDescriptor();
	}

	@Override
	protected void initPluginDescriptor() {
		setId(PLUGIN_ID);
		setVersion("1.0.0");
		setName("Infection Workbench (stand-in)");
		setAutostart(true);
		setPluginClassName(InfectionPlugin.class);
	}

	@Override
	public ExtensionPoint[] getExtensionPoints() {
		return points;
	}

	private static final class Point implements ExtensionPoint, Serializable {
		private static final long serialVersionUID = 1L;
		private final String id;

		Point(String id) {
			this.id = id;
		}

		public String getId() { return id; }
		public String getName() { return id; }
		public String getDescription() { return null; }
	}
}
