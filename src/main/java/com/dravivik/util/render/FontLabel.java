package com.dravivik.util.render;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * A <code>JLabel</code> whose text is painted as glyph outlines: filled with
 * the fill colour (the foreground unless a fill colour is set) and stroked
 * with <code>BasicStroke(outlineWidth)</code> in the outline colour.
 */
public class FontLabel extends JLabel {

	private static final long serialVersionUID = -2817392738542170561L;

	private Color outlineColor = Color.BLACK;
	private float outlineWidth = 1.0f;
	private Color fillColor;
	private boolean ignoreSetForeground;

	public FontLabel() {
		super();
	}

	public FontLabel(String text) {
		super(text);
	}

	public void setOutlineColor(Color outlineColor) {
		this.outlineColor = outlineColor;
	}

	public void setOutlineWidth(float outlineWidth) {
		this.outlineWidth = outlineWidth;
	}

	public void setFillColor(Color fillColor) {
		this.fillColor = fillColor;
	}

	/** When true, <code>setForeground</code> is ignored (list and combo box renderers). */
	public void setIgnoreSetForeground(boolean ignoreSetForeground) {
		this.ignoreSetForeground = ignoreSetForeground;
	}

	public void setForeground(Color fg) {
		if (!ignoreSetForeground) {
			super.setForeground(fg);
		}
	}

	protected void paintComponent(Graphics g) {
		if (isOpaque()) {
			g.setColor(getBackground());
			g.fillRect(0, 0, getWidth(), getHeight());
		}
		paintOutlinedText(this, g, getText(), getHorizontalAlignment(), getVerticalAlignment(),
				fillColor != null ? fillColor : getForeground(), outlineColor, outlineWidth);
	}

	/**
	 * Paints the text aligned as a label aligns it, as filled and stroked glyph
	 * outlines; a disabled component is painted translucent.
	 */
	static void paintOutlinedText(JComponent c, Graphics g, String text, int hAlign, int vAlign,
			Color fill, Color outline, float outlineWidth) {
		if (text == null || text.length() == 0) {
			return;
		}
		FontMetrics fm = c.getFontMetrics(c.getFont());
		Insets in = c.getInsets();
		Rectangle viewR = new Rectangle(in.left, in.top, c.getWidth() - in.left - in.right,
				c.getHeight() - in.top - in.bottom);
		Rectangle iconR = new Rectangle();
		Rectangle textR = new Rectangle();
		text = SwingUtilities.layoutCompoundLabel(c, fm, text, null, vAlign, hAlign,
				JLabel.CENTER, JLabel.TRAILING, viewR, iconR, textR, 0);

		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		if (!c.isEnabled()) {
			g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.4f));
		}
		Shape shape = c.getFont().createGlyphVector(g2.getFontRenderContext(), text)
				.getOutline(textR.x, textR.y + fm.getAscent());
		g2.setColor(fill);
		g2.fill(shape);
		g2.setColor(outline);
		g2.setStroke(new BasicStroke(outlineWidth));
		g2.draw(shape);
		g2.dispose();
	}

}

// EOF //
