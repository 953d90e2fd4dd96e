/*
 * Settings screen that fills its rows from account, preference and cache state when created, and
 * writes each toggle back through c1 when it is tapped. Every tap goes through one onClick switch:
 * most toggles flip a boolean field, store it under a key, then call a matching init method that
 * repaints the switch icon from that field, so the field must change before the repaint. Network
 * actions (WeChat bind and unbind, time limit, sign-out, log upload) share one callback shape:
 * onPreLoad shows the loading view and both success and error dismiss it. The cached UserBean from
 * UserManager is read for labels and written back by the WeChat and time-limit paths.
 */
package com.pellatro.Go.adventure.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.c0;
import com.blankj.utilcode.util.c1;
import com.blankj.utilcode.util.f0;
import com.blankj.utilcode.util.k1;
import com.blankj.utilcode.util.l0;
import com.blankj.utilcode.util.n1;
import com.blankj.utilcode.util.s0;
import com.blankj.utilcode.util.t0;
import com.blankj.utilcode.util.x1;
import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.base.BaseActivity;
import com.pellatro.Go.adventure.bean.ClassScheduleBean;
import com.pellatro.Go.adventure.bean.EmptyBean;
import com.pellatro.Go.adventure.bean.UserBean;
import com.pellatro.Go.adventure.bean.WechatBindBean;
import com.pellatro.Go.adventure.constant.AppConstants;
import com.pellatro.Go.adventure.constant.MessageConstants;
import com.pellatro.Go.adventure.permission.PermissionManager;
import com.pellatro.Go.adventure.router.LightRouter;
import com.pellatro.Go.adventure.ui.dialog.CommonDialog;
import com.pellatro.Go.adventure.ui.dialog.TimePop;
import com.pellatro.Go.adventure.ui.view.CheckView;
import com.pellatro.Go.adventure.utils.ActivityManager;
import com.pellatro.Go.adventure.utils.CalendarProviderUtil;
import com.pellatro.Go.adventure.utils.ConfigUtils;
import com.pellatro.Go.adventure.utils.DebugUtils;
import com.pellatro.Go.adventure.utils.FileUtils;
import com.pellatro.Go.adventure.utils.TrackManager;
import com.pellatro.Go.adventure.utils.UserManager;
import com.pellatro.Go.adventure.utils.UtilBlueEye;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.javascript.network.MyNetCallBack;
import org.cocos2dx.javascript.network.NetUtils;
import org.cocos2dx.javascript.network.http.NetError;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.m_2;

/**
 * The route path lets the router open this screen by path; start opens it with an explicit Intent
 * instead.
 */
