/*
 * Gathers the relative server paths the app calls and offers one request method for a subset of
 * them, each forwarding to a helper inherited from BaseNetService. One shared instance is reached
 * through getInstance, and the class keeps no mutable state of its own: its fields are String
 * constants plus that instance. Each method passes NetUtils.BaseUrl1 as the base, one path
 * constant and the caller's map to either get or postJson, and returns that helper's b0<String> as
 * it is. Which of the two helpers a path goes through is fixed by the method that sends it, not by
 * the path string.
 */
package org.cocos2dx.javascript.network;

import j.a.b0;

import java.util.Map;

/**
 * Inherits get and postJson from BaseNetService, and every request method below is a one-line call
 * to one of them. Request handling that all endpoints share therefore lives in the base class, not
 * here.
 */
public class NetService extends BaseNetService {

    /**
     * Holder idiom: the JVM initializes this nested class only when getInstance first reads
     * INSTANCE, and class initialization runs once. The object is therefore built lazily and only
     * once, with no explicit locking.
     */
    private static class SingletonHolder {
        private static final NetService INSTANCE = new NetService();
    }

    /**
     * Returns the same NetService object on every call; only the first call causes SingletonHolder
     * to be initialized and the instance to be created.
     */
    public static NetService getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Paths are relative and are handed to the helpers together with a base URL. All of these are
     * compile-time String constants, so Java copies their values into any other class that reads
     * them, and changing one means those classes must be rebuilt as well.
     */
    public static final String PWD_LOGIN = "/api/usercenter/web/v3/register/pwdLogin";           //密码登录
    public static final String SEND_SMS = "/api/usercenter/web/v3/register/sendCaptcha";         //发送验证码
    public static final String SMS_LOGIN = "/api/usercenter/web/v3/register/smsLogin";           //验证码登录
    public static final String BIND_PHONE = "/api/usercenter/web/v3/register/bindWechatSmsLogin"; //绑定手机号
    public static final String WECHAT_LOGIN = "/api/usercenter/web/v3/register/wechatLogin";      //微信登录
    /**
     * MYSELF is literal text in this path and in every other constant that contains it; nothing in
     * this class puts a value in its place.
     */
    public static final String BIND_WECHAT = "/api/usercenter/web/v3/register/bindWechat/MYSELF";  //绑定微信
    public static final String UNBIND_WECHAT = "/api/usercenter/web/v3/register/unbindWechat/MYSELF";   //解绑微信
    public static final String ONE_STEP_LOGIN = "/api/usercenter/web/v3/register/aKeyLogin";        //一键登录
    public static final String CHANGE_PWD = "/api/usercenter/web/v3/register/changePwd";  //修改密码
    public static final String CHECK_CODE = "/api/usercenter/web/v3/register/checkCaptcha";  //校验验证码
    /**
     * MODIFY_PASSWORD and CHANGE_PWD are different paths, and only CHANGE_PWD is sent by a method
     * here (changePwd), so choose between them by the path string rather than by the name.
     */
    public static final String MODIFY_PASSWORD = "/api/usercenter/web/v3/register/MYSELF/modifyPassword";
    public static final String SEND_MODIFY_PASSWORD_CAPTCHA = "/api/usercenter/web/v3/register/MYSELF/sendModifyPassWordCaptcha";

    /**
     * The trailing /1 is fixed in the string, so every getMessageList call goes to the same path;
     * any value that changes from one request to the next has to travel in the params map.
     */
    public static final String GET_MESSAGE_LIST = "/api/activity/web/v3/message/getMessageDetailList/1";  //获取消息详情
    public static final String GET_GROUP_MESSAGE = "/api/activity/web/v3/message/getMessageTypeList/1";  //获取消息类型列表
    /**
     * getMessageCount sends this path through postJson, while the message list and the message
     * type list next to it are read with get.
     */
    public static final String GET_PERSONAL_MESSAGE = "/api/activity/web/v3/message/getNotReadMessageCount";  //获取消息数量
    public static final String READ_ALL = "/api/activity/web/v3/message/readAllTypeMessage/1";  //读取所有类型消息
    public static final String READ_ALL_LIST = "/api/activity/web/v3/message/readAllDetailMessage/1";  //读取消息列表下所有消息
    /**
     * DELETE_MESSAGE and DELETE_ALL_MESSAGE are separate paths with their own methods,
     * deleteMessage and deleteAllMessage, and both are sent through postJson.
     */
    public static final String DELETE_MESSAGE = "/api/activity/web/v3/message/delMessage";  //清空//删除消息
    public static final String DELETE_ALL_MESSAGE = "/api/activity/web/v3/message/delAllDetailMessage";  //清空//删除所有消息

