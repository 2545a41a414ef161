/*
 * Paints a six-row text overlay showing the level name, engine frame rate, actor count, commander
 * name, score and lives. Titles sit in a left column and values in a right column whose offset,
 * along with row spacing and font, is derived in setFontMetrics. The engine, level and commander
 * are only read during paint, so all three must be set before the view is painted.
 */
package com.dravivik.dravivik;

import com.dravivik.game2d.AbstractView;
import com.dravivik.game2d.Engine;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class LevelStatusView extends AbstractView {
	
	private Engine engine;
	private Level level;
	private Commander commander;
	private FontMetrics fontMetrics;
	private Font font;
	private int fontHeight;
	private int fontAscent;
	private Color textColor = Color.yellow;
	private int titleX = 0;
	private int valueX = 100;
	private String titleLevel = "Level:";
	private String titleFrames = "Frames:";
	private String titleActors = "Actors:";
	private String titleLives = "Lives:";
	private String titleScore = "Score:";
	private String titleCommander = "Player:";
	
	public LevelStatusView(Engine engine, Level level, Commander commander) {
		setEngine(engine);
		setLevel(level);
		setCommander(commander);
	}

	/**
	 * Row n has its baseline at fontAscent plus n times fontHeight; until setFontMetrics is called
	 * both are 0 and the rows overlap at the top edge.
	 */
	public void paint(Graphics g) {
		g.setFont(font);
		g.setColor(textColor);
		g.drawString(titleLevel, titleX, fontAscent);
		g.drawString(titleFrames, titleX, fontAscent + fontHeight);
		g.drawString(titleActors, titleX, fontAscent + (fontHeight * 2));
		g.drawString(titleCommander, titleX, fontAscent + (fontHeight * 3));
		g.drawString(titleScore, titleX, fontAscent + (fontHeight * 4));
		g.drawString(titleLives, titleX, fontAscent + (fontHeight * 5));
		// String.valueOf prints "null" for missing names and values instead of throwing.
		g.drawString(String.valueOf(level.getName()), valueX, fontAscent);
		// The frame rate is truncated to an int for display.
		g.drawString(String.valueOf((int) engine.getFPS()), valueX, fontAscent + fontHeight);
		g.drawString(String.valueOf(level.getActorCount()), valueX, 
				fontAscent + (fontHeight * 2));
		g.drawString(String.valueOf(commander.getName()), valueX, 
				fontAscent + (fontHeight * 3));
		g.drawString(String.valueOf(commander.getScore()), valueX, 
				fontAscent + (fontHeight * 4));
		g.drawString(String.valueOf(commander.getLives()), valueX, 
				fontAscent + (fontHeight * 5));		
	}

	public FontMetrics getFontMetrics() {
		return fontMetrics;
	}

	public void setFontMetrics(FontMetrics metrics) {
		fontMetrics = metrics;
		fontHeight = metrics.getHeight();
		fontAscent = metrics.getAscent();
		titleX = 0;
		// The value column starts 5 pixels past the width of "Frames:", measured with these
		// metrics.
		valueX = fontMetrics.stringWidth(titleFrames) + 5;
		// The font comes from the metrics, which keeps the painted text consistent with the
		// measured widths.
		setFont(fontMetrics.getFont());
	}

	public Font getFont() {
		return font;
	}

	protected void setFont(Font font) {
		this.font = font;
	}
	
	public Color getTextColor() {
		return textColor;
	}

	public void setTextColor(Color color) {
		textColor = color;
	}

	public Level getLevel() {
		return level;
	}

	public void setLevel(Level level) {
		this.level = level;
	}

	public Commander getCommander() {
		return commander;
	}

	public void setCommander(Commander commander) {
		this.commander = commander;
	}

	public Engine getEngine() {
		return engine;
	}

	public void setEngine(Engine engine) {
		this.engine = engine;
	}

}

// EOF //
