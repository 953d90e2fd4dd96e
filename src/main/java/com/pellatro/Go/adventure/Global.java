package com.pellatro.Go.adventure;

/**
 * Values shared across screens for the running process.
 */
public class Global {
    //当前活动id
    public static String activityId;
    //分享位置
    public static String shareLocation;
}
