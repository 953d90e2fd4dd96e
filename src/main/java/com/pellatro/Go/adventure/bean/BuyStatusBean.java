package com.pellatro.Go.adventure.bean;

/**
 * Whether the user has signed up for a product, and the unpaid order for it if there is one.
 */
public class BuyStatusBean {
    private int is_buying;
    private boolean has_not_pay_order;
    private String not_pay_order_id;

    public int getIs_buying() {
        return is_buying;
    }

    public boolean isHas_not_pay_order() {
        return has_not_pay_order;
    }

    public String getNot_pay_order_id() {
        return not_pay_order_id;
    }
}
