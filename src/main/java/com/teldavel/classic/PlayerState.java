package com.teldavel.classic;

import java.util.ArrayList;

/**
 * One cell of the board: its column and row, its printed number, and the snake or ladder that
 * starts on it. The paths start null until set, so callers must check before use.
 */
public class PlayerState {
    float x, y;
    /**
     * Boxed, so destination stays null until setDestination is called.
     */
    Integer number, destination;
    Boolean ladder, snake;
    ArrayList<Integer> ladderPath;
    ArrayList<Integer> snakePath;

    /**
     * Every cell starts with no snake or ladder at the given column and row.
     */
    public PlayerState(float x, float y, int number) {
        this.ladder = false;
        this.ladderPath = null;
        this.snake = false;
        this.x = x;
        this.y = y;
        this.snakePath = null;
        this.number = number;
    }

    public Integer getNumber() {
        return number;
    }

    public void setSnake(Boolean snake) {
        this.snake = snake;
    }

    public void setDestination(Integer i){
        this.destination = i;
    }

    public void setSnakePath(ArrayList<Integer> snakePath) {
        this.snakePath = snakePath;
    }

    public Boolean isSnake() { return snake; }

    public void setLadder(Boolean p) {
        this.ladder = p;
    }

    public void setLadderPath(ArrayList<Integer> ladderPath) {
        this.ladderPath = ladderPath;
    }

    public Boolean isLadder() {
        return ladder;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public ArrayList<Integer> getSnakePath() { return snakePath; }

    public ArrayList<Integer> getLadderPath() {
        return ladderPath;
    }
}
