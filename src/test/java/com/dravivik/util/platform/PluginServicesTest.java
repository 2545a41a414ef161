/*
 * Creates a platform on a temp folder and walks its PluginDescriptor services, keyed by concrete
 * class, failing if a class appears twice. It then checks the DraviVik plug-in descriptor's id,
 * plug-in class name, ten extensions and no extension points. It also checks that the distribution
 * descriptor has its id and exactly one extension, DraviVikPerspective.
 */
package com.dravivik.util.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravivik.dravivik.dist.plugin.DraviVikDistributionPluginDescriptor;
import com.dravivik.dravivik.plugin.DraviVikPlugin;
import com.dravivik.dravivik.plugin.DraviVikPluginDescriptor;
import com.dravivik.infection.InfectionPlatform;
import com.dravivik.util.PluginDescriptor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The plug-in's services file makes both DraviVik descriptors visible to a host platform. */
public class PluginServicesTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void servicesFindBothDraviVikDescriptors() throws Exception {
		InfectionPlatform platform = new InfectionPlatform(folder.getRoot());

		Map<Class<?>, PluginDescriptor> found = new HashMap<Class<?>, PluginDescriptor>();
		for (Iterator it = platform.getServices(PluginDescriptor.class); it.hasNext();) {
			PluginDescriptor d = (PluginDescriptor) it.next();
			// put returns the previous value, so a non-null result means a second descriptor of
			// the same class was listed.
			assertTrue("listed twice: " + d, found.put(d.getClass(), d) == null);
		}

		PluginDescriptor plugin = found.get(DraviVikPluginDescriptor.class);
		PluginDescriptor dist = found.get(DraviVikDistributionPluginDescriptor.class);
		// The found classes go into the message, so a failure shows which descriptors were seen.
		assertTrue("found: " + found.keySet(), plugin != null && dist != null);

		assertEquals(DraviVikPlugin.DRAVIVIK_PLUGIN_ID, plugin.getId());
		assertEquals(DraviVikPlugin.class.getName(), plugin.getPluginClassName());
		// These counts are pinned, so adding or removing an extension or point in the descriptor
		// means changing them here.
		assertEquals(10, plugin.getExtensions().length);
		assertEquals(0, plugin.getExtensionPoints().length);

		assertEquals(DraviVikDistributionPluginDescriptor.PLUGIN_ID, dist.getId());
		assertEquals(1, dist.getExtensions().length);
		assertEquals("DraviVikPerspective", dist.getExtensions()[0].getId());
	}
}
