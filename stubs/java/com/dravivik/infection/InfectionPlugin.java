/*
 * Stand-in for the 'Infection' workbench host (the real host program cannot be had):
 * only what the Space Killer plug-in code needs, rendered with plain Swing. See README.
 */
package com.dravivik.infection;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import com.dravivik.util.Extension;
import com.dravivik.util.ExtensionPoint;
import com.dravivik.util.Plugin;
import com.dravivik.util.workbench.Perspective;
import com.dravivik.util.workbench.ViewProvider;

/** The host plug-in: builds the extensions of its points and keeps view providers and perspectives. */
public class InfectionPlugin extends Plugin {
	private static final Logger logger = Logger.getLogger(InfectionPlugin.class.getName());

	private final Map<String, ViewProvider> viewProviders = new LinkedHashMap<>();
	private final Map<String, Perspective> perspectives = new LinkedHashMap<>();

	@Override
	protected void extensionAvailable(ExtensionPoint point, Extension ext) throws Exception {
		try {
			switch (point.getId()) {
			case InfectionPluginDescriptor.POINT_TOOL_PROVIDER:
				getExtensionInstance(ext); // a tool provider fills its group when built
				break;
			case InfectionPluginDescriptor.POINT_VIEW_PROVIDER:
				ViewProvider vp = (ViewProvider) getExtensionInstance(ext);
				viewProviders.put(vp.getId(), vp);
				break;
			case InfectionPluginDescriptor.POINT_PERSPECTIVE:
				Perspective p = (Perspective) getExtensionInstance(ext);
				perspectives.put(p.getName(), p);
				break;
			default: // tools are pulled in by the providers
			}
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Extension not usable: " + ext.getId(), e);
		}
	}

	public Collection<ViewProvider> getViewProviders() {
		return viewProviders.values();
	}

	public Perspective getPerspective(String name) {
		return perspectives.get(name);
	}
}
