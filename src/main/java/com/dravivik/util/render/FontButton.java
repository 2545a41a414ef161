package com.dravivik.util.render;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JButton;

/**
 * A transparent, borderless <code>JButton</code> whose text is painted as
 * glyph outlines: filled with the foreground and stroked with
 * <code>BasicStroke(outlineWidth)</code> in the outline colour; dimmed when
 * disabled.
 */
public class FontButton extends JButton {

	private static final long serialVersionUID = 6143522270367215584L;

	private Color outlineColor = Color.BLACK;
	private float outlineWidth = 1.0f;

	public FontButton() {
		super();
		setOpaque(false);
		setContentAreaFilled(false);
		setBorderPainted(false);
		setFocusPainted(false);
	}

	public void setOutlineColor(Color outlineColor) {
		this.outlineColor = outlineColor;
	}

	public void setOutlineWidth(float outlineWidth) {
		this.outlineWidth = outlineWidth;
	}

	protected void paintComponent(Graphics g) {
		FontLabel.paintOutlinedText(this, g, getText(), getHorizontalAlignment(),
				getVerticalAlignment(), getForeground(), outlineColor, outlineWidth);
	}

}

// EOF //
