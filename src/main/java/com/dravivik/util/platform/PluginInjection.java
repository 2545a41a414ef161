/*
 * Presents several Injection delegates as one. Each query finds the first delegate whose
 * containsBean accepts the name and forwards the call to it. The chosen delegate is cached by
 * name, so later queries skip the scan. Unknown names raise BeanNotFoundException, except in
 * containsBean, which returns false, and getAliases, which returns an empty array.
 */
package com.dravivik.util.platform;

import com.dravivik.util.BeanNotFoundException;
import com.dravivik.util.Injection;
import com.dravivik.util.InjectionException;

import java.util.HashMap;
import java.util.Map;

public class PluginInjection implements Injection
{
	private static final String[] EMPTY_STRING_ARRAY = new String[0];
	/**
	 * Order matters: when several delegates contain the same name, the earliest one wins.
	 */
	private final Injection[] array;
	private final int count;
	/**
	 * Cache from bean name to delegate. Only hits are stored and nothing is ever removed, so
	 * unknown names rescan every time, and a cached delegate keeps receiving calls for that name.
	 */
	private Map beans;

	public PluginInjection(Injection[] injections)
	{
		// The array is kept as given, and count is fixed here; a null argument throws
		// NullPointerException at length.
		array = injections;
		count = injections.length;
		beans = new HashMap();
	}

	public boolean containsBean(String name)
	{
		return getInjection(name) != null;
	}

	public Class getType(String name) throws BeanNotFoundException
	{
		Injection injection = getInjection(name);
		if (injection != null)
			return injection.getType(name);

		throw new BeanNotFoundException(name);
	}

	public boolean isTypeMatch(String name, Class type) throws BeanNotFoundException
	{
		Injection injection = getInjection(name);
		if (injection != null)
			return injection.isTypeMatch(name, type);
		
		throw new BeanNotFoundException(name);
	}

	public Object getBean(String name) throws InjectionException
	{
		Injection injection = getInjection(name);
		if (injection != null)
			return injection.getBean(name);

		throw new BeanNotFoundException(name);
	}

	public Object getBean(String name, Class type) throws InjectionException
	{
		Injection injection = getInjection(name);
		if (injection != null)
			return injection.getBean(name, type);

		throw new BeanNotFoundException(name);
	}

	public Object getBean(String name, Object[] args) throws InjectionException
	{
		Injection injection = getInjection(name);
		if (injection != null)
			return injection.getBean(name, args);

		throw new BeanNotFoundException(name);
	}

	public Object getBean(String name, Class type, Object[] args) throws InjectionException
	{
		Injection injection = getInjection(name);
		if (injection != null)
			return injection.getBean(name, type, args);

		throw new BeanNotFoundException(name);
	}

	public String[] getAliases(String name)
	{
		Injection injection = getInjection(name);
		if (injection != null)
			return injection.getAliases(name);

		// Unknown names all share this one empty array.
		return EMPTY_STRING_ARRAY;
	}

	public boolean isSingleton(String name) throws BeanNotFoundException
	{
		Injection injection = getInjection(name);
		if (injection != null)
			return injection.isSingleton(name);

		throw new BeanNotFoundException(name);
	}

	public boolean isPrototype(String name) throws BeanNotFoundException
	{
		Injection injection = getInjection(name);
		if (injection != null)
			return injection.isPrototype(name);

		throw new BeanNotFoundException(name);
	}

	protected Injection getInjection(String name)
	{
		Injection injection;
		// The scan and the cache update happen under one lock, so concurrent callers never modify
		// the HashMap at the same time; delegate containsBean calls also run under that lock.
		synchronized (beans)
		{
			injection = (Injection)beans.get(name);
			if (injection == null)
			{
				for (int i=0; i<count; i++)
				{
					if (array[i].containsBean(name))
					{
						injection = array[i];
						beans.put(name, injection);
						break;
					}
				}
			}
		}

		return injection;
	}
}
