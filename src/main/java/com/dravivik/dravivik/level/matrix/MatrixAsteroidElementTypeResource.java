/*
 * Describes a column element type and builds its MatrixThreadType on demand. The font, glyph width
 * and height come from the given metrics. getMatrixThreadType caches the built type in a volatile
 * field. createElementType returns that cached instance, and flush clears it so the next request
 * builds a fresh one. The type's size is one glyph wide and charCount glyphs high.
 */
package com.dravivik.dravivik.level.matrix;

import com.dravivik.game2d.BehaviorType;
import com.dravivik.game2d.CollisionBounds;
import com.dravivik.game2d.CollisionGroup;
import com.dravivik.game2d.ElementType;
import com.dravivik.game2d.Renderer;
import com.dravivik.game2d.resource.AbstractElementTypeResource;
import com.dravivik.game2d.resource.BehaviorTypeResource;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Rectangle;

public class MatrixAsteroidElementTypeResource extends AbstractElementTypeResource {

	private double power;

	private BehaviorTypeResource behaviorTypeResource;

	private Font font;
	private int fontWidth;
	private int fontHeight;
	private int charCount = 15;
	
	private transient volatile MatrixThreadType matrixThreadType;

	/**
	 * 
	 * @param id
	 * @param power
	 * @param behaviorTypeResource
	 * @param fm
	 */
	public MatrixAsteroidElementTypeResource(String id, double power, BehaviorTypeResource behaviorTypeResource, FontMetrics fm) {
		super(id, MatrixAsteroidTypeResourceType.getMatrixAsteroidTypeResourceType());
		this.power = power;
		this.behaviorTypeResource = behaviorTypeResource;
		font = fm.getFont();
		// The width of "Z" serves as the column width and the horizontal collision size.
		fontWidth = fm.stringWidth("Z");
		fontHeight = fm.getHeight();
	}
	
	@Override
	protected ElementType createElementType() throws Exception {
		return getMatrixThreadType();
	}

	/**
	 * @return the matrixThreadType
	 */
	public MatrixThreadType getMatrixThreadType() throws Exception {
		// Builds the type lazily on first use, or again after flush has cleared the cache.
		if (matrixThreadType == null) {
			setMatrixThreadType(createMatrixThreadType());
		}
		return matrixThreadType;
	}
	
	/**
	 * @param matrixThreadType the matrixThreadType to set
	 */
	protected void setMatrixThreadType(MatrixThreadType matrixThreadType) {
		this.matrixThreadType = matrixThreadType;
	}

	/**
	 * @return a new matrixThreadType
	 * @throws Exception 
	 */
	protected MatrixThreadType createMatrixThreadType() throws Exception {
		
		Renderer renderer = new MatrixThreadRenderer();
		BehaviorType behaviorType = behaviorTypeResource == null ? null : behaviorTypeResource.getBehaviorType();
		
		int width = fontWidth;
		int height = fontHeight * charCount;
		Rectangle rect = new Rectangle(width, height);
		// One rectangle covering the whole column serves as both outer and only collision box;
		// with the default 15 chars it is 15 font heights tall.
		CollisionBounds bounds = new CollisionBounds(rect, new Rectangle[] { rect });
		CollisionGroup cgroup = null;

		Color color = Color.green;
		// Light green used for the column's lowest char, brighter than the green used for the
		// rest.
		Color leadColor = new Color(0.7F, 1.0F, 0.7F);
		
		MatrixThreadType type = new MatrixThreadType(getId(), renderer, width, height, bounds, cgroup, font, fontHeight, 15, color, leadColor);
		type.setPower(power);
		type.setBehaviorType(behaviorType);
		
		return type;
	}

	public void flush() throws Exception {
		setMatrixThreadType(null);
	}
}
