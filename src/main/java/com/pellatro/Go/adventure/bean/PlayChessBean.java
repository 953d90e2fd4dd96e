/*
 * Holds a score, a grade number with its name, and two ChessDataBean records, one under Week and
 * one under History, with getters and setters that copy values in and out unchanged.
 */
package com.pellatro.Go.adventure.bean;

public class PlayChessBean {

    /**
     * Field names start with a capital letter, so each setter can assign without this even though
     * its parameter is the lower-case name.
     */
    private boolean HasWeek;
    private String GradeName;
    private int Score;
    private int Grade;
    private ChessDataBean Week;
    private ChessDataBean History;

    public int getGrade() {
        return Grade;
    }

    public String getGradeName() {
        return GradeName;
    }

    public ChessDataBean getHistory() {
        return History;
    }

    public int getScore() {
        return Score;
    }

    public ChessDataBean getWeek() {
        return Week;
    }

    public boolean isHasWeek() {
        return HasWeek;
    }

    public void setGrade(int grade) {
        Grade = grade;
    }

    public void setGradeName(String gradeName) {
        GradeName = gradeName;
    }

    public void setHasWeek(boolean hasWeek) {
        HasWeek = hasWeek;
    }

    public void setHistory(ChessDataBean history) {
        History = history;
    }

    public void setScore(int score) {
        Score = score;
    }

    public void setWeek(ChessDataBean week) {
        Week = week;
    }
}
