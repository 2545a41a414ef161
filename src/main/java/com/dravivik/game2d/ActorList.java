package com.dravivik.game2d;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Actors added while the list is being invoked are scheduled and only added
 * after the execution queue has been processed.
 */
public class ActorList {

	/**
	 * Shared placeholder. It keeps 'next' non-null when the last actor removes itself mid-invoke,
	 * so add() keeps deferring until the pass ends.
	 */
	private static Actor DUMMY_LAST_ACTOR = new DummyActor();

	Actor first;
	Actor last;
	int size = 0;
	/**
	 * Null exactly when no invoke() pass is running. add() checks it to decide between appending
	 * now and deferring.
	 */
	private Actor next; // updated to the next actor when executing (in case the
						// actor is modified)
	private List newActors;

	private static class DummyActor extends Actor {
		public void invoke(long time) {
		}
	}

	private static class NewActorList extends ActorList {
		protected void initActorList() {
			// don't create another list
		}
	}

	public class ActorIterator implements Iterator {

		private Actor n;

		public ActorIterator() {
			reset();
		}

		public void reset() {
			n = first;
		}

		public boolean hasNext() {
			return n != null;
		}

		public Object next() {
			Actor a = n;
			n = n.next;
			return a;
		}

		public void remove() {
			throw new UnsupportedOperationException();
		}
	}

	/**
	 * Constructor.
	 */
	public ActorList() {
		initActorList();
	}

	/**
	 * Initialize this ActorList.
	 */
	protected void initActorList() {
		newActors = new ArrayList();
	}

	/**
	 * Unlike add(), this links the actor in at once, even during an invoke() pass.
	 */
	void prepend(Actor a) {
		if (a.list == this)
			return; // already in list

		// remove from other list..?!
		if (a.list != null) {
			a.list.remove(a);
		}
		// add to front
		if (this.first == null) {
			a.prev = null;
			a.next = null;
			this.first = a;
			this.last = a;
		} else {
			a.prev = null;
			a.next = this.first;
			this.first.prev = a;
			this.first = a;
		}
		a.list = this;
		this.size++;
	}

	/**
	 * Moves the actor out of any other list first. During a pass the actor is queued, and run from
	 * the next pass onward. A repeated add is ignored.
	 */
	public void add(Actor a) {

		ActorList aList = a.list;

		if (aList == this)
			return; // already in this list

		// remove from other list
		if (aList != null) {
			aList.remove(a);
		}
		if (this.next == null) {
			// add to end of the list
			if (this.first == null) {

				a.prev = null;
				a.next = null;
				this.first = a;
				this.last = a;
			} else {
				a.prev = this.last;
				a.next = null;

				this.last.next = a;
				this.last = a;
			}
			a.list = this;
			this.size++;
		} else if (!this.newActors.contains(a)) {
			// schedule to be added at the end when the list isn't locked
			// (once: an actor already scheduled stays scheduled)
			this.newActors.add(a);
		}
	}

	/**
	 * For an actor that is not linked here, this only cancels a pending deferred add.
	 */
	public void remove(Actor a) {

		ActorList aList = a.list;

		if (aList != this) {
			// an actor scheduled in this pass is not added any more
			newActors.remove(a);
			return;
		}
		if (a.prev == null) {
			if (a != this.first)
				return;
			this.first = a.next;
		} else {
			a.prev.next = a.next;
		}

		if (a.next == null) {
			if (a != this.last)
				return;
			this.last = a.prev;
		} else {
			a.next.prev = a.prev;
		}

		this.size--;
		// If the actor due to run next is removed, the pass skips past it.
		if (a == this.next) {
			this.next = this.next.next;
			if (this.next == null)
				this.next = DUMMY_LAST_ACTOR;
		}
		a.list = null;
		a.next = null;
		a.prev = null;
	}

	public int size() {
		return this.size;
	}

	/**
	 * Each linked actor runs at most once per call, in list order.
	 */
	public void invoke(long time) {
		// allow the actors in the list to be modified
		// while traversing the list
		this.next = this.first;
		while (this.next != null) {
			Actor a = this.next;
			a.invoke(time);
			// remove() has already advanced 'next' if 'a' was taken out
			if (this.next == a)
				this.next = a.next;
		}
		// now add the actors from 'newActors' to this list
		final int num = newActors.size();
		// Deferred actors are appended in the order they were added. 'next' is null by now, so
		// these add() calls link them directly.
		if (num > 0) {
			for (int c = 0; c < num; c++) {
				this.add((Actor) newActors.get(c));
			}
			newActors.clear();
		}
	}

	protected Iterator iterator() {
		return new ActorIterator();
	}
}
