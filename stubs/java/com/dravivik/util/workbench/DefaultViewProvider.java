/*
 * Stand-in for the 'Infection' workbench host (the real host program cannot be had):
 * only what the Space Killer plug-in code needs, rendered with plain Swing. See README.
 */
package com.dravivik.util.workbench;

import javax.swing.Icon;

/** A view provider whose views are instances of the class named by viewClassName. */
public class DefaultViewProvider implements ViewProvider {
	private String id;
	private String name;
	private Icon icon;
	private String tooltip;
	private double priority;
	private String viewClassName;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public Icon getIcon() { return icon; }
	public void setIcon(Icon icon) { this.icon = icon; }
	public String getTooltip() { return tooltip; }
	public void setTooltip(String tooltip) { this.tooltip = tooltip; }
	public double getPriority() { return priority; }
	public void setPriority(double priority) { this.priority = priority; }
	public String getViewClassName() { return viewClassName; }
	public void setViewClassName(String viewClassName) { this.viewClassName = viewClassName; }

	public View createView() throws Exception {
		// plug-in and host share one class path
		Class<?> c = Class.forName(viewClassName, true, DefaultViewProvider.class.getClassLoader());
		return (View) c.getDeclaredConstructor().newInstance();
	}
}
