package com.dravivik.util.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;

import org.junit.Test;

/** The text of FontLabel and FontButton is filled and outlined. */
public class FontLabelTest {

	private static final Color BACK = new Color(20, 94, 156);

	private static BufferedImage render(JComponent c) {
		c.setFont(new Font("Dialog", Font.BOLD, 36));
		c.setSize(c.getPreferredSize());
		BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(BACK);
		g.fillRect(0, 0, img.getWidth(), img.getHeight());
		c.paint(g);
		g.dispose();
		return img;
	}

	private static int count(BufferedImage img, Color color) {
		int n = 0;
		for (int y = 0; y < img.getHeight(); y++) {
			for (int x = 0; x < img.getWidth(); x++) {
				if ((img.getRGB(x, y) & 0xffffff) == (color.getRGB() & 0xffffff)) {
					n++;
				}
			}
		}
		return n;
	}

	@Test
	public void labelIsFilledAndOutlined() {
		FontLabel label = new FontLabel("Options:");
		label.setOutlineColor(Color.BLACK);
		label.setOutlineWidth(1.5f);
		label.setForeground(Color.YELLOW);
		BufferedImage img = render(label);
		assertTrue(count(img, Color.YELLOW) > 50);
		assertTrue(count(img, Color.BLACK) > 50);

		// the fill colour wins over the foreground
		label.setFillColor(Color.WHITE);
		img = render(label);
		assertTrue(count(img, Color.WHITE) > 50);
		assertEquals(0, count(img, Color.YELLOW));
	}

	@Test
	public void ignoreSetForegroundKeepsTheColour() {
		FontLabel label = new FontLabel();
		label.setForeground(Color.RED);
		label.setIgnoreSetForeground(true);
		label.setForeground(Color.BLUE);
		assertEquals(Color.RED, label.getForeground());
		label.setIgnoreSetForeground(false);
		label.setForeground(Color.BLUE);
		assertEquals(Color.BLUE, label.getForeground());
	}

	@Test
	public void buttonIsTransparentAndDimmedWhenDisabled() {
		FontButton button = new FontButton();
		button.setOutlineColor(Color.BLACK);
		button.setOutlineWidth(1.5f);
		button.setText("Play");
		button.setForeground(Color.WHITE);
		assertFalse(button.isOpaque());
		assertFalse(button.isBorderPainted());
		BufferedImage img = render(button);
		assertTrue(count(img, Color.WHITE) > 50);
		assertTrue(count(img, Color.BLACK) > 50);
		assertTrue(count(img, BACK) > img.getWidth() * img.getHeight() / 3);

		button.setEnabled(false);
		img = render(button);
		assertEquals(0, count(img, Color.WHITE));
		assertTrue(count(img, BACK) > img.getWidth() * img.getHeight() / 3);
	}

}