    /**
     * From here on the paths mix the usercenter, activity, app-web and shorter /api/web prefixes.
     * The prefix is part of each string, and every method in this class still pairs the path with
     * the same base, NetUtils.BaseUrl1.
     */
    public static final String HOME_DATA = "/api/activity/web/home/v3/home/homeInfo/v2";
    public static final String CLASS_TYPE_LIST = "/api/activity/web/home/v3/course/getTypeList";
    public static final String GET_PERSON_AD = "/api/activity/web/v3/advertisingSpace/detail/MYSELF";
    public static final String GET_ACTIVITY_ID = "/api/activity/web/v3/activity/getActivityId";  //获取活动id
    public static final String GET_HOME_POP = "/api/activity/web/v3/activity/getActivityStatusV2";  //获取首页弹窗
    public static final String UPLOAD_CLICK = "/api/activity/web/v3/PopUserStatisticsController/savePopUserStatistics";  //上传点击
    public static final String GET_BANNER = "/api/activity/web/home/v3/banner/getBannerList";  //获取banner
    public static final String GET_AREA_LIST = "/api/activity/web/v3/area/list";  //获取地区列表
    /**
     * Though it sits among activity paths, this one is under /api/usercenter; the group a constant
     * is listed in does not tell which prefix it has.
     */
    public static final String SET_AREA_LEVEL = "/api/usercenter/web/v3/userOfflineDuan/MYSELF/save";  //保存地区列表
    public static final String GET_USER = "/api/usercenter/web/v3/user/MYSELF/getUser";  //获取用户信息
    public static final String UPDATE_USERINFO = "/api/usercenter/web/v3/register/MYSELF/completeUserInfo";  //补全用户信息
    /**
     * GET_COURSE and UPDATE_USERINFO differ only by the V2 suffix. getCourse posts GET_COURSE and
     * updateUserInfo posts UPDATE_USERINFO, so keep the two methods tied to their own constants.
     */
    public static final String GET_COURSE = "/api/usercenter/web/v3/register/MYSELF/completeUserInfoV2";  //购买课程
    public static final String SIGN_OUT = "/api/usercenter/web/v3/register/MYSELF/signOut";  //注销登录
    public static final String CHANGE_PHONE = "/api/usercenter/web/v3/register/MYSELF/changePhone";  //更换手机号
    public static final String SEND_CODE_CHANGE_PHONE = "/api/usercenter/web/v3/register/MYSELF/sendModifyPhoneCaptcha";  //更换手机号发送验证码
    public static final String CHECK_CODE_CHANGE_PHONE = "/api/usercenter/web/v3/register/MYSELF/checkModifyPhoneCaptcha";  //判断旧手机验证码是否正确
    public static final String GET_ACTIVITY_INFO = "api/web/landing_page/xes";  //获取活动信息
    public static final String GET_WELFAREDATA = "/api/activity/web/home/v3/home/my/course/myself";  //获取我的课程
    public static final String HOME_CLASS_SCHEDULE = "/api/activity/web/home/v3/user/classSchedule/myself";  //获取上课安排
    public static final String GET_CLASS_LIST = "/api/app-web/web/v3/product/getList/v2/1"; //获取班型列表
    public static final String GET_CHANGE_CLASS = "/api/activity/web/v3/activity/myTrial/MYSELF"; //获取换班信息
    public static final String CHANGE_CLASS = "/api/activity/web/v3/activity/delayActivity/MYSELF"; //换班
    public static final String SPLASH_INFO = "/api/activity/web/v3/appSplash/detail"; //获取闪屏信息
    public static final String GET_PLAY_AUTH = "/api/app-web/web/v3/video/getVideoPlayAuth";
    /**
     * COUPON_LIST and COUPON_LIST_v1 carry the same trailing comment but are different paths; only
     * the /v1 suffix separates them.
     */
    public static final String COUPON_LIST = "/api/web/coupon/list"; //获取优惠券列表
    public static final String COUPON_LIST_v1 = "/api/web/coupon/list/v1"; //获取优惠券列表
    public static final String PRODUCT_LIST = "/api/web/product/list"; //获取产品列表
    public static final String PRODUCT_INFO = "/api/web/product/info"; //获取商品详情
    /**
     * PRODUCT_INFO_V2 has the same trailing comment as PRODUCT_INFO; only the /v2 suffix tells
     * them apart.
     */
    public static final String PRODUCT_INFO_V2 = "/api/web/product/info/v2"; //获取商品详情
    public static final String PRODUCT_ORDER = "/api/web/product/order";
    public static final String IS_BUYING = "/api/web/product/is_buying";
    public static final String ORDER_CREATE = "/api/web/order/create"; //创建订单
    public static final String ORDER_INFO = "/api/web/order/info/v1"; //获取订单详情
    public static final String ORDER_STATUS = "/api/web/order/status"; //获取订单状态
    public static final String ORDER_LIST = "/api/web/order/list/v1"; //获取订单列表
    public static final String TRANS_CARD_ID = "/api/web/product/info/prepaid_card"; //使用兑换券id获取产品详情
    public static final String ORDER_CANCEL = "/api/web/order/cancel"; //取消订单
    public static final String ORDER_PAY = "/api/web/order/pay"; //支付订单
    public static final String ORDER_PAY_CHANNEL = "/api/web/order/payment_channel/v2"; //获取支付渠道
    public static final String ORDER_PAY_SEND_SMS = "/api/web/order/pscb/prepaid/sms/send"; //发送余额支付短信验证码
    public static final String ORDER_SUCCESS = "/api/web/order/success"; //订单支付成功
    public static final String COURSE_INTERACT_DATA = "/api/web/classroom/quiz/broadcast"; //获取最新课堂互动数据
    public static final String COURSE_LIVE_DATA = "/api/web/live/classroom_param"; //第三方直播获取云课堂上课参数
    public static final String GET_RED_DOT = "/api/web/order/logistics_msg"; //获取物流情况
    public static final String READ_RED_DOT = "/api/web/order/logistics_msg/read"; //已读物流消息
    public static final String CONVERT = "/api/web/gift_code/exchange"; //礼品码兑换
    public static final String CONVERT_INFO = "/api/web/gift_code/info"; //礼品码详情
    public static final String GET_ADDRESS = "/api/web/user/address/get"; //获取地址
    public static final String UPDATE_ADDRESS = "/api/web/user/address/update"; //更新地址
    public static final String GET_LOGISTICS = "/api/web/order/express"; //获取物流
    public static final String UPDATE_ADDRESS_ORDER = "/api/web/order/address/add"; //更新地址
    public static final String HOME_FLOAT_DATA = "/api/activity/web/home/v3/float/window/myself"; //获取悬浮窗
    public static final String HOME_GETNOTICE = "/api/activity/web/home/v3/course/getNoticePop/1"; //首页获取公告
    public static final String GIFT_CHANGE = "/api/web/order/gift/change"; //领取资料类礼品
    public static final String SELF_ADAPTION_NODE_UPDATE = "/api/web/adaptation/node/update"; //自适应同步节点播放进度
    public static final String SELF_ADAPTION_NODE_CURRENT = "/api/web/adaptation/node/current"; //自适应获取当前节点
    public static final String SELF_ADAPTION_LIST = "/api/web/adaptation/node/list"; //自适应获取当前年级节点
    public static final String SELF_KONWLEDGE_UPDATE = "/api/web/adaptation/knowledge/update"; //自适应上报练习记录
    public static final String GET_QUESTION_DETAIL = "/api/activity/web/home/v3/question/getAnswer"; //获取问题详情
    public static final String GET_QUESTION_LIST = "/api/activity/web/home/v3/question/getList"; //获取问题列表
    public static final String GET_QUIZID_DATA = "/api/app-web/web/v3/calculate/paper/record/preview"; //获取测试题目数据
    public static final String APP_EVENT = "/api/web/app/event"; //上报SDK点事件
    /**
     * GETUSERINFO and GET_USER are different paths; getUserData in this class sends GET_USER.
     */
    public static final String GETUSERINFO = "/api/web/parent/user";
    public static final String PARENT_TEACHER = "/api/web/parent/teacher";
    public static final String UPLOAD_APPEVENT = "/api/applog/web/upload/appEvent";
    public static final String UPLOAD_ERROR = "/api/applog/web/upload/cocos";
    public static final String VERIFYCODE = "/api/web/json/verifycode/sms/v1";
    public static final String VERIFYCODE_STATUS = "/api/web/json/verifycode/status/v1";

