package com.dravivik.game2d;

import java.awt.geom.Rectangle2D;

/**
 * This actor class provides support for scrolling a tile view.
 */
public class TileViewScrollActor extends Actor
{
	private TileModel model;
	private TileView view;
	private double speedX;
	private double speedY;
	private double vx;
	private double vy;
	private double vw;
	private double vh;

	/**
	 * Creates a tile view scroll actor for the specified tile model and view. Velocities
	 * are expected to be specified as world units per millisecond.
	 * 
	 * @param model the model associated with this actor
	 * @param view the view associated with this actor
	 * @param speedX the speed in the x direction, in world units per millisecond
	 * @param speedY the speed in the y direction, in world units per millisecond
	 */
	public TileViewScrollActor(TileModel model, TileView view, double speedX, double speedY)
	{
		this.model = model;
		this.view = view;
		// The view rectangle is read only once. The position then lives in vx and vy, so each
		// invoke overwrites changes made to the view elsewhere.
		final Rectangle2D rect = view.getViewRect();
		this.vx = rect.getX();
		this.vy = rect.getY();
		this.vw = rect.getWidth();
		this.vh = rect.getHeight();
		this.speedX = speedX;
		this.speedY = speedY;
	}

	/**
	 * {@inheritDoc}
	 */
	public void invoke(long ms)
	{
		// Speeds are in world units per millisecond. Example: speedX 0.05 over 20 ms moves 1 unit,
		// and a negative speed scrolls back.
		vx += ms * speedX;
		vy += ms * speedY;
		model.updateView(view, vx, vy, vw, vh);
	}

	/**
	 * Returns the speed in the x direction.
	 * 
	 * @return the speed in the x direction
	 */
	public double getSpeedX()
	{
		return speedX;
	}

	/**
	 * Returns the speed in the y direction.
	 * 
	 * @return the speed in the y direction
	 */
	public double getSpeedY()
	{
		return speedY;
	}

	/**
	 * Sets the speed in the x direction.
	 * 
	 * @param speed the speed in the x direction
	 */
	public void setSpeedX(double speed)
	{
		speedX = speed;
	}

	/**
	 * Sets the speed in the y direction.
	 * 
	 * @param speed the speed in the y direction
	 */
	public void setSpeedY(double speed)
	{
		speedY = speed;
	}
}
