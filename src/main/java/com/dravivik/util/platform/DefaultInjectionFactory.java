package com.dravivik.util.platform;

import com.dravivik.util.BeanNotFoundException;
import com.dravivik.util.Injection;
import com.dravivik.util.InjectionException;
import com.dravivik.util.InjectionFactory;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Reads an injection resource as a .properties file of <code>beanName=className</code>. Each bean is a singleton,
 * created on first request with the public no-arg constructor of its class, loaded through the plug-in's class loader.
 * Names the resource does not define are looked up in the parent injection.
 */
public class DefaultInjectionFactory implements InjectionFactory {
	private static final String[] NO_ALIASES = new String[0];

	public DefaultInjectionFactory() {
	}

	public Injection createInjection(URL config, ClassLoader loader, Injection parent) throws Exception {
		Properties props = new Properties();
		InputStream in = config.openStream();
		try {
			props.load(in);
		} finally {
			in.close();
		}
		Map<String, String> definitions = new LinkedHashMap<String, String>();
		for (String name : props.stringPropertyNames()) {
			String className = props.getProperty(name).trim();
			if (className.length() < 1) {
				throw new IOException("No class for bean '" + name + "' in injection resource " + config);
			}
			definitions.put(name.trim(), className);
		}
		return new PropertiesInjection(config, definitions, loader, parent);
	}

	/** Singleton beans defined by one resource, chained to a parent. */
	protected static class PropertiesInjection implements Injection {
		private final URL config;
		private final Map<String, String> definitions;
		private final ClassLoader loader;
		private final Injection parent;
		private final Map<String, Object> singletons = new HashMap<String, Object>();

		protected PropertiesInjection(URL config, Map<String, String> definitions, ClassLoader loader,
				Injection parent) {
			this.config = config;
			this.definitions = definitions;
			this.loader = (loader != null) ? loader : DefaultInjectionFactory.class.getClassLoader();
			this.parent = parent;
		}

		private boolean defines(String name) {
			return definitions.containsKey(name);
		}

		public boolean containsBean(String name) {
			return defines(name) || (parent != null && parent.containsBean(name));
		}

		public Class getType(String name) throws BeanNotFoundException {
			if (!defines(name)) {
				if (parent != null) {
					return parent.getType(name);
				}
				throw new BeanNotFoundException(name);
			}
			String className = definitions.get(name);
			try {
				return Class.forName(className, false, loader);
			} catch (ClassNotFoundException | LinkageError e) {
				BeanNotFoundException ex = new BeanNotFoundException(name + " (class " + className
						+ " not loadable, resource " + config + ")");
				ex.initCause(e);
				throw ex;
			}
		}

		public boolean isTypeMatch(String name, Class type) throws BeanNotFoundException {
			if (!defines(name) && parent != null) {
				return parent.isTypeMatch(name, type);
			}
			Class c = getType(name);
			return type == null || type.isAssignableFrom(c);
		}

		public Object getBean(String name) throws InjectionException {
			if (!defines(name)) {
				if (parent != null) {
					return parent.getBean(name);
				}
				throw new BeanNotFoundException(name);
			}
			synchronized (singletons) {
				Object bean = singletons.get(name);
				if (bean == null) {
					bean = createBean(name);
					singletons.put(name, bean);
				}
				return bean;
			}
		}

		private Object createBean(String name) throws InjectionException {
			Class c = getType(name);
			try {
				return c.getConstructor().newInstance();
			} catch (InvocationTargetException e) {
				throw new InjectionException("Error while creating bean '" + name + "' of " + c.getName(),
						e.getCause());
			} catch (Exception e) {
				throw new InjectionException("Cannot create bean '" + name + "' of " + c.getName()
						+ " (public no-arg constructor required)", e);
			}
		}

		public Object getBean(String name, Class type) throws InjectionException {
			if (!defines(name) && parent != null) {
				return parent.getBean(name, type);
			}
			Object bean = getBean(name);
			if (type != null && !type.isInstance(bean)) {
				throw new InjectionException("Bean '" + name + "' is a " + bean.getClass().getName() + ", not a "
						+ type.getName());
			}
			return bean;
		}

		public Object getBean(String name, Object[] args) throws InjectionException {
			return getBean(name, null, args);
		}

		public Object getBean(String name, Class type, Object[] args) throws InjectionException {
			if (!defines(name) && parent != null) {
				return parent.getBean(name, type, args);
			}
			if (args != null && args.length > 0) {
				throw new InjectionException("Bean '" + name + "' is a singleton and takes no arguments");
			}
			return getBean(name, type);
		}

		public String[] getAliases(String name) {
			if (!defines(name) && parent != null) {
				return parent.getAliases(name);
			}
			return NO_ALIASES;
		}

		public boolean isSingleton(String name) throws BeanNotFoundException {
			if (!defines(name)) {
				if (parent != null) {
					return parent.isSingleton(name);
				}
				throw new BeanNotFoundException(name);
			}
			return true;
		}

		public boolean isPrototype(String name) throws BeanNotFoundException {
			if (!defines(name)) {
				if (parent != null) {
					return parent.isPrototype(name);
				}
				throw new BeanNotFoundException(name);
			}
			return false;
		}

		public String toString() {
			return "PropertiesInjection[" + config + "]";
		}
	}
}