    public static final String CLASSROOM_ENV = "/api/web/app/config";
    public static final String CHAT_STATUS = "/api/web/classroom/chat/status";
    public static final String MVP_LIST = "/api/web/classroom/mvp/list";
    public static final String CLASSROOM_STAR_INFO = "/api/web/classroom/star_info";
    public static final String CLASSROOM_CLASSROOM_VIDEO_STATUS = "/api/web/classroom/video";
    public static final String CLASSROOM_STATUS = "/api/web/user/classroom_status";
    public static final String CLASSROOM_VIDEO = "/api/web/user/classroom_video";
    public static final String CLASSROOM_VIDEO_STATUS = "/api/web/user/classroom_video_status";
    /**
     * The two variants ending in 2 live under /api/web/video/progress rather than /api/web/user,
     * so the numeric suffix alone does not show which group a path belongs to.
     */
    public static final String CLASSROOM_VIDEO2 = "/api/web/video/progress/get";
    public static final String CLASSROOM_VIDEO_STATUS2 = "/api/web/video/progress/update";
    public static final String CLASSROOM_VIDEO_FINISH = "/api/web/interaction/finish";
    public static final String CLASSROOM_VIDEO_QUIZ_LIST = "/api/web/interaction/quiz_list";
    public static final String CLASSROOM_VIDEO_QUIZ_SUBMIT = "/api/web/interaction/quiz_submit";
    public static final String CLASSROOM_VIDEO_REPORT_CREATION = "/api/web/interaction/report_creation";
    /**
     * Course paths under /api/web/course and /api/web/step repeat the classroom interaction set
     * above (quiz list, finish, submit, report), but the two sets are separate strings and
     * changing one leaves the other as it is.
     */
    public static final String COURSE_LIST = "/api/web/course/list";
    public static final String COURSE_ITEM_LIST = "/api/web/course/item/list";
    public static final String COURSE_COURSE_ITEM_LIST = "/api/web/course/step/list";
    public static final String COURSE_CLASSROOM_VIDEO = "/api/web/video/see_time";
    public static final String COURSE_CLASSROOM_VIDEO_STATUS = "/api/web/video/set_see_time";
    public static final String COURSE_AI_AUDIO_QUIZ_LIST = "/api/web/step/quiz_list";
    public static final String COURSE_VIDEO_FINISH = "/api/web/step/interaction_finish";
    public static final String COURSE_VIDEO_QUIZ_SUBMIT = "/api/web/step/quiz_submit";
    public static final String COURSE_VIDEO_REPORT_CREATION = "/api/web/step/report_create";
    public static final String COURSE_VIDEO_STATUS = "/api/web/step/see_time";
    public static final String REPORT_INFO = "/api/web/step/report";
    public static final String STEP_UNLOCK = "/api/web/step/unlock_next";

