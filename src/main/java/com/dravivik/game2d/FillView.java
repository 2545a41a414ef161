/*
 * View that fills its whole bounds with one Paint; paint casts the Graphics to Graphics2D without
 * checking its type.
 */
package com.dravivik.game2d;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;

public class FillView extends AbstractView
{
	private Paint paint;
	
	public FillView(Paint paint)
	{
		this.paint = paint;
	}

	public void paint(Graphics g)
	{
		Graphics2D g2d = (Graphics2D)g;
		g2d.setPaint(paint);
		g2d.fillRect(x, y, width, height);
	}
}
