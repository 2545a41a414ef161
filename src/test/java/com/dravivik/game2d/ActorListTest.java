package com.dravivik.game2d;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ActorListTest {

	private final List<String> log = new ArrayList<String>();

	/** records its invocations; optionally disposes itself */
	private class Recording extends Actor {
		final String name;
		boolean disposeSelf;

		Recording(String name) {
			this.name = name;
		}

		public void invoke(long time) {
			log.add(name);
			if (disposeSelf)
				dispose();
		}
	}

	@Test
	public void actorAddedAndRemovedInTheSamePassIsNotAdded() {
		final ActorList list = new ActorList();
		final Recording added = new Recording("added");
		list.add(new Actor() {
			public void invoke(long time) {
				list.add(added);
				list.remove(added);
			}
		});

		list.invoke(10);
		assertEquals(1, list.size());
		list.invoke(10);
		assertFalse("removed in the pass it was scheduled in, yet ran", log.contains("added"));
	}

	@Test
	public void actorAddedDuringAPassIsAddedOnceAfterIt() {
		final ActorList list = new ActorList();
		final Recording added = new Recording("added");
		list.add(new Actor() {
			public void invoke(long time) {
				list.add(added);
				list.add(added);
			}
		});

		list.invoke(10);
		assertFalse("scheduled actor must not run in the pass it was added in", log.contains("added"));
		assertEquals(2, list.size());
		list.invoke(10);
		assertEquals(1, log.size());
	}

	@Test
	public void actorAfterASelfDisposingOneStillRuns() {
		ActorList list = new ActorList();
		Recording a = new Recording("a");
		Recording b = new Recording("b");
		Recording c = new Recording("c");
		Recording d = new Recording("d");
		a.disposeSelf = true;
		c.disposeSelf = true;
		list.add(a);
		list.add(b);
		list.add(c);
		list.add(d);

		list.invoke(10);
		assertEquals(List.of("a", "b", "c", "d"), log);
		assertEquals(2, list.size());

		log.clear();
		list.invoke(10);
		assertEquals(List.of("b", "d"), log);
	}

	@Test
	public void lastActorDisposingItselfEndsThePass() {
		ActorList list = new ActorList();
		Recording a = new Recording("a");
		Recording b = new Recording("b");
		b.disposeSelf = true;
		list.add(a);
		list.add(b);

		list.invoke(10);
		list.invoke(10);
		assertEquals(List.of("a", "b", "a"), log);
		assertEquals(1, list.size());
	}
}
