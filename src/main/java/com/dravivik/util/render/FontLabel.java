package com.dravivik.util.render;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.font.GlyphVector;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * A <code>JLabel</code> whose text is painted as glyph outlines: filled with
 * the fill colour (the foreground unless {@link #setFillColor} is set) and
 * stroked with <code>BasicStroke(outlineWidth)</code> in the outline colour.
 * <p>
 * With {@link #setIgnoreSetForeground(boolean) ignoreSetForeground} the label
 * keeps its colours when a list, combo box or table sets the foreground of
 * the renderer component.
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

	/** Colour of the glyph interiors; null (the default) means the foreground. */
	public Color getFillColor() {
		return fillColor;
	}

	public void setFillColor(Color fillColor) {
		this.fillColor = fillColor;
		repaint();
	}

	public boolean isIgnoreSetForeground() {
		return ignoreSetForeground;
	}

	/** When true, {@link #setForeground(Color)} has no effect. */
	public void setIgnoreSetForeground(boolean ignoreSetForeground) {
		this.ignoreSetForeground = ignoreSetForeground;
	}

	public void setForeground(Color fg) {
		if (ignoreSetForeground) {
			return;
		}
		super.setForeground(fg);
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
		if (isOpaque()) {
			g.setColor(getBackground());
			g.fillRect(0, 0, getWidth(), getHeight());
		}
		Color fill = (fillColor != null) ? fillColor : getForeground();
		paintOutlinedText(this, g, getText(), isEnabled() ? getIcon() : getDisabledIcon(),
				getHorizontalAlignment(), getVerticalAlignment(),
				getHorizontalTextPosition(), getVerticalTextPosition(), getIconTextGap(),
				fill, outlineColor, outlineWidth, !isEnabled());
	}

	/**
	 * Lays out icon and text as a label does and paints the text as filled and
	 * stroked glyph outlines; <code>dimmed</code> paints it translucent.
	 */
	static void paintOutlinedText(JComponent c, Graphics g, String text, Icon icon,
			int hAlign, int vAlign, int hTextPos, int vTextPos, int gap,
			Color fill, Color outline, float outlineWidth, boolean dimmed) {
		Font font = c.getFont();
		if (font == null) {
			return;
		}
		FontMetrics fm = c.getFontMetrics(font);
		Insets in = c.getInsets();
		int half = (int) Math.ceil(outlineWidth / 2);
		Rectangle viewR = new Rectangle(in.left + half, in.top + half,
				c.getWidth() - in.left - in.right - 2 * half,
				c.getHeight() - in.top - in.bottom - 2 * half);
		Rectangle iconR = new Rectangle();
		Rectangle textR = new Rectangle();
		String clipped = SwingUtilities.layoutCompoundLabel(c, fm, text, icon, vAlign, hAlign,
				vTextPos, hTextPos, viewR, iconR, textR, (text == null) ? 0 : gap);

		Graphics2D g2 = (Graphics2D) g.create();
		try {
			if (dimmed) {
				g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.4f));
			}
			if (icon != null) {
				icon.paintIcon(c, g2, iconR.x, iconR.y);
			}
			if (clipped == null || clipped.length() == 0) {
				return;
			}
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);
			GlyphVector gv = font.createGlyphVector(g2.getFontRenderContext(), clipped);
			Shape shape = gv.getOutline(textR.x, textR.y + fm.getAscent());
			if (fill != null) {
				g2.setColor(fill);
				g2.fill(shape);
			}
			if (outline != null && outlineWidth > 0) {
				g2.setColor(outline);
				g2.setStroke(new BasicStroke(outlineWidth));
				g2.draw(shape);
			}
		} finally {
			g2.dispose();
		}
	}

}

// EOF //
