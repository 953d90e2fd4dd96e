/*
 * Holds the fields of an order preview as plain mutable state. Each field has one getter and one
 * setter that read or write it directly, with no checks or conversions. The accessor names keep
 * the field names as they stand, so the two boolean fields are read through isIs_multi_product and
 * isIs_continue_product.
 */
package com.pellatro.Go.adventure;

import com.pellatro.Go.adventure.bean.ClassChooseBean;
import java.util.List;

/**
 * What an order of a product will be (product/order): price, shown price, product type, the
 * activities it holds and the continuation discount.
 */
public class OrderInfoBean {
    /**
     * Numeric and boolean fields that are never set keep the Java defaults, 0 and false, so an
     * unset price reads as 0 rather than failing.
     */
    private float price;
    private float show_price;
    private int product_type;
    private boolean is_multi_product;
    private String multi_product_name;
    private boolean is_continue_product;
    /**
     * The discount is kept as text, not as a number, so any arithmetic on it first needs the
     * caller to parse it.
     */
    private String continue_product_discount;
    /**
     * Stays null until it is set. setActivity_list stores the given list itself, so later changes
     * to that list show through getActivity_list.
     */
    private List<ClassChooseBean> activity_list;

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getShow_price() {
        return show_price;
    }

    public void setShow_price(float show_price) {
        this.show_price = show_price;
    }

    public int getProduct_type() {
        return product_type;
    }

    public void setProduct_type(int product_type) {
        this.product_type = product_type;
    }

    public boolean isIs_multi_product() {
        return is_multi_product;
    }

    public void setIs_multi_product(boolean is_multi_product) {
        this.is_multi_product = is_multi_product;
    }

    public String getMulti_product_name() {
        return multi_product_name;
    }

    public void setMulti_product_name(String multi_product_name) {
        this.multi_product_name = multi_product_name;
    }

    public boolean isIs_continue_product() {
        return is_continue_product;
    }

    public void setIs_continue_product(boolean is_continue_product) {
        this.is_continue_product = is_continue_product;
    }

    public String getContinue_product_discount() {
        return continue_product_discount;
    }

    public void setContinue_product_discount(String continue_product_discount) {
        this.continue_product_discount = continue_product_discount;
    }

    public List<ClassChooseBean> getActivity_list() {
        return activity_list;
    }

    public void setActivity_list(List<ClassChooseBean> activity_list) {
        this.activity_list = activity_list;
    }
}
