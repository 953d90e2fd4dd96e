package com.pellatro.Go.adventure.bean;

/**
 * A product (course activity) as the shop's answers list it: in a coupon's product_info.
 */
public class ClassChooseBean {
    private int product_id;

    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }
}
