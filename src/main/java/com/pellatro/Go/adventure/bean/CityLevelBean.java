/*
 * One city where a level can be set: its numeric area id and its name.
 */
package com.pellatro.Go.adventure.bean;

/**
 * 定级的城市
 */
public class CityLevelBean {
    private int areaId;
    private String areaName;

    public int getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }
}
