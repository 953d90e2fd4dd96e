package com.pellatro.Go.adventure.bean;

/**
 * The answer of order/status: the order's state (0 unpaid, 2 paid, 3 cancelled).
 */
public class OrderStatusBean {
    private int status;

    public int getStatus() {
        return status;
    }
}