    /**
     * saveReviewProgress posts SAVE_PROGERSS, and getReviewVideoData reads GET_REVIEW_VIDEO_DATA
     * with get; both paths share the review/MYSELF prefix.
     */
    public static final String SAVE_PROGERSS = "/api/app-web/ai/game/v1/review/MYSELF/video/progress"; //保存回看播放进度
    public static final String GET_REVIEW_VIDEO_DATA = "/api/app-web/ai/game/v1/review/MYSELF/detail"; //获取回看数据

    /**
     * Holds a plain word rather than an /api path, unlike the constants above it.
     */
    public static final String ENQUEUE= "enqueue";

    /**
     * 绑定手机号
     */
    public b0<String> bindPhone(Map<String, Object> params) {
        // Same pattern as every method below: NetUtils.BaseUrl1, one path constant and the
        // caller's map go straight to an inherited helper, and its result is returned. No keys are
        // added, checked or removed here, so the caller must build the complete parameter map.
        return postJson(NetUtils.BaseUrl1, BIND_PHONE, params);
    }

    /**
     * Sends CHANGE_PHONE. The SMS for a phone change goes through sendChangePhoneSms and its check
     * through checkChangePhoneSms, each on its own path.
     */
    public b0<String> changePhone(Map<String, Object> params) {
        return postJson(NetUtils.BaseUrl1, CHANGE_PHONE, params);
    }

    public b0<String> changePwd(Map<String, Object> params) {
        return postJson(NetUtils.BaseUrl1, CHANGE_PWD, params);
    }

    public b0<String> checkCode(Map<String, Object> params) {
        return postJson(NetUtils.BaseUrl1, CHECK_CODE, params);
    }

    public b0<String> checkChangePhoneSms(Map<String, Object> params) {
        return postJson(NetUtils.BaseUrl1, CHECK_CODE_CHANGE_PHONE, params);
    }

