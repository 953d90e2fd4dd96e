package com.pellatro.Go.adventure.bean;

/**
 * Counts of a player's games over a period: games, wins, losses, draws and the longest winning
 * streak.
 */
public class ChessDataBean {
    private int game;
    private int streak;
    private int win;
    private int lose;
    private int draw;

    public int getGame() {
        return game;
    }

    public int getStreak() {
        return streak;
    }

    public int getWin() {
        return win;
    }

    public int getLose() {
        return lose;
    }

    public int getDraw() {
        return draw;
    }
}
