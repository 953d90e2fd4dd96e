/*
 * Gives the integer codes carried in Message.what, roughly grouped by leading digit, and a helper
 * that wraps one code in a Message and passes it to c.f().c. Every code in the file is distinct,
 * so a receiver can branch on what without ambiguity. The codes are static final compile-time
 * constants, so they work as switch case labels. Java copies them into each calling class at
 * compile time, so changing a value needs every user recompiled.
 */
package com.pellatro.Go.adventure.constant;

import android.os.Message;

import org.greenrobot.eventbus.c;

public class MessageConstants {

    /**
     * The four data-fetch codes form the contiguous run 10001 to 10004.
     */
    public static final int GET_ADVENTURE_DATA = 10001;
    public static final int GET_PLAY_CHESS_DATA = 10002;
    public static final int GET_ZUOTI_DATA = 10003;
    public static final int GET_HOMEWORK_DATA = 10004;

    public static final int LIVING_END = 40001;
    public static final int SOCKET_DISCONNECT_FAIL = 40002;


    public static final int INTERACT_TEMP_CLOSE = 40003;
    public static final int INTERACT_TEMP_OPEN = 40004;
    public static final int BLACK_BOARD = 40005; //黑板听课

    public static final int START_COURSE = 40006;
    public static final int END_COURSE = 40007;
    public static final int END_STREAM = 40008;
    public static final int MVP = 40009;

    public static final int MSG_RED_PACKET = 20001;  //红包通知
    public static final int MSG_CHOOSE = 20002; //局中选择消息
    public static final int MSG_GO_CHOOSE = 20004; //走子选择
    public static final int MSG_IMAGE_CHOOSE = 20005; //图片选择
    public static final int MSG_SGF_AUTO_PLAY = 20006;
    public static final int MSG_UPDATE_LOCAL_STAR = 20007;
    public static final int MSG_RESTART_SOCKET = 20008;
    public static final int MSG_CHAT_ENABLE = 20009;
    /**
     * MSG_CHAT_UNABLE, MSG_BEANS_RED_PACKET and MSG_OTHER_DEVICE_LOGIN use the six-digit values
     * 200010 to 200012, outside the five-digit 20001 to 20009 run beside them.
     */
    public static final int MSG_CHAT_UNABLE = 200010;
    public static final int MSG_BEANS_RED_PACKET = 200011;


    public static final int MSG_UPLOAD_DATA = 30001; //上传作业
    public static final int MSG_ANSWER_RIGHT = 30002;
    public static final int MSG_ANSWER_FALSE = 30003;
    public static final int MSG_ANSWER_NO = 30004;
    public static final int MSG_OTHER_DEVICE_LOGIN = 200012;


    /**
     * The 8xxxx block is not declared in numeric order: SHOW_VISITOR (80001) and HOME_POP (80006)
     * appear further down, and 80005 is unused.
     */
    public static final int HIDDEN_VISITOR = 80002;

    public static final int SOCKET_ACK = 80003;
    public static final int SOCKET_RECONNECT = 80004;

    /**
     * WebView-related codes take the contiguous run 80007 to 80014.
     */
    public static final int WEB_VIEW_BACK = 80007;
    public static final int WEB_VIEW_FINISH = 80008;
    public static final int WEB_VIEW_PLAY_AUDIO = 80009;
    public static final int WEB_VIEW_LOAD_FINISH = 80010;
    public static final int WEB_VIEW_SHOW_TITLE = 80011;
    public static final int WEB_VIEW_HIDDEN_TITLE = 80012;
    public static final int WEB_VIEW_ORIENTATION = 80013;
    public static final int WEB_SHARE_CONTENT = 80014;


    //显示首页弹窗
    public static final int HOME_POP = 80006;

    public static final int WECHAT_LOGIN_BIND_SUCCESS = 90006;

    /**
     * home中新功能引导
     */
    public static final int HOME_FOCUS = 90004;
    public static final int HOME_GUIDE_TWO = 90007;

    /**
     * 登录
     */
    public static final int LOGIN_SUCCESS = 90002; // 登录成功
    public static final int WECHAT_LOGIN = 90008; // 微信登录成功

    public static final int GIFT_CHANGE = 90005; // 礼品切换

    /**
     * The 9xxxx codes run from 90001 to 90012 with each value used once, but they are spread
     * across the file out of order.
     */
    public static final int CONVERT_CLEAR = 90001;
    public static final int HOME_GO_MINPROGRM  = 90011;
    public static final int HOME_REFRESH  = 90010;
    public static final int MSG_QUESTION_DETAIL = 90003;

    public static final int PSBC_PAY_SUCCESS = 90009;

    public static final int GET_LAST_QUESTION = 90012;



    //支付
    public static final int PAY_CANCEL = 60001;
    public static final int PAY_SUCCESS = 60002;
    public static final int PAY_SUCCESS_FINISH = 60003;
    public static final int COUPON_LOAD_FINISH = 60004;
    public static final int ORDER_SHOW_DOTS = 60005;
    public static final int PAY_ORDER_CREATE = 60006;
    public static final int SHARE_SUCCESS = 60007;
    public static final int SHARE_FAIL = 60008;

    public static final int KEY_CHECK = 50002;
    public static final int KEY_SHOW_CHECK = 50003;
    public static final int KEY_REFRESH_ORDER  = 50004;
    public static final int KEY_SHOW_SERVICE_POP  = 50005;


    //单步练习
    public static final int STEP_NEXT = 70001;
    public static final int STEP_UNLOCK  = 70002;
    public static final int STEP_RELOAD  = 70003;

    public static final int SHOW_VISITOR = 80001;

    /**
     * Takes a recycled Message from Android's pool through Message.obtain(), so arg1, arg2 and obj
     * come back cleared and only what carries information. For example,
     * sendMessage(MessageConstants.PAY_SUCCESS) hands on a Message whose what is 60002. Any
     * payload beyond the code has to travel some other way.
     */
    public static void sendMessage(int msg){
        Message message = Message.obtain();
        message.what = msg;
        c.f().c(message);
    }
}
