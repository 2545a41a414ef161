package com.dravivik.dravivik;

/**
 * Describes a level: registry id, display name, the level class and its
 * difficulty (the order of the levels, see {@link DraviVik#sortLevels}).
 */
public class LevelDescriptor {

	private String id;
	private String name;
	private String className;
	private int difficulty;
	private String description;
	private String designer;

	public LevelDescriptor(String id, String name, String className) {
		this.id = id;
		this.name = name;
		this.className = className;
	}

	public String getId() {
		return id;
	}

	/** Name of the level class (an AbstractLevel with a public no-arg constructor). */
	public String getClassName() {
		return className;
	}

	public int getDifficulty() {
		return difficulty;
	}

	public void setDifficulty(int difficulty) {
		this.difficulty = difficulty;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDesigner(String designer) {
		this.designer = designer;
	}

	/** The name: shown in the Practise list and logged on loading. */
	public String toString() {
		return name;
	}

}

// EOF //
