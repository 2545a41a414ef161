/*
 * Exposes a set of input managers, and looking them up may throw.
 */
package com.dravivik.game2d;

public interface InputProvider {

    InputManager[] getInputManagers() throws Exception;
}
