/*
 * Stand-in for the 'Infection' workbench host (the real host program cannot be had):
 * only what the Space Killer plug-in code needs, rendered with plain Swing. See README.
 */
package com.dravivik.util.tooling;

/** Adds its tools to its group (whichever of the two properties is set last triggers it). */
public class ToolProvider {
	private Tool group;
	private Tool[] tools;

	public Tool getGroup() { return group; }

	public void setGroup(Tool group) {
		this.group = group;
		install();
	}

	public Tool[] getTools() { return tools; }

	public void setTools(Tool[] tools) {
		this.tools = tools;
		install();
	}

	private void install() {
		if (group != null && tools != null) {
			for (Tool t : tools) {
				group.addTool(t);
			}
		}
	}
}
