/*
 * Stand-in for the 'Infection' workbench host (the real host program cannot be had):
 * only what the Space Killer plug-in code needs, rendered with plain Swing. See README.
 */
package com.dravivik.util.workbench;

import javax.swing.Icon;

import com.dravivik.util.tooling.TMenuBar;
import com.dravivik.util.tooling.TToolBar;

/** A perspective: the menu bar and toolbar groups the workbench shows while it is active. */
public interface Perspective {
	String getName();

	String getTitle();

	Icon getIcon();

	String getTooltip();

	TMenuBar getMenuGroup();

	TToolBar getToolbarGroup();
}
