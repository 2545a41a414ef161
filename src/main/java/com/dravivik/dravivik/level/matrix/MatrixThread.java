package com.dravivik.dravivik.level.matrix;

import com.dravivik.game2d.ElementType;
import com.dravivik.game2d.Renderer;
import com.dravivik.dravivik.Asteroid;
import com.dravivik.dravivik.level.Level06;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

/**
 * Asteroid drawn as a vertical column of random chars. chars is a ring buffer whose top row is at
 * pos.
 */
public class MatrixThread extends Asteroid {

    protected Font font;
    protected int fontHeight;
    
    protected char[] chars;
    protected int pos;
    protected int len;
    
    protected Color[] colors;
    
    public MatrixThread(
            Object id, 
            double x, 
            double y, 
            double arcWidth, 
            double arcHeight, 
            ElementType t, 
            Renderer r,
            int charCount,
            Color[] colors,
            Font font, 
            int fontHeight
    ) {
        super(id, x, y, arcWidth, arcHeight, t, r);
        
        this.font = font;
        this.fontHeight = fontHeight;
        this.len = charCount;
        this.chars = new char[len];
        this.colors = colors;
        
        for (int c = 0; c < len; c++) {
            chars[c] = Level06.randomChar();
        }
    }
    
    /**
     * @return the font
     */
    public Font getFont() {
        return font;
    }
    
    /**
     * @param font the font to set
     */
    public void setFont(Font font) {
        this.font = font;
    }
    
    /**
     * @return the fontHeight
     */
    public int getFontHeight() {
        return fontHeight;
    }
    
    /**
     * @param fontHeight the fontHeight to set
     */
    public void setFontHeight(int fontHeight) {
        this.fontHeight = fontHeight;
    }
    
    public void paint(Graphics g) {
        g.setFont(font);
        
        // chars form a ring buffer starting at pos
        int y = fontHeight;
        // Colors follow the row, not the char, so the bottom row always gets the lead color. y
        // starts at fontHeight because drawChars places text by its baseline.
        for (int c = 0; c < len; c++) {
            g.setColor(colors[c]); 
            g.drawChars(chars, (pos + c) % len, 1, 0, y);
            y += fontHeight;
        }
    }
    
    /**
     * Shifts the ring buffer by one and replaces the last char.
     */
    public void swap() {
        pos++;
        // The bottom row's slot gets a new char. For example, with len 15 and pos 3, index 2 is
        // written.
        chars[(pos + len - 1) % len] = Level06.randomChar();
    }
    
    /**
     * Replaces the last char and one random char.
     */
    public void updateChars() {
        int i = (pos + len - 1) % len;
        chars[i] = Level06.randomChar();
        
        // The random offset is 0..len-2, so this hits any row except the bottom one, which was
        // just replaced.
        i = (pos + (int)(Math.random() * (len - 1))) % len;
        chars[i] = Level06.randomChar();
    }
}
