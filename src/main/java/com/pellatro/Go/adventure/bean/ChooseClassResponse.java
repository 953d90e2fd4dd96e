package com.pellatro.Go.adventure.bean;

import java.util.List;

/**
 * The choose-class list: its course types, each with its products.
 */
public class ChooseClassResponse {
    private List<ChooseBean> list;

    public List<ChooseBean> getList() {
        return list;
    }
}
