/*
 * Plugin lookup here is lazy: load only builds iterators, and nothing is read, loaded or
 * instantiated until the caller walks the result. For each non-null ClassLoader, load wraps the
 * Enumeration from getResources in a ResourceIterator, then wraps that in a PluginIterator, and
 * MultiIterator chains those per-loader iterators in array order. Each PluginIterator reads one
 * resource at a time, uses parsePluginClassNames to get its class names, and then loads and
 * instantiates one class per step. All PluginIterators from one load call share a single processed
 * set, which lets a later loader skip a Class object that an earlier loader already produced.
 */
package com.dravivik.util.platform;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Default implementation of {@link PluginLoader}, which searches the resources META-INF/services/&lt;Plugin FQCN&gt; of
 * each given ClassLoader for names of related plugin classes (one class name per line). These classes are loaded on
 * iteration and instantiated by their default, no-arg constructor. A # at the start of a line marks a comment, empty
 * lines are skipped and white spaces are trimmed. A plugin class found by several ClassLoaders is instantiated once.
 */
public class DefaultPluginLoader implements PluginLoader {
	private static final Logger logger = Logger.getLogger(DefaultPluginLoader.class.getName());

	protected static final String META_INF_SERVICES_PREFIX = "META-INF/services/";

	/**
	 * Searched in array order, which sets the order of the plugins; null entries are skipped.
	 */
	private ClassLoader loaders[];

	public DefaultPluginLoader(ClassLoader loaders[]) {
		this.loaders = loaders;
	}

	public void reload(Class type) {
	}

	public Iterator load(Class type) {
		String path = META_INF_SERVICES_PREFIX + type.getName();
		return load(type, loaders, path);
	}

	/**
	 * A loader whose getResources call throws is logged and left out, so one broken loader does
	 * not stop the others. The returned iterator's remove always throws
	 * UnsupportedOperationException.
	 */
	protected Iterator load(Class type, ClassLoader loaders[], String path) {
		int num = loaders.length;
		List iteratorList = new LinkedList();
		// Holds Class objects, not names, so two loaders that each define their own class under
		// the same name produce two instances.
		Set processed = new HashSet();
		for (int i = 0; i < num; i++) {
			ClassLoader loader = loaders[i];
			if (loader == null) {
				continue;
			}
			Enumeration resources;
			try {
				resources = loader.getResources(path);
			} catch (Throwable e) {
				logger.log(Level.SEVERE, e.getMessage(), e);
				continue;
			}
			if (resources == null) {
				continue;
			}
			ResourceIterator resourceIterator = new ResourceIterator(resources);
			PluginIterator pluginIterator = new PluginIterator(type, loader, processed, resourceIterator);
			iteratorList.add(pluginIterator);
		}
		return new MultiIterator(iteratorList.iterator());
	}

	/**
	 * Adapts an Enumeration to Iterator so PluginIterator can take any Iterator of URLs.
	 */
	protected static class ResourceIterator implements Iterator {
		private Enumeration resources;

		protected ResourceIterator(Enumeration resources) {
			this.resources = resources;
		}

		public boolean hasNext() {
			return resources.hasMoreElements();
		}

		public Object next() {
			return resources.nextElement();
		}

		public void remove() {
			throw new UnsupportedOperationException();
		}

	}

	/**
	 * Each sub-iterator is taken from iterators only when the current one is exhausted, so empty
	 * sub-iterators are skipped without ever returning false early.
	 */
	protected static class MultiIterator implements Iterator
	{
		private Iterator iterators;

		private Iterator iterator;

		public MultiIterator(Iterator iterators) {
			this.iterators = iterators;
			iterator = null;
		}

		/**
		 * Loops until a sub-iterator has an element or none are left; for sub-iterators holding
		 * [], [a] it drops the first and reports true for the second.
		 */
		public boolean hasNext() {
			for (;;) {
				if (iterator == null) {
					if (!iterators.hasNext()) {
						return false;
					}
					iterator = (Iterator) iterators.next();
				} else if (iterator.hasNext()) {
					return true;
				} else {
					iterator = null;
				}
			}
		}

		/**
		 * Follows the same advance rule as hasNext, so next works without a prior hasNext and
		 * throws NoSuchElementException only when every sub-iterator is empty.
		 */
		public Object next() {
			for (;;) {
				if (iterator == null) {
					if (!iterators.hasNext()) {
						throw new NoSuchElementException();
					}
					iterator = (Iterator) iterators.next();
				} else if (iterator.hasNext()) {
					return iterator.next();
				} else {
					iterator = null;
				}
			}
		}

