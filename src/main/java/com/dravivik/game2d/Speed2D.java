package com.dravivik.game2d;

/**
 * An object that supplies speed information in two-dimensions.
 */
public interface Speed2D
{
	/**
	 * Returns the speed in the x dimension.
	 * 
	 * @return the speed in the x dimension
	 */
	public double getSpeedX();

	/**
	 * Returns the speed in the y dimension.
	 * 
	 * @return the speed in the y dimension
	 */
	public double getSpeedY();

	/**
	 * Sets the speed in the x dimension.
	 * 
	 * @param d the speed in the x direction
	 */
	public void setSpeedX(double d);

	/**
	 * Sets the speed in the y dimension.
	 * 
	 * @param d the speed in the y direction
	 */
	public void setSpeedY(double d);

	/**
	 * Sets the speed in the x and y dimensions.
	 * 
	 * @param dx the speed in the x direction
	 * @param dy the speed in the y direction
	 */
	public void setSpeed(double dx, double dy);

	/**
	 * Double precision 2D speed object.
	 */
	public static class Double implements Speed2D
	{
		/** Speed in x direction. */
		public double speedX;

		/** Speed in y direction. */
		public double speedY;

		/**
		 * Creates an empty speed object.
		 */
		public Double()
		{
		}

		/**
		 * Creates a Double with the specified values.
		 * 
		 * @param speedX the speed in the x direction
		 * @param speedY the speed in the y direction
		 */
		public Double(double speedX, double speedY)
		{
			// The constructors go through setSpeedX and setSpeedY, so overrides of those setters
			// also see the initial values.
			setSpeedX(speedX);
			setSpeedY(speedY);
		}

		/**
		 * Creates a Double with the specified Speed.
		 * 
		 * @param s the Speed2D for which to initiliaze this object
		 */
		public Double(Speed2D s)
		{
			// The values of s are copied once. Later changes to s are not reflected here.
			setSpeedX(s.getSpeedX());
			setSpeedY(s.getSpeedY());
		}

		/**
		 * {@inheritDoc}.
		 */
		public double getSpeedX()
		{
			return speedX;
		}

		/**
		 * {@inheritDoc}.
		 */
		public double getSpeedY()
		{
			return speedY;
		}

		/**
		 * {@inheritDoc}.
		 */
		public void setSpeedX(double x)
		{
			speedX = x;
		}

		/**
		 * {@inheritDoc}.
		 */
		public void setSpeedY(double y)
		{
			speedY = y;
		}

		/**
		 * {@inheritDoc}.
		 */
		public void setSpeed(double x, double y)
		{
			// Writes the fields directly rather than calling setSpeedX and setSpeedY, so overrides
			// of those setters are skipped.
			speedX = x;
			speedY = y;
		}
	}
}
