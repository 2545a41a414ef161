/*
 * Base for invokable items linked into an ActorList through prev and next.
 */
package com.dravivik.game2d;

/**
 * Actor公共方法.
 * 
 */
public abstract class Actor implements Action {

	ActorList list;
	Actor prev;
	Actor next;

	protected void dispose() {
		if (list != null) {
			list.remove(this);
		}
	}
}
