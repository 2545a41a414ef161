package com.dravivik.dravivik.plugin;

import com.dravivik.dravivik.plugin.icons.Resources;
import com.dravivik.dravivik.view.DraviVikView;
import com.dravivik.util.DefaultConfigNode;
import com.dravivik.util.DefaultExtension;
import com.dravivik.util.DefaultPluginDescriptor;
import com.dravivik.util.tooling.TMenu;
import com.dravivik.util.tooling.TMenuBar;
import com.dravivik.util.tooling.TToolBar;
import com.dravivik.util.tooling.Tool;
import com.dravivik.util.tooling.ToolProvider;
import com.dravivik.util.workbench.DefaultViewProvider;

/**
 * This class represents a descriptor for {@link DraviVikPlugin}s. It
 * configures all extensions of this plugin.
 */
public class DraviVikPluginDescriptor extends DefaultPluginDescriptor {

	/** Generated serial version UID for this class. */
	private static final long serialVersionUID = 3606645122677312794L;

	// dravivik.plugin extension IDs.
	private static final String ID_MENUITEM_DRAVIVIK = "MenuItem_DraviVik";
	/**
	 * Also passed as the provider's "id" child, and must match the literal in
	 * DraviVikExtensions.showDraviVikView.
	 */
	private static final String ID_SPACEKILLERVIEWPROVIDER = "DraviVikViewProvider";
	/**
	 * These IDs are how extensions refer to each other, so renaming one changes every provider
	 * that lists it.
	 */
	private static final String ID_DRAVIVIK_MENUBAR_GROUP = "DraviVik_MenuBar_Group";
	private static final String ID_DRAVIVIK_MENU_PLAY = "DraviVik_Menu_Play";
	private static final String ID_DRAVIVIK_MENU_TOOLS = "DraviVik_Menu_Tools";
	private static final String ID_DRAVIVIK_TOOLBAR_GROUP = "DraviVik_ToolBar_Group";
	private static final String ID_DRAVIVIK_TOOLPROVIDER_MENUBAR = "DraviVik_ToolProvider_MenuBar";
	private static final String ID_DRAVIVIK_TOOLPROVIDER_MENU_FILE_GROUP = "DraviVik_ToolProvider_Menu_File_Group";
	private static final String ID_DRAVIVIK_TOOLPROVIDER_MENU_TOOLS_GROUP = "DraviVik_ToolProvider_Menu_Tools_Group";
	private static final String ID_DRAVIVIK_TOOLPROVIDER_TOOLBAR_GROUP1 = "DraviVik_ToolProvider_ToolBar_Group1";
 
	/**
	 * Creates a new instance of this class and initializes the plugin config.
	 */
	public DraviVikPluginDescriptor() {
		initPluginDescriptor();
	}
	
	/**
	 * This method configures the plugin for dravivik.
	 */
	@Override
	protected void initPluginDescriptor() {
		
		// Create plugin config node.
		setId(DraviVikPlugin.DRAVIVIK_PLUGIN_ID);
		setVersion("1.0.0");
		setName("Space Killer Plugin");
		setTooltip(null);
		setDescription(null);
		setAutostart(false);
		setPluginClassName(DraviVikPlugin.class);
		
		// Create extension definitions.
		addExtension(createDraviVik_MenuBar_Group());
		addExtension(createDraviVik_ToolBar_Group());
		addExtension(createDraviVik_Menu_Play());
		addExtension(createDraviVik_Menu_Tools());
		addExtension(createDraviVik_ToolProvider_MenuBar());
		addExtension(createMenuItem_DraviVik());
		addExtension(createDraviVik_ToolProvider_Menu_File_Group());
		addExtension(createDraviVik_ToolProvider_Menu_Tools_Group());
		addExtension(createDraviVik_ToolProvider_ToolBar_Group1());
		addExtension(createDraviVikViewProvider());
	}
	
	/**
	 * This method creates and returns a config node for extension <code>DraviVik_MenuBar_Group</code>.
	 * parent: <code>com.dravivik.util.tooling.Tool</code>
	 * @return the created extension.
	 */
	protected DefaultExtension createDraviVik_MenuBar_Group() {
		DefaultExtension x = new DefaultExtension();
		// The extension point ID is written as a literal that matches Tool's fully qualified name,
		// so renaming that class does not update it.
		x.setExtensionPointId("com.dravivik.util.tooling.Tool");
		x.setId(ID_DRAVIVIK_MENUBAR_GROUP);
		DefaultConfigNode c = new DefaultConfigNode();
		c.setClassName(TMenuBar.class);
		x.setConfigNode(c);
		return x;
	}
	
	/**
	 * This method creates and returns a config node for extension <code>DraviVik_ToolBar_Group</code>.
	 * parent: <code>com.dravivik.util.tooling.Tool</code>
	 * @return the created extension.
	 */
	protected DefaultExtension createDraviVik_ToolBar_Group() {
		DefaultExtension x = new DefaultExtension();
		x.setExtensionPointId("com.dravivik.util.tooling.Tool");
		x.setId(ID_DRAVIVIK_TOOLBAR_GROUP);
		DefaultConfigNode c = new DefaultConfigNode();
		c.setClassName(TToolBar.class);
		x.setConfigNode(c);
		return x;
	}
	
