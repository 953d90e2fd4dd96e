package com.pellatro.Go.adventure.bean;

/**
 * 棋灵对弈的一段统计 (本周或历史): 对局数, 最高连胜, 胜, 负, 和. Field names are capitalised like
 * PlayChessBean's, which holds two of these.
 */
public class ChessDataBean {

    private int Game;
    private int Streak;
    private int Win;
    private int Lose;
    private int Draw;

    public int getGame() {
        return Game;
    }

    public int getStreak() {
        return Streak;
    }

    public int getWin() {
        return Win;
    }

    public int getLose() {
        return Lose;
    }

    public int getDraw() {
        return Draw;
    }
}
