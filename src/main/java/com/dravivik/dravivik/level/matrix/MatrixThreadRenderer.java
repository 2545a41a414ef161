/*
 * Paints an element by casting it to MatrixThread and delegating to its own paint.
 */
package com.dravivik.dravivik.level.matrix;

import com.dravivik.game2d.Renderer;
import com.dravivik.game2d.View;

import java.awt.Graphics;

public class MatrixThreadRenderer implements Renderer {
	
	public void paint(Object asst, View v, Graphics g) {
		 MatrixThread thread = (MatrixThread) asst;
	 	 thread.paint(g);
	}
}
