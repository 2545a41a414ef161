/*
 * Shows the most recent key event as green text. Each of the three key listener callbacks stores
 * the event's string form, and paint draws that string near the top left of the view.
 */
package com.dravivik.dravivik.util;

import com.dravivik.game2d.AbstractView;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.PrintStream;

public class KeyEventDebugView extends AbstractView implements KeyListener {
    private String text = "No KeyEvent";
    private Color textColor = Color.green;

    // View

    public void paint(Graphics g) {
        g.setColor(textColor);
        g.drawString(text, 0, 20);
    }

    public void dump(PrintStream out) {
    }

    // KeyListener

    @Override
    public void keyPressed(KeyEvent e) {
        // Concatenating with an empty string produces KeyEvent.toString, whose parameter string
        // names the event kind.
        text = "" + e;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        text = "" + e;
    }

    @Override
    public void keyTyped(KeyEvent e) {
        text = "" + e;
    }

}
