package com.dravivik.dravivik;

/**
 * One entry of the {@link HighScoreList}: player name, score, the (1-based)
 * level reached and the time the game ended (ms since the epoch).
 * Immutable; entries are compared by identity.
 */
public final class HighScore {

	private final String name;
	private final int score;
	private final int level;
	private final long time;

	public HighScore(String name, int score, int level, long time) {
		this.name = name;
		this.score = score;
		this.level = level;
		this.time = time;
	}

	public String getName() {
		return name;
	}

	public int getScore() {
		return score;
	}

	public int getLevel() {
		return level;
	}

	public long getTime() {
		return time;
	}

}

// EOF //
