/*
 * Holds one order in a list: id, status code, price string, its OrderClassBean items, logistic
 * flags and ids, an address flag and an expiry time. Two accessor pairs share one field:
 * isHasDot/setHasDot and isHas_logistic_message/setHas_logistic_message all read or write
 * has_logistic_message, so a change through either name shows through the other.
 */
package com.pellatro.Go.adventure.bean;

import java.util.List;

public class OrderBean {

    /**
     * order_id	订单ID
     * order_id_show
     * 0：未支付，1：已支付，2：已取消，3：退款中 4：已退款 5：已退款； 6：退款失败
     * price	金额（元）
     * activity_list	课程列表
     */
    private String order_id;
    private int status;
    /**
     * Price is kept as text, so sums or comparisons need parsing first; nothing here does it.
     */
    private String price;
    private List<OrderClassBean> activity_list;
    private boolean has_logistic_message;
    private int logistic_status;
    private int logistic_message_id;
    //是否选择了地址，1则选择了新式地址，0则没有
    private boolean has_unfilled_address;

    //关闭倒计时 时间戳（秒）
    private long expire_time;

    public List<OrderClassBean> getActivity_list() {
        return activity_list;
    }

    public long getExpire_time() {
        return expire_time;
    }

    public int getLogistic_message_id() {
        return logistic_message_id;
    }

    public int getLogistic_status() {
        return logistic_status;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getPrice() {
        return price;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Alias of isHas_logistic_message: both return the same field, so
     * setHas_logistic_message(true) makes this return true.
     */
    public boolean isHasDot() {
        return has_logistic_message;
    }

    public boolean isHas_logistic_message() {
        return has_logistic_message;
    }

    public boolean isHas_unfilled_address() {
        return has_unfilled_address;
    }

    public void setActivity_list(List<OrderClassBean> activity_list) {
        this.activity_list = activity_list;
    }

    public void setExpire_time(long expire_time) {
        this.expire_time = expire_time;
    }

    /**
     * Writes the same field as setHas_logistic_message; whichever is called last wins.
     */
    public void setHasDot(boolean has_logistic_message) {
        this.has_logistic_message = has_logistic_message;
    }

    public void setHas_logistic_message(boolean has_logistic_message) {
        this.has_logistic_message = has_logistic_message;
    }

    public void setHas_unfilled_address(boolean has_unfilled_address) {
        this.has_unfilled_address = has_unfilled_address;
    }

    public void setLogistic_message_id(int logistic_message_id) {
        this.logistic_message_id = logistic_message_id;
    }

    public void setLogistic_status(int logistic_status) {
        this.logistic_status = logistic_status;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
