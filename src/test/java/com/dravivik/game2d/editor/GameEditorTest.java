/*
 * Builds a game whose config, score registry and temp folder all sit under a fresh temporary root,
 * then has its game editor create a default model and add three elements made from registry
 * element types. The model is saved to a zip file and the editor is disposed. The same editor then
 * opens that file, and the test compares a text description of every element before and after the
 * round trip.
 */
package com.dravivik.game2d.editor;

import static org.junit.Assert.assertEquals;

import com.dravivik.dravivik.DraviVik;
import com.dravivik.game2d.Element;
import com.dravivik.game2d.ElementModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A level model edited with the game's element types, saved and opened again by the Game Editor.
 */
public class GameEditorTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void savedModelOpensWithTheSameElements() throws Exception {
		// Every file the game touches lives under the rule's root, so each run starts from an
		// empty directory.
		DraviVik dv = new DraviVik(new File(tmp.getRoot(), "dravivik.properties"),
				new File(tmp.getRoot(), "dravivik.registry"), tmp.newFolder("temp"));
		GameEditor editor = dv.createGameEditor();
		ElementModel model = editor.createDefaultModel();
		model.add(editor.getRegistry().getElementType("alienShipType1_07").createElement("e1", 1600, 200, 1, 1));
		model.add(editor.getRegistry().getElementType("astro001").createElement("a1", 300, 700, 1, 1));
		model.add(editor.getRegistry().getElementType("gadgetType_Live").createElement("g1", 2500, 400, 1, 1));
		File file = new File(tmp.getRoot(), "level.zip");
		editor.saveModel(model, file);
		editor.dispose();

		// Both sides are lists, so the elements must come back in the same order as well as with
		// the same values.
		assertEquals(describe(model), describe(editor.openModel(file)));
	}

	/**
	 * Fills a raw list with the model's elements, then replaces each entry in place with "id
	 * typeId x,y widthxheight". List equality then compares id, type, position and size element by
	 * element.
	 */
	private static List describe(ElementModel model) {
		List list = new ArrayList();
		model.getElements(list);
		for (int i = 0; i < list.size(); i++) {
			Element el = (Element) list.get(i);
			list.set(i, el.getId() + " " + el.getType().getId() + " " + el.getX() + "," + el.getY()
					+ " " + el.getWidth() + "x" + el.getHeight());
		}
		return list;
	}
}
