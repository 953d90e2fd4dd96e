/*
 * Lists string keys, one per stored setting. The string values, not the field names, are what
 * identify each entry, and they mix lowercase, uppercase and mixed-case styles. All values are
 * distinct. Java string equality is case-sensitive, so Key_splash_video and key_splash_video would
 * be two different keys. Where a key names saved data, editing its value leaves anything stored
 * under the old string unreachable.
 */
package com.pellatro.Go.adventure.constant;

public class SPConstants {

    public final static String KEY_DEVICE_SN = "key_device_sn";

    public final static String KEY_FACE_DISTANCE = "key_face_distance";

    public final static String KEY_SHOW_TODAY_CLASS = "key_show_today_class";

    public final static String KEY_DISTANCE_HOME = "key_distance_home";

    public final static String KEY_CALENDAR_HOME = "key_calendar_home";

    public final static String KEY_CLASS_SCHEDULE = "key_class_schedule";

    public final static String KEY_CLOSE_FOCUS_TIME = "key_close_focus_time";

    public final static String KEY_CLOSE_BOTTOM_CLICK_TIME = "key_close_bottom_click_time";

    public final static String KEY_CALENDAR_SWITCH = "key_calendar_switch";

    //课程等级
    public final static String COURSE_LEVEL = "key_course_level";

    public final static String KEY_TAL_ID = "key_tal_id";

    public final static String KEY_SKIN_CODE = "key_skin_code";

    public final static String KEY_FOCUS = "key_focus";

    public final static String KEY_PREPAIDCARDKINDNO = "key_prepaidCardKindNo";

    public final static String KEY_NOTIFICATION ="KEY_NOTIFICATION";
    public final static String KEY_IP = "KEY_IP";

    /**
     * The value is key_goin_welfare, which differs from the field name, so reads must use the
     * value as written.
     */
    public final static String KEY_GOTO_WELFARE = "key_goin_welfare";
    /**
     * 眼部护理模式
     */
    public static final String KEY_EYE_PROTECTION = "KEY_EYE_PROTECTION";

    /*
    启动配置
     */
    public final static String KEY_SPLASH_CONFIG = "key_splash_config";
    /**
     * 启动视频播放
     */
    public static final String KEY_SPLASH_VIDEO = "Key_splash_video";

    public static final String KEY_SHOW_GUIDE= "KEY_SHOW_GUIDE";

    /**
     * Unlike its neighbours, this value has no key_ prefix and is LastAnswerQuestionId.
     */
    public static final String KEY_LAST_ANSWER_QUESTION_ID = "LastAnswerQuestionId";

    public static final String KEY_USER_TYPE = "key_user_type";

    public static final String KEY_POSTURE_PROTECT = "key_posture_protect";

    public static final String KEY_PAY_CHANNEL = "key_pay_channel";//选择的支付渠道

    /**
     * Key_Local_Gold starts with a capital K, as Key_splash_video does, unlike the lowercase key_
     * values.
     */
    public static final String KEY_LOCAL_GOLD = "Key_Local_Gold";//本地金币

    public static final String KEY_CLASS_SCHEDULE_MD5 = "key_class_schedule_md5";

    public static final String KEY_UNREAD_COUNT = "key_unread_count";


}
