/*
 * Gives integer codes for order status, coupon status and payment channel. The groups overlap
 * numerically: order and coupon both use 0 to 3, and order status 5 equals WECHAT_PAY. A value
 * therefore means something only together with the field that holds it.
 */
package com.pellatro.Go.adventure.constant;

public class StatusConstant {

    //订单
    public static final int ORDER_STATUS_UNPAY = 0;
    public static final int ORDER_STATUS_PAYING = 1;
    public static final int ORDER_STATUS_PAYED = 2;
    public static final int ORDER_STATUS_CANCEL = 3;
    public static final int ORDER_STATUS_REFUND = 4;
    public static final int ORDER_STATUS_REFUND_PART = 5;
    /**
     * -1 lies outside the 0 to 5 order status range, so it can mark "all" without clashing with a
     * real status.
     */
    public static final int ORDER_STATUS_ALL = -1;

    //优惠券
    public static final int COUPON_STATUS_UNUSE = 0;//未使用
    public static final int COUPON_STATUS_USED = 1;//已使用
    public static final int COUPON_STATUS_FREEZE = 2;//冻结
    public static final int COUPON_STATUS_OVER_DATE = 3;//过期


    /**
     * Channel codes are sparse (5, 6, 8, 9, 13, 14), so they can't index an array of channels
     * directly.
     */
    public static final int WECHAT_PAY = 5; ////微信支付
    public static final int WECHAT_PAY_H5 = 6; ////微信H5支付
    public static final int ALIPA_PAY = 8; ////支付宝支付
    public static final int ALIPA_PAY_H5 = 9; //支付宝H5支付
    public static final int RMB_PAY = 13; //人民币支付
    public static final int RMB_PAY_CARD = 14; //人民币支付(点卡)
}
