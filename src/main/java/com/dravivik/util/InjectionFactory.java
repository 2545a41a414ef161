package com.dravivik.util;

import java.net.URL;

/** Creates the {@link Injection} of a plug-in from one injection configuration resource. */
public interface InjectionFactory {
	/**
	 * @param config the configuration resource
	 * @param loader class loader of the plug-in, for the bean classes
	 * @param parent the injection of the previous resources, consulted for names this one does not define; may be null
	 */
	Injection createInjection(URL config, ClassLoader loader, Injection parent) throws Exception;
}