    /**
     * Reads CLASS_TYPE_LIST with get; the method name does not follow the constant name.
     */
    public b0<String> classCenter(Map<String, Object> params) {
        return get(NetUtils.BaseUrl1, CLASS_TYPE_LIST, params);
    }

    public b0<String> deleteAllMessage(Map<String, Object> params) {
        return postJson(NetUtils.BaseUrl1, DELETE_ALL_MESSAGE, params);
    }

    public b0<String> deleteMessage(Map<String, Object> params) {
        return postJson(NetUtils.BaseUrl1, DELETE_MESSAGE, params);
    }

    /**
     * Sends PARENT_TEACHER, so the method name gives no hint of the path; look at the constant
     * before changing either one.
     */
    public b0<String> getActivityCodeList(Map<String, Object> params) {
        return get(NetUtils.BaseUrl1, PARENT_TEACHER, params);
    }

    public b0<String> getActivityInfo(Map<String, Object> params) {
        return get(NetUtils.BaseUrl1, GET_ACTIVITY_INFO, params);
    }

    public b0<String> getAdList(Map<String, Object> params) {
        return get(NetUtils.BaseUrl1, GET_PERSON_AD, params);
    }
    /**
     * Reads GET_GROUP_MESSAGE, the message type list, with get; getMessageList reads the detail
     * list.
     */
    public b0<String> getAllGroupMessage(Map<String, Object> params) {
        return get(NetUtils.BaseUrl1, GET_GROUP_MESSAGE, params);
    }

    /**
     * Banner data is posted, unlike getHomeData, getHomeFloatData and getHomeNotifyBean, which all
     * use get.
     */
    public b0<String> getBanner(Map<String, Object> params) {
        return postJson(NetUtils.BaseUrl1, GET_BANNER, params);
    }

    /**
     * Reads CLASSROOM_ENV with get; the method name does not follow the constant name.
     */
    public b0<String> getConfig(Map<String, Object> params) {
        return get(NetUtils.BaseUrl1, CLASSROOM_ENV, params);
    }

    public b0<String> getCourse(Map<String, Object> params) {
        return postJson(NetUtils.BaseUrl1, GET_COURSE, params);
    }

    public b0<String> getHomeClassSchedule(Map<String, Object> params) {
        return get(NetUtils.BaseUrl1, HOME_CLASS_SCHEDULE, params);
    }

    public b0<String> getHomeData(Map<String, Object> params) {
        return get(NetUtils.BaseUrl1, HOME_DATA, params);
    }
    public b0<String> getHomeFloatData(Map<String, Object> params) {
        return get(NetUtils.BaseUrl1, HOME_FLOAT_DATA, params);
    }

    public b0<String> getHomeNotifyBean(Map<String, Object> params) {
        return get(NetUtils.BaseUrl1, HOME_GETNOTICE, params);
    }

    public b0<String> getLastInteractData(Map<String, Object> params) {
        return get(NetUtils.BaseUrl1, COURSE_INTERACT_DATA, params);
    }
    /**
     * One of the few read-like calls that goes through postJson; the other message reads here use
     * get.
     */
    public b0<String> getMessageCount(Map<String, Object> params) {
        return postJson(NetUtils.BaseUrl1, GET_PERSONAL_MESSAGE, params);
    }

    public b0<String> getMessageList(Map<String, Object> params) {
        return get(NetUtils.BaseUrl1, GET_MESSAGE_LIST, params);
    }

    public b0<String> getMvpList(Map<String, Object> params) {
        return get(NetUtils.BaseUrl1, MVP_LIST, params);
    }

    public b0<String> getPayChannel(Map<String, Object> params) {
        return get(NetUtils.BaseUrl1, ORDER_PAY_CHANNEL, params);
    }

    public b0<String> getQuestionDetail(Map<String, Object> params) {
        return get(NetUtils.BaseUrl1, GET_QUESTION_DETAIL, params);
    }
    public b0<String> getQuestionList(Map<String, Object> params) {
        return get(NetUtils.BaseUrl1, GET_QUESTION_LIST, params);
    }

    public b0<String> getQuizData(Map<String, Object> params) {
        return get(NetUtils.BaseUrl1, GET_QUIZID_DATA, params);
    }

    public b0<String> getReviewVideoData(Map<String, Object> params) {
        return get(NetUtils.BaseUrl1, GET_REVIEW_VIDEO_DATA, params);
    }

