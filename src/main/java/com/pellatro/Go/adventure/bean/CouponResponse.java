/*
 * Holds one page's coupon list and a total count as separate fields. Both have setters, so the
 * list size and the total need not match.
 */
package com.pellatro.Go.adventure.bean;

import java.util.List;

/**
 * A page of the user's coupons (coupon/list, coupon/list/v1).
 */
public class CouponResponse {
    private List<CouponBean> list;
    private int total;

    public List<CouponBean> getList() {
        return list;
    }

    public void setList(List<CouponBean> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
