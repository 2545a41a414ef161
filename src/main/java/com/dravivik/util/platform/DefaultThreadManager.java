/*
 * Keeps a registry of threads and tells ThreadListeners when one is registered or unregistered.
 * The set detects duplicates, and the linked list keeps registration order for getThreads and
 * getThreadCount. Every public method is synchronized on the instance, and listener callbacks run
 * on the calling thread while that lock is held.
 */
package com.dravivik.util.platform;

import com.dravivik.util.EventListenerList;
import com.dravivik.util.ThreadListener;
import com.dravivik.util.ThreadManager;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DefaultThreadManager implements ThreadManager
{
	private static final Logger logger = Logger.getLogger(DefaultThreadManager.class.getName());

	private Set threads = new HashSet();
	private List threadList = new LinkedList();
	private EventListenerList listeners = new EventListenerList();
	
	public synchronized void registerThread(Thread thread)
	{
		if (thread == null)
			return;
		
		// Set.add returns false for a thread that is already registered, so a second registration
		// neither lists it again nor fires an event.
		if (threads.add(thread))
		{
			threadList.add(thread);
			if (logger.isLoggable(Level.FINER))
			{
    			logger.finer("Thread registered: " + thread);
			}
			fireThreadRegistered(thread);
		}
	}
	
	public synchronized void unregisterThread(Thread thread)
	{
		if (thread == null)
			return;
		
		if (threads.remove(thread))
		{
			threadList.remove(thread);
			if (logger.isLoggable(Level.FINER))
			{
    			logger.finer("Thread unregistered: " + thread);
			}
			fireThreadUnregistered(thread);
		}
	}

	public synchronized int getThreadCount()
	{
		return threadList.size();
	}
	
	public synchronized Thread[] getThreads()
	{
		// Returns a new array, so later registrations do not change an array a caller already
		// holds.
		return (Thread[])threadList.toArray(new Thread[threadList.size()]);
	}

	public synchronized void addThreadListener(ThreadListener listener)
	{
		listeners.add(ThreadListener.class, listener);
	}
	
	public synchronized void removeThreadListener(ThreadListener listener)
	{
		listeners.remove(ThreadListener.class, listener);
	}
	
	protected synchronized void fireThreadRegistered(Thread thread)
	{
		Object[] l = listeners.getListenerList();
		// Visits indexes 1, 3, 5 … of the listener list and casts each entry to ThreadListener,
		// calling them in list order.
		for (int i=1; i<l.length; i+=2)
		{
			((ThreadListener)l[i]).threadRegistered(thread);
		}
	}
	
	protected synchronized void fireThreadUnregistered(Thread thread)
	{
		Object[] l = listeners.getListenerList();
		for (int i=1; i<l.length; i+=2)
		{
			((ThreadListener)l[i]).threadUnregistered(thread);
		}
	}
}
