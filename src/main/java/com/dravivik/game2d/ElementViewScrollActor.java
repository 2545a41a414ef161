/*
 * Scrolls a view across a model at a fixed per-axis speed. Each invoke moves a locally kept view
 * position by elapsed milliseconds times speed and hands the new rectangle to the model's
 * updateView. Width and height keep the values read from the view at construction.
 */
package com.dravivik.game2d;

public class ElementViewScrollActor extends Actor
{
	private ElementModel elementModel;
	private ElementView elementView;
	
	private double speedX;
	private double speedY;
	
	private double viewX;
	private double viewY;
	private double viewW;
	private double viewH;
	
	public ElementViewScrollActor(ElementModel model, ElementView view, double spdx, double spdy)
	{
		elementModel = model;
		elementView = view;
		speedX = spdx;
		speedY = spdy;
		
		// The rect is copied into doubles so that steps smaller than one unit add up across calls
		// instead of being lost.
		Rect r = view.getViewRect();
		viewX = r.getX();
		viewY = r.getY();
		viewW = r.getWidth();
		viewH = r.getHeight();
	}
	
	public void invoke(long millis)
	{
		try
		{
			// Speed is in units per millisecond: speedX 0.05 over 20 ms moves 1 unit. If
			// updateView throws RectBoundsException, the exception is swallowed and the advanced
			// position is kept.
			viewX += (double)millis * speedX;
			viewY += (double)millis * speedY;
			elementModel.updateView(elementView, viewX, viewY, viewW, viewH);
		}
		catch(RectBoundsException rbe)
		{ /* the view-element has gone beyond the model */ }
	}
	
	public double getSpeedX()
	{
		return speedX;
	}
	
	public void setSpeedX(double spd)
	{
		speedX = spd;
	}
	
	public double getSpeedY()
	{
		return speedY;
	}
	
	public void setSpeedY(double spd)
	{
		speedY = spd;
	}
}
