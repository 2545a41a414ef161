/*
 * Holds the game's elements, sensors and views in one GridMap, and keeps the elements in a doubly
 * linked list ordered by ascending z, the value views use to order drawing. insert and add link an
 * element, give it a z relative to its neighbours, register it in the map and notify listeners,
 * and remove reverses those steps. Views and sensors are tracked in lists and placed in the same
 * map, so resizeMap must carry all three kinds over to a new map.
 */
package com.dravivik.game2d;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.event.EventListenerList;

public class ElementModel implements Model {

	// default z extremes
	private static final double MIN_Z = -1e9, MAX_Z = 1e9;

	// elements
	private Element first = null, last = null;
	/**
	 * Counts only linked elements; sensors and views are not included.
	 */
	private int size = 0;
	private GridMap map;
	private List views = new ArrayList();
	private List sensors = new ArrayList();
	private EventListenerList elementListeners = new EventListenerList();
	private Map elementProperties = new HashMap();

	protected class ElementIterator implements Iterator {

		private Element next;

		public ElementIterator() {
			next = first;
		}

		public boolean hasNext() {
			return next != null;
		}

		/**
		 * Throws NullPointerException once the end has been passed, since next is then null.
		 */
		public Object next() {
			Object rc = next;
			next = next.next;
			return rc;
		}

		public void remove() {
			throw new UnsupportedOperationException();
		}
	}

	public ElementModel(double cellWidth, double cellHeight, int gridColumns, int gridRows) {
		setMap(createMap(cellWidth, cellHeight, gridColumns, gridRows));
	}

	// elements

	public int getElementCount() {
		return size;
	}

	protected Element first() {
		return first;
	}

	protected Element last() {
		return last;
	}

	protected Element next(Element e) {
		return e.next;
	}

	protected Element prev(Element e) {
		return e.prev;
	}

	// views

	public View getViewAt(int index) {
		return (View) views.get(index);
	}

	public int getViewCount() {
		return views.size();
	}

	public Iterator getViews() {
		return views.iterator();
	}

	public boolean add(Element e) {
		// Appending after last gives the new element a z one above the current last, or 0 in an
		// empty model.
		return insert(e, last);
	}

	public boolean add(Element e, double x, double y, double z) {
		// Unlike insert, this writes the position straight into the fields and keeps the caller's
		// z, then links the element after the current last whatever that z is.
		if (e.model != null) {
			return false;
		}
		// set element position
		e.x = x;
		e.y = y;
		e.z = z;
		// add in z-order
		Element prev = this.last;
		// last is null only when the model is empty, so first is null too and the element becomes
		// the whole list.
		if (prev == null) {
			// we need to insert the first one
			e.next = first;
			first = e;
			if (last == null) {
				last = e;
			}
		} else if (prev.model == this) {
			e.prev = prev;
			e.next = prev.next;
			if (e.next == null) {
				last = e;
			} else {
				e.next.prev = e;
			}
			prev.next = e;
		} else {
			return false;
		}
		e.model = this;
		size++;
		map.add(e);
		fireElementAdded(e);
		return true;
	}

	/**
	 * Insert the element <code>e</code> after the <code>prev</code> element.
	 * Insertion at index 0 can be done with <code>prev</code> set to <code>null</code>.
	 * @param e
	 * @param prev
	 * @return
	 */
	public boolean insert(Element e, Element prev) {
		// An element in any model, this one included, is refused, so the same element can't be
		// linked twice.
		if (e.model != null) {
			return false;
		}
		if (prev == null) {
			// we need to insert the first one
			e.next = first;
			// Example: if first has z 5, the new head gets 4; in an empty model it gets 0.
			e.z = first == null ? 0 : (first.z - 1);
			if (e.z < MIN_Z) {
				throw new RuntimeException("TODO: optimize z-order: " + (int) e.z + "<" + (int) MIN_Z);
			}
			if (first != null) {
				first.prev = e;
			}
			first = e;
			if (last == null) {
				last = e;
			}
		} else if (prev.model == this) {
			// Reached only when prev belongs to this model; any other prev gives false.
			e.prev = prev;
			e.next = prev.next;
			if (e.next == null) {
				last = e;
				e.z = prev.z + 1;
				if (e.z > MAX_Z) {
					throw new RuntimeException("TODO: optimize z-order: " + (int) e.z + ">" + (int) MAX_Z);
				}
			} else {
				e.next.prev = e;
				// The midpoint keeps z strictly between the neighbours: prev.z 2 and next.z 3 give
				// 2.5. Repeated inserts at one spot halve the gap each time, until the midpoint
				// rounds to prev.z, which throws.
				e.z = (prev.z + e.next.z) / 2;
				if (e.z == prev.z) {
					throw new RuntimeException("TODO: optimize z-order: " + (int) e.z + "==" + (int) prev.z);
				}
			}
			prev.next = e;
		} else {
			return false;
		}
		// The element is added to the map after it is linked, and listeners hear about it only
		// once it is both linked and in the map.
		e.model = this;
		size++;
		map.add(e);
		fireElementAdded(e);
		return true;
	}

