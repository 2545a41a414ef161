/*
 * Indexed store of copied elements; add and get declare Exception, so callers must handle it.
 */
package com.dravivik.game2d.editor;

import com.dravivik.game2d.Element;

public interface ElementClipboard {
	
	public int getElementCount();
	
	public void addElement(Element e) throws Exception;
	public Element getElementAt(int index) throws Exception;
	
	public void clear();
	
}
