/*
 * Gives analytics event names as static final strings, grouped by screen or feature: home, course
 * list and detail, personal page, pop-ups, splash ads, payment, sharing and the today course
 * dialog. Each constant's string value identifies the event. Every value in the file is distinct,
 * and most are lowercase snake_case. As compile-time constant strings, they are copied into each
 * class that uses them. A changed value therefore only takes effect in callers that are
 * recompiled.
 */
package com.pellatro.Go.adventure.constant;

public class TrackConstants {

    /**
     * The first two values are camelCase (appStart, appLogin), unlike app_home and the rest, so
     * anything matching event names must use them exactly as written.
     */
    public static final String APP_START = "appStart";
    public static final String APP_LOGIN = "appLogin";
    public static final String APP_HOME = "app_home";

    public static final String PELLATRO_RECOMMEND_CLICK = "pellatro_recommend_click";
    public static final String NEW_WELFARE_VIEW_CLICK = "new_welfare_view_click";
    public static final String HOME_VIDEO_SHOW = "home_video_show";
    public static final String HOME_VIDEO_CLICK = "home_video_click";
    public static final String HOME_LEVEL_CLICK = "home_level_click";
    public static final String HOME_EXPERIENCE_CLICK = "home_experience_click";
    public static final String HOME_CHANGEABLE_CLICK = "home_changeable_click";
    public static final String HOME_RECOMMEND_CLICK = "home_recommend_click";

    public static final String SHOW_COURSE_LIST = "show_course_list";
    public static final String POP_COURSE_LIST_DISMISS = "pop_course_list_dismiss";
    public static final String SHOW_COURSE_DETAIL = "show_course_detail";
    public static final String LEAVE_COURSE_DETAIL = "leave_course_detail";
    public static final String LEAVE_COURSE_LIST = "leave_course_list";
    /**
     * SWITCH_COURSE (switch_course) and CLICK_SWITCH_COURSE (click_switch_course) are separate
     * events with distinct strings, not aliases.
     */
    public static final String SWITCH_COURSE = "switch_course";

    public static final String CLICK_COURSE_ITEM = "click_course_item";
    public static final String ENTER_CLASS_DETAIL  = "enter_class_detail" ;
    public static final String CLICK_CHOOSE_COURSE = "click_choose_course";
    public static final String CLICK_SWITCH_COURSE = "click_switch_course";
    public static final String CLICK_COURSE_STEP ="click_course_step";

    public static final String LEVEL_DETAIL_EVALUATION_CLICK = "level_detail_evaluation_click";


    //app_person
    public static final String APP_PERSON_SHOW = "app_person_show";
    public static final String PERSON_GROW_UP_ALBUM = "person_grow_up_album";
    public static final String PERSON_BEANS_MALL_CLICK = "person_beans_mall_click";
    public static final String PERSON_SHARE_CLICK = "person_share_click";

    public static final String TODAY_COURSE_CARD_CLICK = "today_course_card_click";

    //webview 分享点击
    public static final String WEBVIEW_SHARE_CLICK = "webview_share_click";

    public static final String HOME_POP_SHOW  ="home_pop_show";
    public static final String HOME_POP_CLOSE  ="home_pop_close";
    public static final String HOME_POP_CLICK  ="home_pop_click";

    public static final String BANNER_CLICK  ="banner_click";
    /**
     * ENTER_HOME (enter_home) is a different event string from APP_HOME (app_home).
     */
    public static final String ENTER_HOME = "enter_home";
    //添加老师
    public static final String ADD_TEACHER_PAGE = "add_teacher_page_new";
    /**
     * This value and ADD_TEACHER_PAGE end in _new, which their field names omit; ADD_TEACHER_BACK
     * has no such suffix.
     */
    public static final String ADD_TEACHER_CLICK = "add_teacher_click_new";
    public static final String ADD_TEACHER_BACK = "add_teacher_back";

    //完成页面事件
    public static final String COMPLETE_PAGE ="complete_page";
    /**
     * All three complete page values start with complete_page, so a prefix match on it returns the
     * view, skip and select events together.
     */
    public static final String COMPLETE_PAGE_SKIP ="complete_page_skip";
    public static final String COMPLETE_PAGE_SELECT ="complete_page_select";

    //开屏广告点击
    public static final String AD_CLICK  ="ad_click";
    //跳过事件
    public static final String AD_SKIP_CLICK  ="ad_skip_click";

    //支付页面统计
    //进入确认支付页面
    public static final String ENTER_PAY_CONFIRM_PAGE  ="enter_pay_confirm_page";

    public static final String CONFIRM_PAY_CLICK ="confirm_pay_click";

    //全局底部栏
    public static final String BOTTOM_BAR_CLOSE  ="bottom_bar_close";
    public static final String BOTTOM_BAR_CLICK  ="bottom_bar_click";

    public static final String RECOMMEND_COPY_LINK = "recommend_copy_link";
    public static final String RECOMMEND_WECHAT_FRIEND= "recommend_wechat_friend";
    public static final String RECOMMEND_WECHAT_TIMELINE = "recommend_wechat_timeline" ;


    public static final String HOME_CONTINUE_VIEW_CLICK= "home_continue_view_click";
    public static final String HOME_CONTINUE_POP_CLICK = "home_continue_pop_click" ;

    /**
     * This event string is calendar_switch, while SPConstants.KEY_CALENDAR_SWITCH holds the
     * different string key_calendar_switch.
     */
    public static final String CALENDAR_SWITCH = "calendar_switch";

    public static final String CLASS_CENTER_SHOW = "class_center_show";

    //购买课程成功
    public static final String GET_COURSE_SUCCESS_PAGE = "get_course_success_page";
    public static final String GET_COURSE_SUCCESS_START_CLICK = "get_course_success_start_click";
    //修改时间
    public static final String HOME_CHANGE_CLASS_TIME = "home_change_class_time";
    //优惠券
    public static final String COUPON_PAGE_SHOW = "coupon_page_show";
    public static final String PERSONAL_AD_CLICK = "personal_ad_click";
    /**
     * The three today_course_dialog values are distinct from today_course_card_click, so the
     * dialog and the card are tracked apart.
     */
    public static final String TODAY_COURSE_DIALOG_SHOW = "today_course_dialog_show";
    public static final String TODAY_COURSE_DIALOG_CLICK = "today_course_dialog_click";
    public static final String TODAY_COURSE_DIALOG_CLOSE= "today_course_dialog_close";


}
