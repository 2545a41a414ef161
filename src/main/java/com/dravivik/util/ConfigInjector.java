package com.dravivik.util;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.ImageIcon;

/**
 * Builds objects from configuration nodes. A node resolves, in this order, to
 * <ol>
 * <li>the object of the extension it names ({@link #lookupExtension}),</li>
 * <li>the bean it names ({@link #lookupBean}),</li>
 * <li>an array, if its class name names an array class: its parameters in order (extension references or values),</li>
 * <li>a new instance of its class whose JavaBeans properties are set from the named children,</li>
 * <li>its value; of type "icon", an {@link ImageIcon} of the class path resource the value names.</li>
 * </ol>
 * An extension reference inside an array or a property that cannot be resolved is skipped with a warning.
 */
public abstract class ConfigInjector {
	private static final Logger logger = Logger.getLogger(ConfigInjector.class.getName());

	/** Result of a reference that could not be resolved. */
	private static final Object UNRESOLVED = new Object();

	private ClassLoader classLoader;

	protected ConfigInjector(ClassLoader loader) {
		this.classLoader = loader;
	}

	protected abstract Object lookupExtension(ConfigNode node, String extension) throws Exception;

	protected abstract Object lookupBean(ConfigNode node, String bean) throws Exception;

	public Object inject(ConfigNode node) throws Exception {
		if (node.getExtension() != null)
			return lookupExtension(node, node.getExtension());
		if (node.getBean() != null)
			return lookupBean(node, node.getBean());
		if (node.getClassName() == null) {
			if ("icon".equals(node.getType()))
				return new ImageIcon(classLoader.getResource(((String) node.getValue()).substring(1)));
			return node.getValue();
		}
		Class c = Class.forName(node.getClassName(), false, classLoader);
		if (c.isArray())
			return injectArray(node, c.getComponentType());

		Object bean = c.getConstructor().newInstance();
		PropertyDescriptor[] properties = Introspector.getBeanInfo(c).getPropertyDescriptors();
		for (int i = 0; i < node.getChildCount(); i++) {
			ConfigNode child = node.getChildAt(i);
			Object value = (child.getExtension() != null) ? lookupReference(child, child.getExtension()) : inject(child);
			if (value != UNRESOLVED)
				getWriteMethod(properties, child.getName(), c).invoke(bean, value);
		}
		return bean;
	}

	private Object injectArray(ConfigNode node, Class type) throws Exception {
		List elements = new ArrayList();
		for (int i = 0; i < node.getParameterCount(); i++) {
			Parameter p = node.getParameterAt(i);
			Object value = (p.getExtension() != null) ? lookupReference(node, p.getExtension()) : p.getValue();
			if (value != UNRESOLVED)
				elements.add(value);
		}
		Object array = Array.newInstance(type, elements.size());
		for (int i = 0; i < elements.size(); i++)
			Array.set(array, i, elements.get(i));
		return array;
	}

	private Object lookupReference(ConfigNode node, String extension) {
		try {
			return lookupExtension(node, extension);
		} catch (Exception e) {
			logger.warning("Unresolved extension reference skipped: " + extension + " (" + e.getMessage() + ")");
			return UNRESOLVED;
		}
	}

	private static java.lang.reflect.Method getWriteMethod(PropertyDescriptor[] properties, String name, Class c)
			throws NoSuchMethodException {
		for (int i = 0; i < properties.length; i++) {
			if (properties[i].getName().equals(name) && properties[i].getWriteMethod() != null)
				return properties[i].getWriteMethod();
		}
		throw new NoSuchMethodException("No setter for property " + name + " of " + c.getName());
	}
}
