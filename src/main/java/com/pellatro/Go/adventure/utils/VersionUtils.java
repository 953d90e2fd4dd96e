/*
 * Decides whether a newer app version exists and whether the device belongs to one of three
 * special channels. compareVersion compares dotted version strings numerically, and isNeedUpdate
 * checks it against the installed version name. isSpecialChannel is true when any of the three
 * device checks match; each check reads the build channel, the manufacturer or a stored device
 * serial.
 */
package com.pellatro.Go.adventure.utils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;

import com.channel.reader.helper.ChannelReader;

public class VersionUtils {
    /**
     * Compares segment by segment as integers, so "1.10" beats "1.9". When the shared prefix is
     * equal, only a non-zero extra segment decides: "1.0.0" vs "1" gives 0, and "1.0.1" vs "1"
     * gives 1. A non-numeric segment throws NumberFormatException.
     */
    private static  int compareVersion(String version1, String version2) {
        if (version1.equals(version2)) {
            return 0;
        }
        String[] version1Array = version1.split("\\.");
        String[] version2Array = version2.split("\\.");
        int index = 0;
        int diff = 0;
        int minLen = Math.min(version1Array.length, version2Array.length);
        while (index < minLen
                && (diff = Integer.parseInt(version1Array[index])
                - Integer.parseInt(version2Array[index])) == 0) {
            index++;
        }
        if (diff == 0) {
            for (int i = index; i < version1Array.length; i++) {
                if (Integer.parseInt(version1Array[i]) > 0) {
                    return 1;
                }
            }

            for (int i = index; i < version2Array.length; i++) {
                if (Integer.parseInt(version2Array[i]) > 0) {
                    return -1;
                }
            }
            return 0;
        } else {
            return diff > 0 ? 1 : -1;
        }
    }
    //判断是否有新的版本
    public static boolean isNeedUpdate(String newVersion){
        if (StringUtils.isEmpty(newVersion)){
            return false;
        }
        // Only a strictly newer version (result 1) needs an update; an empty version never does.
        return compareVersion(newVersion,AppUtils.getAppVersionName())==1;
    }
    public static boolean isSpecialChannel(){
        return isXesDevice()||isIFlyTek()||isJDFDevices();
    }
    //判断是否是科大讯飞设备
    public static boolean isIFlyTek(){
        String channel = ChannelReader.getChannel(Utils.getApp());
        String devices = DeviceUtils.getManufacturer();
        LogUtils.b(devices);
        // Decided by an exact match of the manufacturer name only.
        return devices.equals("IFLYTEK");
    }
    //判断是否是学而思设备
    public static boolean isXesDevice() {
        String deviceSn = SPUtils.getInstance().getString("key_device_sn");
        LogUtils.b("deviceSn"+deviceSn);
        String channel = ChannelReader.getChannel(Utils.getApp());
        // Needs both a non-empty stored device serial and the "xueersi" channel.
        return !deviceSn.isEmpty() && "xueersi".equals(channel);
    }
    //京东方
    public static boolean isJDFDevices(){
        String channel = ChannelReader.getChannel(Utils.getApp());
        String devices = DeviceUtils.getManufacturer();
        LogUtils.b(devices);
        // Decided by the channel alone.
        return "jdf".equals(channel);
    }

}
