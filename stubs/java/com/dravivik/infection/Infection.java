/*
 * Stand-in for the 'Infection' workbench host (the real host program cannot be had):
 * only what the Space Killer plug-in code needs, rendered with plain Swing. See README.
 */
package com.dravivik.infection;

import java.io.File;

/**
 * Starts the workbench with the 'dravivik' perspective. Base folder: the first argument, else the system property
 * infection.home, else ~/.spacekiller.
 */
public final class Infection {
	public static final String PERSPECTIVE = "dravivik";

	private Infection() {
	}

	public static void main(String[] args) throws Exception {
		new InfectionPlatform(baseDir(args)).start(PERSPECTIVE);
	}

	static File baseDir(String[] args) {
		if (args.length > 0) {
			return new File(args[0]);
		}
		String home = System.getProperty("infection.home");
		if (home != null && !home.isEmpty()) {
			return new File(home);
		}
		return new File(System.getProperty("user.home"), ".spacekiller");
	}
}
