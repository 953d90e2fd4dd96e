/*
 * Carries the result of an order-creation call: an order id, an expiry time, a flag for a pending
 * unpaid order and a status code, each with a plain getter and setter.
 */
package com.pellatro.Go.adventure.bean;

/**
 * <H2></H2>
 * 创建订单接口 实体类
 * <H2></H2>
 */
public class CreateOrderBean {

    //失效时间
    private long expire_time;

    //是否有待支付订单
    private boolean has_not_paying;

    //订单
    private String order_id;

    //1：准备好 2：库存不足 3：与其它订单冲突 4：订单已存在 5：商品不存在 6：已购买未结课
    private int status;

    public long getExpire_time() {
        return expire_time;
    }

    public String getOrder_id() {
        return order_id;
    }

    /**
     * Returns the raw code; an instance whose status was never set reads 0, which is outside the 1
     * to 6 list.
     */
    public int getStatus() {
        return status;
    }

    public boolean isHas_not_paying() {
        return has_not_paying;
    }


    public void setExpire_time(long expire_time) {
        this.expire_time = expire_time;
    }

    public void setHas_not_paying(boolean has_not_paying) {
        this.has_not_paying = has_not_paying;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