    public b0<String> getSelfAdaptionList(Map<String, Object> params) {
        return get(NetUtils.BaseUrl1, SELF_ADAPTION_LIST, params);
    }

    public b0<String> getSplashInfo(Map<String, Object> params) {
        return get(NetUtils.BaseUrl1, SPLASH_INFO, params);
    }

    /**
     * getStarData reads CLASSROOM_STATUS, and getStarListData below reads CLASSROOM_STAR_INFO;
     * both use get.
     */
    public b0<String> getStarData(Map<String, Object> params) {
        return get(NetUtils.BaseUrl1, CLASSROOM_STATUS, params);
    }

    public b0<String> getStarListData(Map<String, Object> params) {
        return get(NetUtils.BaseUrl1, CLASSROOM_STAR_INFO, params);
    }

    /**
     * Reads COURSE_LIVE_DATA with get; the method name does not follow the constant name.
     */
    public b0<String> getThreePartLivingData(Map<String, Object> params) {
        return get(NetUtils.BaseUrl1, COURSE_LIVE_DATA, params);
    }

    public b0<String> getUserData(Map<String, Object> params) {
        return get(NetUtils.BaseUrl1, GET_USER, params);
    }

    public b0<String> getWelfareData(Map<String, Object> params) {
        return get(NetUtils.BaseUrl1, GET_WELFAREDATA, params);
    }

    public b0<String> oneStepLogin(Map<String, Object> params) {
        return postJson(NetUtils.BaseUrl1, ONE_STEP_LOGIN, params);
    }

    public b0<String> pwdLogin(Map<String, Object> params) {
        return postJson(NetUtils.BaseUrl1, PWD_LOGIN, params);
    }

    /**
     * readAll sends READ_ALL_LIST, not READ_ALL; readGroupAll below sends READ_ALL. Both use get,
     * so check the constant before changing either method.
     */
    public b0<String> readAll(Map<String, Object> params) {
        return get(NetUtils.BaseUrl1, READ_ALL_LIST, params);
    }

    public b0<String> readGroupAll(Map<String, Object> params) {
        return get(NetUtils.BaseUrl1, READ_ALL, params);
    }

    public b0<String> saveReviewProgress(Map<String, Object> params) {
        return postJson(NetUtils.BaseUrl1, SAVE_PROGERSS, params);
    }


    /**
     * The three self-adaption writers that follow all post, while the list reader
     * getSelfAdaptionList uses get.
     */
    public b0<String> self_adaption_node_current(Map<String, Object> params) {
        return postJson(NetUtils.BaseUrl1, SELF_ADAPTION_NODE_CURRENT, params);
    }

    public b0<String> self_adaption_node_update(Map<String, Object> params) {
        return postJson(NetUtils.BaseUrl1, SELF_ADAPTION_NODE_UPDATE, params);
    }

    public b0<String> self_knowledge_update(Map<String, Object> params) {
        return postJson(NetUtils.BaseUrl1, SELF_KONWLEDGE_UPDATE, params);
    }

    public b0<String> sendChangePhoneSms(Map<String, Object> params) {
        return postJson(NetUtils.BaseUrl1, SEND_CODE_CHANGE_PHONE, params);
    }

    /**
     * sendSms and smsLogin post to separate paths; this class keeps no state between them, so any
     * code returned by one has to be carried by the caller into the other's map.
     */
    public b0<String> sendSms(Map<String, Object> params) {
        return postJson(NetUtils.BaseUrl1, SEND_SMS, params);
    }

    public b0<String> smsLogin(Map<String, Object> params) {
        return postJson(NetUtils.BaseUrl1, SMS_LOGIN, params);
    }

    /**
     * Posts TRANS_CARD_ID, a path under /api/web/product/info, whereas the other product info
     * paths have no method in this class.
     */
    public b0<String> transCardId(Map<String, Object> params) {
        return postJson(NetUtils.BaseUrl1, TRANS_CARD_ID, params);
    }

    public b0<String> updateUserInfo(Map<String, Object> params) {
        return postJson(NetUtils.BaseUrl1, UPDATE_USERINFO, params);
    }

    /**
     * 微信登录
     */
    public b0<String> wechatLogin(Map<String, Object> params) {
        // Posted like the other logins, pwdLogin, smsLogin and oneStepLogin; each kind of login
        // has its own path and its own method.
        return postJson(NetUtils.BaseUrl1, WECHAT_LOGIN, params);
    }


}
