/*
 * Holds one game record: its text metadata, the float tiemu, and the moves as a list of Point.
 * ParseSGF builds it with the no-argument constructor and fills it through the setters. The two
 * field constructors set everything except playList, which stays null until setPlayList is called.
 * The shorter one also leaves manualid at 0.
 */
package com.pellatro.Go.adventure.weiqi;

import java.util.List;

public class ChessManual {
    private int manualid;
    private String title;
    private String time;
    private String dict;
    /**
     * ParseSGF fills this from the KO property with Float.parseFloat; it stays 0 when that
     * property is absent.
     */
    private float tiemu;
    private String result;
    private String blackName;
    private String blacklevel;
    private String whiteName;
    private String whitelevel;

    public String getBlackName() {
        return blackName;
    }

    public String getBlacklevel() {
        return blacklevel;
    }

    public String getDict() {
        return dict;
    }

    public int getManualid() {
        return manualid;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this record's moves.
     */
    public List<Point> getPlayList() {
        return playList;
    }

    public String getResult() {
        return result;
    }

    public float getTiemu() {
        return tiemu;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getWhiteName() {
        return whiteName;
    }

    public String getWhitelevel() {
        return whitelevel;
    }

    public void setBlackName(String blackName) {
        this.blackName = blackName;
    }

    public void setBlacklevel(String blacklevel) {
        this.blacklevel = blacklevel;
    }

    public void setDict(String dict) {
        this.dict = dict;
    }

    public void setManualid(int manualid) {
        this.manualid = manualid;
    }

    /**
     * Keeps the given reference; ParseSGF passes its list already sorted by step.
     */
    public void setPlayList(List<Point> playList) {
        this.playList = playList;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setTiemu(float tiemu) {
        this.tiemu = tiemu;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWhiteName(String whiteName) {
        this.whiteName = whiteName;
    }

    public void setWhitelevel(String whitelevel) {
        this.whitelevel = whitelevel;
    }

    /**
     * Declared here but set only by setPlayList; neither field constructor assigns it.
     */
    private List<Point> playList;

    /**
     * Same as the ten-argument form except manualid keeps its default 0.
     */
    public ChessManual(String title, String time, String dict, float tiemu, String result, String blackName, String blacklevel, String whiteName, String whitelevel) {
        this.title=title;
        this.time=time;
        this.dict=dict;
        this.tiemu=tiemu;
        this.result=result;
        this.blackName=blackName;
        this.blacklevel=blacklevel;
        this.whiteName=whiteName;
        this.whitelevel=whitelevel;
    }


    public ChessManual(int manualid, String title, String time, String dict, float tiemu, String result, String blackName, String blacklevel, String whiteName, String whitelevel) {
        this.manualid=manualid;
        this.title=title;
        this.time=time;
        this.dict=dict;
        this.tiemu=tiemu;
        this.result=result;
        this.blackName=blackName;
        this.blacklevel=blacklevel;
        this.whiteName=whiteName;
        this.whitelevel=whitelevel;
    }

    /**
     * Empty record; every field starts at null or 0 until the setters run.
     */
    public ChessManual() {
    }
}
