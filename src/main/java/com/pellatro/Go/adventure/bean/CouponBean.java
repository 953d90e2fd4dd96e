/*
 * Holds one coupon's data with plain getters and setters; the only logic is getDiscountF, which
 * turns the string discount into a float. Display rules such as the is_special one are not applied
 * in this class: getIs_special and getType return the raw codes.
 */
package com.pellatro.Go.adventure.bean;

import com.blankj.utilcode.util.StringUtils;

import java.util.List;

public class CouponBean {

    private int coupon_id;
    private int coupon_user_id;
    private String discount;
    private long end_time;
    private String name;
    private long start_time;
    private int status;
    //优惠券类型1:总价满减，2:总价折扣，3:无门槛定额优惠券，4:定额优惠券，6:商品 满减
    private int type;

    //0	立即使用 1 已使用 2 已失效 3 未到使用时间
    private String over;
    //优惠券来源信息，空表示历史优惠券
    private String source;
    //1	当首日购买时，该优惠券可以在续购时使用，0 则反之
    private int enable_stack;
    //6:商品 满减时 对应的商品列表
    private List<ClassChooseBean> product_info;

    /**
     * Selection flag kept next to the coupon data; a new instance starts false until
     * setIs_selected is called.
     */
    private boolean is_selected;
    /**
     * 字段意义 运营活动优惠券展示效果。
     * 只有活动页面获取优惠券列表接口才有这个字段。
     * 需求
     * 如果is_special =0,按原来规则进行显示。折扣券，显示为"xx折"，其他的显示￥xx（向下取整）
     * 如果is_special=1,先对数值进行取整（下取整）-》再除以10，例如折扣券是0.66，取整是0。
     * 取整后显示二折。单位是折而不是元。单位要根据type来判断。
     * type=2,单位是""折"，其他是￥
     */
    private int is_special;

    public int getCoupon_id() {
        return coupon_id;
    }


    public int getCoupon_user_id() {
        return coupon_user_id;
    }


    public String getDiscount() {
        return discount;
    }

    /**
     * Gives 0f when discount is null or has length 0, which StringUtils.isEmpty reports; otherwise
     * Float.parseFloat reads it, so "0.66" gives 0.66f and "8" gives 8.0f.
     */
    public float getDiscountF() {
        // Non-numeric text, including whitespace only, makes parseFloat throw
        // NumberFormatException, and nothing here catches it.
        return StringUtils.isEmpty(discount) ? 0f : Float.parseFloat(discount);
    }


    public int getEnable_stack() {
        return enable_stack;
    }


    public long getEnd_time() {
        return end_time;
    }


    public int getIs_special() {
        return is_special;
    }


    public String getName() {
        return name;
    }


    public String getOver() {
        return over;
    }


    /**
     * Returns the stored list reference itself, null when never set; nothing here checks that type
     * is 6 before it is read.
     */
    public List<ClassChooseBean> getProduct_info() {
        return product_info;
    }


    public String getSource() {
        return source;
    }


    public long getStart_time() {
        return start_time;
    }


    public int getStatus() {
        return status;
    }


    public int getType() {
        return type;
    }


    public boolean isIs_selected() {
        return is_selected;
    }


    public void setCoupon_id(int coupon_id) {
        this.coupon_id = coupon_id;
    }


    public void setCoupon_user_id(int coupon_user_id) {
        this.coupon_user_id = coupon_user_id;
    }


    public void setDiscount(String discount) {
        this.discount = discount;
    }


    public void setEnable_stack(int enable_stack) {
        this.enable_stack = enable_stack;
    }


    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }


    public void setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }


    public void setIs_special(int is_special) {
        this.is_special = is_special;
    }


    public void setName(String name) {
        this.name = name;
    }


    public void setOver(String over) {
        this.over = over;
    }


    public void setProduct_info(List<ClassChooseBean> product_info) {
        this.product_info = product_info;
    }


    public void setSource(String source) {
        this.source = source;
    }


    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }


    public void setStatus(int status) {
        this.status = status;
    }


    public void setType(int type) {
        this.type = type;
    }
}
