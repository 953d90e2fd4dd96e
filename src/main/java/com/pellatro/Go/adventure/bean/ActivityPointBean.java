package com.pellatro.Go.adventure.bean;

/**
 * 活动积分
 */
public class ActivityPointBean {
}
