package com.dravivik.dravivik;

/**
 * A <code>Commander</code> is a person who pilots a ship. Normally, the
 * commander is just another player. In a single-player-game there is a person
 * sitting in front of a keyboard.
 */
public class Commander {

    private String name;
    private int score;
    private int lives;
    private int level;
    private Ship ship;

    public Ship getShip() {
        return ship;
    }

    public void setShip(Ship ship) {
        this.ship = ship;
    }

    public int getLives() {
        return lives;
    }

    public String getName() {
        return name;
    }

    public int getScore() {
        return score;
    }

    public void setLives(int lives) {
        this.lives = lives;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * There is no bound here, and a negative amount can drive the score below zero.
     */
    public void incrementScore(int amount) {
        score += amount;
    }

    /**
     * Lives never drop below zero here. Lives of 1 with an amount of -3 gives 0. setLives does not
     * clamp.
     */
    public void incrementLives(int amount) {
        lives += amount;
        if (lives < 0) {
            lives = 0;
        }
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

}
