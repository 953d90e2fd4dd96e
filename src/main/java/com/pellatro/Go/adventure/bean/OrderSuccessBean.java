/*
 * Carries the data for one result as a serializable value: flags, a teacher record, a fee string
 * and several string lists. Every field is private and moves only through its matching getter and
 * setter, none of which validates, copies or links one field to another. Booleans start false and
 * references start null until set.
 */
package com.pellatro.Go.adventure.bean;

import com.pellatro.Go.adventure.bean.event.TeacherBean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance also writes class_teacher_info and the lists, so each non-null
 * one must itself be serializable or writeObject throws NotSerializableException.
 */
public class OrderSuccessBean implements Serializable {

    private boolean has_teacher;
    private TeacherBean class_teacher_info;  //班主任个人信息
    private boolean has_class_teacher;   //是否有班主任
    private boolean has_activity;      //是否有体验课
    private List<String> teacher_qr;
    private boolean has_random_reduce; //是否判断挑战完成课时
    /**
     * Kept as a string and passed on as received; nothing here parses it or checks it against
     * has_random_reduce.
     */
    private String random_reduce_fee;  //完成课时奖金
    private boolean experience_qr_flag; //下面是否显示体验课
    private List<String> success_content;
    private List<String> level_two;
    private List<String> level_one;
    private boolean is_zero_based_activity; //是否有零基础

    public TeacherBean getClass_teacher_info() {
        return class_teacher_info;
    }

    public List<String> getLevel_one() {
        return level_one;
    }

    public List<String> getLevel_two() {
        return level_two;
    }

    public String getRandom_reduce_fee() {
        return random_reduce_fee;
    }

    public List<String> getSuccess_content() {
        return success_content;
    }

    public List<String> getTeacher_qr() {
        return teacher_qr;
    }

    public boolean isExperience_qr_flag() {
        return experience_qr_flag;
    }

    public boolean isHas_activity() {
        return has_activity;
    }

    public boolean isHas_class_teacher() {
        return has_class_teacher;
    }

    public boolean isHas_random_reduce() {
        return has_random_reduce;
    }

    public boolean isHas_teacher() {
        return has_teacher;
    }

    public boolean isIs_zero_based_activity() {
        return is_zero_based_activity;
    }

    /**
     * The teacher record and the has_class_teacher flag are independent fields, so setting one
     * does not fill or clear the other.
     */
    public void setClass_teacher_info(TeacherBean class_teacher_info) {
        this.class_teacher_info = class_teacher_info;
    }

    public void setExperience_qr_flag(boolean experience_qr_flag) {
        this.experience_qr_flag = experience_qr_flag;
    }

    public void setHas_activity(boolean has_activity) {
        this.has_activity = has_activity;
    }

    public void setHas_class_teacher(boolean has_class_teacher) {
        this.has_class_teacher = has_class_teacher;
    }

    public void setHas_random_reduce(boolean has_random_reduce) {
        this.has_random_reduce = has_random_reduce;
    }

    public void setHas_teacher(boolean has_teacher) {
        this.has_teacher = has_teacher;
    }

    public void setIs_zero_based_activity(boolean is_zero_based_activity) {
        this.is_zero_based_activity = is_zero_based_activity;
    }

    /**
     * The list is stored by reference, so later changes the caller makes to it show through
     * getLevel_one; the same holds for the other list setters.
     */
    public void setLevel_one(List<String> level_one) {
        this.level_one = level_one;
    }

    public void setLevel_two(List<String> level_two) {
        this.level_two = level_two;
    }

    public void setRandom_reduce_fee(String random_reduce_fee) {
        this.random_reduce_fee = random_reduce_fee;
    }

    public void setSuccess_content(List<String> success_content) {
        this.success_content = success_content;
    }

    public void setTeacher_qr(List<String> teacher_qr) {
        this.teacher_qr = teacher_qr;
    }
}