	public boolean remove(Element e) {
		if (e.model != this) {
			return false;
		}
		// The map entry is removed first; then the element's links are spliced out, updating first
		// or last when it sat at an end.
		map.remove(e);
		// remove from z-order
		if (e.prev == null) {
			if (e == first) {
				first = e.next;
			}
		} else {
			e.prev.next = e.next;
		}
		if (e.next == null) {
			if (e == last) {
				last = e.prev;
			}
		} else {
			e.next.prev = e.prev;
		}
		size--;
		e.model = null;
		// Clearing the links lets the element be added again later, to this model or another.
		e.next = e.prev = null;
		fireElementRemoved(e);
		return true;
	}

	public void update(Element e, double x, double y, double w, double h) {
		map.update(e, x, y, w, h);
	}

	public void moveTo(Element e, double x, double y) {
		map.moveTo(e, x, y);
	}

	public void moveBy(Element e, double x, double y) {
		map.moveBy(e, x, y);
	}

	/**
	 * Creates a 2D grid map.
	 * @param cellWidth - the cell width
	 * @param cellHeight - the cell height
	 * @param gridColumns - number of columns
	 * @param gridRows - number of rows
	 * @return The created grid map.
	 */
	protected GridMap createMap(double cellWidth, double cellHeight, int gridColumns, int gridRows) {
		return new GridMap(cellWidth, cellHeight, gridColumns, gridRows);
	}

	protected final GridMap getMap() {
		return map;
	}

	private void setMap(GridMap map) {
		this.map = map;
	}

	public int getMapColumns() {
		return map.getColumns();
	}

	public int getMapRows() {
		return map.getRows();
	}

	public double getMapCellWidth() {
		return map.getCellWidth();
	}

	public double getMapCellHeight() {
		return map.getCellHeight();
	}

	// Composite

	public View createView(double x, double y, double w, double h) {
		// The view's rect is placed at the given bounds in the same map as the elements and
		// sensors.
		ElementView v = new ElementView(this);
		views.add(v);
		Rect viewRect = v.getViewRect();
		map.add(viewRect, x, y, w, h);
		System.out.println("View created: " + v + ", " + viewRect + ", coll=" + viewRect.getCollisionCount());
		System.out.println("Model elements: " + size);
		return v;
	}

	public void updateView(View v, double x, double y, double w, double h) {
		map.update(((ElementView) v).getViewRect(), x, y, w, h);
	}

	public void removeView(View v) {
		// Views this model did not create, or has already removed, are ignored.
		if (views.contains(v)) {
			map.remove(((ElementView) v).getViewRect());
			views.remove(v);
		}
	}

	public Iterator getElements() {
		return new ElementIterator();
	}

	public void getElements(Collection dst) {
		Iterator i = getElements();
		while (i.hasNext()) {
			dst.add(i.next());
		}
	}

	public Rectangle2D getBounds() {
		return getBounds(new Rectangle2D.Double());
	}

	public Rectangle2D getBounds(Rectangle2D dst) {
		// The model's bounds start at the origin and span the whole grid.
		dst.setRect(0, 0, map.getWidth(), map.getHeight());
		return dst;
	}

