/*
 * Stores a NetEnvBean under one key, converted with f0.a, and derives flags from it. When no
 * config is present, getSkinCode falls back to 0 and both check methods return false.
 * isAppStoreCheck and showWriteOff both compare d_2.p() with the bean's
 * android_store_check_version. isAppStoreCheck additionally requires i_2.b(r1.a()) to equal a
 * fixed channel string.
 */
package com.pellatro.Go.adventure.utils;

import com.blankj.utilcode.util.c1;
import com.blankj.utilcode.util.d_2;
import com.blankj.utilcode.util.f0;
import com.blankj.utilcode.util.k1;
import com.blankj.utilcode.util.r1;

import h.j.a.a.i_2;

import org.cocos2dx.javascript.network.NetEnvBean;

public class ConfigUtils {
    private static final String KEY_CONFIG = "Key_config";

    public static NetEnvBean getConfig(){
        String strConfig = c1.c().f(KEY_CONFIG);
        if(k1.a((CharSequence) strConfig)) return null;
        return f0.a(strConfig, NetEnvBean.class);
    }

    public static void setConfig(NetEnvBean configBean){
        c1.c().b(KEY_CONFIG, f0.a(configBean));
    }

    public static boolean hasConfig(){
        String strConfig = c1.c().f(KEY_CONFIG);
        return !k1.a((CharSequence) strConfig);
    }

    public static int getSkinCode(){
        // getConfig runs twice here, so the stored string is converted twice per call.
        if(getConfig() == null) return 0;
        return getConfig().getClassroom_skin_version();
    }

    /**
     * 是否是应用商店审核版本
     */
    public static boolean isAppStoreCheck(){
        if(!hasConfig()) return false;
        return k1.a((CharSequence) "huawei", (CharSequence) i_2.b(r1.a()))
                && k1.a((CharSequence) d_2.p(), (CharSequence) getConfig().getAndroid_store_check_version());
    }

    /**
     * 是否显示核销界面
     */
    public static boolean showWriteOff(){
        if(getConfig() == null) return false;
        return k1.a((CharSequence) d_2.p(), (CharSequence) getConfig().getAndroid_store_check_version());
    }
}
