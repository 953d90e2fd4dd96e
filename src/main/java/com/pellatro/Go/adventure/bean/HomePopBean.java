/*
 * Groups the data for one home pop-up: an ActivityPopBean, a list of ActivityRewardPopBean
 * entries, an ActivityPointBean, and id and user id strings. Every member is a plain getter or
 * setter, so nested objects are held as given and each reference stays null until set.
 */
package com.pellatro.Go.adventure.bean;

import java.util.List;

public class HomePopBean {

    private ActivityPopBean activityPopVO;
    private String id;
    private List<ActivityRewardPopBean> listUserRewardDO;

    private ActivityPointBean rewardPointVO;

    private String userId;

    public ActivityPopBean getActivityPopVO() {
        return activityPopVO;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show in this bean.
     */
    public List<ActivityRewardPopBean> getListUserRewardDO() {
        return listUserRewardDO;
    }

    public ActivityPointBean getRewardPointVO() {
        return rewardPointVO;
    }

    public String getUserId() {
        return userId;
    }

    public void setActivityPopVO(ActivityPopBean activityPopVO) {
        this.activityPopVO = activityPopVO;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setListUserRewardDO(List<ActivityRewardPopBean> listUserRewardDO) {
        this.listUserRewardDO = listUserRewardDO;
    }

    public void setRewardPointVO(ActivityPointBean rewardPointVO) {
        this.rewardPointVO = rewardPointVO;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
