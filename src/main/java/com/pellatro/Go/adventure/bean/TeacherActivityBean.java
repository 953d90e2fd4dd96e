/*
 * Pairs a product name with one teacher_qr string; OrderSuccessBean keeps teacher_qr as a list,
 * but here it is a single value.
 */
package com.pellatro.Go.adventure.bean;

public class TeacherActivityBean {

    private String product_name;
    private String teacher_qr;

    public String getProduct_name() {
        return product_name;
    }

    public String getTeacher_qr() {
        return teacher_qr;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setTeacher_qr(String teacher_qr) {
        this.teacher_qr = teacher_qr;
    }
}
