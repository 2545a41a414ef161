/*
 * A JavaBeans customizer panel that keeps the object passed to setObject in a field and adds no
 * components of its own.
 */
package com.dravivik.game2d.resource;

import java.beans.Customizer;

import javax.swing.JPanel;

/**
 * Customizer of a {@link DefaultImageResource}.
 */
public class DefaultImageResourceCustomizer extends JPanel implements Customizer {

	private static final long serialVersionUID = 1L;

	private Object resource;

	public DefaultImageResourceCustomizer() {
	}

	public void setObject(Object bean) {
		this.resource = bean;
	}
}
