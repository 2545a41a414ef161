/*
 * Exercises PositionTreeMap, which holds several values per double key, through a subclass that
 * records each swapped callback. It also covers the map's inclusive range iterators, its removal
 * by identity, and the collision tracking of GridMap. checkConsistency runs after changes, so a
 * structural error shows up next to the step that caused it.
 */
package com.dravivik.game2d;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;

public class PositionTreeMapMoveTest {

	/** records every swapped() call as "pos1 x1 pos2 x2" */
	private static class Recorder extends PositionTreeMap {
		/**
		 * Each entry is built from the double positions, so keys print as 5.0, 2.0 and so on.
		 */
		final List<String> calls = new ArrayList<String>();

		protected void swapped(double pos1, Object x1, double pos2, Object x2) {
			calls.add(pos1 + " " + x1 + " " + pos2 + " " + x2);
		}
	}

	private static List<Object> values(Iterator i) {
		List<Object> out = new ArrayList<Object>();
		while (i.hasNext()) {
			out.add(((PositionTreeMap.Entry) i.next()).getValue());
		}
		return out;
	}

	@Test
	public void moveReportsClosedInterval() throws Exception {
		Recorder map = new Recorder();
		map.add("a", 1);
		map.add("b", 2);
		map.add("c", 3);
		map.add("d", 5);
		map.add("e", 6);
		map.add("m", 2);
		// Moving m from 2 to 5 swaps it past each entry whose key lies in the closed interval [2,
		// 5], namely b, c and d, reported once each in ascending order.
		map.move(2, "m", 5);
		// b (2) and d (5) are on the bounds, c inside; a and e outside; m itself never
		assertEquals(List.of("5.0 m 2.0 b", "5.0 m 3.0 c", "5.0 m 5.0 d"), map.calls);
		// m ends after d at key 5 and still before e at 6.
		assertEquals(List.of("a", "b", "c", "d", "m", "e"), values(map.iterator()));
		map.checkConsistency();

		map.calls.clear();
		map.move(5, "m", 5); // same key: only the entries with that key
		assertEquals(List.of("5.0 m 5.0 d"), map.calls);

		map.calls.clear();
		// Moving from 5 down to 0.5 passes a at 1, b at 2, c at 3 and d at 5, which makes four
		// swaps with a reported first.
		map.move(map.getEntry(5, "m"), 0.5); // downwards, via Entry
		assertEquals(4, map.calls.size()); // a, b, c, d; e (6) is outside
		assertTrue(map.calls.get(0).startsWith("0.5 m 1.0 a"));
		// After the move m is the first entry, with key 0.5.
		assertEquals(0.5, ((PositionTreeMap.Entry) map.iterator().next()).getKey(), 0);
	}

	@Test(expected = IllegalStateException.class)
	public void moveOfAbsentEntryFails() {
		PositionTreeMap map = new PositionTreeMap();
		map.add("a", 1);
		// No entry holds a at key 2, so the move throws IllegalStateException.
		map.move(2, "a", 3);
	}

	@Test
	public void rangeIteratorIsInclusive() {
		PositionTreeMap map = new PositionTreeMap();
		for (int k = 0; k < 6; k++) {
			map.add("v" + k, k);
		}
		// Both bounds count, so keys 1 and 3 are included.
		assertEquals(List.of("v1", "v2", "v3"), values(map.iterator(1, 3)));
		assertEquals(List.of("v2"), values(map.iterator(1.5, 2.5)));
		// A range that lies between two keys yields nothing.
		assertEquals(List.of(), values(map.iterator(3.5, 3.6)));
		// getFirst(1.5) gives the first key after 1.5 and getLast the last key before it; nothing
		// lies beyond 9, so getFirst returns null there.
		assertEquals(2.0, map.getFirst(1.5).getKey(), 0);
		assertEquals(1.0, map.getLast(1.5).getKey(), 0);
		assertNull(map.getFirst(9));
		PositionTreeMap.Iter it = map.iter();
		assertEquals(6, values(it).size());
		// reset lets the same iterator run over the whole map again.
		it.reset();
		assertEquals(6, values(it).size());
	}

	@Test
	public void removeUsesIdentity() throws Exception {
		PositionTreeMap map = new PositionTreeMap();
		// Three equal but distinct strings: lookup and removal match by identity, so s3 finds
		// nothing although it equals s1 and s2.
		String s1 = new String("#"), s2 = new String("#"), s3 = new String("#");
		map.add(s1, 4);
		map.add(s2, 4);
		assertNull(map.getEntry(4, s3));
		assertFalse(map.remove(4, s3));
		assertSame(s2, map.getEntry(4, s2).getValue());
		assertTrue(map.remove(4, s2));
		assertEquals(1, map.size());
		assertSame(s1, ((PositionTreeMap.Entry) map.iterator().next()).getValue());
		// s2 is already gone, so removing it again reports false.
		assertFalse(map.remove(4, s2));
		map.checkConsistency();
	}

	private static class TestRect extends Rect {
		/**
		 * Empty callbacks; only the collision state kept by Rect itself is checked.
		 */
		protected void collisionAdded(Rect r) {
		}

		protected void collisionRemoved(Rect r) {
		}
	}

	/** the collision grid: GridMapTest.testError001 (touching rects) and a plain overlap */
	@Test
	public void gridMapReportsCollisions() throws Exception {
		GridMap map = new GridMap(1000, 1000, 1, 1);
		Rect r1 = new TestRect(), r2 = new TestRect();
		// r1 spans x 610 to 625. r2 at x 575 with width 35 ends at 610, exactly at r1's edge;
		// after the move to 580 it ends at 615, inside r1.
		map.add(r1, 610, 761, 15, 32);
		map.add(r2, 575, 753, 35, 45);
		map.moveTo(r2, 580, 753); // now overlaps r1
		map.checkConsistency();
		assertTrue(r1.hasCollision(r2) && r2.hasCollision(r1));

		GridMap grid = new GridMap(100, 100, 10, 10);
		Rect a = new TestRect(), b = new TestRect();
		// a covers 10 to 60 on both axes and b starts at 450, so they do not overlap yet.
		grid.add(a, 10, 10, 50, 50);
		grid.add(b, 450, 450, 50, 50);
		assertEquals(0, a.getCollisionCount());
		// At 40, b spans 40 to 90 and overlaps a's range up to 60.
		grid.moveTo(b, 40, 40); // across cells into overlap
		grid.checkConsistency();
		assertTrue(a.hasCollision(b));
		grid.moveTo(b, 700, 700);
		grid.checkConsistency();
		// Moving b away to 700 clears a's collision.
		assertEquals(0, a.getCollisionCount());
	}
}
