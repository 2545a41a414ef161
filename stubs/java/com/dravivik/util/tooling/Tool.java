/*
 * Stand-in for the 'Infection' workbench host (the real host program cannot be had):
 * only what the Space Killer plug-in code needs, rendered with plain Swing. See README.
 */
package com.dravivik.util.tooling;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.Icon;

/** A menu/toolbar element with the bean properties shared by all tools; a container keeps its children. */
public abstract class Tool {
	private String name;
	private String text;
	private String tooltip;
	private double priority;
	private Icon icon;
	private Icon rolloverIcon;
	private final List<Tool> tools = new ArrayList<>();

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getText() { return text; }
	public void setText(String text) { this.text = text; }
	public String getTooltip() { return tooltip; }
	public void setTooltip(String tooltip) { this.tooltip = tooltip; }
	public double getPriority() { return priority; }
	public void setPriority(double priority) { this.priority = priority; }
	public Icon getIcon() { return icon; }
	public void setIcon(Icon icon) { this.icon = icon; }
	public Icon getRolloverIcon() { return rolloverIcon; }
	public void setRolloverIcon(Icon rolloverIcon) { this.rolloverIcon = rolloverIcon; }

	/** Adds a child tool (once). */
	public synchronized void addTool(Tool tool) {
		if (tool != null && !tools.contains(tool)) {
			tools.add(tool);
		}
	}

	/** The children, ordered by ascending priority. */
	public synchronized Tool[] getTools() {
		List<Tool> sorted = new ArrayList<>(tools);
		sorted.sort(Comparator.comparingDouble(Tool::getPriority));
		return sorted.toArray(new Tool[0]);
	}
}
