/*
 * Tracks which elements of one ElementModel overlap a view rectangle and paints them in ascending
 * z. The inner ViewRect is the view's rect in the model's grid map, and its collision callbacks
 * add elements to and remove them from a z-keyed PositionTreeMap and pass sensors on to sensor
 * listeners. When a change counter is non-zero, paint copies that map into an array cache;
 * otherwise it reuses the array. It translates the Graphics to each element's position relative to
 * the view.
 */
package com.dravivik.game2d;

import java.awt.Graphics;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.event.EventListenerList;

public class ElementView extends AbstractView {

	protected class ViewRect extends Rect {

		public ViewRect() {
		}

		protected void collisionAdded(Rect other) {
			if (other instanceof Element) {
				Element el = (Element) other;
				// addElement drops elements of other models, so only this model's elements enter
				// the z map.
				ElementView.this.addElement(el);
			}
			if (other instanceof Sensor) {
				Sensor s = (Sensor) other;
				ElementView.this.addSensor(s);
			}
		}

		protected void collisionRemoved(Rect other) {
			if (other instanceof Element) {
				Element el = (Element) other;
				ElementView.this.removeElement(el);
			}
			if (other instanceof Sensor) {
				Sensor s = (Sensor) other;
				ElementView.this.removeSensor(s);
			}
		}

		public View getView() {
			return ElementView.this;
		}

		public String toString() {
			return "ViewRect[" + super.toString() + "]";
		}
	}

	private ElementModel model;
	private ViewRect viewRect;
	private EventListenerList elementListeners;
	private EventListenerList sensorListeners;

	/**
	 * zMap orders the visible elements by z and zi is a reusable iterator over it. zmod counts
	 * changes since the cache was last rebuilt, and ze holds the first zn cached elements in paint
	 * order.
	 */
	private PositionTreeMap zMap;
	private PositionTreeMap.Iter zi;
	private int zmod;
	private Element[] ze;
	private int zn;

	protected ElementView(ElementModel model) {
		// Starts with room for 32 cached elements; paint grows the array to the z map's size when
		// needed.
		ze = new Element[32];
		zMap = new PositionTreeMap();
		zi = zMap.iter();
		elementListeners = new EventListenerList();
		sensorListeners = new EventListenerList();
		setModel(model);
		setViewRect(createViewRect());
	}

	protected ViewRect createViewRect() {
		return new ViewRect();
	}

	public synchronized void paint(Graphics g) {
		// tx and ty record the translation currently applied to g, so each element needs only the
		// difference and the total can be undone at the end.
		double vx = viewRect.getX(), vy = viewRect.getY();
		int tx = 0, ty = 0;
		int ix = 0, iy = 0;
		if (zmod == 0) {
			// Cache path: only order and membership are cached, and positions are read again each
			// frame.
			for (int i = 0; i < zn; i++) {
				Element el = ze[i];
				Renderer rr = el.getRenderer();
				if (rr != null) {
					// Positions are relative to the view's top-left corner and truncated: element
					// x 110.7 with view x 100 gives 10.
					ix = (int) (el.getX() - vx);
					iy = (int) (el.getY() - vy);
					g.translate(ix - tx, iy - ty);
					tx = ix;
					ty = iy;
					rr.paint(el, this, g);
				}
			}
		} else {
			// rebuild cached elements
			zmod = 0;
			// The array only grows, to the exact size of the z map.
			if (ze.length < zMap.size()) {
				ze = new Element[zMap.size()];
			}
			zn = 0;
			// iterate
			zi.reset();
			while (zi.hasNext()) {
				PositionTreeMap.Entry e = (PositionTreeMap.Entry) zi.next();
				Element el = (Element) e.getValue();
				// Elements without a renderer are still cached, so zn ends equal to the number of
				// entries iterated.
				ze[zn] = el;
				// render
				Renderer rr = el.getRenderer();
				if (rr != null) {
					ix = (int) (el.getX() - vx);
					iy = (int) (el.getY() - vy);
					g.translate(ix - tx, iy - ty);
					tx = ix;
					ty = iy;
					rr.paint(el, this, g);
				}
				zn++;
			}
		}
		// Undoes the accumulated translation so the caller gets g back as it was.
		g.translate(-tx, -ty);
	}

	void paintOld1(Graphics g) {
		// set up coordinates
		int vx = (int) viewRect.getX(), vy = (int) viewRect.getY();
		g.translate(-vx, -vy);
		Iterator i = zMap.iterator();
		while (i.hasNext()) {
			PositionTreeMap.Entry e = (PositionTreeMap.Entry) i.next();
			Element el = (Element) e.getValue();
			Renderer rr = el.getRenderer();
			if (rr != null) {
				int tx = (int) el.getX(), ty = (int) el.getY();
				g.translate(tx, ty);
				rr.paint(el, this, g);
				g.translate(-tx, -ty);
			}
		}
		g.translate(vx, vy);
	}

