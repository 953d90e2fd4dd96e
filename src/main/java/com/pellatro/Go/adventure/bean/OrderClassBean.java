/*
 * Holds one course item of an order: teacher and course name, activity id, price, start time, a
 * package flag and name, and two material groups, self and channel, each a boolean flag plus a
 * MaterialInfoBean. All members are plain getters and setters, so nothing keeps a flag and its
 * info object in step.
 */
package com.pellatro.Go.adventure.bean;

public class OrderClassBean {
    private String teacher_name;
    private String name;
    private int activity_id;
    private String price;
    //	是否有教材信号 1 包含0 不包含
    private int has_package;
    //	教师套餐教材名称
    private String package_name;
    /**
     * Boolean flag, unlike the int has_package; it is set apart from self_material_info, which may
     * stay null even when this is true.
     */
    private boolean has_self_material;
    private boolean has_channel_material;
    private MaterialInfoBean self_material_info;
    private MaterialInfoBean channel_material_info;
    //开课时间 10位时间戳
    private long start_time;
    /**
     * Starts false and changes only through setHasDot; it has no link to the order-level
     * has_logistic_message that OrderBean exposes through its own isHasDot.
     */
    private boolean hasDot;

    public int getActivity_id() {
        return activity_id;
    }

    public MaterialInfoBean getChannel_material_info() {
        return channel_material_info;
    }

    public int getHas_package() {
        return has_package;
    }

    public String getName() {
        return name;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getPrice() {
        return price;
    }

    public MaterialInfoBean getSelf_material_info() {
        return self_material_info;
    }

    /**
     * Returns the stored 10-digit value in seconds, so it must be multiplied by 1000 before use as
     * milliseconds, e.g. 1700000000 becomes 1700000000000.
     */
    public long getStart_time() {
        return start_time;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public boolean isHasDot() {
        return hasDot;
    }

    public boolean isHas_channel_material() {
        return has_channel_material;
    }

    public boolean isHas_self_material() {
        return has_self_material;
    }

    public void setActivity_id(int activity_id) {
        this.activity_id = activity_id;
    }

    public void setChannel_material_info(MaterialInfoBean channel_material_info) {
        this.channel_material_info = channel_material_info;
    }

    public void setHasDot(boolean hasDot) {
        this.hasDot = hasDot;
    }

    public void setHas_channel_material(boolean has_channel_material) {
        this.has_channel_material = has_channel_material;
    }

    public void setHas_package(int has_package) {
        this.has_package = has_package;
    }

    public void setHas_self_material(boolean has_self_material) {
        this.has_self_material = has_self_material;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSelf_material_info(MaterialInfoBean self_material_info) {
        this.self_material_info = self_material_info;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }
}
