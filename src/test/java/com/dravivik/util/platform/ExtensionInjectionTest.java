/*
 * A handler collects WARNING and higher records from ConfigInjector's logger during each test. The
 * host descriptor declares one extension point and is autostarted, and its plug-in builds every
 * extension announced to it. The provider descriptor is not autostarted and contributes a list, a
 * button and a label as config-node extensions. The test creates a platform on a temp folder,
 * inits and starts both, then checks the built beans' properties and references, the skipping and
 * logging of unresolved ids, and that the provider started once and lookups return the cached
 * objects.
 */
package com.dravivik.util.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dravivik.infection.InfectionPlatform;
import com.dravivik.util.ConfigInjector;
import com.dravivik.util.DefaultConfigNode;
import com.dravivik.util.DefaultExtension;
import com.dravivik.util.DefaultPluginDescriptor;
import com.dravivik.util.Extension;
import com.dravivik.util.ExtensionPoint;
import com.dravivik.util.Platform;
import com.dravivik.util.Plugin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A host plug-in declares an extension point; a second plug-in contributes Swing beans to it. Starting the host builds
 * them through the platform (starting the second plug-in on demand), with plain, array and extension-reference
 * children; an unresolved reference is skipped.
 */
public class ExtensionInjectionTest {
	/**
	 * Ties the host's extension point to the provider's extensions, which extension() binds to
	 * this id.
	 */
	static final String POINT = "test.swing.Component";
	static final String HOST_ID = "test.host";
	static final String PROVIDER_ID = "test.provider";
	/**
	 * A class-path image; the test expects an icon 16 pixels wide.
	 */
	static final String ICON = "/com/dravivik/dravivik/plugin/icons/dravivik_icon16.jpg";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * JUnit makes a new instance per test, so each test starts with an empty list.
	 */
	private final List<LogRecord> warnings = new ArrayList<LogRecord>();
	private final Handler handler = new Handler() {
		public void publish(LogRecord r) {
			// Comparing intValue lets SEVERE records count as well as WARNING.
			if (r.getLevel().intValue() >= Level.WARNING.intValue()) {
				warnings.add(r);
			}
		}

		public void flush() {
		}

		public void close() {
		}
	};
	/**
	 * Held in a field so the same Logger object keeps the handler from listen to stopListening.
	 */
	private final Logger injectorLogger = Logger.getLogger(ConfigInjector.class.getName());

	/**
	 * Added before and removed after each test, so records from other tests are not collected.
	 */
	@Before
	public void listen() {
		injectorLogger.addHandler(handler);
	}

	@After
	public void stopListening() {
		injectorLogger.removeHandler(handler);
	}

	/** Declares the point; autostart; its plug-in builds every extension of the point. */
	public static class HostDescriptor extends DefaultPluginDescriptor {
		private static final long serialVersionUID = 1L;

		/**
		 * Built once per descriptor; getExtensionPoints returns this same array each time.
		 */
		private final ExtensionPoint[] points = { new ExtensionPoint() {
			public String getId() {
				return POINT;
			}

			public String getName() {
				return "Swing components";
			}

			public String getDescription() {
				return null;
			}
		} };

		/**
		 * Field initializers have already run here, so points is set before initPluginDescriptor.
		 */
		public HostDescriptor() {
			initPluginDescriptor();
		}

		@Override
		protected void initPluginDescriptor() {
			setId(HOST_ID);
			setName("Test host");
			// Autostart makes startPlugins start the host, which then hears about each extension
			// of its point.
			setAutostart(true);
			setPluginClassName(HostPlugin.class);
		}

		@Override
		public ExtensionPoint[] getExtensionPoints() {
			return points;
		}
	}

	public static class HostPlugin extends Plugin {
		/**
		 * Maps extension id to built bean in announcement order; the test expects three entries.
		 */
		final Map<String, Object> built = new LinkedHashMap<String, Object>();

		@Override
		protected void extensionAvailable(ExtensionPoint point, Extension ext) throws Exception {
			// Building a provider extension here is what starts the provider plug-in on demand.
			built.put(ext.getId(), getExtensionInstance(ext));
		}
	}

	/** Contributes three Swing beans; started on demand. */
	public static class ProviderDescriptor extends DefaultPluginDescriptor {
		private static final long serialVersionUID = 1L;

		public ProviderDescriptor() {
			initPluginDescriptor();
		}

		@Override
		protected void initPluginDescriptor() {
			setId(PROVIDER_ID);
			setVersion("1.0.0");
			setName("Test provider");
			setTooltip(null);
			setDescription(null);
			// Not autostarted: the provider starts only when one of its extensions is first built.
			setAutostart(false);
			setPluginClassName(ProviderPlugin.class);

			// The list comes first and refers to the button and label by id, so they must be built
			// through those references.
			addExtension(createList());
			addExtension(createButton());
			addExtension(createLabel());
		}

		/**
		 * Binds an id and its config node to POINT, so the host is told about it.
		 */
		private static DefaultExtension extension(String id, DefaultConfigNode config) {
			DefaultExtension x = new DefaultExtension();
			x.setExtensionPointId(POINT);
			x.setId(id);
			x.setConfigNode(config);
			return x;
		}