	public void addElementListener(ElementListener l) {
		elementListeners.add(ElementListener.class, l);
	}

	public void removeElementListener(ElementListener l) {
		elementListeners.remove(ElementListener.class, l);
	}

	protected void fireElementAdded(Element e) {
		Object[] l = elementListeners.getListenerList();
		// EventListenerList stores the class and the listener in pairs, so the odd indexes hold
		// the listeners; they are called in order of registration.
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

	public synchronized void resizeMap(int newCols, int newRows, double cellWidth, double cellHeight) {
		GridMap oldMap = getMap();
		// Each element, view rect and sensor is moved from the old map to the new one before the
		// swap, so nothing is left only in the discarded map.
		GridMap newMap = createMap(cellWidth, cellHeight, newCols, newRows);
		// add the elements
		for (Element el = first(); el != null; el = next(el)) {
			oldMap.remove(el);
			newMap.add(el);
		}
		// add the views
		Iterator i = getViews();
		while (i.hasNext()) {
			ElementView v = (ElementView) i.next();
			Rect vr = v.getViewRect();
			if (vr != null) {
				oldMap.remove(vr);
				newMap.add(vr);
			}
		}
		// add the sensors
		i = getSensors();
		while (i.hasNext()) {
			Sensor s = (Sensor) i.next();
			oldMap.remove(s);
			newMap.add(s);
		}
		// update the map
		setMap(newMap);
	}

	public synchronized void scaleElementPositions(double factorX, double factorY) {
		GridMap map = getMap();
		// move the elements
		for (Element el = first(); el != null; el = next(el)) {
			// Positions scale about the origin: x 40 with factorX 0.5 moves to 20. Sizes are left
			// unchanged.
			double x = el.getX() * factorX;
			double y = el.getY() * factorY;
			map.moveTo(el, x, y);
		}
		// move the sensors
		Iterator i = getSensors();
		while (i.hasNext()) {
			Sensor s = (Sensor) i.next();
			double x = s.getX() * factorX;
			double y = s.getY() * factorY;
			map.moveTo(s, x, y);
		}
	}

	public void checkConsistency() throws Exception {
		map.checkConsistency();
	}

	public void checkRectConsistency(Rect r) throws Exception {
		map.checkRectConsistency(r);
	}

	// Sensors

	public boolean add(Sensor s) {
		// As with elements, a sensor already held by any model is refused.
		if (s.model != null) {
			return false;
		}
		s.model = this;
		sensors.add(s);
		map.add(s);
		return true;
	}

	public boolean remove(Sensor s) {
		if (s.model != this) {
			return false;
		}
		map.remove(s);
		sensors.remove(s);
		s.model = null;
		return true;
	}

	public void update(Sensor s, double x, double y, double w, double h) {
		map.update(s, x, y, w, h);
	}

	public int getSensorCount() {
		return sensors.size();
	}

	public Sensor getSensorAt(int index) {
		return (Sensor) sensors.get(index);
	}

	public Iterator getSensors() {
		return sensors.iterator();
	}

	public static void resetElement(Element el, double x, double y, double w, double h) {
		if (el.model != null) {
			throw new RuntimeException("Cannot reset an element which is already part of a model: " + el);
		}
		GridMap.resetRect(el, x, y, w, h);
	}

	/**
	 * Get a map of properties associated with an element.
	 * 
	 * @param el
	 * @return
	 */
	public Map getElementProperties(Element el) {
		return (Map) elementProperties.get(el);
	}

	/**
	 * Set a map of properties associated with an element.
	 * 
	 * @param el
	 * @param props
	 */
	public void setElementProperties(Element el, Map props) {
		// A null map removes the entry. Entries are keyed by the element itself, and
		// remove(Element) leaves them in place.
		if (props == null) {
			elementProperties.remove(el);
		} else {
			elementProperties.put(el, props);
		}
	}

	/** Remove all elements' properties. */
	public void clearElementProperties() {
		elementProperties.clear();
	}

	public void moveZ(Element e, double z) {
		// Only the element's field changes; its position in this model's linked list is not
		// adjusted.
		e.setZ(z);
	}

}
