package com.dravivik.util;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;

/**
 * Builds objects from configuration nodes. A node resolves, in this order, to
 * <ol>
 * <li>the object of the extension it names ({@link ConfigNode#getExtension()}, see {@link #lookupExtension}),</li>
 * <li>the bean it names ({@link ConfigNode#getBean()}, see {@link #lookupBean}),</li>
 * <li>an array, if its class name names an array class: the parameters in order (an extension reference or a plain
 * value), then the children,</li>
 * <li>a new instance of its class (public no-arg constructor) whose JavaBeans properties are set from the named
 * children,</li>
 * <li>its value, converted according to its type (null: as is; "icon": an {@link ImageIcon} of the class path resource
 * the value names).</li>
 * </ol>
 * A reference inside an array or a property whose lookup fails is skipped with a warning: the array is shorter, the
 * property is not set.
 */
public abstract class ConfigInjector {
	private static final Logger logger = Logger.getLogger(ConfigInjector.class.getName());

	/** Value type of class path icons. */
	private static final String TYPE_ICON = "icon";

	/** Result of a reference that could not be resolved. */
	private static final Object UNRESOLVED = new Object();

	private final ClassLoader classLoader;

	protected ConfigInjector(ClassLoader loader) {
		this.classLoader = (loader != null) ? loader : ConfigInjector.class.getClassLoader();
	}

	/** The object of the extension of the given id. */
	protected abstract Object lookupExtension(ConfigNode node, String extension) throws Exception;

	/** The bean of the given name. */
	protected abstract Object lookupBean(ConfigNode node, String bean) throws Exception;

	/** Builds the object the given node describes. */
	public Object inject(ConfigNode node) throws Exception {
		if (node == null) {
			return null;
		}
		String extension = node.getExtension();
		if (extension != null) {
			return lookupExtension(node, extension);
		}
		String bean = node.getBean();
		if (bean != null) {
			return lookupBean(node, bean);
		}
		String className = node.getClassName();
		if (className != null && className.length() > 0) {
			Class<?> c = Class.forName(className, false, classLoader);
			if (c.isArray()) {
				return injectArray(node, c.getComponentType());
			}
			return injectBean(node, c);
		}
		return convertValue(node);
	}

	/** Resolves a child or array element; a failing reference gives {@link #UNRESOLVED}. */
	private Object resolveMember(String place, ConfigNode node) throws Exception {
		String extension = node.getExtension();
		if (extension != null) {
			return lookupReference(place, node, extension, false);
		}
		String bean = node.getBean();
		if (bean != null) {
			return lookupReference(place, node, bean, true);
		}
		return inject(node);
	}

	private Object lookupReference(String place, ConfigNode node, String ref, boolean bean) {
		try {
			return bean ? lookupBean(node, ref) : lookupExtension(node, ref);
		} catch (Exception e) {
			logger.warning("Unresolved " + (bean ? "bean" : "extension") + " reference skipped: " + ref + " ("
					+ place + "): " + e);
			if (logger.isLoggable(Level.FINE)) {
				logger.log(Level.FINE, "Unresolved reference: " + ref, e);
			}
			return UNRESOLVED;
		}
	}

	private Object injectArray(ConfigNode node, Class<?> componentType) throws Exception {
		List<Object> elements = new ArrayList<Object>();
		int count = node.getParameterCount();
		for (int i = 0; i < count; i++) {
			Parameter p = node.getParameterAt(i);
			if (p == null) {
				continue;
			}
			Object value = (p.getExtension() != null)
					? lookupReference("element of " + describe(node), node, p.getExtension(), false)
					: p.getValue();
			if (value != UNRESOLVED) {
				elements.add(value);
			}
		}
		count = node.getChildCount();
		for (int i = 0; i < count; i++) {
			ConfigNode child = node.getChildAt(i);
			if (child == null) {
				continue;
			}
			Object value = resolveMember("element of " + describe(node), child);
			if (value != UNRESOLVED) {
				elements.add(value);
			}
		}
		Object array = Array.newInstance(componentType, elements.size());
		for (int i = 0; i < elements.size(); i++) {
			Object value = convert(elements.get(i), componentType);
			if (value == null && componentType.isPrimitive()) {
				throw new IllegalArgumentException("Null element for " + componentType + "[] in " + describe(node));
			}
			if (value != null && !wrapper(componentType).isInstance(value)) {
				throw new IllegalArgumentException("Element " + i + " of type " + value.getClass().getName()
						+ " is not a " + componentType.getName() + " in " + describe(node));
			}
			Array.set(array, i, value);
		}
		return array;
	}

	private Object injectBean(ConfigNode node, Class<?> c) throws Exception {
		if (!Modifier.isPublic(c.getModifiers()) || Modifier.isAbstract(c.getModifiers()) || c.isInterface()) {
			throw new InstantiationException("Not a public concrete class: " + c.getName());
		}
		Object bean;
		try {
			bean = c.getConstructor().newInstance();
		} catch (NoSuchMethodException e) {
			throw new InstantiationException("No public no-arg constructor: " + c.getName());
		} catch (InvocationTargetException e) {
			throw unwrap(e);
		}
		int count = node.getChildCount();
		for (int i = 0; i < count; i++) {
			ConfigNode child = node.getChildAt(i);
			if (child == null) {
				continue;
			}
			String name = child.getName();
			if (name == null || name.length() < 1) {
				logger.warning("Child without property name ignored: " + describe(child) + " in " + describe(node));
				continue;
			}
			Object value = resolveMember("property " + name + " of " + c.getName(), child);
			if (value != UNRESOLVED) {
				setProperty(bean, name, value);
			}
		}
		return bean;
	}

