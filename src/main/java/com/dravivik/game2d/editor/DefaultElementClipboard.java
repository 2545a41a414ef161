/*
 * Keeps elements for copy and paste as private clones, separate from the elements they came from.
 */
package com.dravivik.game2d.editor;

import com.dravivik.game2d.Element;

import java.util.ArrayList;

public class DefaultElementClipboard implements ElementClipboard {
	private ArrayList elements = new ArrayList();
	
	public void addElement(Element e) throws Exception {
		elements.add(e.cloneElement());
	}

	public void clear() {
		elements.clear();
	}

	public Element getElementAt(int index) throws Exception {
		Element clipElement = (Element)elements.get(index);
		// A fresh clone per call, so repeated pastes of one index yield independent elements.
		return clipElement.cloneElement();
	}

	public int getElementCount() {
		return elements.size();
	}

}
