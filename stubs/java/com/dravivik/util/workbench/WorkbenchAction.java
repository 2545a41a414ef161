/*
 * Stand-in for the 'Infection' workbench host (the real host program cannot be had):
 * only what the Space Killer plug-in code needs, rendered with plain Swing. See README.
 */
package com.dravivik.util.workbench;

import java.awt.Component;

import javax.swing.JPopupMenu;

import com.dravivik.util.tooling.Tool;

/** A tool that does something when its menu item or toolbar button is used. */
public class WorkbenchAction extends Tool {

	/** Called with the menu item or button that fired. */
	public void invoke(Object instance) {
	}

	/** The workbench that owns the given component (through popup menu invokers). */
	protected Workbench getWorkbench(Object instance) {
		Component c = (instance instanceof Component) ? (Component) instance : null;
		while (c != null && !(c instanceof Workbench)) {
			c = (c instanceof JPopupMenu) ? ((JPopupMenu) c).getInvoker() : c.getParent();
		}
		return (Workbench) c;
	}
}
