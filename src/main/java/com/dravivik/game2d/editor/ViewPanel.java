/*
 * Swing panel that paints an element view and outlines each selected element in white on top of
 * it. Selection is kept free of duplicates and nulls; callers change it through the add and remove
 * methods and must request a repaint themselves, since none of them triggers one.
 */
package com.dravivik.game2d.editor;

import com.dravivik.game2d.Element;
import com.dravivik.game2d.ElementView;
import com.dravivik.game2d.Rect;

import java.awt.Color;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JPanel;

public class ViewPanel extends JPanel {
	
	private ElementView view;
	
	private Collection selectedElements = new ArrayList();

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		
		if (view != null) {
			view.paint(g);
			
			g.setColor(Color.WHITE);
			Iterator i = getSelectedElements();
			while (i.hasNext()) {
				Element sel = (Element)i.next();
				
				Rect viewRect = view.getViewRect();
				// Element positions are in view-rect space; subtracting the view rect origin gives
				// panel pixels, e.g. element x 150 with view x 100 draws at 50, and fractions are
				// truncated by the int casts.
				g.drawRect((int)(sel.getX()-viewRect.getX()), (int)(sel.getY()-viewRect.getY()), (int)sel.getWidth(), (int)sel.getHeight());
			}
		}
	}

	public ElementView getView() {
		return view;
	}

	public void setView(ElementView view) {
		this.view = view;
	}
	
	public Iterator getSelectedElements() {
		return selectedElements.iterator();
	}
	
	public int getSelectedElementCount() {
		return selectedElements.size();
	}
	
	public boolean isSelectedElement(Element e) {
		return selectedElements.contains(e);
	}
	
	public void addSelectedElement(Element element) {
		if (element != null && !selectedElements.contains(element)) {
			selectedElements.add(element);
		}
	}
	
	public void removeSelectedElement(Element element) {
		selectedElements.remove(element);
	}
	
	public void removeAllSelectedElements() {
		selectedElements.clear();
	}
}
