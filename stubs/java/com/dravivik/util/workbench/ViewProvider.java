/*
 * Stand-in for the 'Infection' workbench host (the real host program cannot be had):
 * only what the Space Killer plug-in code needs, rendered with plain Swing. See README.
 */
package com.dravivik.util.workbench;

import javax.swing.Icon;

/** Creates the views of one kind; registered under its id. */
public interface ViewProvider {
	String getId();

	String getName();

	Icon getIcon();

	String getTooltip();

	View createView() throws Exception;
}
