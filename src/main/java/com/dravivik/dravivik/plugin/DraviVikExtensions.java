package com.dravivik.dravivik.plugin;

import com.dravivik.util.workbench.Workbench;
import com.dravivik.util.workbench.WorkbenchAction;
import com.dravivik.util.workbench.WorkbenchUtilities;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class contains all the generically reusable code used for extension classes of the
 * DraviVik Plugin.
 */
public class DraviVikExtensions {

	/**
	 * Used only by handleException, so every failure from a DraviVik action ends up in this
	 * logger.
	 */
	private static final Logger logger = Logger.getLogger(DraviVikExtensions.class.getName());
	
	/**
	 * A {@link WorkbenchAction} for DraviVik. 
	 */
	public static class DraviVikAction extends WorkbenchAction {

		@Override
		public void invoke(Object instance) {
			try {
				// Exceptions are logged and swallowed here, so a failing action never propagates
				// back to whoever invoked it.
				showDraviVikView(getWorkbench(instance));
			} catch (Exception e) {
				handleException(e);
			}
		}
	}

	/**
	 * Not to be instantiated, use class statically instead.
	 */
	private DraviVikExtensions() {
	}
		
	/**
	 * Shows the DraviVik view.
	 * 
	 * @throws Exception
	 *             if something went wrong.
	 */
	public static void showDraviVikView(Workbench wb) throws Exception {
		// Must equal ID_SPACEKILLERVIEWPROVIDER in DraviVikPluginDescriptor, or no view provider
		// matches this ID.
		String viewProviderId = "DraviVikViewProvider";
		boolean newInstance = false;
		WorkbenchUtilities.openView(wb, viewProviderId, newInstance);
	}

	/**
	 * This method is responsible for finally handling an exception in
	 * life-cycle methods. It logs the occurence of the exception.
	 * 
	 * @param e
	 *            the exception to handle.
	 */
	protected static void handleException(Throwable e) {
		logger.log(Level.SEVERE, e.getMessage(), e);
	}
}
