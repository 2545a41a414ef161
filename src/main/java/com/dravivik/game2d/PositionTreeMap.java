package com.dravivik.game2d;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Sorted multimap position (double) -> value. Duplicate keys and values are
 * allowed, values are matched by identity. Backed by a list sorted by key
 * (equal keys keep their insertion order).
 */
public class PositionTreeMap {

	/** one key/value pair of the map */
	public static class Entry {
		private double key;
		private final Object value;

		public Entry(double key, Object value) {
			this.key = key;
			this.value = value;
		}

		public double getKey() {
			return key;
		}

		public Object getValue() {
			return value;
		}

		public String toString() {
			return "Entry(" + key + ", " + value + ")";
		}
	}

	/** reusable ascending iterator over the live map; reset() restarts it */
	public class Iter implements Iterator {
		private int index;

		public void reset() {
			index = 0;
		}

		public boolean hasNext() {
			return index < entries.size();
		}

		public Object next() {
			if (!hasNext()) {
				throw new NoSuchElementException();
			}
			return entries.get(index++);
		}
	}

	private final ArrayList<Entry> entries = new ArrayList<Entry>();

	public PositionTreeMap() {
	}

	/** index of the first entry with key >= pos */
	private int lowerBound(double pos) {
		int lo = 0, hi = entries.size();
		while (lo < hi) {
			int mid = (lo + hi) >>> 1;
			if (entries.get(mid).key < pos) {
				lo = mid + 1;
			} else {
				hi = mid;
			}
		}
		return lo;
	}

	/** index of the first entry with key > pos */
	private int upperBound(double pos) {
		int lo = 0, hi = entries.size();
		while (lo < hi) {
			int mid = (lo + hi) >>> 1;
			if (entries.get(mid).key <= pos) {
				lo = mid + 1;
			} else {
				hi = mid;
			}
		}
		return lo;
	}

	/** index of the entry with key pos and the identical value, -1 if none */
	private int indexOf(double pos, Object value) {
		for (int i = lowerBound(pos); i < entries.size() && entries.get(i).key == pos; i++) {
			if (entries.get(i).value == value) {
				return i;
			}
		}
		return -1;
	}

	private void insert(Entry e) {
		entries.add(upperBound(e.key), e);
	}

	public void add(Object value, double pos) {
		insert(new Entry(pos, value));
	}

	public boolean remove(double pos, Object value) {
		int i = indexOf(pos, value);
		if (i < 0) {
			return false;
		}
		entries.remove(i);
		return true;
	}

	public Entry getEntry(double pos, Object value) {
		int i = indexOf(pos, value);
		return i < 0 ? null : entries.get(i);
	}

	public void move(double pos, Object value, double newPos) {
		int i = indexOf(pos, value);
		if (i < 0) {
			throw new IllegalStateException("Entry not found: " + pos + ", " + value);
		}
		moveAt(i, newPos);
	}

	public void move(Entry e, double newPos) {
		int i = indexOf(e.key, e.value);
		if (i < 0 || entries.get(i) != e) {
			throw new IllegalStateException("Entry not in map: " + e);
		}
		moveAt(i, newPos);
	}

	/**
	 * moves the entry at index i to newPos and reports every other entry whose
	 * key lies in the closed interval between the old and the new key
	 */
	private void moveAt(int i, double newPos) {
		Entry e = entries.remove(i);
		double from = Math.min(e.key, newPos), to = Math.max(e.key, newPos);
		e.key = newPos;
		insert(e);
		int end = upperBound(to);
		for (int c = lowerBound(from); c < end; c++) {
			Entry o = entries.get(c);
			if (o != e) {
				swapped(newPos, e.value, o.key, o.value);
			}
		}
	}

	/** hook: x1 (moved to pos1) passed or touched x2 at pos2; default no-op */
	protected void swapped(double pos1, Object x1, double pos2, Object x2) {
	}

	public Iterator iterator() {
		return Collections.unmodifiableList(entries).iterator();
	}

	/** entries with from <= key <= to, ascending */
	public Iterator iterator(double from, double to) {
		int lo = lowerBound(from), hi = Math.max(lo, upperBound(to));
		return Collections.unmodifiableList(entries.subList(lo, hi)).iterator();
	}

	public Iter iter() {
		return new Iter();
	}

	public int size() {
		return entries.size();
	}

	public void getEntries(Collection dst) {
		dst.addAll(entries);
	}

	/** the middle entry (root of the implicit search tree), null if empty */
	public Object getRoot() {
		return entries.isEmpty() ? null : entries.get(entries.size() / 2);
	}

	/** first entry with key >= key, null if none */
	public Entry getFirst(double key) {
		int i = lowerBound(key);
		return i < entries.size() ? entries.get(i) : null;
	}

	/** last entry with key <= key, null if none */
	public Entry getLast(double key) {
		int i = upperBound(key) - 1;
		return i >= 0 ? entries.get(i) : null;
	}

	public void checkConsistency() throws Exception {
		double last = Double.NEGATIVE_INFINITY;
		for (int i = 0; i < entries.size(); i++) {
			Entry e = entries.get(i);
			if (e == null || Double.isNaN(e.key) || e.key < last) {
				throw new Exception("Inconsistent entry #" + i + ": " + e + " after key " + last);
			}
			last = e.key;
		}
	}
}
