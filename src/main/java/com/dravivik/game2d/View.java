/*
 * Declares a positioned, sized region that paints itself through AWT Graphics and dumps its state
 * to a logger.
 */
package com.dravivik.game2d;

import java.awt.Graphics;
import java.util.logging.Level;
import java.util.logging.Logger;

public interface View {
  public int getX();
  public int getY();
  public int getWidth();
  public int getHeight();

  public void paint(Graphics g);

  public void dump(Logger out, Level level);

}
