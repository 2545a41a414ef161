/*
 * Checks how ActorList runs its actors when they change the list during a pass. An actor that
 * disposes itself does not stop the next one from running, and an actor added and removed within
 * the same pass is never run.
 */
package com.dravivik.game2d;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ActorListTest {

	/**
	 * Shared by every Recording; each invocation appends its name, so the log shows the run order.
	 */
	private final List<String> log = new ArrayList<String>();

	private class Recording extends Actor {
		private final String name;
		private final boolean disposeSelf;

		Recording(String name, boolean disposeSelf) {
			this.name = name;
			this.disposeSelf = disposeSelf;
		}

		public void invoke(long time) {
			log.add(name);
			// Disposing inside its own invoke checks that the list copes with removal during a
			// pass.
			if (disposeSelf)
				dispose();
		}
	}

	@Test
	public void scheduledAndSelfDisposingActors() {
		final ActorList list = new ActorList();
		final Recording scheduled = new Recording("scheduled", false);
		list.add(new Actor() {
			public void invoke(long time) {
				// added and removed in the same pass: never added
				list.add(scheduled);
				list.remove(scheduled);
			}
		});
		list.add(new Recording("a", true));
		list.add(new Recording("b", false));

		list.invoke(10);
		assertEquals("the actor after a self-disposing one runs", List.of("a", "b"), log);
		// Three actors were added and a disposed itself, so two remain: the anonymous scheduler
		// and b.
		assertEquals(2, list.size());

		log.clear();
		list.invoke(10);
		// The scheduler logs nothing and a is gone, so only b is logged.
		assertEquals(List.of("b"), log);
	}
}
