/*
 * Puts element a at 100,100 and element b at 800,800 into a model, then wires a ModelEditor to
 * that model, a DefaultElementClipboard and a view made by the model. Each test drives the
 * editor's selection, clipboard and delete actions. It checks the result through describe's "id
 * x,y" list and then calls checkConsistency on the model.
 */
package com.dravivik.game2d.editor;

import static org.junit.Assert.assertEquals;

import com.dravivik.game2d.Element;
import com.dravivik.game2d.ElementModel;
import com.dravivik.game2d.ElementView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * The Model Editor's clipboard and delete actions on its model.
 */
public class ModelEditorTest {

	private ElementModel model;
	private ModelEditor editor;

	@Before
	public void setUp() {
		model = new ElementModel(500, 500, 4, 4);
		model.add(new Element("a", 100, 100, 50, 50, null, null));
		model.add(new Element("b", 800, 800, 50, 50, null, null));
		editor = new ModelEditor();
		editor.setModel(model);
		editor.setClipboard(new DefaultElementClipboard());
		// createView's result is cast, because setView takes an ElementView.
		editor.setView((ElementView) model.createView(0, 0, 800, 600));
	}

	@Test
	public void cutThenPastePutsTheElementsBackWithNewIds() throws Exception {
		editor.selectAllElements();
		editor.copySelectedElements();
		editor.deleteSelectedElements();
		assertEquals(0, model.getElementCount());

		editor.pasteElements();
		// The pasted copies keep their positions and order but get the new ids "1" and "2" instead
		// of "a" and "b".
		assertEquals("[1 100.0,100.0, 2 800.0,800.0]", describe());
		model.checkConsistency();
	}

	@Test
	public void deleteRemovesTheElementsSelectedByArea() throws Exception {
		// The area from 90,90 reaching 100 further covers a at 100,100 but not b at 800,800, so
		// only a is selected.
		editor.selectElementsWithin(90, 90, 100, 100, false);
		editor.deleteSelectedElements();
		assertEquals("[b 800.0,800.0]", describe());
		model.checkConsistency();
	}

	/**
	 * Like the game editor test's description, but without type and size, and returned as the
	 * list's toString.
	 */
	private String describe() {
		List list = new ArrayList();
		model.getElements(list);
		for (int i = 0; i < list.size(); i++) {
			Element el = (Element) list.get(i);
			list.set(i, el.getId() + " " + el.getX() + "," + el.getY());
		}
		return list.toString();
	}
}
