package com.dravivik.util;

/** The platform's listener list. */
public class EventListenerList extends javax.swing.event.EventListenerList {
	private static final long serialVersionUID = 8123520893317409342L;
}