	/**
	 * This method creates and returns a config node for extension <code>DraviVik_Menu_Play</code>.
	 * parent: <code>com.dravivik.util.tooling.Tool</code>
	 * @return the created extension.
	 */
	protected DefaultExtension createDraviVik_Menu_Play() {
		DefaultExtension x = new DefaultExtension();
		x.setExtensionPointId("com.dravivik.util.tooling.Tool");
		x.setId(ID_DRAVIVIK_MENU_PLAY);
		DefaultConfigNode c = new DefaultConfigNode();
		c.setClassName(TMenu.class);
		// Priorities only mean something relative to other tools; Play's 100.230 is above Tools'
		// 60.223.
		c.addChild("priority", 100.230d);
		// The "name" child repeats the extension ID rather than the display text.
		c.addChild("name", ID_DRAVIVIK_MENU_PLAY);
		c.addChild("text", "Play");
		c.addChild("preferred", true);
		x.setConfigNode(c);
		return x;
	}
	
	/**
	 * This method creates and returns a config node for extension <code>DraviVik_Menu_Tools</code>.
	 * parent: <code>com.dravivik.util.tooling.Tool</code>
	 * @return the created extension.
	 */
	protected DefaultExtension createDraviVik_Menu_Tools() {
		DefaultExtension x = new DefaultExtension();
		x.setExtensionPointId("com.dravivik.util.tooling.Tool");
		x.setId(ID_DRAVIVIK_MENU_TOOLS);
		DefaultConfigNode c = new DefaultConfigNode();
		c.setClassName(TMenu.class);
		c.addChild("priority", 60.223d);
		c.addChild("name", ID_DRAVIVIK_MENU_TOOLS);
		c.addChild("text", "Tools");
		c.addChild("preferred", true);
		x.setConfigNode(c);
		return x;
	}
	
	/**
	 * This method creates and returns a config node for extension <code>DraviVik_ToolProvider_MenuBar</code>.
	 * parent: <code>com.dravivik.util.tooling.ToolProvider</code>
	 * @return the created extension.
	 */
	protected DefaultExtension createDraviVik_ToolProvider_MenuBar() {
		DefaultExtension x = new DefaultExtension();
		x.setExtensionPointId("com.dravivik.util.tooling.ToolProvider");
		x.setId(ID_DRAVIVIK_TOOLPROVIDER_MENUBAR);
		DefaultConfigNode c = new DefaultConfigNode();
		c.setClassName(ToolProvider.class);
		// "group" names the extension this provider fills, and "tools" lists, in order, the
		// extensions placed into it.
		DefaultConfigNode c1 = new DefaultConfigNode();
		c1.setName("group");
		c1.setExtension(ID_DRAVIVIK_MENUBAR_GROUP);
		c.addChild(c1);
		DefaultConfigNode c2 = new DefaultConfigNode();
		c2.setName("tools");
		c2.setClassName(Tool[].class);
		c2.addExtension(ID_DRAVIVIK_MENU_PLAY);
		c2.addExtension(ID_DRAVIVIK_MENU_TOOLS);
		// Menu_Window, Menu_Help, MonitorTray_Separator and SystemTray_Group are not created by
		// this descriptor; they are referenced only by ID.
		c2.addExtension("Menu_Window");
		c2.addExtension("Menu_Help");
		c2.addExtension("MonitorTray_Separator");
		c2.addExtension("SystemTray_Group");
		c.addChild(c2);
		x.setConfigNode(c);
		return x;
	}
	
	/**
	 * This method creates and returns a config node for extension <code>MenuItem_DraviVik</code>.
	 * parent: <code>com.dravivik.util.tooling.Tool</code>
	 * @return the created extension.
	 */
	protected DefaultExtension createMenuItem_DraviVik() {
		DefaultExtension x = new DefaultExtension();
		x.setExtensionPointId("com.dravivik.util.tooling.Tool");
		x.setId(ID_MENUITEM_DRAVIVIK);
		DefaultConfigNode c = new DefaultConfigNode();
		// The action is the nested DraviVikAction, which opens the view through showDraviVikView.
		c.setClassName(DraviVikExtensions.DraviVikAction.class);
		c.addChild("name", ID_MENUITEM_DRAVIVIK);
		c.addChild("text", "Space Killer");
		c.addChild("priority", 1064.4342d);
		c.addChild("tooltip", "Play Space Killer...");
		// Both icon entries pass "icon" as a third argument, unlike the plain text and number
		// children.
		c.addChild("icon", Resources.DRAVIVIK_ICON16_JPG, "icon");
		c.addChild("rolloverIcon", Resources.DRAVIVIK_ICON16_ROLLOVER_JPG, "icon");
		x.setConfigNode(c);
		return x;
	}
	
