/*
 * Plain data holder for one product, with getters for every field but setters only for some, such
 * as is_buying, product_id, name and price. The self and channel material kinds each pair a has_
 * flag with a MaterialInfoBean of gift packages. The status field sits apart from the others and
 * has only a getter.
 */
package com.pellatro.Go.adventure.bean;

import java.util.List;

/**
 * A product (course activity) as the shop's answers list it: in an order's activity list or a coupon's
 * product_info, with the gift material that ships with it; as the product lists and product info
 * give it, with its sign-up window, places, gift package, teacher and services.
 */
public class ClassChooseBean {
    private int product_id;
    private int activity_id;
    private int type;
    private String name;
    private String teacher_name;
    private long start_time;
    /**
     * The numeric price and the text show_price are separate fields, so setting one never changes
     * the other.
     */
    private float price;
    private String show_price;
    /**
     * Each has_ flag and its material info are independent fields: a true flag does not fill the
     * info, and set info does not raise the flag.
     */
    private boolean has_self_material;
    private boolean has_channel_material;
    private MaterialInfoBean self_material_info;
    private MaterialInfoBean channel_material_info;
    private String detail_url;
    private int is_buying;
    private long end_time;
    /**
     * Places left and the limit on them are plain ints with no setters. Nothing in this class
     * keeps remaining at or below limit.
     */
    private int remaining;
    private int limit;
    private long activity_start_time;
    /**
     * An int, not a boolean like the material flags, and package_name goes with it.
     */
    private int has_package;
    private String package_name;
    private String teacher_icon;
    /**
     * Uses the nested Service type of ProductInfo, so a change to that type changes this list's
     * elements.
     */
    private List<ProductInfo.Service> service;

    public String getDetail_url() {
        return detail_url;
    }

    public int getIs_buying() {
        return is_buying;
    }

    /**
     * Among the sign-up fields (is_buying, end_time, remaining, limit), only is_buying has a
     * setter, so it alone can change after the object is built.
     */
    public void setIs_buying(int is_buying) {
        this.is_buying = is_buying;
    }

    public long getEnd_time() {
        return end_time;
    }

    public int getRemaining() {
        return remaining;
    }

    public int getLimit() {
        return limit;
    }

    public long getActivity_start_time() {
        return activity_start_time;
    }

    public int getHas_package() {
        return has_package;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getTeacher_icon() {
        return teacher_icon;
    }

    public List<ProductInfo.Service> getService() {
        return service;
    }

    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public int getType() {
        return type;
    }

    public int getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(int activity_id) {
        this.activity_id = activity_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getShow_price() {
        return show_price;
    }

    public void setShow_price(String show_price) {
        this.show_price = show_price;
    }

    public boolean isHas_self_material() {
        return has_self_material;
    }

    public void setHas_self_material(boolean has_self_material) {
        this.has_self_material = has_self_material;
    }

    public boolean isHas_channel_material() {
        return has_channel_material;
    }

    public void setHas_channel_material(boolean has_channel_material) {
        this.has_channel_material = has_channel_material;
    }

    public MaterialInfoBean getSelf_material_info() {
        return self_material_info;
    }

    public void setSelf_material_info(MaterialInfoBean self_material_info) {
        this.self_material_info = self_material_info;
    }

    public MaterialInfoBean getChannel_material_info() {
        return channel_material_info;
    }

    public void setChannel_material_info(MaterialInfoBean channel_material_info) {
        this.channel_material_info = channel_material_info;
    }

    /** A coupon's course: 0 not on sale yet, 1 on sale, 2 taken off sale. */
    private int status;

    public int getStatus() {
        return status;
    }
}
