package com.pellatro.Go.adventure.bean;

/**
 * 活动积分: whether to tell the user of the points rewarded, and the message saying so.
 */
public class ActivityPointBean {
    private boolean isPrompt;
    private String rewardMsg;

    public boolean isPrompt() {
        return isPrompt;
    }

    public String getRewardMsg() {
        return rewardMsg;
    }
}
