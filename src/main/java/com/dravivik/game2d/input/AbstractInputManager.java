/*
 * Base input manager holding an id and name fixed at construction, plus an engine and surface
 * injected later through setEngine and setSurface. Subclasses read the engine and surface through
 * the protected getters, which return null until those setters have run.
 */
package com.dravivik.game2d.input;

import com.dravivik.game2d.Engine;
import com.dravivik.game2d.InputManager;
import com.dravivik.game2d.Surface;

public abstract class AbstractInputManager implements InputManager {

	private String id;
	private String name;
	private Engine engine;
	private Surface surface;

	public AbstractInputManager(String id, String name) {
		setId(id);
		setName(name);
	}
	
	protected Engine getEngine() {
		return engine;
	}
	
	@Override
    public String getName() {
		return name;
	}
	
	protected Surface getSurface() {
		return surface;
	}

	@Override
    public void setEngine(Engine engine) {
		this.engine = engine;
	}

	protected void setName(String value) {
		this.name = value;
	}

	@Override
    public void setSurface(Surface surface) {
		this.surface = surface;
	}

	@Override
    public String getId() {
		return id;
	}
	
	protected void setId(String value) {
		this.id = value;
	}
	
	@Override
    public String toString() {
		// The name doubles as display text, so this returns null if the constructor was given a
		// null name.
		return getName();
	}
	
}
