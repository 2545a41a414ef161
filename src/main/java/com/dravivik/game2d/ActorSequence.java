/*
 * Runs queued actors one at a time. Each is moved into a private list and invoked on every tick
 * until it leaves that list, and then the next one starts. Once the queue is empty the sequence
 * disposes itself.
 */
package com.dravivik.game2d;

import java.util.LinkedList;

/**
 * Actor的序列.
 * 
 */
public class ActorSequence extends Actor {

	protected class ActorListImpl extends ActorList {
		public void remove(Actor a) {
			super.remove(a);
			handleActorRemoved(a);
		}
	}

	private LinkedList sequence = new LinkedList();
	private Actor actor;
	private ActorList actorList = new ActorListImpl();

	public void add(Actor a) {
		if (a == null) {
			throw new NullPointerException("Actor is null");
		}
		sequence.add(a);
	}

	public void invoke(long time) {
		Actor a = actor;
		if (a == null) {
			if (sequence.isEmpty()) {
				dispose();
				return;
			}
			a = (Actor) sequence.removeFirst();
			actor = a;
			actorList.add(a);
		}
		a.invoke(time);
	}

	protected void handleActorRemoved(Actor a) {
		if (a == actor)
			actor = null;
	}
}
