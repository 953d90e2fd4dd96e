package com.pellatro.Go.adventure.bean.event;

import java.io.Serializable;

/**
 * The class teacher of an order: id opens the teacher's code page, icon and name are shown.
 * Serializable because OrderSuccessBean travels as an extra.
 */
public class TeacherBean implements Serializable {

    private int id;
    private String name;
    private String icon;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
