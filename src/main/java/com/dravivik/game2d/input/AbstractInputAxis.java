package com.dravivik.game2d.input;

import com.dravivik.game2d.InputAxis;
import com.dravivik.game2d.InputController;

/**
 * Holds the owning controller, name and type of an axis. Subclasses supply the value and the
 * analog, normalized, relative and polling flags.
 */
public abstract class AbstractInputAxis implements InputAxis {
	protected InputController controller;
	protected String name;
	protected int type;

	/**
	 * The setters are protected, so outside code cannot change these after construction.
	 */
	public AbstractInputAxis(InputController controller, String name, int type) {
		setController(controller);
		setName(name);
		setType(type);
	}
	public InputController getController() {
		return controller;
	}
	protected void setController(InputController controller) {
		this.controller = controller;
	}
	/**
	 * Get the name
	 * @return Returns the name.
	 */
	public String getName() {
		return name;
	}
	/**
	 * Set the name.
	 * @param name The name to set.
	 */
	protected void setName(String name) {
		this.name = name;
	}
	/**
	 * Get the type
	 * @return Returns the type.
	 */
	public int getType() {
		return type;
	}
	/**
	 * Set the type.
	 * @param type The type to set.
	 */
	protected void setType(int type) {
		this.type = type;
	}
}