	public Rect getViewRect() {
		return viewRect;
	}

	private void setViewRect(ViewRect rect) {
		this.viewRect = rect;
	}

	public ElementModel getModel() {
		return model;
	}

	private void setModel(ElementModel model) {
		this.model = model;
	}

	protected synchronized void addElement(Element e) {
		if (e.model != model) {
			return;
		}
		zMap.add(e, e.z);
		zmod++;
		fireElementAdded(e);
	}

	protected synchronized void removeElement(Element e) {
		// The entry is found by the element's current z, so z must not have changed since the
		// element was added; updateElement handles a z change.
		zMap.remove(e.z, e);
		zmod++;
		fireElementRemoved(e);
	}

	protected synchronized void updateElement(Element e, double zOld) {
		// The old z is needed because entries are keyed by z, and removing with the new value
		// would miss the entry.
		zMap.remove(zOld, e);
		zMap.add(e, e.z);
		zmod++;
	}

	public int getElementCount() {
		return zMap.size();
	}

	public void getElements(Collection dst) {
		Iterator i = zMap.iterator();
		while (i.hasNext()) {
			PositionTreeMap.Entry e = (PositionTreeMap.Entry) i.next();
			dst.add(e.getValue());
		}
	}

	public void addElementListener(ElementListener l) {
		elementListeners.add(ElementListener.class, l);
	}

	public void removeElementListener(ElementListener l) {
		elementListeners.remove(ElementListener.class, l);
	}

	protected void fireElementAdded(Element e) {
		Object[] l = elementListeners.getListenerList();
		for (int c = 1; c < l.length; c += 2) {
			((ElementListener) l[c]).elementAdded(e);
		}
	}

	protected void fireElementRemoved(Element e) {
		Object[] l = elementListeners.getListenerList();
		for (int c = 1; c < l.length; c += 2) {
			((ElementListener) l[c]).elementRemoved(e);
		}
	}

	public void dump(Logger logger, Level level) {
		super.dump(logger, level);
	}

	public void addSensorListener(SensorListener l) {
		sensorListeners.add(SensorListener.class, l);
	}

	public void removeSensorListener(SensorListener l) {
		sensorListeners.remove(SensorListener.class, l);
	}

	protected void fireSensorAdded(Sensor s) {
		Object[] l = sensorListeners.getListenerList();
		for (int c = 1; c < l.length; c += 2) {
			((SensorListener) l[c]).sensorAdded(s);
		}
	}

	protected void fireSensorRemoved(Sensor s) {
		Object[] l = sensorListeners.getListenerList();
		for (int c = 1; c < l.length; c += 2) {
			((SensorListener) l[c]).sensorRemoved(s);
		}
	}

	protected void addSensor(Sensor s) {
		// No state is stored for sensors; listeners are notified, and only for sensors of this
		// view's model.
		if (s.model != model) {
			return;
		}
		fireSensorAdded(s);
	}

	protected void removeSensor(Sensor s) {
		if (s.model != model) {
			return;
		}
		fireSensorRemoved(s);
	}

	// debug

	public void checkConsistency() throws Exception {
		ArrayList errors = new ArrayList();
		Rect viewRect = getViewRect();
		HashSet viewElements = new HashSet();
		// check if view elements are valid
		Iterator i = zMap.iterator();
		// First pass: every entry in the z map must overlap the view rect.
		while (i.hasNext()) {
			PositionTreeMap.Entry entry = (PositionTreeMap.Entry) i.next();
			Object val = entry.getValue();
			Element el = (Element) val;
			// check if element is in view
			if (!viewRect.intersects(el)) {
				errors.add(new Exception("Invalid element in view: " + el));
			}
			viewElements.add(el);
		}
		// check that all valid elements are in the view
		i = model.getElements();
		// Second pass: every model element that overlaps the view rect must be in the z map.
		while (i.hasNext()) {
			Element el = (Element) i.next();
			if (viewRect.intersects(el) && !viewElements.contains(el)) {
				errors.add(new Exception("Missing element in view: " + el));
			}
		}
		// if we have errors, throw exception
		if (!errors.isEmpty()) {
			// All problems are printed before a single exception reports their count.
			int num = errors.size();
			System.out.println("ElementView errors: " + num);
			for (int c = 0; c < num; c++) {
				System.out.println(" - " + errors.get(c));
			}
			throw new Exception("ElementView is inconsistent: " + num + " errors.");
		}
	}
}
