/*
 * An Action with no added members.
 */
package com.dravivik.game2d;

public abstract class Behavior implements Action {
}
