/*
 * Stand-in for the 'Infection' workbench host (the real host program cannot be had):
 * only what the Space Killer plug-in code needs, rendered with plain Swing. See README.
 */
package com.dravivik.util.workbench;

import java.awt.Component;

/** A view shown in the workbench; its component is created once. */
public abstract class View {
	private Component component;

	protected abstract Component createComponent();

	protected void installChildComponent(View child, Component childComponent) {
	}

	protected void uninstallChildComponent(View child, Component childComponent) {
	}

	public Component getComponent() {
		if (component == null) {
			component = createComponent();
		}
		return component;
	}
}