		private DefaultExtension createButton() {
			DefaultConfigNode c = new DefaultConfigNode();
			c.setClassName(JButton.class);
			c.addChild("text", "Play");
			c.addChild("enabled", false);
			c.addChild("toolTipText", "Play it...");
			// With "icon" as the third argument, the path becomes an ImageIcon 16 pixels wide, as
			// the test checks.
			c.addChild("icon", ICON, "icon");
			return extension("Test_Button", c);
		}

		private DefaultExtension createLabel() {
			DefaultConfigNode c = new DefaultConfigNode();
			c.setClassName(JLabel.class);
			c.addChild("text", "Game:");
			DefaultConfigNode labelFor = new DefaultConfigNode();
			labelFor.setName("labelFor");
			// A reference by extension id rather than a value, so getLabelFor returns the very
			// button the host built.
			labelFor.setExtension("Test_Button");
			c.addChild(labelFor);
			DefaultConfigNode missing = new DefaultConfigNode();
			missing.setName("toolTipText");
			// No plug-in declares this id, so the tooltip is expected to stay null and one warning
			// to be logged.
			missing.setExtension("Missing_Tooltip");
			c.addChild(missing);
			return extension("Test_Label", c);
		}

		private DefaultExtension createList() {
			DefaultConfigNode c = new DefaultConfigNode();
			c.setClassName(JList.class);
			DefaultConfigNode data = new DefaultConfigNode();
			data.setName("listData");
			// The array class gives the element type; of the three ids the middle one is
			// unresolved, so the list data is [button, label].
			data.setClassName(JComponent[].class);
			data.addExtension("Test_Button");
			data.addExtension("Missing_Extension");
			data.addExtension("Test_Label");
			c.addChild(data);
			return extension("Test_List", c);
		}
	}

	public static class ProviderPlugin extends Plugin {
		/**
		 * Count how often the platform calls initialize and startup; both must stay at 1 despite
		 * three builds and later lookups.
		 */
		int initialized;
		int started;

		@Override
		protected void initialize() throws Exception {
			initialized++;
		}

		@Override
		protected void startup() throws Exception {
			started++;
		}
	}

	@Test
	public void extensionsAreBuiltOnceWithTheirProperties() throws Exception {
		// The constructor registers this platform as the global instance.
		InfectionPlatform platform = new InfectionPlatform(folder.getRoot());
		assertSame(platform, Platform.getInstance());

		// Each descriptor is wrapped in a RuntimePluginDescriptor; init comes before start.
		platform.initPlugins(new RuntimePluginDescriptor[] { new RuntimePluginDescriptor(new HostDescriptor()),
				new RuntimePluginDescriptor(new ProviderDescriptor()) });
		platform.startPlugins();

		// the host started and was told about all three extensions
		HostPlugin host = (HostPlugin) platform.getPlugin(HOST_ID, false);
		assertNotNull(host);
		assertEquals(HOST_ID, platform.getPluginDescriptor(host).getId());
		assertEquals(3, host.built.size());

		// building the first one started the provider plug-in once
		ProviderPlugin provider = (ProviderPlugin) platform.getPlugin(PROVIDER_ID, false);
		assertNotNull(provider);
		assertEquals(1, provider.initialized);
		assertEquals(1, provider.started);
		assertTrue(((RuntimePluginDescriptor) platform.getPluginDescriptor(PROVIDER_ID)).isPluginStarted());

		// plain children
		JButton button = (JButton) host.built.get("Test_Button");
		assertEquals("Play", button.getText());
		assertFalse(button.isEnabled());
		assertEquals("Play it...", button.getToolTipText());
		ImageIcon icon = (ImageIcon) button.getIcon();
		assertEquals(16, icon.getIconWidth());

		// extension reference; unresolved reference not set
		JLabel label = (JLabel) host.built.get("Test_Label");
		assertEquals("Game:", label.getText());
		assertSame(button, label.getLabelFor());
		assertNull(label.getToolTipText());

		// typed array from extension ids; the unresolved one is left out
		JList list = (JList) host.built.get("Test_List");
		ListModel model = list.getModel();
		assertEquals(2, model.getSize());
		assertSame(button, model.getElementAt(0));
		assertSame(label, model.getElementAt(1));

		// one warning per unresolved id
		assertEquals(1, countWarnings("Missing_Extension"));
		assertEquals(1, countWarnings("Missing_Tooltip"));

		// second lookups give the same objects
		assertSame(button, platform.getExtensionInstance("Test_Button"));
		assertSame(label, platform.getExtensionInstance("Test_Label"));
		assertSame(list, platform.getExtensionInstance("Test_List"));
		assertEquals(1, provider.initialized);
	}

	/**
	 * Counts captured records whose message contains id; records with a null message are skipped.
	 */
	private int countWarnings(String id) {
		int n = 0;
		for (LogRecord r : warnings) {
			if (r.getMessage() != null && r.getMessage().contains(id)) {
				n++;
			}
		}
		return n;
	}
}
