/*
 * Animates registered text lines from one text height below the view's bottom centre up to its
 * vertical centre, shrinking each line and fading it to transparent black as its distance goes
 * from 0 to 1. The start actor calls start(), which builds the lines from the texts through reset.
 * The update actor then calls action each frame, which advances every distance by elapsed ms times
 * distancePerMillis and drops lines past 1. paint draws only lines whose distance is in 0..1, and
 * re-coloured line images are rendered on the AsyncWorker thread.
 */
package com.dravivik.dravivik.level.intro;

import com.dravivik.game2d.AbstractView;
import com.dravivik.game2d.Actor;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class StarFontView extends AbstractView {

	/**
	 * Distance gained per elapsed millisecond; at 0.00002 a line needs 50,000 ms to go from 0 to
	 * 1.
	 */
	private double distancePerMillis = 0.00002;
	/**
	 * Number of fade steps per line. It must be at least 1 because each line's constructor renders
	 * with colors[0], and a change only reaches lines built by a later reset.
	 */
	private int colorCount = 30;

	private List textList;
	private List lines;
	
	private StartActor startActor = new StartActor();
	private StarFontActor starFontActor = new StarFontActor();

	private AsyncWorker asyncWorker;

	protected class StartActor extends Actor {
		public void invoke(long ms) {
			StarFontView.this.start();
			dispose();
		}
	}
	
	protected class StarFontActor extends Actor {
		public void invoke(long ms) {
			StarFontView.this.action(ms);
		}
		protected void dispose() {
			super.dispose();
		}
	}

	protected static class StarFontText {

		private char[] chars;
		private Color color;
		private FontMetrics fontMetrics;
		private double scaleX;
		private double scaleY;

		public StarFontText(char[] chars, Color color, FontMetrics fontMetrics,
				double scaleX, double scaleY) {
			this.chars = chars;
			this.color = color;
			this.fontMetrics = fontMetrics;
			this.scaleX = scaleX;
			this.scaleY = scaleY;
		}
	}

	/**
	 * One animated text line: its glyphs are rendered into an unscaled image once per fade colour
	 * reached, and draw scales that image to the current width and height around the current
	 * position.
	 */
	protected class StarFontLine {

		private char[] chars;
		private int len;
		
		private int charsWidth;
		private int charsHeight;
		private int[] charWidths;
		private double[] shx;
		private double shy;
		private Font font;
		private FontMetrics metrics;

		private Color color;
		private int colorCount;
		private Color[] colors;
		
		private double shearMin;
		private double shearMax;

		private double startX;
		private double startY;
		private double endX;
		private double endY;
		
		private double startWidth;
		private double startHeight;
		private double scaledWidth;
		private double scaledHeight;
		
		private double distance;

		private double x;
		private double y;
		private double width;
		private double height;
		
		private Image image;

		private int imageColorIndex;

		public StarFontLine(
				char[] chars, 

				double startX, 
				double startY, 
				double endX, 
				double endY, 

				double scaleX,
				double scaleY,

				Color color, 

				int colorCount,
				FontMetrics metrics, 

				int viewWidth, 
				int viewHeight, 

				double shearMin, 
				double shearMax
				) {

			this.chars = chars;
			this.len = chars.length;
			this.metrics = metrics;
			this.font = metrics.getFont();
			
			this.shearMin = shearMin;
			this.shearMax = shearMax;
			
			// compute chars width/height: 

			charWidths = new int[len];
			shx = new double[len];
			charsWidth = 0;
			charsHeight = metrics.getHeight();
			for (int i = 0; i < len; i++) {
				int k = metrics.charWidth(chars[i]);
				charWidths[i] = k;
				charsWidth += k;
			}
			if (charsWidth < 1) {
				charsWidth = 1;
			}
			
			this.startX = startX;
			this.startY = startY;
			this.endX = endX;
			this.endY = endY;
			
			this.color = color;
			this.colorCount = colorCount;

			// init start position: 
			AffineTransform trans = new AffineTransform();
			trans.setToTranslation(startX, startY);

			x = startX;
			y = startY;

			// init color(s), fading from the start color to transparent black: 

			float[] startRGBA = color.getRGBComponents(new float[4]);
			float[] endRGBA = new float[] { 0, 0, 0, 0 };

			colors = new Color[colorCount];
			for (int i = 0; i < colors.length; i++) {
				// q runs from 0 at i = 0 up to (colorCount - 1) / colorCount; with 30 colours
				// entry 15 is halfway, and entry 29 keeps 1/30 of the start colour and alpha.
				float q = (float) (colors.length - i) / colors.length;
				q = 1 - q; // 0...1
				float r = startRGBA[0] + (endRGBA[0] - startRGBA[0]) * q;
				float g = startRGBA[1] + (endRGBA[1] - startRGBA[1]) * q;
				float b = startRGBA[2] + (endRGBA[2] - startRGBA[2]) * q;
				float a = startRGBA[3] + (endRGBA[3] - startRGBA[3]) * q;
				colors[i] = new Color(r, g, b, a);
			}
			
			// compute shear: 
			computeShear(viewWidth, viewHeight, shearMin, shearMax);
			
			// compute image buffer (wide enough for the sheared chars):
			startWidth = charsWidth + (charsHeight * shearMax * 4);
			startHeight = charsHeight;
			
			image = createImage(colors[0]);
			
			scaledWidth = startWidth * scaleX;
			scaledHeight = startHeight * scaleY;
			
			width = scaledWidth;
			height = scaledHeight;
		}

		/**
		 * Draws the line image centered on its current position.
		 * @param g the graphics to draw on
		 */
		public void draw(Graphics2D g) {
			// Truncated to even values so halving them is exact and the image stays centred on
			// x/y; a width of 101.7 draws 100 px wide, starting at x - 50.
			int dw = (((int) width) / 2) * 2;
			int dh = (((int) height) / 2) * 2; 
			int dx = (int) x - dw / 2;
			int dy = (int) y - dh / 2;

			g.drawImage(image, dx, dy, dw, dh, null);
		}
		
		/**
		 * Renders the sheared chars of this line into a new image.
		 * @param col the text color
		 * @return the rendered image
		 */
		private Image createImage(Color col) {
			int imgWidth = (int) Math.round(startWidth);
			int imgHeight = (int) Math.round(startHeight);

			BufferedImage bi = new BufferedImage(imgWidth, imgHeight, BufferedImage.TYPE_INT_ARGB);
			Graphics2D g2d = bi.createGraphics();

			HashMap rh = new HashMap();
			rh.put(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2d.setRenderingHints(new RenderingHints(rh));

			g2d.setFont(font);
			g2d.setColor(col);
			
			int cx = (int) (charsHeight * shearMax * 2);
			int cy = metrics.getAscent();
			for (int i = 0; i < len; i++) {
				// shear values are relative to the previous char
				g2d.shear(shx[i], shy);
				g2d.drawChars(chars, i, 1, cx, cy);
				cx += charWidths[i];
			}

			g2d.dispose();
			
			return bi;
		}

		/**
		 * Computes the incremental horizontal shear of each char.
		 * @param width the view width
		 * @param height the view height
		 * @param shearMin the minimal shear
		 * @param shearMax the maximal shear
		 */
		private void computeShear(int width, int height, double shearMin, double shearMax) {
			if (len < 1) {
				return;
			}

			// The range is scaled by the text's share of the view width; -0.5..0.5 with a 200 px
			// line in an 800 px view becomes -0.125..0.125.
			double shearStart = shearMin * charsWidth / width;
			double shearEnd = shearMax * charsWidth / width;

			int pos = 0; // 0..charsWidth
			double prevShear = 0;
			for (int i = 0; i < len; i++) {
				double newShear = (shearEnd - shearStart) * pos / charsWidth;
				shx[i] = newShear - prevShear;
				prevShear = newShear;
				
				pos += charWidths[i];
			}
			
			// The loop leaves shx[0] at 0 because pos starts at 0, so this sets the base: char i
			// gets shearStart plus the ramp at its left edge.
			shx[0] = shearStart;
			shy = 0;
		}

		public double getDistance() {
			return distance;
		}

		/**
		 * Updates position, size and color for the given distance.
		 * @param newDistance the new distance
		 */
		public void setDistance(double newDistance) {
			// Because distance starts at 0, a call with 0 on a new line returns here, keeping the
			// start position and full size.
			if (distance == newDistance) {
				return;
			}

			distance = newDistance;
			
			// return if not visible: 
			if (newDistance < 0D) {
				return; 
			}
			
			// update x/y: 
			double q = (1 - newDistance);
			// Ease-out: q = 1 - (1 - d)^2, so at distance 0.5 the line has covered 75% of its
			// path, and it slows near the end.
			q = 1 - (q * q);
			x = startX + (endX - startX) * q;
			y = startY + (endY - startY) * q;

			// update size/scale: 
			double v = (1 - distance);
			width = scaledWidth * v;
			height = scaledHeight * v;
			
			// update image (on demand): 
			// map distance (0..1) to colorCount: 
			int colorIndex = (int) (newDistance * colorCount);
			
			if (colorIndex < 0) {
				colorIndex = 0;
			} else if (colorIndex >= colorCount) {
				colorIndex = colorCount - 1;
			}
			
			// Re-rendering only on an index change caps the renders per line at one per fade step
			// crossed.
			if (colorIndex == imageColorIndex) {
				return;
			}
			
			// render the new image in the background
			imageColorIndex = colorIndex;
			Color col = colors[colorIndex];
			invokeAsync(new Runnable() {
				public void run() {
					image = createImage(col);
				}
			});
			
		}
	}

	/**
	 * Runs queued jobs one after another in FIFO order on its own thread; add and stop notify it
	 * while it waits for work.
	 */
	protected class AsyncWorker implements Runnable {
		private LinkedList work = new LinkedList();
		private boolean cancel = false;
		public void run() {
			cancel = false;
			while (!cancel) {
				while (true) {
					Runnable r;
					// The queue is only touched under this object's lock, and each job runs
					// outside it, so add is not blocked during a render.
					synchronized (this) {
						if (work.isEmpty()) {
							break;
						}
						r = (Runnable) work.removeFirst();
					}
					r.run();
				}
				try {
					synchronized (this) {
						// Re-checked under the lock because add only notifies on an empty queue,
						// so a job added after the drain runs instead of being missed.
						if (work.isEmpty()) {
							wait();
						}
					}
				} catch (InterruptedException e) {
					// keep running until stopped
				}
			}
		}
		public synchronized void add(Runnable r) {
			boolean wake = work.isEmpty(); 
			work.add(r);
			if (wake) {
				notify();
			}
		}
		public void start() {
			new Thread(this).start();
		}
		public synchronized void stop() {
			cancel = true;
			notify();
		}
	}
	
	public StarFontView(int width, int height) {
		setWidth(width);
		setHeight(height);
		initStarFontView();
	}

	protected void initStarFontView() {
		textList = new ArrayList();
		lines = new ArrayList();
		asyncWorker = new AsyncWorker();
	}
	
	/**
	 * Drawn in list order, so later, further-behind lines paint over earlier ones; any Throwable
	 * is printed instead of reaching the caller.
	 */
	public void paint(Graphics g) {
		Graphics2D g2d = (Graphics2D) g;
		try {
			int n = lines.size();
			for (int i = 0; i < n; i++) {
				StarFontLine line = (StarFontLine) lines.get(i);
				double dist = line.distance;
				if (dist >= 0 && dist <= 1) {
					line.draw(g2d);
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	protected void start() {
		reset();
		asyncWorker = new AsyncWorker();
		asyncWorker.start();
	}

	protected void stop() {
		asyncWorker.stop();
		starFontActor.dispose();
	}

	public void reset() {
		int width = getWidth();
		int height = getHeight();
		
		lines.clear();
		
		int index = 0;
		for (Iterator i = textList.iterator(); i.hasNext();) {
			StarFontText textLine = (StarFontText) i.next();

			char[] chars = textLine.chars;
			Color color = textLine.color;

			FontMetrics metrics = textLine.fontMetrics;
			
			double scaleX = textLine.scaleX;
			double scaleY = textLine.scaleY;
			int startX = width / 2;
			int startY = height + metrics.getHeight();
			int endX = startX;
			int endY = height / 2;
			
			double shearMax = 0.5;
			double shearMin = -shearMax;
			
			// each following line starts a bit further behind
			double minusDistance = index * 0.05;

			StarFontLine line = new StarFontLine(chars, startX, startY, endX, endY, scaleX, scaleY, color, colorCount, metrics, width, height,
					shearMin, shearMax);
			line.setDistance(0 - minusDistance);
			
			lines.add(line);
			
			index++;
		}
	}

	/**
	 * Moves all lines on and removes the finished ones.
	 * @param ms the elapsed milliseconds
	 */
	protected void action(long ms) {
		if (ms <= 0) {
			return;
		}

		int n = lines.size();
		for (int i = 0; i < n; i++) {
			StarFontLine line = (StarFontLine) lines.get(i);
			double dist = line.distance + ms * distancePerMillis;
			if (dist < 0) {
				line.distance = dist;
			} else if (dist > 1) {
				// Decrementing i and n revisits the line that shifted into slot i and keeps the
				// bound in step with the shorter list.
				lines.remove(i);
				i--;
				n--;
			} else {
				line.setDistance(dist);
			}
		}
		
		if (lines.isEmpty()) {
			System.out.println("TODO: No more lines. stop!");
			stop();
		}
	}

	/**
	 * Adds a text line to be shown on the next reset.
	 * @param text the text
	 * @param color the start color
	 * @param metrics the font metrics
	 * @param scaleX the horizontal scale
	 * @param scaleY the vertical scale
	 */
	public void addTextLine(String text, Color color, FontMetrics metrics, double scaleX, double scaleY) {
		
		char[] chars = text.toCharArray();

		StarFontText textLine = new StarFontText(chars, color, metrics, scaleX, scaleY);
		
		textList.add(textLine);
	}

	/**
	 * Get the line count
	 * @return the line count
	 */
	public int getLineCount() {
		return lines.size();
	}
	
	/**
	 * Remove a line
	 * @param index the index to remove at
	 */
	public void removeLineAt(int index) {
		lines.remove(index);
	}
	
	/**
	 * Removes all lines
	 */
	public void removeAllLines() {
		lines.clear();
	}
	
	protected void invokeAsync(Runnable runnable) {
		asyncWorker.add(runnable);
	}
	
	public Actor getStartActor() {
		return startActor;
	}
	
	public Actor getUpdateActor() {
		return starFontActor;
	}
	
	public double getDistancePerMillis() {
		return distancePerMillis;
	}
	
	public void setDistancePerMillis(double distancePerMillis) {
		this.distancePerMillis = distancePerMillis;
	}

	public int getColorCount() {
		return colorCount;
	}
	
	public void setColorCount(int colorCount) {
		this.colorCount = colorCount;
	}
	
}
