/*
 * Declares a public class that has no fields or methods.
 */
package com.dravivik.dravivik.view;

public class DraviVikViewProvider {
}
