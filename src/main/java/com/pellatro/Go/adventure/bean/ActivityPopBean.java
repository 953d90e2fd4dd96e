package com.pellatro.Go.adventure.bean;

/**
 * 首页活动弹窗
 */
public class ActivityPopBean {
}
