/*
 * Holds one page of the order list: a total count, the OrderBean list and a logistics flag.
 */
package com.pellatro.Go.adventure.bean;

import java.util.List;

public class OrderListResponse {
    /**
     * has_logistic_message	是否有物流信息 true/false
     * total	总个数
     * list	订单列表
     */
    private boolean has_logistic_message = true;
    private int total;
    private List<OrderBean> list;

    public List<OrderBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Reads has_logistic_message, which starts true on a fresh instance unlike the false default
     * of other flags, so it reports true until setShowDot(false) is called.
     */
    public boolean isShowDot() {
        return has_logistic_message;
    }

    public void setList(List<OrderBean> list) {
        this.list = list;
    }

    public void setShowDot(boolean has_logistic_message) {
        this.has_logistic_message = has_logistic_message;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
