/*
 * createInjection loads the resource into Properties and wraps it in PropertiesInjection. That
 * object answers each name from its own keys and otherwise hands the call to its parent. Classes
 * load through the supplied loader without being initialized. getBean caches one instance per name
 * under the injection's lock. Lookups that take arguments accept only a null or empty array.
 */
package com.dravivik.util.platform;

import com.dravivik.util.BeanNotFoundException;
import com.dravivik.util.Injection;
import com.dravivik.util.InjectionException;
import com.dravivik.util.InjectionFactory;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Reads an injection resource as a .properties file of <code>beanName=className</code>. Each bean is a singleton,
 * created on first request with the no-arg constructor of its class. Names the resource does not define are looked up
 * in the parent injection.
 */
public class DefaultInjectionFactory implements InjectionFactory {

	public Injection createInjection(URL config, ClassLoader loader, Injection parent) throws Exception {
		Properties definitions = new Properties();
		InputStream in = config.openStream();
		try {
			definitions.load(in);
		} finally {
			// Closing in finally releases the stream even when load throws; the load error still
			// propagates to the caller.
			in.close();
		}
		return new PropertiesInjection(definitions, loader, parent);
	}

	protected static class PropertiesInjection implements Injection {
		private Properties definitions;
		private ClassLoader loader;
		private Injection parent;
		private Map singletons = new HashMap();

		protected PropertiesInjection(Properties definitions, ClassLoader loader, Injection parent) {
			this.definitions = definitions;
			this.loader = loader;
			this.parent = parent;
		}

		/** The injection defining the bean: this one, the parent's, or none. */
		private Injection lookup(String name) throws BeanNotFoundException {
			if (definitions.containsKey(name))
				return this;
			// With no parent, an unknown name ends the search here. Callers compare the result
			// with this to decide whether to delegate.
			if (parent == null)
				throw new BeanNotFoundException(name);
			return parent;
		}

		public boolean containsBean(String name) {
			// Never throws; it recurses up the parent chain and is false only when no level
			// defines the name.
			return definitions.containsKey(name) || (parent != null && parent.containsBean(name));
		}

		public Class getType(String name) throws BeanNotFoundException {
			if (lookup(name) != this)
				return parent.getType(name);
			try {
				// Trimming matters because properties values keep trailing spaces. Passing false
				// defers static initialization until a bean is constructed.
				return Class.forName(definitions.getProperty(name).trim(), false, loader);
			} catch (ClassNotFoundException e) {
				// A class the loader cannot find is reported as a missing bean.
				throw new BeanNotFoundException(name);
			}
		}

		public boolean isTypeMatch(String name, Class type) throws BeanNotFoundException {
			return type.isAssignableFrom(getType(name));
		}

		public synchronized Object getBean(String name) throws InjectionException {
			if (lookup(name) != this)
				return parent.getBean(name);
			Object bean = singletons.get(name);
			if (bean == null) {
				try {
					// getConstructor finds only a public no-arg constructor. Any failure is
					// wrapped, and nothing is cached, so a later call retries.
					bean = getType(name).getConstructor().newInstance();
				} catch (Exception e) {
					throw new InjectionException("Cannot create bean: " + name, e);
				}
				singletons.put(name, bean);
			}
			return bean;
		}

		public Object getBean(String name, Class type) throws InjectionException {
			Object bean = getBean(name);
			if (!type.isInstance(bean))
				throw new InjectionException("Bean " + name + " is not a " + type.getName());
			return bean;
		}

		public Object getBean(String name, Object[] args) throws InjectionException {
			// Object.class accepts every bean, so only the argument check applies.
			return getBean(name, Object.class, args);
		}

		public Object getBean(String name, Class type, Object[] args) throws InjectionException {
			// Singletons are built once without arguments, so any non-empty array is refused.
			if (args != null && args.length > 0)
				throw new InjectionException("Singleton bean takes no arguments: " + name);
			return getBean(name, type);
		}

		public String[] getAliases(String name) {
			// Aliases are not supported; every name yields an empty array.
			return new String[0];
		}

		public boolean isSingleton(String name) throws BeanNotFoundException {
			// lookup serves only to validate the name. The result is true even when the parent
			// defines the name, without asking the parent.
			lookup(name);
			return true;
		}

		public boolean isPrototype(String name) throws BeanNotFoundException {
			lookup(name);
			return false;
		}
	}
}
