/*
 * Stand-in for the 'Infection' workbench host (the real host program cannot be had):
 * only what the Space Killer plug-in code needs, rendered with plain Swing. See README.
 */
package com.dravivik.util.workbench;

/** Static helpers of the workbench. */
public final class WorkbenchUtilities {
	private WorkbenchUtilities() {
	}

	/**
	 * Opens a view of the provider registered under the id; without newInstance an open view of it is re-activated.
	 */
	public static void openView(Workbench wb, String viewProviderId, boolean newInstance) throws Exception {
		ViewProvider provider = wb.getViewProvider(viewProviderId);
		if (provider == null) {
			throw new IllegalArgumentException("View provider not found: id=" + viewProviderId);
		}
		if (!newInstance && wb.activateView(viewProviderId)) {
			return;
		}
		View view = provider.createView();
		wb.addView(viewProviderId, provider, view);
	}
}
