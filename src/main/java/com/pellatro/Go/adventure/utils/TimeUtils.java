/*
 * Turns second counts and epoch timestamps into display strings. The countdown formatters split a
 * second count into days, hours, minutes and seconds using the shared unit constants, and differ
 * only in padding, separators and which zero parts they drop. The date formatters take millisecond
 * timestamps, treat 0 as "no value" and build a new SimpleDateFormat on each call in the device's
 * default zone and locale.
 */
package com.pellatro.Go.adventure.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {
    //计算时间
    public static int MINUTE_TIME = 60;
    /**
     * Unit lengths in seconds; every countdown method divides by these.
     */
    public static int HOUR_TIME = 60 * 60;
    public static int DAY_TIME = 24 * HOUR_TIME;

    /**
     * Takes an expiry time in epoch seconds, which is why it is multiplied by 1000 before
     * comparing with the millisecond clock. A past time gives the expired label, 1–5 whole days
     * gives the days-left label, under one day gives the expiring-soon label and 6 or more days
     * gives "". Example: 216000 s left gives day 2, so the result is "仅剩2天".
     */
    public static String getCouponTime(long time) {

        int second = (int) ((time * 1000 - System.currentTimeMillis()) / 1000);
        if (second < 0) {
            return "已过期";
        }
        int day = second / DAY_TIME;
        if (day < 6 && day > 0) {
            return "仅剩" + day+"天";
        }else if (day ==0 ){
            return "马上过期";
        }
        return "";
    }

    public static String getExpiredTime(long time) {
        // The expiry time is in epoch seconds; the current millis are divided first, so the result
        // is whole seconds remaining.
        int second = (int) (time - System.currentTimeMillis() / 1000);
        return getTimeStr(second);
    }

    /**
     * Produces an optional day prefix followed by a zero-padded HH:MM:SS. Example: 90061 gives 1
     * day, then 3661 gives hour 1, 61 gives minute 1 and 90061 % 60 gives 1, so the result is
     * "1天01:01:01". Taking % 60 directly is valid because days and hours are whole multiples of a
     * minute.
     */
    public static String getTimeStr(int second) {
        int day = second / DAY_TIME;
        int hour = (second - DAY_TIME * day) / HOUR_TIME;
        int minute = (second - DAY_TIME * day - HOUR_TIME * hour) / MINUTE_TIME;
        int s = second % MINUTE_TIME;
        String dayStr = "";
        if (day > 0) {
            dayStr = day + "天";
        }
        String hourStr;
        if (hour < 10) {
            if (hour == 0) {
                hourStr = "00";
            } else {
                hourStr = "0" + hour;
            }

        } else {
            hourStr = hour + "";
        }
        String minuteStr = minute < 10 ? "0" + minute : minute + "";
        String secondStr = s < 10 ? "0" + s : s + "";
        return dayStr + hourStr + ":" + minuteStr + ":" + secondStr;
    }
    public static String getStringDate(long timeStamp) {
        if (timeStamp==0){
            return "";
        }
        // Milliseconds are expected here, unlike the second-based methods above.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date(timeStamp));
    }
    public static String getCourseDateTime(long timeStamp) {
        if (timeStamp==0){
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(new Date(timeStamp));
    }
    public static String getCourseDate(long timeStamp) {
        if (timeStamp==0){
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date(timeStamp));
    }
    public static String getClassStartStr(long timeStamp) {
        if (timeStamp==0){
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
        return sdf.format(new Date(timeStamp))+"开课";
    }

    /**
     * 距离订单取消倒计时的时间
     *
     * @param second
     * @return
     */
    public static String getOrderCountDownTime(int second) {
        // Uses unit suffixes instead of colons and leaves out the hour part when it is zero, while
        // minutes and seconds are always two digits. Example: 3725 gives "01小时02分05秒"; 125 gives
        // "02分05秒".
        int day = second / DAY_TIME;
        int hour = (second - DAY_TIME * day ) / HOUR_TIME;
        int minute = (second -DAY_TIME * day - HOUR_TIME * hour) / MINUTE_TIME;
        int s = second % MINUTE_TIME;
        String dayStr = "";
        if (day > 0) {
            dayStr = day + "天";
        }
        String hourStr="";
        if (hour < 10) {
            if (hour == 0) {

            } else {
                hourStr = "0" + hour + "小时";
            }

        } else {
            hourStr = hour  + "小时";
        }
        String minuteStr = minute < 10 ? "0" + minute + "分" : minute + "分";
        String secondStr = s < 10 ? "0" + s + "秒": s + "秒";
        return dayStr + hourStr + minuteStr + secondStr;
    }

    /**
     * Like getTimeStr, but a zero hour is dropped, so 125 gives "02:05" and 3725 gives "01:02:05".
     */
    public static String getOrderTimeStr(int second) {
        int day = second / DAY_TIME;
        int hour = (second - DAY_TIME * day) / HOUR_TIME;
        int minute = (second - DAY_TIME * day - HOUR_TIME * hour) / MINUTE_TIME;
        int s = second % MINUTE_TIME;
        String dayStr = "";
        if (day > 0) {
            dayStr = day + "天";
        }
        String hourStr;
        if (hour < 10) {
            if (hour == 0) {
                hourStr = "";
            } else {
                hourStr = "0" + hour + ":";
            }

        } else {
            hourStr = hour + ":";
        }
        String minuteStr = minute < 10 ? "0" + minute : minute + "";
        String secondStr = s < 10 ? "0" + s : s + "";
        return dayStr + hourStr + minuteStr + ":" + secondStr;
    }
    /**
     * Has no day part, so hours can pass 24: 90061 gives "25:01:01".
     */
    public static String getContinueGuideTime(int second) {
        int hour = second / HOUR_TIME;
        int minute = (second - HOUR_TIME * hour) / MINUTE_TIME;
        int s = second % MINUTE_TIME;
        String hourStr = hour < 10 ? "0" + hour : hour + "";
        String minuteStr = minute < 10 ? "0" + minute : minute + "";
        String secondStr = s < 10 ? "0" + s : s + "";
        return hourStr + ":" + minuteStr + ":" + secondStr + "";
    }
    public static int getSecondTime(long time) {

        // Returns the elapsed whole seconds since a millisecond timestamp; a future timestamp
        // gives a negative value.
        int second = (int) ((System.currentTimeMillis() - time) / 1000);
        return second;

    }
}
