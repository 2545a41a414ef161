package com.dravivik.util.render;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * A transparent, borderless <code>JButton</code> whose text is painted as
 * glyph outlines: filled with the foreground and stroked with
 * <code>BasicStroke(outlineWidth)</code> in the outline colour. A disabled
 * button is painted dimmed.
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

	public Color getOutlineColor() {
		return outlineColor;
	}

	public void setOutlineColor(Color outlineColor) {
		this.outlineColor = outlineColor;
		repaint();
	}

	public float getOutlineWidth() {
		return outlineWidth;
	}

	public void setOutlineWidth(float outlineWidth) {
		this.outlineWidth = outlineWidth;
		revalidate();
		repaint();
	}

	public Dimension getPreferredSize() {
		Dimension d = super.getPreferredSize();
		if (!isPreferredSizeSet() && d != null) {
			int extra = (int) Math.ceil(outlineWidth);
			d = new Dimension(d.width + extra, d.height + extra);
		}
		return d;
	}

	protected void paintComponent(Graphics g) {
		if (isOpaque() && isContentAreaFilled()) {
			g.setColor(getBackground());
			g.fillRect(0, 0, getWidth(), getHeight());
		}
		Icon icon = getIcon();
		if (!isEnabled() && getDisabledIcon() != null) {
			icon = getDisabledIcon();
		}
		FontLabel.paintOutlinedText(this, g, getText(), icon,
				getHorizontalAlignment(), getVerticalAlignment(),
				getHorizontalTextPosition(), getVerticalTextPosition(), getIconTextGap(),
				getForeground(), outlineColor, outlineWidth, !isEnabled());
	}

}

// EOF //
