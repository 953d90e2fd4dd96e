package com.pellatro.Go.adventure.bean;

import java.util.List;

/**
 * One course type of the choose-class list, with its products.
 */
public class ChooseBean {
    private String type_name;
    private List<ClassChooseBean> list;

    public String getType_name() {
        return type_name;
    }

    public List<ClassChooseBean> getList() {
        return list;
    }
}
