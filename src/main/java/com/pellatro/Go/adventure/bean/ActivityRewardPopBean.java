package com.pellatro.Go.adventure.bean;

/**
 * 活动奖励弹窗
 */
public class ActivityRewardPopBean {
}
