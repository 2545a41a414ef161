package com.dravivik.game2d.resource;

import java.awt.BorderLayout;
import java.beans.Customizer;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Customizer of a {@link DefaultImageResource} (returned by
 * {@link DefaultImageResourceType#createCustomizer}): shows the resource's id
 * and path.
 */
public class DefaultImageResourceCustomizer extends JPanel implements Customizer {

	private static final long serialVersionUID = 1L;

	private Object resource;
	private final JLabel label = new JLabel();

	public DefaultImageResourceCustomizer() {
		super(new BorderLayout());
		add(label, BorderLayout.NORTH);
	}

	public void setObject(Object bean) {
		this.resource = bean;
		if (bean instanceof DefaultImageResource) {
			DefaultImageResource r = (DefaultImageResource) bean;
			label.setText(r.getId() + ": " + r.getResourcePath());
		} else {
			label.setText(bean == null ? "" : String.valueOf(bean));
		}
	}

	public Object getObject() {
		return resource;
	}
}
