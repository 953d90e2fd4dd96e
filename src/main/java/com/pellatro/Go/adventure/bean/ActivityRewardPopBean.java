/*
 * Read-only holder of one activity reward pop-up: the reward kind and its label, the amount as
 * points or as a coupon sum, the user's phone and the click event.
 */
package com.pellatro.Go.adventure.bean;

/**
 * 活动奖励弹窗: detailType 1 is beans, else a coupon.
 */
public class ActivityRewardPopBean {
    private int detailType;
    private int activityRewardPoints;
    private String couponRewardAmount;
    private String userPhone;
    private String activityRewardType;
    private String activityRewardTypeStr;
    private String clickEvent;

    public int getDetailType() {
        return detailType;
    }

    public int getActivityRewardPoints() {
        return activityRewardPoints;
    }

    /**
     * The coupon amount is kept as a String, so it stays in the form the reply gives it.
     */
    public String getCouponRewardAmount() {
        return couponRewardAmount;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getActivityRewardType() {
        return activityRewardType;
    }

    public String getActivityRewardTypeStr() {
        return activityRewardTypeStr;
    }

    public String getClickEvent() {
        return clickEvent;
    }
}
