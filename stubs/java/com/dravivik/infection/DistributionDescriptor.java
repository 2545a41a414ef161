/*
 * Stand-in for the 'Infection' workbench host (the real host program cannot be had):
 * only what the Space Killer plug-in code needs, rendered with plain Swing. See README.
 */
package com.dravivik.infection;

/** Base of a distribution's descriptor; the stand-in gives it no members. */
public class DistributionDescriptor {
}
