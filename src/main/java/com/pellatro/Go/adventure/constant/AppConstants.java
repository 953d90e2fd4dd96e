/*
 * Holds app-wide values: storage paths set once at class load, camera state codes, a key string
 * and identifiers.
 */
package com.pellatro.Go.adventure.constant;

import com.blankj.utilcode.util.s0;

import java.io.File;

public class AppConstants {

    public static String CACHAPATH = s0.l();
    public static String DATA_PATH = s0.h();
    /**
     * Built from CACHAPATH once during class initialisation, so assigning CACHAPATH later leaves
     * videoPath pointing into the old directory.
     */
    public static String videoPath = CACHAPATH + File.separator + "splash.mp4";


    /**
     * These three codes, 0 to 2, are static final, so they can serve as switch case labels.
     */
    public static final int CAMERA_TOO_CLOSE = 0;
    public static final int CAMERA_NORMAL = 1;
    public static final int CAMERA_NO_FACE = 2;

    public static String KEY_PUSH_BEAN = "key_push_bean";

    public static String intoType = "2";


    public static String WX_APID = "YOUR_WECHAT_APP_ID";


}
