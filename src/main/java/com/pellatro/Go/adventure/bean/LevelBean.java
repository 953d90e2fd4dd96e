/*
 * Read-only holder: outDuan is the numeric level, outDuanName its text, and areaList lists the
 * CityLevelBean cities.
 */
package com.pellatro.Go.adventure.bean;

import java.util.List;

/**
 * 线下段位, 及可在哪些城市定这个段位
 */
public class LevelBean {
    private int outDuan;
    private String outDuanName;
    private List<CityLevelBean> areaList;

    public int getOutDuan() {
        return outDuan;
    }

    public String getOutDuanName() {
        return outDuanName;
    }

    public List<CityLevelBean> getAreaList() {
        return areaList;
    }
}
