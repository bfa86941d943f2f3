package com.teldavel.classic;

import java.util.ArrayList;

/**
 * Per-player drawing and turn state; moves and history start null until set, so callers must check
 * before use.
 */
public class PlayerState {
    float x, y;
    /**
     * Boxed, so selectedIndex stays null until setSelectedIndex is called.
     */
    Integer color, selectedIndex;
    Boolean finished, active;
    ArrayList<Integer> moves;
    ArrayList<Integer> history;

    /**
     * Every player starts inactive and unfinished at the given screen position.
     */
    public PlayerState(float x, float y, int color) {
        this.finished = false;
        this.moves = null;
        this.active = false;
        this.x = x;
        this.y = y;
        this.history = null;
        this.color = color;
    }

    public Integer getColor() {
        return color;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public void setSelectedIndex(Integer i){
        this.selectedIndex = i;
    }

    public void setHistory(ArrayList<Integer> history) {
        this.history = history;
    }

    public Boolean getActive() { return active; }

    public void setFinished(Boolean p) {
        this.finished = p;
    }

    public void setMoves(ArrayList<Integer> moves) {
        this.moves = moves;
    }

    public Boolean getFinished() {
        return finished;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public ArrayList<Integer> getHistory() { return history; }

    public ArrayList<Integer> getMoves() {
        return moves;
    }
}