@Route(path = "/app/set")
public class SetActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout llWriteOff;
    private View viewWriteOff;
    private TextView tvBindWechat;
    private ImageView ivEyeProtection, ivDistance, ivCalendarSwitch, ivPosture;
    /**
     * Initial state comes from the key_calendar_switch entry read through c1 when the activity is
     * constructed, before onCreate; the calendar branch of onClick changes it and
     * initCalendarStatus writes it back under the same key.
     */
    private boolean calendarStatusOpen = c1.c().a("key_calendar_switch", true);

    private TextView tvCache;
    private TextView tvTime;
    private TextView tvLogout;
    /**
     * Notification switch icon, assigned from ivNotifySwitch in initView and repainted only by
     * initNotification.
     */
    private ImageView ivSwitch;
    /**
     * "New" badges beside the distance and posture rows; showNew sets their visibility.
     */
    private ImageView ivPostureNew, ivDistanceNew;

    private LinearLayout llSuggest;
    private View viewSuggest;


    public static void start(Context context) {
        Intent starter = new Intent(context, SetActivity.class);
        context.startActivity(starter);
    }

    /**
     * Only WECHAT_LOGIN messages are acted on: obj is cast to String and sent to bindWeChat as the
     * authorization code. Any other what value is ignored.
     */
    @m_2(threadMode = ThreadMode.MAIN)
    public void getMessge(Message msg) {
        switch (msg.what) {
            case MessageConstants.WECHAT_LOGIN:
                String code = (String) msg.obj;
                bindWeChat(code);
                break;
        }
    }

    /**
     * Posts the code as JSON to the bind endpoint. Only on success is the cached user marked bound
     * (isBindWechat 1) with the nickname from the response, saved back to UserManager and shown on
     * the row. On error the user is left unchanged and the base onError result is returned.
     */
    private void bindWeChat(String code) {
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        NetUtils.getInstance().requestPostJson(NetUtils.BaseUrl1, "/api/usercenter/web/v3/register/bindWechat/MYSELF", params, new MyNetCallBack<WechatBindBean>() {

            @Override
            public void onExcute(WechatBindBean s) {
                super.onExcute(s);
                dismissLoading();
                UserBean userBean = UserManager.getInstance().getUser();
                userBean.setIsBindWechat(1);
                userBean.setWechatNickName(s.getWechatNickName());
                UserManager.getInstance().setUser(userBean);
                notifyWechatView(userBean);
                ToastUtils.d("绑定成功");
            }

            @Override
            public void onPreLoad() {
                showLoading();
            }

            @Override
            public boolean onError(NetError error) {
                dismissLoading();
                return super.onError(error);
            }
        }, WechatBindBean.class);
    }

    /**
     * Sends an empty JSON body. On success the cached user gets isBindWechat 0 and an empty
     * nickname, so notifyWechatView falls back to the bind prompt.
     */
    private void unBindWechat() {
        Map<String, String> params = new HashMap<>();
        NetUtils.getInstance().requestPostJson(NetUtils.BaseUrl1, "/api/usercenter/web/v3/register/unbindWechat/MYSELF", params, new MyNetCallBack<EmptyBean>() {

            @Override
            public void onExcute(EmptyBean s) {
                super.onExcute(s);
                dismissLoading();
                UserBean userBean = UserManager.getInstance().getUser();
                userBean.setIsBindWechat(0);
                userBean.setWechatNickName("");
                UserManager.getInstance().setUser(userBean);
                notifyWechatView(userBean);
                ToastUtils.d("解绑成功");
            }

            @Override
            public void onPreLoad() {
                showLoading();
            }

            @Override
            public boolean onError(NetError error) {
                dismissLoading();
                return super.onError(error);
            }
        }, EmptyBean.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        initTitle(getString(R.string.set));
        // initView looks up every row by id, so it must run after setContentView.
        initView();
        initDebug();
    }

    /**
     * clickIndex is never reset, and the check is for exact equality, so only the eighth tap opens
     * debug mode. Taps one to seven do nothing, tap eight calls openDebugModel, and taps nine
     * onward do nothing while this instance lives.
     */
    private void initDebug() {
        // eight taps on the title open debug mode
        findViewById(R.id.view_title).setOnClickListener(v -> {
            if (++clickIndex == 8) {
                DebugUtils.openDebugModel();
            }
        });
    }

    /**
     * Re-reads the face distance status from UtilBlueEye instead of trusting the local field, then
     * repaints. It runs after the camera permission is granted and on every onRestart, so the
     * switch matches whatever state is stored when the user comes back.
     */
    private void checkCamera() {
        faceDistanceOpen = UtilBlueEye.Companion.getFaceDistanceStatus();
        initFaceDistance();
    }

    /**
     * Only the positive button deletes anything; the negative button has a null listener, so it
     * just closes the dialog.
     */
    private void clearCache() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("清除缓存");
        builder.setMessage("确定要清除缓存吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // 在这里执行清除缓存的操作
                l0.b("地址", AppConstants.CACHAPATH);
                // The size is recomputed after the deletion, so the label shows what is left in
                // the folder rather than a fixed zero.
                FileUtils.deleteDirWihtFile(new File(AppConstants.CACHAPATH));
                tvCache.setText(getCacheSize());
            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    /**
     * Formats the size of the cache folder as text with c0.w. When k1.a returns true for that
     * text, the label falls back to "0.0B".
     */
    private String getCacheSize() {
        File file = new File(AppConstants.CACHAPATH);
        String fileSize = c0.w(file);
        if (k1.a(fileSize)) {
            fileSize = "0.0B";
        }
        return fileSize;
    }

    /**
     * Tap counter for initDebug; package-private and shared with the title click lambda.
     */
    int clickIndex = 0;
    /**
     * These three starting values hold only until initView reads stored state. If there is no
     * user, initView returns early: eye protection has already been read by then, but posture and
     * face distance keep these defaults.
     */
    boolean eyeProtectionOpen = false; // 护眼模式是否开启
    boolean postureProtectionOpen = true; // 体态保护视图是否开启
    boolean faceDistanceOpen = false;// 人脸距离视图是否开启

    /**
     * Binds views and listeners first, then fills labels and switch icons from stored state. The
     * steps after the null-user check depend on a logged-in user.
     */
    private void initView() {
        eyeProtectionOpen = c1.c().b("KEY_EYE_PROTECTION");
        llWriteOff = findViewById(R.id.ll_writeOff);
        ivPostureNew = findViewById(R.id.ivPostureNew);
        ivDistanceNew = findViewById(R.id.ivDistanceNew);
        viewWriteOff = findViewById(R.id.view_writeoff);
        tvBindWechat = findViewById(R.id.tvBindWechat);
        ivEyeProtection = findViewById(R.id.ivEyeProtection);
        ivDistance = findViewById(R.id.ivDistance);
        ivCalendarSwitch = findViewById(R.id.ivCalendarSwitch);
        ivPosture = findViewById(R.id.ivPosture);

        llSuggest = findViewById(R.id.ll_suggest);
        viewSuggest = findViewById(R.id.view_suggest);

        findViewById(R.id.ll_change_password).setOnClickListener(this);
        findViewById(R.id.ll_upload_log).setOnClickListener(this);
        findViewById(R.id.ivPostureQuestion).setOnClickListener(this);
        findViewById(R.id.ivDistanceQuestion).setOnClickListener(this);
        findViewById(R.id.ll_change_phone).setOnClickListener(this);
        findViewById(R.id.ll_clear_cache).setOnClickListener(this);
        findViewById(R.id.ll_set_time).setOnClickListener(this);
        findViewById(R.id.ll_about).setOnClickListener(this);
        findViewById(R.id.ll_suggest).setOnClickListener(this);
        findViewById(R.id.ivEyeProtection).setOnClickListener(this);
        findViewById(R.id.ivDistance).setOnClickListener(this);
        findViewById(R.id.ivNotifySwitch).setOnClickListener(this);
        findViewById(R.id.ivCalendarSwitch).setOnClickListener(this);
        findViewById(R.id.ivPosture).setOnClickListener(this);
        tvLogout = findViewById(R.id.tv_logout);
        tvLogout.setOnClickListener(this);
        // Visitors get a different logout label; logout also picks its dialog text from the same
        // visitor check.
        if (UserManager.getInstance().isVisitor()) {
            tvLogout.setText("退出游客模式");
        }

        findViewById(R.id.ll_writeOff).setOnClickListener(this);

        tvCache = findViewById(R.id.tv_cache);
        tvTime = findViewById(R.id.tv_time);
        ivSwitch = findViewById(R.id.ivNotifySwitch);
        tvCache.setOnClickListener(this);
        // The cache size is filled in before the null-user check, so it shows even without a user.
        tvCache.setText(getCacheSize());

        // Without a user, the listeners set above stay active, but the time label, write-off rows,
        // phone number, notification state, bind row and all switch icons are left unset.
        if (UserManager.getInstance().getUser() == null)
            return;

        // A limit of 0 is shown as the no-limit label; any other value is shown as minutes, for
        // example 30 becomes "30分钟".
        if (UserManager.getInstance().getUser().getTimeLimit() == 0) {
            tvTime.setText("不限时长");
        } else {
            tvTime.setText(UserManager.getInstance().getUser().getTimeLimit() + "分钟");
        }

        // When the config says no, both the write-off row and the suggestion row are hidden, along
        // with their divider views.
        if (!ConfigUtils.showWriteOff()) {
            llWriteOff.setVisibility(View.GONE);
            viewWriteOff.setVisibility(View.GONE);
            llSuggest.setVisibility(View.GONE);
            viewSuggest.setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.tv_change_phone_num)).setText(UserManager.getInstance().getPhoneNum());

        initNotification();
        notifyWechatView(UserManager.getInstance().getUser());
        // The bound state is read at tap time, not captured here. When bound, the left button of
        // the confirm dialog starts the unbind. When not bound, a WeChat SendAuth request is sent
        // with the userinfo scope and a fixed state value.
        tvBindWechat.setOnClickListener(v -> {
                    if (UserManager.getInstance().getUser().getIsBindWechat() == 1) {
                        CommonDialog commonDialog = new CommonDialog(SetActivity.this);
                        commonDialog.setTitle("解绑微信");
                        commonDialog.setContent("解除绑定后，将无法使用微信直接登录。");
                        commonDialog.setTvLeftBtn("确定");
                        commonDialog.setTvRightBtn("取消");
                        commonDialog.setLeftBtnClickListener(view -> {
                            unBindWechat();
                        });
                        commonDialog.show();
                    } else {
                        IWXAPI api = WXAPIFactory.createWXAPI(SetActivity.this, AppConstants.WX_APID);
                        SendAuth.Req req = new SendAuth.Req();
                        // 授权读取用户信息
                        req.scope = "snsapi_userinfo";
                        // 自定义信息
                        req.state = "wx_cc";
                        api.sendReq(req);
                    }

                }
        );
        // Each init method paints from its field, so the face distance and posture fields are
        // refreshed from UtilBlueEye just before their repaint.
        initCalendarStatus();
        initEyeProtection();
        faceDistanceOpen = UtilBlueEye.Companion.getFaceDistanceStatus();
        initFaceDistance();
        postureProtectionOpen = UtilBlueEye.Companion.getPostureProtect();
        initPostureProtection();
        showNew();
    }

    /**
     * Paints the open or closed icon from the field only. Storing the value is left to the onClick
     * branch, which does it before calling here.
     */
    private void initPostureProtection() {
        if (postureProtectionOpen) {
            ivPosture.setImageResource(R.mipmap.ic_notification_open);
        } else {
            ivPosture.setImageResource(R.mipmap.ic_notification_close);
        }
    }

    /**
     * Paints from faceDistanceOpen only; checkCamera and the onClick branch set the field first.
     */
    private void initFaceDistance() {
        if (faceDistanceOpen) {
            ivDistance.setImageResource(R.mipmap.ic_notification_open);
        } else {
            ivDistance.setImageResource(R.mipmap.ic_notification_close);
        }
    }


    /**
     * Paints from eyeProtectionOpen only; the screen tint itself is applied in onClick.
     */
    private void initEyeProtection() {
        if (eyeProtectionOpen) {
            ivEyeProtection.setImageResource(R.mipmap.ic_notification_open);
        } else {
            ivEyeProtection.setImageResource(R.mipmap.ic_notification_close);
        }
    }

    /**
     * Unlike the other init methods, this one also writes calendarStatusOpen back under
     * key_calendar_switch. The calendar grant handlers rely on that call to store their new state.
     */
    private void initCalendarStatus() {
        if (calendarStatusOpen) {
            ivCalendarSwitch.setImageResource(R.mipmap.ic_notification_open);
        } else {
            ivCalendarSwitch.setImageResource(R.mipmap.ic_notification_close);
        }

        c1.c().b("key_calendar_switch", calendarStatusOpen);
    }


    /**
     * Any value other than 1 counts as unbound and shows the bind prompt.
     */
    private void notifyWechatView(UserBean userBean) {
        if (userBean.getIsBindWechat() == 1) {
            tvBindWechat.setText(userBean.getWechatNickName());
        } else {
            tvBindWechat.setText("立即绑定");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivPosture:
                // Flip, store under key_posture_protect, then repaint, in that order, so the icon
                // matches the stored value.
                postureProtectionOpen = !postureProtectionOpen;
                c1.c().a("key_posture_protect", postureProtectionOpen, true);
                initPostureProtection();
                break;
            case R.id.ivEyeProtection:
                eyeProtectionOpen = !eyeProtectionOpen;
                c1.c().a("KEY_EYE_PROTECTION", eyeProtectionOpen, true);
                initEyeProtection();
                // View.setForeground exists only from API 23 (M), hence the version checks; on
                // older devices only the stored flag and the icon change. When on, the decor view
                // is tinted with UtilBlueEye's filter color for 30; when off, a transparent
                // drawable clears it. An exception here leaves the stored flag and icon as already
                // set.
                try {
                    if (eyeProtectionOpen) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            getWindow().getDecorView().setForeground(new ColorDrawable(UtilBlueEye.Companion.calculateFilterColor(30)));
                        }
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            getWindow().getDecorView().setForeground(new ColorDrawable(Color.TRANSPARENT));
                        }
                    }
                } catch (Exception e) {

                }
                break;
            case R.id.ivDistance:
                // Turning off stores false and repaints at once. Turning on stores true before the
                // camera permission request; the icon then changes only when checkCamera runs
                // after a grant, or on onRestart. On denial, a dialog is shown whose right button
                // calls t0.h.
                if (faceDistanceOpen) {
                    faceDistanceOpen = false;
                    c1.c().a("key_face_distance", faceDistanceOpen, true);
                    initFaceDistance();
                } else {
                    faceDistanceOpen = true;
                    c1.c().a("key_face_distance", faceDistanceOpen, true);
                    PermissionManager.request("相机权限申请", "相机权限：开启权限后，系统会通过摄像头检测屏幕与眼睛之间的距离，进行护眼提醒。请确认是否同意？", new t0.f_2() {
                        @Override
                        public void onDenied() {
                            CommonDialog commonDialog = new CommonDialog(ActivityManager.getInstance().getTopActivity());
                            commonDialog.setTitle("权限被禁用");
                            commonDialog.setContent("请到'设置-应用-示例围棋'中打开相机权限");
                            commonDialog.setTvLeftBtn("取消");
                            commonDialog.setTvRightBtn("去设置");
                            commonDialog.setRightBtnClickListener(view -> t0.h());
                            commonDialog.show();
                        }

                        @Override
                        public void onGranted() {
                            checkCamera();
                        }
                    }, "CAMERA");
                }
                break;
            // Both question icons open the same tip route, told apart only by the type query
            // value.
            case R.id.ivDistanceQuestion:
                LightRouter.navigation("/app/set/tip?type=distance");
                break;
            case R.id.ivPostureQuestion:
                LightRouter.navigation("/app/set/tip?type=posture");
                break;
            case R.id.ivCalendarSwitch:
                // Closing needs the calendar permission. On grant, the reminders are deleted, the
                // field is set false, initCalendarStatus repaints and stores false, and a close
                // event is tracked. On denial, false is written under the key and a dialog offers
                // the settings screen through t0.h.
                if (calendarStatusOpen) {
                    PermissionManager.request("删除日历中上课提醒数据需求请求日历权限", new t0.f_2() {
                        @Override
                        public void onDenied() {
                            c1.c().b("key_calendar_switch", false);
                            CommonDialog commonDialog = new CommonDialog(ActivityManager.getInstance().getTopActivity());
                            commonDialog.setTitle("提示")
                                    .setContent("是否打开设置界面去打开日历权限")
                                    .setTvLeftBtn("取消")
                                    .setTvRightBtn("去设置")
                                    .setRightBtnClickListener(view -> t0.h());
                            commonDialog.show();
                        }

                        @Override
                        public void onGranted() {
                            try {
                                ToastUtils.d("删除日历上课提醒");
                                CalendarProviderUtil.deleteSchedule();
                                calendarStatusOpen = false;
                                initCalendarStatus();
                                TrackManager.track("calendar_switch", "status", "close");
                            } catch (Exception e) {
                                l0.b(e.toString());
                            }
                        }
                    }, "CALENDAR");

                } else {
                    // Opening sets the field true before addCalendar, so the initCalendarStatus
                    // calls here and inside addCalendar both store true. addCalendar asks for the
                    // calendar permission a second time before adding events.
                    PermissionManager.request("添加上课提醒到日历中需要请求日历权限", new t0.f_2() {
                        @Override
                        public void onDenied() {
                            c1.c().b("key_calendar_switch", false);
                            CommonDialog commonDialog = new CommonDialog(ActivityManager.getInstance().getTopActivity());
                            commonDialog.setTitle("提示")
                                    .setContent("是否打开设置界面去打开日历权限")
                                    .setTvLeftBtn("取消")
                                    .setTvRightBtn("去设置")
                                    .setRightBtnClickListener(view -> t0.h());
                            commonDialog.show();
                        }

                        @Override
                        public void onGranted() {
                            try {
                                calendarStatusOpen = true;
                                ToastUtils.d("添加日历上课提醒");
                                addCalendar();
                                initCalendarStatus();
                                TrackManager.track("calendar_switch", "status", "open");
                            } catch (Exception e) {

                            }
                        }
                    }, "CALENDAR");


                }

                break;
            case R.id.ll_upload_log:
                zipUpload();
                break;
            case R.id.ll_writeOff:
                WriteOffActivity.start(this);
                break;

            // Visitors are stopped with a toast; others must pass the CheckView, whose parent
            // check listener then opens setTimeDialog.
            case R.id.ll_set_time:
                if (UserManager.getInstance().isVisitor()) {
                    ToastUtils.k(R.string.visitor_tip);
                    return;
                }
                CheckView checkView = new CheckView(SetActivity.this);
                checkView.setParentCheckListener(this::setTimeDialog);
                checkView.show();
                break;
            // The same visitor check as the time limit row, here guarding the password screen.
            case R.id.ll_change_password:
                if (UserManager.getInstance().isVisitor()) {
                    ToastUtils.k(R.string.visitor_tip);
                    return;
                }
                ChangePasswordActivity.start(this);
                break;
            case R.id.ll_suggest:
                SuggestActivity.start(this);
                break;
            case R.id.ll_about:
                AboutActivity.start(this);
                break;
            case R.id.tv_logout:
                logout();
                break;
            case R.id.tv_cache:
                clearCache();
                break;
            case R.id.ll_change_phone:
                LightRouter.navigation("/app/user/change_phone");
                break;
            case R.id.ivNotifySwitch:
                // The old value is read first, its inverse is stored, and initNotification applies
                // the new state. The toast follows the old value: if push was on, the tap turned
                // it off, so the "关闭消息推送" toast is shown.
                boolean isNotifyOpen = c1.c().a("KEY_NOTIFICATION", true);
                c1.c().b("KEY_NOTIFICATION", !isNotifyOpen);
                initNotification();
                if (isNotifyOpen) {
                    ToastUtils.d("关闭消息推送");
                } else {
                    ToastUtils.d("打开消息推送");
                }
                break;
        }
    }

    /**
     * Applies the stored flag to JPush with the application context as well as to the icon.
     * Because initView calls it, opening this screen re-applies the stored push state each time.
     */
    private void initNotification() {
        boolean isNotificationOpen = c1.c().a("KEY_NOTIFICATION", true);
        if (isNotificationOpen) {
            JPushInterface.resumePush(getApplicationContext());
            ivSwitch.setImageResource(R.mipmap.ic_notification_open);
        } else {
            JPushInterface.stopPush(getApplicationContext());
            ivSwitch.setImageResource(R.mipmap.ic_notification_close);
        }
    }


    /**
     * Reads the JSON stored under key_class_schedule and turns it into a List<ClassScheduleBean>
     * through f0.a. The anonymous type object supplies the generic list type. Then it adds
     * calendar events and repaints, which also stores the field. Exceptions are caught and their
     * text passed to l0.b.
     */
    private void addCalendar() {
        PermissionManager.request("保存上课提醒到日历需请求日历权限", new t0.f_2() {
            @Override
            public void onDenied() {
                c1.c().b("key_calendar_switch", false);
                CommonDialog commonDialog = new CommonDialog(ActivityManager.getInstance().getTopActivity());
                commonDialog.setTitle("提示")
                        .setContent("是否打开设置界面去打开日历权限")
                        .setTvLeftBtn("取消")
                        .setTvRightBtn("去设置")
                        .setRightBtnClickListener(view -> t0.h());
                commonDialog.show();
            }

            @Override
            public void onGranted() {
                try {
                    CalendarProviderUtil.addEvent(f0.a(c1.c().f("key_class_schedule"), new h.g.d.b0.a<List<ClassScheduleBean>>() {
                    }.getType()));
                    initCalendarStatus();
                } catch (Exception e) {
                    l0.b(e.toString());
                }
            }
        }, "CALENDAR");
    }

    /**
     * The dialog text depends on visitor mode. On confirm, an id of -1 signs out locally only; any
     * other id first calls the server sign-out.
     */
    private void logout() {
        CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.setTitle("提示");
        if (UserManager.getInstance().isVisitor()) {
            commonDialog.setContent("是否退出游客模式？");
        } else {
            commonDialog.setContent("是否退出登录？");
        }
        commonDialog.setTvLeftBtn("取消");
        commonDialog.setTvRightBtn("确定");
        commonDialog.setRightBtnClickListener(view -> {
            if (UserManager.getInstance().getId() == -1) {
                signOut();
            } else {
                //注销获取
                signOutRequest();
            }
        });
        commonDialog.show();
    }

    /**
     * The popup is seeded with the current label. A pick updates the label first and is then
     * mapped to minutes: "20分钟"→"20", "30分钟"→"30", "1小时"→"60", "2小时"→"120", "不限时长"→"0".
     */
    private void setTimeDialog() {
        TimePop timePop = new TimePop(this, tvTime.getText().toString(), new TimePop.OnTimeSelectListener() {
            @Override
            public void onSelect(String timeStr) {
                tvTime.setText(timeStr);

                switch (timeStr) {
                    case "20分钟":
                        setUseTime("20");
                        break;
                    case "30分钟":
                        setUseTime("30");
                        break;
                    case "1小时":
                        setUseTime("60");
                        break;
                    case "2小时":
                        setUseTime("120");
                        break;
                    case "不限时长":
                        setUseTime("0");
                        break;
                    default:
                        setUseTime("");
                        break;
                }
            }
        });
        timePop.showAtLocation(tvTime, Gravity.BOTTOM, 0, 0);
    }

    /**
     * The cached user gets the parsed limit before the request is sent, so the local value does
     * not wait for the server, and an error does not roll it back. The same string goes to the
     * server as a form POST together with the uid.
     */
    private void setUseTime(String time) {
        UserBean userBean = UserManager.getInstance().getUser();
        userBean.setTimeLimit(Integer.parseInt(time));
        UserManager.getInstance().setUser(userBean);

        Map<String, String> params = new HashMap<>();
        params.put("uid", UserManager.getInstance().getId() + "");
        params.put("timeLimit", time);
        NetUtils.getInstance().request(NetUtils.POST, NetUtils.BaseUrl1, "/api/web/setting", params, new MyNetCallBack<String>() {

            @Override
            public void onExcute(String s) {
                super.onExcute(s);
                dismissLoading();
            }

            @Override
            public void onPreLoad() {
                showLoading();
            }

            @Override
            public boolean onError(NetError error) {
                dismissLoading();
                return super.onError(error);
            }
        }, String.class);
    }

    /**
     * 退出登录
     */
    private void signOut() {
        // All activities are finished first, then the login route is opened, then the cached user
        // and notifications are cleared.
        ActivityManager.getInstance().finishAllActivity();
        LightRouter.navigation("/app/other_login");
        UserManager.getInstance().clear();
        JPushInterface.clearAllNotifications(this);
    }


    /**
     * 注销请求
     */
    private void signOutRequest() {
        // signOut runs on both success and error, so the device always logs out locally whatever
        // the server answers; dismissLoading comes first in both paths.
        Map<String, String> params = new HashMap<>();
        NetUtils.getInstance().requestPostJson(NetUtils.BaseUrl1, "/api/usercenter/web/v3/register/MYSELF/signOut", params, new MyNetCallBack<EmptyBean>() {

            @Override
            public void onExcute(EmptyBean s) {
                super.onExcute(s);
                dismissLoading();
                signOut();
            }

            @Override
            public void onPreLoad() {
                showLoading();
            }

            @Override
            public boolean onError(NetError error) {
                dismissLoading();
                signOut();
                return super.onError(error);
            }
        }, EmptyBean.class);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refreshes the face distance switch when the screen comes back, for example after the
        // user visited the system settings.
        checkCamera();
    }

    private void showNew() {
        // The badges stay visible only while the current time in milliseconds is below this fixed
        // cutoff, and are hidden from then on.
        boolean isNew = System.currentTimeMillis() < 1684166400000L;
        ivDistanceNew.setVisibility(isNew ? View.VISIBLE : View.GONE);
        ivPostureNew.setVisibility(isNew ? View.VISIBLE : View.GONE);
    }

    /**
     * Packs the cache folder with x1.b into a zip under the s0.h() directory, named "<user
     * id>-<yyyy-MM-dd-HH:mm:ss>-data.zip". For a local user with id -1, the name therefore starts
     * with "-1-". The zip is uploaded with no extra fields.
     */
    public void zipUpload() {
        String filePath = AppConstants.CACHAPATH;
        String zipPath = s0.h() + File.separator + UserManager.getInstance().getId() + "-" + n1.a(System.currentTimeMillis(), "yyyy-MM-dd-HH:mm:ss") + "-data.zip";
        // 压缩文件夹
        try {
            // A compression failure is printed and the upload below is skipped.
            x1.b(filePath, zipPath);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        String zipFileName = zipPath;
        File file = new File(zipFileName);

        // 上传压缩包
        NetUtils.getInstance().uploadFile("https://dev-go.example", "/api/renren/game/v3/test/uploadLogFile", file, new HashMap<>(), new MyNetCallBack<String>() {

            @Override
            public void onExcute(String s) {
                dismissLoading();
                ToastUtils.d("上传日志成功");
                // The zip path is passed to c0.d on success here and again in onError, so both
                // outcomes handle the local zip the same way.
                c0.d(zipFileName);
                super.onExcute(s);
            }

            @Override
            public void onPreLoad() {
                showLoading();
            }

            @Override
            public boolean onError(NetError error) {
                dismissLoading();
                // 删除现有的 zip 文件
                c0.d(zipFileName);
                return super.onError(error);
            }
        }, String.class);
    }


}
