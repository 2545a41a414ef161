/*
 * Stand-in for the 'Infection' workbench host (the real host program cannot be had):
 * only what the Space Killer plug-in code needs, rendered with plain Swing. See README.
 */
package com.dravivik.util.tooling;

/** The toolbar group, shown as a JToolBar. */
public class TToolBar extends Tool {
}
