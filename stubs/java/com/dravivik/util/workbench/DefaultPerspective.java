/*
 * Stand-in for the 'Infection' workbench host (the real host program cannot be had):
 * only what the Space Killer plug-in code needs, rendered with plain Swing. See README.
 */
package com.dravivik.util.workbench;

import javax.swing.Icon;

import com.dravivik.util.tooling.TMenuBar;
import com.dravivik.util.tooling.TToolBar;

/** A perspective configured through bean properties. */
public class DefaultPerspective implements Perspective {
	private String name;
	private String title;
	private Icon icon;
	private String tooltip;
	private TMenuBar menuGroup;
	private TToolBar toolbarGroup;

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public Icon getIcon() { return icon; }
	public void setIcon(Icon icon) { this.icon = icon; }
	public String getTooltip() { return tooltip; }
	public void setTooltip(String tooltip) { this.tooltip = tooltip; }
	public TMenuBar getMenuGroup() { return menuGroup; }
	public void setMenuGroup(TMenuBar menuGroup) { this.menuGroup = menuGroup; }
	public TToolBar getToolbarGroup() { return toolbarGroup; }
	public void setToolbarGroup(TToolBar toolbarGroup) { this.toolbarGroup = toolbarGroup; }
}