		public void remove() {
			throw new UnsupportedOperationException();
		}

	}

	/**
	 * A non-static inner class, so it can call the enclosing instance's parsePluginClassNames,
	 * which subclasses may override.
	 */
	protected class PluginIterator implements Iterator {

		private Class type;

		private ClassLoader loader;

		private Set processed;

		private Iterator resources;

		private URL resource;

		private Iterator classNames;

		/**
		 * A plugin that was already prefetched but not yet returned; null means nothing is
		 * buffered.
		 */
		private Object next;

		public PluginIterator(Class type, ClassLoader loader, Set processed, Iterator resources) {
			this.type = type;
			this.loader = loader;
			this.processed = processed;
			this.resources = resources;
		}

		/**
		 * Uses the lenient mode, so a class that cannot be loaded is logged and skipped instead of
		 * making hasNext throw.
		 */
		public boolean hasNext() {
			if (next == null) {
				iterate(false);
			}
			return (next != null);
		}

		/**
		 * Without a prior hasNext, it fetches in strict mode, so a load failure becomes a
		 * RuntimeException and an exhausted iterator throws NoSuchElementException.
		 */
		public Object next() {
			if (next == null) {
				iterate(true);
			}
			Object result = next;
			next = null;
			return result;
		}

		public void remove() {
			throw new UnsupportedOperationException();
		}

		/**
		 * force selects strict mode (used by next) or lenient mode (used by hasNext). Resources
		 * and class names are kept in fields, so each call resumes where the previous one stopped.
		 */
		protected void iterate(boolean force) {
			Object plugin;
			for (resource = null;;) {
				if (classNames != null) {
					if (classNames.hasNext()) {
						String className = (String) classNames.next();
						Class clazz;
						try {
							clazz = Class.forName(className, false, loader);
						} catch (Throwable e) {
							if (force) {
								throw new RuntimeException(e);
							}
							String msg = "Could not load class \"" + className + "\" specified in resource " + resource + ": " + e;
							logger.log(Level.SEVERE, msg);
							continue;
						}
						// The class is marked before the type check and the instantiation, so a
						// class that fails either one is not tried again by a later loader.
						if (!processed.add(clazz)) {
							// Already loaded.
							continue;
						}
						// Thrown in both modes, so even hasNext can fail on an incompatible class.
						if (!type.isAssignableFrom(clazz)) {
							throw new ClassCastException(String.valueOf(clazz) + " is not compatible with " + String.valueOf(type));
						}
						try {
							plugin = clazz.newInstance();
						} catch (Throwable e) {
							throw new RuntimeException(e);
						}
						next = plugin;
						// The plugin instance is returned.
						return;
					}
					// No more class names in this resource. Next resource, if any.
					classNames = null;
				}
				if (!resources.hasNext()) {
					resource = null;
					if (force) {
						throw new NoSuchElementException();
					}
					return;
				}
				// The ClassLoader resources enumeration yields URLs.
				Object element = resources.next();
				URL url = (URL) element;
				resource = url;
				try {
					// The stream is closed right after parsing, because the names are copied into
					// a list and no open stream is kept between calls.
					InputStream in = url.openStream();
					try {
						// An Iterator or null is returned.
						classNames = parsePluginClassNames(in);
					} finally {
						in.close();
					}
				} catch (Throwable e) {
					logger.log(Level.SEVERE, "Failed to read resource " + url + ": " + e.getMessage(), e);
					// An unreadable resource is logged and skipped in both modes.
					continue;
				}
			}
		}

	}

	/**
	 * Decodes with the platform default charset. Returns null instead of an empty iterator when no
	 * usable line exists, and iterate treats that null as "move to the next resource".
	 */
	protected Iterator parsePluginClassNames(InputStream in) throws IOException {
		List classNameList = null;
		BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		try {
			for (;;) {
				String s = reader.readLine();
				if (s == null) {
					// EOF
					break;
				}
				// Tests for '#' before trimming, then trims and tests for emptiness again, so a
				// line holding only spaces is dropped too.
				if (s.length() < 1 || s.charAt(0) == '#') {
					continue;
				}
				s = s.trim();
				if (s.length() < 1) {
					continue;
				}
				if (classNameList == null) {
					classNameList = new LinkedList();
				}
				classNameList.add(s);
			}
		} finally {
			reader.close();
		}
		if (classNameList == null) {
			return null;
		}
		return classNameList.iterator();
	}
}
