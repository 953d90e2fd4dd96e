/*
 * Route path strings that name the app's screens, one public static final String per destination.
 * Every value starts with "/app/", and related screens nest under a shared prefix, as the video
 * replay path does under "/app/goGame". These are compile-time constants, so Java copies their
 * values into the classes that use them. A changed value only takes effect in those classes once
 * they are recompiled.
 */
package com.pellatro.Go.adventure.router;

public class RouterPath {
    //闪屏
    public static final String SPLASH = "/app/splash";
    //主页
    public static final String HOME = "/app/home";
    //更新用户信息
    public static final String UPDATE_USER_INFO = "/app/update_user_info";
    /**
     * Unlike UPDATE_USER_INFO, this path sits under the /app/user segment.
     */
    public static final String ADD_USER_INFO = "/app/user/add_user_info";
    //设置
    public static final String SET = "/app/set";
    //消息中心
    public static final String MESSAGE_CENTER = "/app/messageCenter";
    //消息列表
    public static final String MESSAGE_LIST = "/app/messageCenter/list";
    //兑换
    public static final String CONVERT = "/app/convert";
    //兑换流程
    public static final String CONVERT_FLOW = "/app/convert/flow";
    //上课提醒
    public static final String SET_TIP = "/app/set/tip";
    //关于
    public static final String ABOUT = "/app/about";
    //id卡兑换订单
    public static final String ORDER = "/app/order";
    //地址
    public static final String ADDRESS = "/app/address";
    /**
     * The path segment is camel-case confirmPay with no change part, unlike the snake_case
     * segments used by most paths here.
     */
    public static final String CHANGE_CONFIRM_PAY = "/app/confirmPay";
    //webview
    public static final String WEB = "/app/webview";
    /**
     * Adds a /land segment to the WEB path, so the two differ only in that suffix.
     */
    public static final String WEB_LAND = "/app/webview/land";
    //快速登录
    public static final String PRE_LOGIN = "/app/pre_login";
    //一键登录
    public static final String ONE_STEP_LOGIN = "/app/one_step_login";
    //其它登录方式
    public static final String OTHER_LOGIN = "/app/other_login";
    //绑定手机
    public static final String BIND_PHONE= "/app/bind_phone";
    //修改手机-老手机
    public static final String CHANGE_PHONE= "/app/user/change_phone";
    //忘记密码登录
    public static final String FIND_PWD = "/app/find_pwd";
    //修改密码
    public static final String CHANGE_PWD = "/app/change_pwd";
    //福利课
    public static final String WELFARE_COURSE = "/app/user/get_course";
    /**
     * The path ends in send_course, not get_course, so it stays distinct from WELFARE_COURSE
     * despite the similar names.
     */
    public static final String ADD_GET_COURSE = "/app/user/send_course";
    /**
     * Nested under the WELFARE_COURSE path /app/user/get_course rather than under ADD_GET_COURSE's
     * path.
     */
    public static final String ADD_GET_COURSE_SUCCESS = "/app/user/get_course/success";
    /**
     * VIDEO_REVIEW extends this path with /video/replay.
     */
    public static final String GAME = "/app/goGame";
    //视频回放
    public static final String VIDEO_REVIEW = "/app/goGame/video/replay";
    //优惠券
    public static final String COUPON = "/app/coupon";
    //我的订单详情
    public static final String ORDER_DETAIL = "/app/personal/order/detail";
    //课程详情
    public static final String CLASS_DETAIL = "/app/class/detail";
    //在线咨询
    public static final String CLASS_CONSULT = "/app/class/consult";
    //课程选择页
    public static final String CLASS_CENTER = "/app/class/center";
    //自适应页
    public static final String SELF_ADAPTION = "/app/class/self_adaption";
    //AI音频课程
    public static final String AUDIO_CLASS = "/app/video/audio_class";
    //新视频课程
    public static final String AUDIO_VID_CLASS = "/app/video/vid/audio_class";
    //vg课程播放器 ui1
    public static final String AUDIO_COMMON_PLAYER = "/app/video/common_player";
    //vg课程播放器 ui2
    public static final String AUDIO_VG_PLAYER = "/app/video/cg_player";
    //老三分课堂
    public static final String AUDIO_THREE_PART = "/app/video/three_part_classroom";
    //标准课
    public static final String AUDIO_NORMAL_CLASS = "/app/video/normal_class";
    //合作课课堂Audio
    public static final String AUDIO_STAND_AI_PLAY = "/app/video/stand_classroom";
    //合作课课堂live
    public static final String LIVE_STAND_CLASSROOM = "/app/live/stand_classroom";
    //首页视频
    public static final String AUDIO_HOME_VIDEO = "/app/video/home/video";
    //直播老三分课堂
    public static final String LIVE_THREE_PART_CLASSROOM = "/app/live/three_part_classroom";
    //debug
    public static final String DEBUG = "/app/debug";
}
