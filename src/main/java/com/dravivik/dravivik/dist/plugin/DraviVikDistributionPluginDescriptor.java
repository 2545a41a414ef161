/*
 * Builds, during construction, the descriptor of a plugin that adds one perspective extension. The
 * constructor calls initPluginDescriptor, which sets the identity fields and then adds the
 * extension from createDraviVikPerspective. That method builds a config node tree that names
 * DefaultPerspective as its class, with name, icon, title and tooltip children and two nested
 * group nodes.
 */
package com.dravivik.dravivik.dist.plugin;

import com.dravivik.dravivik.dist.resources.Resources;
import com.dravivik.util.DefaultConfigNode;
import com.dravivik.util.DefaultExtension;
import com.dravivik.util.DefaultPlugin;
import com.dravivik.util.DefaultPluginDescriptor;
import com.dravivik.util.workbench.DefaultPerspective;

/**
 * The plugin descriptor for DraviVik distribution plugin.
 */
public class DraviVikDistributionPluginDescriptor
    extends DefaultPluginDescriptor
{
    private static final long serialVersionUID = 3783736328929541411L;

    /**
     * Well known plugin id.
     */
    public static final String PLUGIN_ID = "com.dravivik.dravivik.dist.plugin";
    
    /**
     * List extension id constants.
     */
    private static final String ID_SPACEKILLERPERSPECTIVE = "DraviVikPerspective";

   /**
     * @see DefaultPluginDescriptor#DefaultPluginDescriptor()
     */
    public DraviVikDistributionPluginDescriptor()
    {
        // The contents are filled in inside the constructor, so a descriptor is complete as soon
        // as it is created; a subclass can override initPluginDescriptor to change them.
        initPluginDescriptor();
    }
    
    /**
     * Initialize plugin descriptor.
     */
    protected void initPluginDescriptor()
    {
        setId(PLUGIN_ID);
        setVersion("1.0.0");
        setName("Space Killer Distribution");
        setTooltip(null);
        setDescription(null);
        setAutostart(false);
        // The plugin class is given as a class object, not as a name string.
        setPluginClassName(DefaultPlugin.class);
        
        addExtension(createDraviVikPerspective());
    }
    
    /**
     * Creates the <code>DraviVikPerspective</code> extension.
     * 
     * @return <code>DraviVikPerspective</code> extension.
     */
    protected DefaultExtension createDraviVikPerspective()
    {
        DefaultExtension x = new DefaultExtension();
        x.setExtensionPointId("com.dravivik.util.workbench.Perspective");
        x.setId(ID_SPACEKILLERPERSPECTIVE);
        
        DefaultConfigNode config = new DefaultConfigNode();
        config.setClassName(DefaultPerspective.class);
        config.addChild("name", "dravivik");
        // The icon comes from the resources-package Resources, so it resolves to
        // /com/dravivik/dravivik/dist/resources/dravivik_icon16.jpg.
        config.addChild("icon", Resources.DRAVIVIK_ICON16_JPG, "icon");
        config.addChild("title", "Space Killer");
        config.addChild("tooltip", "Space Killer Perspective");
        
        // Each group is its own node and refers to its content only through an extension id
        // string; it has no class or children here.
        DefaultConfigNode menuGroup = new DefaultConfigNode();
        menuGroup.setName("menuGroup");
        menuGroup.setExtension("DraviVik_MenuBar_Group");
        config.addChild(menuGroup);
        
        DefaultConfigNode toolbarGroup = new DefaultConfigNode();
        toolbarGroup.setName("toolbarGroup");
        toolbarGroup.setExtension("DraviVik_ToolBar_Group");
        config.addChild(toolbarGroup);
        
        x.setConfigNode(config);
        return x;
    }
}
