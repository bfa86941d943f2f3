/*
 * Holds one player's state: id, name, color, human and finished flags, a position and two
 * four-slot arrays.
 */
package com.teldavel.classic;

public class GameToken {
    int playerId;
    String name;
    String colorName;

    boolean isHuman, finished;
    int position, steps[], homeSteps[];

    public GameToken(int id, String name, boolean isHuman, String color) {
        this.finished = false;
        // Position and every steps slot start at -1, while homeSteps slots start at 0.
        this.position = -1;
        this.steps = new int[]{-1, -1, -1, -1};
        this.homeSteps = new int[]{0, 0, 0, 0};
        this.playerId = id;
        this.name = name;
        this.isHuman = isHuman;
        this.colorName = color;
    }

    public int getPlayerId() {
        return this.playerId;
    }

    /**
     * Returns the live array, so writes through it change this token.
     */
    public int[] getSteps() {
        return this.steps;
    }
}
