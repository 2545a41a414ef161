/*
 * Stand-in for the 'Infection' workbench host (the real host program cannot be had):
 * only what the Space Killer plug-in code needs, rendered with plain Swing. See README.
 */
package com.dravivik.util.tooling;

/** The menu bar group, shown as a JMenuBar. */
public class TMenuBar extends Tool {
}