	/**
	 * This method creates and returns a config node for extension <code>DraviVik_ToolProvider_Menu_File_Group</code>.
	 * parent: <code>com.dravivik.util.tooling.ToolProvider</code>
	 * @return the created extension.
	 */
	protected DefaultExtension createDraviVik_ToolProvider_Menu_File_Group() {
		DefaultExtension x = new DefaultExtension();
		x.setExtensionPointId("com.dravivik.util.tooling.ToolProvider");
		x.setId(ID_DRAVIVIK_TOOLPROVIDER_MENU_FILE_GROUP);
		DefaultConfigNode c = new DefaultConfigNode();
		c.setClassName(ToolProvider.class);
		DefaultConfigNode c1 = new DefaultConfigNode();
		c1.setName("group");
		// Despite "File" in this provider's ID, its group is the Play menu, so the menu item
		// appears under Play.
		c1.setExtension(ID_DRAVIVIK_MENU_PLAY);
		c.addChild(c1);
		DefaultConfigNode c2 = new DefaultConfigNode();
		c2.setName("tools");
		c2.setClassName(Tool[].class);
		c2.addExtension(ID_MENUITEM_DRAVIVIK);
		c.addChild(c2);
		x.setConfigNode(c);
		return x;
	}
	
	/**
	 * This method creates and returns a config node for extension <code>DraviVik_ToolProvider_Menu_Tools_Group</code>.
	 * parent: <code>com.dravivik.util.tooling.ToolProvider</code>
	 * @return the created extension.
	 */
	protected DefaultExtension createDraviVik_ToolProvider_Menu_Tools_Group() {
		DefaultExtension x = new DefaultExtension();
		x.setExtensionPointId("com.dravivik.util.tooling.ToolProvider");
		x.setId(ID_DRAVIVIK_TOOLPROVIDER_MENU_TOOLS_GROUP);
		DefaultConfigNode c = new DefaultConfigNode();
		c.setClassName(ToolProvider.class);
		DefaultConfigNode c1 = new DefaultConfigNode();
		c1.setName("group");
		c1.setExtension(ID_DRAVIVIK_MENU_TOOLS);
		c.addChild(c1);
		DefaultConfigNode c2 = new DefaultConfigNode();
		c2.setName("tools");
		c2.setClassName(Tool[].class);
		// InfectionUpdateManager is not created by this descriptor; it is referenced only by ID.
		c2.addExtension("InfectionUpdateManager");
		c.addChild(c2);
		x.setConfigNode(c);
		return x;
	}
	
	/**
	 * This method creates and returns a config node for extension <code>DraviVik_ToolProvider_ToolBar_Group1</code>.
	 * parent: <code>com.dravivik.util.tooling.ToolProvider</code>
	 * @return the created extension.
	 */
	protected DefaultExtension createDraviVik_ToolProvider_ToolBar_Group1() {
		DefaultExtension x = new DefaultExtension();
		x.setExtensionPointId("com.dravivik.util.tooling.ToolProvider");
		x.setId(ID_DRAVIVIK_TOOLPROVIDER_TOOLBAR_GROUP1);
		DefaultConfigNode c = new DefaultConfigNode();
		c.setClassName(ToolProvider.class);
		DefaultConfigNode c1 = new DefaultConfigNode();
		c1.setName("group");
		c1.setExtension(ID_DRAVIVIK_TOOLBAR_GROUP);
		c.addChild(c1);
		DefaultConfigNode c2 = new DefaultConfigNode();
		c2.setName("tools");
		c2.setClassName(Tool[].class);
		// The same menu item ID is listed here and in the Play menu provider, so one extension
		// appears in both the menu and the toolbar.
		c2.addExtension(ID_MENUITEM_DRAVIVIK);
		c.addChild(c2);
		x.setConfigNode(c);
		return x;
	}
	
	/**
	 * This method creates and returns a config node for extension <code>DraviVikViewProvider</code>.
	 * parent: <code>com.dravivik.util.workbench.ViewProvider</code>
	 * @return the created extension.
	 */
	protected DefaultExtension createDraviVikViewProvider() {
		DefaultExtension x = new DefaultExtension();
		x.setExtensionPointId("com.dravivik.util.workbench.ViewProvider");
		x.setId(ID_SPACEKILLERVIEWPROVIDER);
		DefaultConfigNode c = new DefaultConfigNode();
		c.setClassName(DefaultViewProvider.class);
		c.addChild("id", ID_SPACEKILLERVIEWPROVIDER);
		c.addChild("name", "Space Killer");
		c.addChild("icon", Resources.DRAVIVIK_ICON16_JPG, "icon");
		c.addChild("tooltip", "Play Space Killer...");
		c.addChild("priority", 1001.5124d);
		// The view class is given as a name string, unlike the other entries, which pass a Class
		// to setClassName.
		c.addChild("viewClassName", DraviVikView.class.getName());
		x.setConfigNode(c);
		return x;
	}
	
}