	/** Sets the JavaBeans property of the given name. */
	private static void setProperty(Object bean, String name, Object value) throws Exception {
		Class<?> c = bean.getClass();
		Method setter = null;
		BeanInfo info = Introspector.getBeanInfo(c);
		for (PropertyDescriptor pd : info.getPropertyDescriptors()) {
			if (name.equals(pd.getName()) && pd.getWriteMethod() != null) {
				Method m = pd.getWriteMethod();
				if (accepts(m.getParameterTypes()[0], value)) {
					setter = m;
				}
				break;
			}
		}
		if (setter == null) {
			// overloaded or non-standard setters: any public set<Name>(x) that accepts the value
			String methodName = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
			for (Method m : c.getMethods()) {
				if (m.getName().equals(methodName) && m.getParameterCount() == 1
						&& !Modifier.isStatic(m.getModifiers()) && accepts(m.getParameterTypes()[0], value)) {
					setter = m;
					break;
				}
			}
		}
		if (setter == null) {
			throw new NoSuchMethodException("No setter for property '" + name + "' of " + c.getName()
					+ " accepting " + ((value == null) ? "null" : value.getClass().getName()));
		}
		try {
			setter.invoke(bean, convert(value, setter.getParameterTypes()[0]));
		} catch (InvocationTargetException e) {
			throw unwrap(e);
		}
	}

	private static boolean accepts(Class<?> type, Object value) {
		if (value == null) {
			return !type.isPrimitive();
		}
		Object v = convert(value, type);
		return wrapper(type).isInstance(v);
	}

	/** Numbers to the numeric target type; strings to primitive (wrapper) targets. Otherwise unchanged. */
	private static Object convert(Object value, Class<?> type) {
		if (value == null) {
			return null;
		}
		Class<?> w = wrapper(type);
		if (w.isInstance(value)) {
			return value;
		}
		if (value instanceof Number) {
			Number n = (Number) value;
			if (w == Double.class) {
				return n.doubleValue();
			} else if (w == Float.class) {
				return n.floatValue();
			} else if (w == Long.class) {
				return n.longValue();
			} else if (w == Integer.class) {
				return n.intValue();
			} else if (w == Short.class) {
				return n.shortValue();
			} else if (w == Byte.class) {
				return n.byteValue();
			}
		} else if (value instanceof String && w != type) {
			String s = ((String) value).trim();
			try {
				if (w == Boolean.class) {
					return Boolean.valueOf(s);
				} else if (w == Double.class) {
					return Double.valueOf(s);
				} else if (w == Float.class) {
					return Float.valueOf(s);
				} else if (w == Long.class) {
					return Long.valueOf(s);
				} else if (w == Integer.class) {
					return Integer.valueOf(s);
				} else if (w == Short.class) {
					return Short.valueOf(s);
				} else if (w == Byte.class) {
					return Byte.valueOf(s);
				} else if (w == Character.class && s.length() == 1) {
					return s.charAt(0);
				}
			} catch (NumberFormatException e) {
				return value;
			}
		}
		return value;
	}

	private static Class<?> wrapper(Class<?> type) {
		if (!type.isPrimitive()) {
			return type;
		} else if (type == double.class) {
			return Double.class;
		} else if (type == boolean.class) {
			return Boolean.class;
		} else if (type == int.class) {
			return Integer.class;
		} else if (type == long.class) {
			return Long.class;
		} else if (type == float.class) {
			return Float.class;
		} else if (type == short.class) {
			return Short.class;
		} else if (type == byte.class) {
			return Byte.class;
		} else if (type == char.class) {
			return Character.class;
		}
		return Void.class;
	}

	/** The node's value, converted according to its type. */
	private Object convertValue(ConfigNode node) throws Exception {
		Object value = node.getValue();
		String type = node.getType();
		if (type == null || value == null) {
			return value;
		}
		if (TYPE_ICON.equals(type)) {
			String path = value.toString();
			String name = path.startsWith("/") ? path.substring(1) : path;
			URL url = classLoader.getResource(name);
			if (url == null) {
				logger.warning("Icon resource not found: " + path + " (in " + describe(node) + ")");
				return null;
			}
			return new ImageIcon(url);
		}
		throw new IllegalArgumentException("Unknown value type '" + type + "' in " + describe(node));
	}

	private static Exception unwrap(InvocationTargetException e) {
		Throwable t = e.getCause();
		if (t instanceof Exception) {
			return (Exception) t;
		}
		if (t instanceof Error) {
			throw (Error) t;
		}
		return e;
	}

	private static String describe(ConfigNode node) {
		if (node == null) {
			return "null";
		}
		String name = node.getName();
		return "node[" + ((name == null) ? "" : "name=" + name + ", ") + "class=" + node.getClassName() + "]";
	}
}
