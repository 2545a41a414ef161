/*
 * An Actor bound to one Element, which subclasses act on through the protected field.
 */
package com.dravivik.game2d;

public abstract class ElementActor extends Actor {

	protected Element element;

	public ElementActor(Element element) {
		setElement(element);
	}

	public Element getElement() {
		return element;
	}

	protected void setElement(Element element) {
		this.element = element;
	}

}
