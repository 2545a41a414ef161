/*
 * Saves and loads a model as a zip archive holding one text entry. writeModel builds a ConfigNode
 * tree from the model with generateModelConfig, then writes a version header line and the tree's
 * children into the entry. readModel reads that entry back into a tree and turns it into an
 * ElementModel with parseModelConfig. Element types are resolved on load through the
 * ResourceRegistry held here, so a registry that knows every saved type id must be set before
 * reading.
 */
package com.dravivik.game2d.config;

import com.dravivik.game2d.Element;
import com.dravivik.game2d.ElementModel;
import com.dravivik.game2d.ElementType;
import com.dravivik.game2d.Model;
import com.dravivik.game2d.ResourceRegistry;

import java.awt.geom.Rectangle2D;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class DefaultPersistenceManager implements PersistenceManager {
/**
 * Name of the only zip entry the reader parses; entries with any other name are reported on
 * standard error and skipped.
 */
private static final String MODEL_ZIP_ENTRY = "model.txt";
	/**
	 * Used both as the root node's type and as the text after "#!" on the first line of the
	 * written entry.
	 */
	private String versionId = "Roomclan-2D-Model-1.0.0";
	private ResourceRegistry registry;

	public DefaultPersistenceManager(ResourceRegistry registry) {
		setRegistry(registry);
	}

	/**
	 * Scans every entry to the end of the stream; if the model entry name appears more than once,
	 * the last tree read replaces the earlier ones.
	 */
	public Model readModel(InputStream in) throws Exception {
		ConfigNode configRoot = null;
		ZipInputStream zin = new ZipInputStream(in);
		for (;;) {
			ZipEntry entry = zin.getNextEntry();
			if (entry == null) {
				break;
			}
			if (entry.getName().equals(MODEL_ZIP_ENTRY)) {
				System.out.println("reading model configuration..");
				configRoot = new ConfigNode(null);
				// The reader wraps the zip stream, which reports end of stream at the end of the
				// current entry, so read consumes only this entry; it uses the platform default
				// charset, as the writer does.
				InputStreamReader reader = new InputStreamReader(zin);
				configRoot.read(reader);
			} else {
				System.err.println("Invalid model zip-entry: " + entry.getName());
			}
			zin.closeEntry();
		}
		zin.close();
		// An empty archive, or one whose entries all have other names, ends here.
		if (configRoot == null) {
			throw new Exception("No model zip-entry found: " + MODEL_ZIP_ENTRY);
		}
		System.out.println("parsing model configuration..");
		return parseModelConfig(configRoot);
	}

	/**
	 * The config tree is fully built before anything is written, so a failure in
	 * generateModelConfig leaves the output stream untouched.
	 */
	public void writeModel(Model m, OutputStream out) throws Exception {
		ConfigNode configRoot = new ConfigNode(versionId);
		generateModelConfig(m, configRoot);
		ZipOutputStream zout = new ZipOutputStream(out);
		ZipEntry entry = new ZipEntry(MODEL_ZIP_ENTRY);
		zout.putNextEntry(entry);
		// Default charset, matching readModel; the writer is flushed rather than closed so that
		// closeEntry and finish can still run on the zip stream.
		BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(zout));
		writer.write("#!" + versionId);
		writer.newLine();
		configRoot.writeChildren(writer);
		writer.flush();
		zout.closeEntry();
		zout.flush();
		zout.finish();
		// Closing the zip stream also closes the caller's output stream.
		zout.close();
	}

	/**
	 * Emits one model_bounds node, then for an ElementModel a grid_map node and one element node
	 * per non-null element, in iterator order. Numbers use Java's default string conversion, e.g.
	 * a width of 500.0 is written as "500.0".
	 */
	protected void generateModelConfig(Model m, ConfigNode dstRoot) throws Exception {
		Rectangle2D bounds = m.getBounds();
		ConfigNode configBounds = new ConfigNode("model_bounds");
		configBounds.setValue("x", ""+ bounds.getX());
		configBounds.setValue("y", ""+ bounds.getY());
		configBounds.setValue("width", ""+ bounds.getWidth());
		configBounds.setValue("height", ""+ bounds.getHeight());
		dstRoot.addChild(configBounds);
		if (m instanceof ElementModel) {
			ElementModel dm = (ElementModel) m;
			ConfigNode configGrid = new ConfigNode("grid_map");
			configGrid.setValue("columns", ""+ dm.getMapColumns());
			configGrid.setValue("rows", ""+ dm.getMapRows());
			configGrid.setValue("cellWidth", "" + dm.getMapCellWidth());
			configGrid.setValue("cellHeight", "" + dm.getMapCellHeight());
			dstRoot.addChild(configGrid);
		}
		if (m instanceof ElementModel) {
			ElementModel em = (ElementModel) m;
			Iterator elementIterator = em.getElements();
			while (elementIterator.hasNext()) {
				Element el = (Element) elementIterator.next();
				if (el == null) {
					// element no more available
				} else {
					ConfigNode configElement = new ConfigNode("element");
					// Custom properties are copied first as strings via String.valueOf, so a null
					// value becomes "null"; the fixed keys are set after them, so for a shared key
					// the fixed value is the last one set.
					Map custom = em.getElementProperties(el);
					if (custom != null) {
						Iterator it = custom.entrySet().iterator();
						while (it.hasNext()) {
							Map.Entry me = (Map.Entry) it.next();
							String key = String.valueOf(me.getKey());
							String val = String.valueOf(me.getValue());
							configElement.setValue(key, val);
						}
					}
					configElement.setValue("id", String.valueOf(el.getId()));
					ElementType type = el.getType();
					// An element without a type is written with no type key.
					if (type != null) {
						configElement.setValue("type", String.valueOf(type.getId()));
					}
					configElement.setValue("x", String.valueOf(el.getX()));
					configElement.setValue("y", String.valueOf(el.getY()));
					configElement.setValue("width", String.valueOf(el.getWidth()));
					configElement.setValue("height", String.valueOf(el.getHeight()));
					dstRoot.addChild(configElement);
				}
			}
		}
	}

	/**
	 * Walks the root's children once, matching node types case-insensitively and ignoring other
	 * types. Values missing from a node keep their defaults (a 5 by 5 grid of 500 by 500 cells,
	 * zero bounds, zero element geometry); a value that does not parse as a number aborts the
	 * whole load with a NumberFormatException. Model bounds are read and printed but not passed to
	 * the model.
	 */
	protected Model parseModelConfig(ConfigNode srcRoot) throws Exception {
		double cellWidth = 500;
		double cellHeight = 500;
		int columns = 5;
		int rows = 5;
		double modelX = 0;
		double modelY = 0;
		double modelWidth = 0;
		double modelHeight = 0;
		Map elementProps = new HashMap();
		int count = srcRoot.getChildCount();
		System.out.println(" -> Number of configuration nodes: " + count);
		ArrayList elements = new ArrayList();
		for (int c = 0; c < count; c++) {
			ConfigNode cfg = srcRoot.getChildAt(c);
			String type = cfg.getType();
			if (type == null) {
				// no type available
			} else if (type.equalsIgnoreCase("model_bounds")) {
				String v = cfg.getValue("x");
				if (v != null) {
					modelX = Double.parseDouble(v.trim());
				}
				v = cfg.getValue("y");
				if (v != null) {
					modelY = Double.parseDouble(v.trim());
				}
				v = cfg.getValue("width");
				if (v != null) {
					modelWidth = Double.parseDouble(v.trim());
				}
				v = cfg.getValue("height");
				if (v != null) {
					modelHeight = Double.parseDouble(v.trim());
				}
			} else if (type.equalsIgnoreCase("grid_map")) {
				String v = cfg.getValue("cellWidth");
				if (v != null) {
					cellWidth = Double.parseDouble(v.trim());
				}
				v = cfg.getValue("cellHeight");
				if (v != null) {
					cellHeight = Double.parseDouble(v.trim());
				}

				v = cfg.getValue("columns");
				if (v != null) {
					columns = Integer.parseInt(v.trim());
				}
				v = cfg.getValue("rows");
				if (v != null) {
					rows = Integer.parseInt(v.trim());
				}
			} else if (type.equalsIgnoreCase("element")) {
				String elementId = cfg.getValue("id");
				String elementTypeKey = cfg.getValue("type");
				// The type key is the id written by generateModelConfig; an id the registry does
				// not know aborts the whole load.
				ElementType elementType = registry.getElementType(elementTypeKey);
				if (elementType == null) {
					throw new Exception("ElementType not found: " + elementTypeKey);
				}
				double elementX = 0;
				double elementY = 0;
				double elementW = 0;
				double elementH = 0;
				String v = cfg.getValue("x");
				if (v != null) {
					elementX = Double.parseDouble(v.trim());
				}
				v = cfg.getValue("y");
				if (v != null) {
					elementY = Double.parseDouble(v.trim());
				}
				v = cfg.getValue("width");
				if (v != null) {
					elementW = Double.parseDouble(v.trim());
				}
				v = cfg.getValue("height");
				if (v != null) {
					elementH = Double.parseDouble(v.trim());
				}
				// The id stays a string; when createElement returns null, nothing is added to the
				// element list.
				Element element = elementType.createElement(elementId, elementX, elementY, elementW, elementH);
				if (element != null) {
					elements.add(element);
				}
				Map elProps = null;
				// Every key yielded by getKeys is copied with its value into a per-element map,
				// which is created only when there is at least one key.
				Enumeration keyNames = cfg.getKeys();
				while (keyNames.hasMoreElements()) {
					String customKey = (String) keyNames.nextElement();
					v = cfg.getValue(customKey);
					if (elProps == null) {
						elProps = new HashMap();
					}
					elProps.put(customKey, v);
				}
				if (elProps != null) {
					elementProps.put(element, elProps);
				}
			}
		}
		System.out.println("Model bounds: x=" + modelX + ", y=" + modelY + ", width=" + modelWidth + ", height=" + modelHeight);
		System.out.println("Creating model: cellWidth=" + cellWidth + ", cellHeight=" + cellHeight + ", columns=" + columns + ", rows=" + rows);
		// The model is built only after the loop because its grid size must be known first, which
		// lets grid_map appear anywhere among the children, even after element nodes.
		ElementModel model = new ElementModel(cellWidth, cellHeight, columns, rows);
		int elementCount = elements.size();
		System.out.println("Number of elements: " + elementCount);
		for (int c = 0; c < elementCount; c++) {
			model.add((Element) elements.get(c));
		}
		// Properties are attached only after all elements have been added, keyed by the same
		// element objects created above.
		Iterator keys = elementProps.keySet().iterator();
		while (keys.hasNext()) {
			Element el = (Element) keys.next();
			Map elProps = (Map) elementProps.get(el);
			model.setElementProperties(el, elProps);
		}
		return model;
	}

	public ResourceRegistry getRegistry() {
		return registry;
	}

	public void setRegistry(ResourceRegistry registry) {
		this.registry = registry;
	}
}
