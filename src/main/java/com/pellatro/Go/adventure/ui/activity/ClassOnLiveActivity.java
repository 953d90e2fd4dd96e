/*
 * Runs a live-class screen. onCreate finds the views and requests the classroom parameters;
 * initData then restores the star count, gives the chat room its group, opens the socket and
 * starts either an Agora or a Zego engine to play remote video. Quiz, red-packet and status events
 * arrive as Message objects on getMessge, which drops broadcasts already answered, clears any open
 * popup and shows the new one, while MSG_UPLOAD_DATA payloads are recorded and sent over the
 * socket by uploadData. At class end the server's star list animates before goNext opens the
 * waiting view. onStop leaves the stream, onRestart rejoins it, and onDestroy releases both
 * engines and the socket.
 */
package com.pellatro.Go.adventure.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.k0;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.c1;
import com.blankj.utilcode.util.f0;
import com.blankj.utilcode.util.f_2;
import com.blankj.utilcode.util.k1;
import com.blankj.utilcode.util.l0;
import com.blankj.utilcode.util.u;
import com.blankj.utilcode.util.v;
import com.blankj.utilcode.util.v1;
import com.bumptech.glide.Glide;
import com.pellatro.Go.adventure.CallCocos;
import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.audio.AudioManager;
import com.pellatro.Go.adventure.base.BaseActivity;
import com.pellatro.Go.adventure.bean.ClassDataBean;
import com.pellatro.Go.adventure.bean.GoldBean;
import com.pellatro.Go.adventure.bean.LastQuestionData;
import com.pellatro.Go.adventure.bean.LiveRoomDataBean;
import com.pellatro.Go.adventure.bean.ZEGODataBean;
import com.pellatro.Go.adventure.constant.MessageConstants;
import com.pellatro.Go.adventure.hx.chatroom.ChatRoom;
import com.pellatro.Go.adventure.router.LightRouter;
import com.pellatro.Go.adventure.socket.WebSocketManager;
import com.pellatro.Go.adventure.socket.bean.ChooseBean;
import com.pellatro.Go.adventure.socket.bean.ImageChooseBean;
import com.pellatro.Go.adventure.socket.bean.RedPacketBean;
import com.pellatro.Go.adventure.socket.bean.SgfAutoBean;
import com.pellatro.Go.adventure.socket.bean.SgfChooseBean;
import com.pellatro.Go.adventure.socket.bean.SocketMessageBean;
import com.pellatro.Go.adventure.ui.activity.view.GoNextWaitingView;
import com.pellatro.Go.adventure.ui.dialog.BeansPacketDialog;
import com.pellatro.Go.adventure.ui.dialog.ChooseDialog;
import com.pellatro.Go.adventure.ui.dialog.CommonDialog;
import com.pellatro.Go.adventure.ui.dialog.LeaveConfirmDialog;
import com.pellatro.Go.adventure.ui.dialog.RedPacketDialog;
import com.pellatro.Go.adventure.ui.interactwidget.AutoPlayGOPop;
import com.pellatro.Go.adventure.ui.interactwidget.ChooseGOPop;
import com.pellatro.Go.adventure.ui.interactwidget.ChooseImagePop;
import com.pellatro.Go.adventure.utils.AnimaUtils;
import com.pellatro.Go.adventure.utils.DebugUtils;
import com.pellatro.Go.adventure.utils.TimeUtils;
import com.pellatro.Go.adventure.utils.TrackManager;
import com.pellatro.Go.adventure.utils.UserManager;
import com.pellatro.Go.adventure.widget.star.StarView;

import h.g.d.b0.a;

import im.zego.zegoexpress.ZegoExpressEngine;
import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.constants.ZegoScenario;
import im.zego.zegoexpress.constants.ZegoStreamResourceMode;
import im.zego.zegoexpress.constants.ZegoUpdateType;
import im.zego.zegoexpress.constants.ZegoVideoSourceType;
import im.zego.zegoexpress.entity.ZegoCanvas;
import im.zego.zegoexpress.entity.ZegoEngineProfile;
import im.zego.zegoexpress.entity.ZegoPlayerConfig;
import im.zego.zegoexpress.entity.ZegoRoomConfig;
import im.zego.zegoexpress.entity.ZegoStream;
import im.zego.zegoexpress.entity.ZegoUser;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.models.ClientRoleOptions;
import io.agora.rtc.video.VideoCanvas;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import l.d3.e_2;

import org.cocos2dx.javascript.network.MyNetCallBack;
import org.cocos2dx.javascript.network.NetUtils;
import org.cocos2dx.javascript.network.http.NetError;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.m_2;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/app/live/stand_classroom")
public class ClassOnLiveActivity extends BaseActivity {


    boolean isEnd = false;

    /**
     * Set when initData sees server status 3 or when LIVING_END arrives; removeRemoteVideo reads
     * it to decide whether a departed Agora user means the class is over.
     */
    private boolean isFinishClass = false;

    private TextureView zegoLiveView;
    private RtcEngine mRtcEngine;
    private FrameLayout mLocalContainer;
    private SurfaceView mLocalView;
    private ConstraintLayout clTip;
    private ImageView ivBack;
    private ImageView ivBee;
    private ImageView ivGoWork;
    private ImageView ivLogo;
    private ImageView ivRoomStatusLeft;
    private LinearLayout llAdd;
    private StarView starView;
    private TextView tvAdd;
    private TextView tvClassStatus;
    private RelativeLayout rlChatStatus;
    private FrameLayout flQuestionContainer;
    private ChatRoom chatRoom;
    /**
     * View modes for showStatus, not server status codes: initData maps server status 0 to WAITING
     * and 3 to LIVE_END, and the two video setup methods switch to ON_LIVE once video plays.
     */
    private final int WAITING = 1;
    private final int ON_LIVE = 3;
    private final int LIVE_END = 2;
    /**
     * Starts as a placeholder built from "-1" so methods that read it before getData returns don't
     * hit null; initData replaces it only with a non-null response.
     */
    private LiveRoomDataBean liveRoomDataBean = new LiveRoomDataBean("-1");
    /**
     * Leading part of the per-user, per-classroom key that getSPStarKey builds.
     */
    private String prefix = "room_";
    /**
     * Count shown in starView; it rises by one per MSG_UPDATE_LOCAL_STAR and getStarData raises it
     * to the server value, never lowering it.
     */
    private int localStarNum = 0;
    /**
     * Created by initZegoEngine only on the zego path; it stays null for agora, which is why
     * updateClassRoomStatus tests it before logging out.
     */
    ZegoExpressEngine engine;

    /**
     * Keeps -1 when the launch intent lacks the extra; sent as step_id by getData and handed to
     * GoNextWaitingView by goNext.
     */
    @Autowired
    @e_2
    int stepId = -1;
    /**
     * Keeps -1 when the extra is missing; sent as classroom_id by getData and added to every
     * tracking event by track.
     */
    @Autowired
    @e_2
    int classroomId = -1;
    /**
     * Set in initView as a fixed prefix plus the user id, so each user on the device has a
     * separate last-answered broadcast id; uploadData writes under it and checkShow reads it.
     */
    private String keyAnswerId = "";

    /**
     * At most one question popup is open at a time: checkShowingDialog dismisses and nulls all six
     * of these before a new one is created.
     */
    private ChooseDialog chooseDialog;
    private ChooseImagePop chooseImagePop;
    private ChooseGOPop chooseGOPop;
    private AutoPlayGOPop autoPlayGOPop;
    private RedPacketDialog redPacketDialog;
    private BeansPacketDialog beansPacketDialog;
    private GoNextWaitingView goNextView;

    @Override
    protected void onCreate(@k0 Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_liveing);
        // Views must be found before getData, since its callback initData uses chatRoom, starView
        // and the status views.
        initView();

        getData();
    }

    /**
     * Requests the classroom parameters with the autowired ids. Only a success result reaches
     * initData, so on error, which is left to the base callback, the screen keeps the placeholder
     * bean and no stream, socket or chat group is set up.
     */
    private void getData() {
        Map map = new HashMap();
        map.put("classroom_id", classroomId);
        map.put("step_id", stepId);
        NetUtils.getInstance().request(NetUtils.GET, NetUtils.BaseUrl1, "/api/web/live/classroom_param", map, new MyNetCallBack<LiveRoomDataBean>() {
            @Override
            public void onExcute(LiveRoomDataBean liveData) {
                initData(liveData);

            }

            @Override
            public void onPreLoad() {
            }


            @Override
            public boolean onError(NetError error) {

                return super.onError(error);
            }

        }, LiveRoomDataBean.class);
    }

    private void showLeaveConfirmDialog() {
        LeaveConfirmDialog confirmDialog = new LeaveConfirmDialog(this, () -> back());
        confirmDialog.show();
    }

    /**
     * The bean must be stored before initLocalStarNum runs, because getSPStarKey reads its
     * classroom id. Server status 0 shows the waiting tip and 3 marks the class finished; any
     * other status leaves the views as they are until video starts.
     */
    private void initData(LiveRoomDataBean liveRoomDataBean ) {
        if (liveRoomDataBean == null){
            return;
        }else{
            this.liveRoomDataBean = liveRoomDataBean;
        }
        initLocalStarNum();
        chatRoom.setGroupId(this.liveRoomDataBean.getHx_group_id(), this.liveRoomDataBean.getClassroomId());
        // Opened here and again in onRestart, each time with the classroom and activity ids from
        // the response.
        WebSocketManager.getInstance().createWebSocket(liveRoomDataBean.getClassroomId(), liveRoomDataBean.getActivity_id());

        if (liveRoomDataBean.getClassroomStatus() == 0){
            showStatus(WAITING);
        }else if (liveRoomDataBean.getClassroomStatus() == 3){
            isFinishClass = true;
            showStatus(LIVE_END);
        }

        // pick the live streaming provider
        switch (this.liveRoomDataBean.getLive_provider()){
            case "agora":
                initAgoraEngine(liveRoomDataBean);
                break;
            case "zego":
                initZegoEngine(liveRoomDataBean.getZego_live_info());
                break;
        }


    }


    /**
     * Shows the saved count first, 0 when nothing is saved under this key, so the star view isn't
     * blank, then asks getStarData for the server figure, which may raise it.
     */
    private void initLocalStarNum() {
        localStarNum = c1.c().a(getSPStarKey(),0);
        starView.setStarText(localStarNum + "");
        getStarData();
    }

    /**
     * Example: prefix "room_", user id 42 and classroom id "7" join to "room_427". It reads
     * liveRoomDataBean, so a call made before initData uses the placeholder's classroom id.
     */
    private String getSPStarKey() {
        return prefix + UserManager.getInstance().getId() + liveRoomDataBean.getClassroomId();
    }


    private void initView() {


        zegoLiveView = findViewById(R.id.zego_live_room);

        // Fixed for the life of this screen; checkShow and uploadData both use this key.
        keyAnswerId = "LastAnswerQuestionId_" + UserManager.getInstance().getId();
        chatRoom = findViewById(R.id.chat_room);

        ivBack = findViewById(R.id.iv_back);
        flQuestionContainer = findViewById(R.id.flQuestionContainer);
        // The leave logic lives in onAnimationEnd, so it runs after the animation that
        // AnimaUtils.addScan attaches to ivBack finishes, not on the touch itself.
        AnimaUtils.addScan(ivBack, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                AudioManager.getInstance().openAssetMusics("back.mp3");

                // In debug mode the button posts MSG_OTHER_DEVICE_LOGIN instead of leaving, which
                // getMessge turns into the other-device dialog.
                if (DebugUtils.isDebugModelOpen()) {
                    Message msg = Message.obtain();
                    msg.what = MessageConstants.MSG_OTHER_DEVICE_LOGIN;
                    org.greenrobot.eventbus.c.f().c(msg);
                }
                else {
                    // Same rule as onBackPressed: the confirm dialog appears only when
                    // classroomStatus is 1 or 2, the values of WAITING and LIVE_END; any other
                    // status, such as the 3 stored by changeStatusToEnd, leaves at once.
                    if (liveRoomDataBean != null && (liveRoomDataBean.getClassroomStatus() == WAITING || liveRoomDataBean.getClassroomStatus() == LIVE_END)) {
                        showLeaveConfirmDialog();

                    } else {
                        back();
                    }

                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        ivBee = findViewById(R.id.iv_bee);
        ivLogo = findViewById(R.id.iv_logo);
        tvAdd = findViewById(R.id.tv_add);
        llAdd = findViewById(R.id.ll_add);
        starView = findViewById(R.id.star_view);
        tvClassStatus = findViewById(R.id.tv_tip_text);
        rlChatStatus = findViewById(R.id.rl_chat_status);
        ivRoomStatusLeft = findViewById(R.id.iv_room_status_left);
        clTip = findViewById(R.id.cl_room_tip);
        ivGoWork = findViewById(R.id.iv_go_work);
        ivGoWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallCocos.doTraining();
            }
        });
        // Fires when the star animation started by getEndStarType finishes; goNext ignores repeat
        // calls, so this and the empty-list path can't open two waiting views.
        starView.setEndListener(()->{
            l0.b("starView\u53bb\u4e0b\u4e00\u6b65");
            goNext();
        });
    }

    /**
     * Only WAITING and LIVE_END show the tip panel and the chat background; ON_LIVE hides them.
     * The shared status icon is resized in each case, passing 71 and 46 or 50 and 50 through v.a,
     * because the same ImageView shows both icons. Any other value changes nothing.
     */
    private void showStatus(int type) {
        l0.b("\u8bbe\u7f6e\u72b6\u6001"+type);
        switch (type) {
            case ON_LIVE:
                clTip.setVisibility(View.GONE);
                rlChatStatus.setBackgroundColor(Color.TRANSPARENT);
                ivGoWork.setVisibility(View.GONE);
                break;
            case LIVE_END:
                ViewGroup.LayoutParams layoutParams = ivRoomStatusLeft.getLayoutParams();
                layoutParams.width = v.a(71);
                layoutParams.height = v.a(46);
                ivRoomStatusLeft.setLayoutParams(layoutParams);
                ivRoomStatusLeft.setImageResource(R.mipmap.icon_work_tip);
                clTip.setVisibility(View.VISIBLE);
                rlChatStatus.setBackgroundColor(u.a(R.color.bg_chat));
                tvClassStatus.setText("\u56de\u653e\u8fd8\u5728\u751f\u6210\u4e2d\u5662\uff0c\u5148\u53bb\u770b\u770b\u5176\u4ed6\u5185\u5bb9\u5427");
                ivGoWork.setVisibility(View.GONE);
                break;

            case WAITING:
                layoutParams = ivRoomStatusLeft.getLayoutParams();
                layoutParams.width = v.a(50);
                layoutParams.height = v.a(50);
                ivRoomStatusLeft.setLayoutParams(layoutParams);
                clTip.setVisibility(View.VISIBLE);
                rlChatStatus.setBackgroundColor(u.a(R.color.bg_chat));
                tvClassStatus.setText("\u6765\u7684\u65e9\u4e0d\u5982\u6765\u5f97\u5de7~\u518d\u7b49\u7b49\u5427");
                ivGoWork.setVisibility(View.GONE);
                ivRoomStatusLeft.setImageResource(R.mipmap.icon_class_tip);

                break;
        }
    }


    /**
     * Plays the bee GIF and sound for an unanswered question. The translate runs for 600 ms from
     * v.a(150) left of and below the bee's place to its layout position, and the Runnable given to
     * v1.a with 3000 hides the bee again.
     */
    public void Unanswer() {
        ivBee.setVisibility(View.VISIBLE);
        Glide.with(this).asGif().load(R.drawable.beesweizuoda).into(ivBee);

        TranslateAnimation translateAnimation = new TranslateAnimation(-v.a(150), 0.0f, v.a(150), 0.0f);
        translateAnimation.setDuration(600);

        // A view animation only moves what is drawn; the bee's layout position never changes.
        ivBee.setAnimation(translateAnimation);
        translateAnimation.start();
        AudioManager.getInstance().openAssetMusics("beesUnkonw.wav");
        v1.a(new Runnable() {
            @Override
            public void run() {
                ivBee.setVisibility(View.GONE);
            }
        }, 3000);
    }

    /**
     * Same slide-in and hide sequence as Unanswer, with the wrong-answer GIF and sound; reached
     * through MSG_ANSWER_FALSE.
     */
    public void answerFalse() {
        ivBee.setVisibility(View.VISIBLE);
        Glide.with(this).asGif().load(R.drawable.beesdacuo).into(ivBee);

        TranslateAnimation translateAnimation = new TranslateAnimation(-v.a(150), 0.0f, v.a(150), 0.0f);
        translateAnimation.setDuration(600);

        ivBee.setAnimation(translateAnimation);
        translateAnimation.start();
        AudioManager.getInstance().openAssetMusics("beesWrongZhenkexi.mp3");
        v1.a(new Runnable() {
            @Override
            public void run() {
                ivBee.setVisibility(View.GONE);
            }
        }, 3000);
    }

    /**
     * Same sequence again with the right-answer GIF and sound; reached through MSG_ANSWER_RIGHT.
     */
    public void answerRight() {
        ivBee.setVisibility(View.VISIBLE);
        Glide.with(this).asGif().load(R.drawable.beesdaduila).into(ivBee);

        TranslateAnimation translateAnimation = new TranslateAnimation(-v.a(150), 0.0f, v.a(150), 0.0f);
        translateAnimation.setDuration(600);

        ivBee.setAnimation(translateAnimation);
        translateAnimation.start();
        AudioManager.getInstance().openAssetMusics("beesRightDadui.wav");
        v1.a(new Runnable() {
            @Override
            public void run() {
                ivBee.setVisibility(View.GONE);
            }
        }, 3000);
    }

    /**
     * Asks the Cocos side to show the class entry page, then finishes this activity, which leads
     * to onDestroy releasing the engines and the socket.
     */
    private void back() {
        CallCocos.showScene("{\"page\":\"classEntry\"}");

        finish();

    }


    /**
     * Adds classroomId and the fixed lesson type into the caller's map in place before sending, so
     * each caller passes a fresh HashMap.
     */
    private void track(String event, Map params) {
        params.put("classroomId", classroomId);
        params.put("type", "\u7ad9\u7acb\u5f0f\u76f4\u64ad\u8bfe\u5802");
        TrackManager.track(event, params);
    }

    /**
     * Shares the back arrow's rule: confirm only for status 1 or 2, otherwise leave through
     * back().
     */
    @Override
    public void onBackPressed() {

        if (liveRoomDataBean != null && (liveRoomDataBean.getClassroomStatus() == WAITING || liveRoomDataBean.getClassroomStatus() == LIVE_END)) {
            showLeaveConfirmDialog();

        } else {
            back();
        }
    }


    @Override
    protected boolean isFullScreen() {
        return true;
    }

    /**
     * Runs on the main thread, as its ThreadMode.MAIN annotation requests, so each case can touch
     * views directly. Question messages carry JSON text in msg.obj and the question type in
     * msg.arg1, which is tracked as question_type.
     */
    @m_2(threadMode = ThreadMode.MAIN)
    public void getMessge(Message msg) {
        switch (msg.what) {
            case MessageConstants.MSG_ANSWER_RIGHT:
                answerRight();
                break;
            case MessageConstants.MSG_ANSWER_FALSE:
                answerFalse();
                break;
            case MessageConstants.MSG_ANSWER_NO:
                Unanswer();
                break;
            case MessageConstants.SOCKET_DISCONNECT_FAIL:
                // the socket closed; reconnect after a delay
                v1.a(() -> {
                    WebSocketManager.getInstance().reConnect();
                    TrackManager.track("webSocket-\u7b54\u9898\u670d\u52a1\u91cd\u65b0\u8fde\u63a5");
                },2000);
                break;
            case MessageConstants.MSG_RED_PACKET:
                SocketMessageBean<RedPacketBean> packetBean = f0.a((String) msg.obj, new a<SocketMessageBean<RedPacketBean>>() {
                }.getType());
                // The return leaves getMessge entirely, so a broadcast already answered leaves any
                // open popup untouched.
                if (checkShow(packetBean.getBroadcastId())) {
                    return;
                }
                // Earlier popups are cleared even when the new status is not 1, so a message whose
                // status isn't 1 only closes what is open.
                checkShowingDialog();
                if (packetBean.getStatus() == 1) {
                    redPacketDialog = new RedPacketDialog(this, packetBean);
                    redPacketDialog.show();
                    Map params = new HashMap();
                    params.put("question_type", "" + msg.arg1);
                    track("answer_question_show", params);
                }
                break;
            case MessageConstants.MSG_CHOOSE:
                SocketMessageBean<ChooseBean> chooseBean = f0.a((String) msg.obj, new a<SocketMessageBean<ChooseBean>>() {
                }.getType());
                if (checkShow(chooseBean.getBroadcastId())) {
                    return;
                }
                // Status 0 passes the end data to the open choose dialog; this must come before
                // checkShowingDialog, which dismisses and nulls chooseDialog right after.
                if (chooseBean.getStatus() == 0) {
                    if (chooseDialog != null)
                        chooseDialog.setEndData(chooseBean);
                }
                checkShowingDialog();
                if (chooseBean.getStatus() == 1) {
                    chooseDialog = new ChooseDialog(this, chooseBean);
                    // Shown relative to ivBack with bottom-left gravity and a y offset of 50.
                    chooseDialog.showAtLocation(ivBack, Gravity.BOTTOM|Gravity.LEFT,0,50);

                    Map params = new HashMap();
                    params.put("question_type", "" + msg.arg1);
                    track("answer_question_show", params);

                }
                break;

            case MessageConstants.MSG_GO_CHOOSE:
                SocketMessageBean<SgfChooseBean> def = f0.a((String) msg.obj, new a<SocketMessageBean<SgfChooseBean>>() {
                }.getType());
                if (checkShow(def.getBroadcastId())) {
                    return;
                }
                checkShowingDialog();
                if (def.getStatus() == 1) {
                    // Board popups are views placed into flQuestionContainer, which is why
                    // checkShowingDialog tests getParent() for them rather than isShowing().
                    chooseGOPop = new ChooseGOPop(this, def);
                    chooseGOPop.setParentView(flQuestionContainer);
                    chooseGOPop.startEnter();

                    Map params = new HashMap();
                    params.put("question_type", "" + msg.arg1);
                    track("answer_question_show", params);

                }
                break;

            case MessageConstants.MSG_SGF_AUTO_PLAY:
                SocketMessageBean<SgfAutoBean> autoBean = f0.a((String) msg.obj, new a<SocketMessageBean<SgfAutoBean>>() {
                }.getType());
                if (checkShow(autoBean.getBroadcastId())) {
                    return;
                }
                checkShowingDialog();
                if (autoBean.getStatus() == 1) {
                    autoPlayGOPop = new AutoPlayGOPop(this, autoBean);
                    autoPlayGOPop.setParentView(flQuestionContainer);
                    autoPlayGOPop.startEnter();

                    Map params = new HashMap();
                    params.put("question_type", "" + msg.arg1);
                    track("answer_question_show", params);

                }
                break;

            case MessageConstants.MSG_BEANS_RED_PACKET:
                SocketMessageBean<RedPacketBean> beansBean = f0.a((String) msg.obj, new a<SocketMessageBean<RedPacketBean>>() {
                }.getType());
                if (checkShow(beansBean.getBroadcastId())) {
                    return;
                }
                checkShowingDialog();
                if (beansBean.getStatus() == 1) {
                    beansPacketDialog = new BeansPacketDialog(this, beansBean);
                    beansPacketDialog.show();
                    Map params = new HashMap();
                    params.put("question_type", "" + msg.arg1);
                    track("answer_question_show", params);
                }
                break;

            case MessageConstants.MSG_IMAGE_CHOOSE:
                SocketMessageBean<ImageChooseBean> imageChooseBean = f0.a((String) msg.obj, new a<SocketMessageBean<ImageChooseBean>>() {
                }.getType());
                if (checkShow(imageChooseBean.getBroadcastId())) {
                    return;
                }
                checkShowingDialog();
                if (imageChooseBean.getStatus() == 1) {
                    chooseImagePop = new ChooseImagePop(this, imageChooseBean);
                    chooseImagePop.setParentView(flQuestionContainer);
                    chooseImagePop.startEnter();
                    Map params = new HashMap();
                    params.put("question_type", "" + msg.arg1);
                    track("answer_question_show", params);
                }
                break;


            // logged in on another device
            case MessageConstants.MSG_OTHER_DEVICE_LOGIN:
                // Cannot be cancelled: the user either leaves through back() or opens
                // showQuestionDialog, which also offers only ways out of the class.
                CommonDialog dialog = new CommonDialog(this);
                dialog.setCanCancel(false)
                        .setTitle("\u5f02\u5730\u767b\u5f55\u63d0\u793a").setContent("\u68c0\u6d4b\u5230\u8d26\u53f7\u5df2\u5728\u5176\u4ed6\u8bbe\u5907\u767b\u5f55\n\u5df2\u5f3a\u5236\u9000\u51fa\u8bfe\u5802").setTvRightBtn("\u597d\u7684").setRightBtnClickListener(v -> back())
                        .setQuestion("\u4e3a\u4ec0\u4e48\u4f1a\u8fd9\u6837", v -> {
                            dialog.dismiss();
                            showQuestionDialog();
                        })
                        .show();
                break;

            case MessageConstants.GET_LAST_QUESTION:
                getLastInteractData();
                break;

            case MessageConstants.MSG_UPDATE_LOCAL_STAR:
                updateLocalStar();
                break;

            case MessageConstants.LIVING_END:
                // Fetches the end-of-class star list for the current classroom, then marks the
                // class finished so a later departed Agora user brings up LIVE_END.
                getEndStarType(liveRoomDataBean.getClassroomId());
                changeStatusToEnd();
                break;

            case MessageConstants.MSG_UPLOAD_DATA:
                // msg.obj is a Map here, not the JSON text the question cases expect.
                uploadData((Map) msg.obj);
                break;
        }
    }

    /**
     * Both buttons leave the class through back(); the right one then also opens the password page
     * through LightRouter.
     */
    private void showQuestionDialog() {
        new CommonDialog(this).setCanCancel(false)
                .setTitle("\u8d26\u53f7\u5f02\u5e38").setContent("\u8d26\u53f7\u53ef\u80fd\u906d\u5230\u4ed6\u4eba\u7a83\u53d6\uff0c\u63d0\u9192\u60a8\u5c3d\u5feb\u4fee\u6539\u5bc6\u7801\n \u82e5\u60a8\u672c\u4eba\u767b\u5f55\uff0c\u8bf7\u5ffd\u7565\u6b64\u6761\u4fe1\u606f")
                .setTvLeftBtn("\u53d6\u6d88").setLeftBtnClickListener(v -> back())
                .setTvRightBtn("\u4fee\u6539\u5bc6\u7801").setRightBtnClickListener(
                v -> {
                    back();
                    LightRouter.navigation("/app/change_pwd");
                }).show();
    }

    /**
     * Asks for the classroom's broadcasting quiz and passes it to WebSocketManager.dealData only
     * when the response says one is broadcasting; errors go to the base callback.
     */
    private void getLastInteractData() {
        Map map = new HashMap<String, String>();
        map.put("classroom_id", liveRoomDataBean.getClassroomId());
        NetUtils.getInstance().request(NetUtils.GET, NetUtils.BaseUrl1, "/api/web/classroom/quiz/broadcast", map, new MyNetCallBack<LastQuestionData>() {
            @Override
            public void onExcute(LastQuestionData data) {
                // replay the quiz that is still being broadcast
                if (data.isHas_broadcasting_quiz()) {
                    WebSocketManager.getInstance().dealData(data.getQuiz());
                }

            }

            @Override
            public void onPreLoad() {
            }
            @Override
            public boolean onError(NetError error) {
                return super.onError(error);
            }
        }, LastQuestionData.class);
    }

    /**
     * The response type is built as List<GoldBean> so the callback gets a typed list. On success
     * the star key is passed to c1.c().h before the list is checked, whatever the list holds. A
     * null or empty list goes to goNext at once; otherwise starView animates the list and its end
     * listener calls goNext.
     */
    private void getEndStarType(String classroomId) {
        Map map = new HashMap();
        Type type = new a<List<GoldBean>>() {
        }.getType();
        map.put("uid", UserManager.getInstance().getId() + "");
        map.put("classroomId", classroomId);
        NetUtils.getInstance().request(NetUtils.GET, NetUtils.BaseUrl1, "/api/web/classroom/star_info", map, new MyNetCallBack<List<GoldBean>>() {
            @Override
            public boolean onError(NetError error) {
                return super.onError(error);
            }

            @Override
            public void onPreLoad() {
            }

            @Override
            public void onExcute(List<GoldBean> list) {
                super.onExcute(list);
                c1.c().h(getSPStarKey());
                if (list == null || list.size() == 0) {
                    goNext();
                    return;
                }
                starView.setGoldList(list);

            }
        }, type);

    }

    /**
     * Only the first call creates the view, because goNextView is never reset; later calls return
     * at once. The value 1 of WAITING and stepId are passed to GoNextWaitingView.
     */
    private void goNext() {
        if (goNextView != null)return;
        goNextView = new GoNextWaitingView(this, WAITING, stepId, "");
        goNextView.show();
    }

    /**
     * Each call adds one, shows it and passes the new count under the star key to c1.c().b, the
     * key initLocalStarNum reads on the next visit; for example, 4 becomes 5.
     */
    private void updateLocalStar() {
        localStarNum += 1;
        starView.setStarText("" + localStarNum);
        c1.c().b(getSPStarKey(), localStarNum);
    }

    /**
     * Merges with the server so the shown count only rises: local 5 with server 3 keeps 5, local 5
     * with server 8 shows 8. "Key_Local_Gold" gets the server gold only when c1.c().d returns -1
     * for it. An error calls dismissLoading before the base handling.
     */
    private void getStarData() {
        Type type = new a<ClassDataBean>() {
        }.getType();
        Map map = new HashMap();
        map.put("uid", UserManager.getInstance().getId());
        map.put("classroomId", liveRoomDataBean.getClassroomId());
        NetUtils.getInstance().request(NetUtils.GET, NetUtils.BaseUrl1, "/api/web/user/classroom_status", map, new MyNetCallBack<ClassDataBean>() {
            @Override
            public boolean onError(NetError error) {
                dismissLoading();
                return super.onError(error);
            }

            @Override
            public void onPreLoad() {
            }

            @Override
            public void onExcute(ClassDataBean classDataBean) {
                super.onExcute(classDataBean);
                if (localStarNum < classDataBean.getStar()) {
                    localStarNum = classDataBean.getStar();

                    starView.setStarText(localStarNum + "");
                }
                if (c1.c().d("Key_Local_Gold") == -1) {
                    c1.c().b("Key_Local_Gold", classDataBean.getGold());
                }

            }
        }, type);

    }

    /**
     * Called for each remote user who joins; it returns if the engine was never created. A fresh
     * renderer view goes into mLocalContainer for that uid, and a server status still at 0 is
     * moved to 1.
     */
    private void setupRemoteVideo(int uid) {
        if (mRtcEngine == null) return;
        showStatus(ON_LIVE);
        mLocalView = RtcEngine.CreateRendererView(getBaseContext());

        mLocalContainer.addView(mLocalView);
        mRtcEngine.setupRemoteVideo(new VideoCanvas(mLocalView, 2, uid));
        mRtcEngine.setRemoteRenderMode(uid, 2);
        if (liveRoomDataBean.getClassroomStatus() == 0) {
            liveRoomDataBean.setClassroomStatus(1);
        }
    }

    /**
     * Clears every video view; the end screen appears only when isFinishClass is set, so a user
     * who leaves mid-class takes the video away without changing the status views.
     */
    private void removeRemoteVideo() {

        mLocalContainer.removeAllViews();
        if (isFinishClass) {
            showStatus(LIVE_END);
        }
    }

    /**
     * Initialize the RtcEngine and set the parameters
     */
    private void initAgoraEngine(LiveRoomDataBean liveData) {
        // The container is looked up only on the agora path, so mLocalContainer stays null for
        // zego, which updateClassRoomStatus checks before clearing it.
        mLocalContainer = (FrameLayout) findViewById(R.id.framelayout_content);
        mLocalContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (f_2.d(ClassOnLiveActivity.this)) {
                    f_2.b(ClassOnLiveActivity.this, false);
                }
            }
        });

        // Must follow the lookup: joining can lead to onUserJoined, whose setupRemoteVideo adds
        // views to mLocalContainer.
        initializeEngine(liveData);
    }


    /**
     * Called with true from onStop and false from onRestart. For agora it leaves the channel and
     * drops the video views, or rejoins; for zego it logs out and hides the view, or logs in
     * again. Rejoining relies on the engine callbacks to rebuild the video.
     */
    private void updateClassRoomStatus(boolean isBack) {
        if (liveRoomDataBean == null || k1.a(liveRoomDataBean.getLive_provider())) {
            return;
        }
        switch (liveRoomDataBean.getLive_provider()) {
            case "agora":
                if (isBack) {
                    if (mRtcEngine != null) {
                        mRtcEngine.leaveChannel();
                    }
                    if (mLocalContainer != null) {
                        mLocalContainer.removeAllViews();
                    }

                } else {
                    joinChannel();
                }
                break;
            case "zego":
                if (isBack) {
                    if (engine != null) {
                        engine.logoutRoom();
                        zegoLiveView.setVisibility(View.GONE);
                    }
                } else {
                    loginRoom(liveRoomDataBean.getZego_live_info());
                }
                break;
        }
    }


    /**
     * Does nothing when the engine couldn't be created; otherwise joins with the token and channel
     * from the room data and the current user's id.
     */
    private void joinChannel() {
        if (mRtcEngine == null) {
            return;
        }

        mRtcEngine.joinChannel(liveRoomDataBean.getToken(), liveRoomDataBean.getChannel(), "Extra Optional Data",
                UserManager.getInstance().getId());
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Creates the socket again with the same ids initData used and rejoins the stream; both
        // read liveRoomDataBean, so before getData returns they see the placeholder.
        WebSocketManager.getInstance().createWebSocket(liveRoomDataBean.getClassroomId(), liveRoomDataBean.getActivity_id());
        updateClassRoomStatus(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Tracked on every start, including each return from the background.
        track("lesson_page", new HashMap());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving on stop means no stream plays while the screen is hidden; onRestart reverses it.
        updateClassRoomStatus(true);
    }

    /**
     * The engine, role options and channel profile are set before joinChannel. Local video is
     * turned off while video is enabled, so this client only receives. The latency level comes
     * from c1.c().d("agoraType"), with -1 replaced by 1. An exception is logged and can leave
     * mRtcEngine null, which the null checks in joinChannel and setupRemoteVideo handle.
     */
    private void initializeEngine(LiveRoomDataBean liveData) {
        try {
            mRtcEngine = RtcEngine.create(this, liveData.getAppId(), mRtcEventHandler);
            ClientRoleOptions clientRoleOptions = new ClientRoleOptions();
            int agoraVIPType = c1.c().d("agoraType");
            if (agoraVIPType == -1) {
                agoraVIPType = 1;
            }
            clientRoleOptions.audienceLatencyLevel = agoraVIPType;
            mRtcEngine.setChannelProfile(1);
            mRtcEngine.setClientRole(2, clientRoleOptions);
            mRtcEngine.enableLocalVideo(false);
            mRtcEngine.enableVideo();
            joinChannel();

        } catch (Exception e) {
            l0.c("live", Log.getStackTraceString(e));
        }
    }

    /**
     * The view work in these callbacks goes through runOnUiThread because it touches
     * mLocalContainer and the status views.
     */
    private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, final int uid, int elapsed) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // uid & 0xFFFFFFFFL prints the id as unsigned: a uid of -1 logs as 4294967295.
                    l0.b("agora", "Join channel success, uid: " + (uid & 0xFFFFFFFFL));
                }
            });

        }

        @Override
        public void onError(int err) {
            l0.b("err" + err);
            super.onError(err);

        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            super.onLeaveChannel(stats);
            l0.b("onLeaveChannel");
        }

        @Override
        public void onUserOffline(final int uid, int reason) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    removeRemoteVideo();
                    l0.b("agora", "User offline, uid: " + (uid & 0xFFFFFFFFL));
                }
            });
        }

        @Override
        public void onUserJoined(final int uid, int elapsed) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setupRemoteVideo(uid);
                    l0.b("agora", "Remote user joined, uid: " + (uid & 0xFFFFFFFFL));
                }
            });
        }
    };

    /**
     * Every field is nulled even when nothing was open, so the next message starts from a clean
     * slate; onDestroy calls this too.
     */
    private void checkShowingDialog() {

        if (redPacketDialog != null && redPacketDialog.isShowing()) {
            redPacketDialog.dismiss();
        }
        redPacketDialog = null;

        if (beansPacketDialog != null && beansPacketDialog.isShowing()) {
            beansPacketDialog.dismiss();
        }
        beansPacketDialog = null;


        if (chooseDialog != null && chooseDialog.isShowing()) {
            chooseDialog.dismiss();
        }
        chooseDialog = null;


        if (chooseGOPop != null && chooseGOPop.getParent() != null) {
            chooseGOPop.dismiss();
        }
        chooseGOPop = null;

        if (autoPlayGOPop != null && autoPlayGOPop.getParent() != null) {
            autoPlayGOPop.dismiss();
        }
        autoPlayGOPop = null;

        if (chooseImagePop != null && chooseImagePop.getParent() != null) {
            chooseImagePop.dismiss();
        }
        chooseImagePop = null;

    }

    // true when this broadcast was already answered
    private boolean checkShow(String idNum) {
        // Compares with the id uploadData last stored under keyAnswerId, so only the latest
        // answered broadcast is remembered: after answering A and then B, A passes this check
        // again.
        return k1.a(idNum, c1.c().a(keyAnswerId, ""));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        // Both engines are released whatever the provider was; the calls are static, so they run
        // even when no engine was created.
        RtcEngine.destroy();
        mRtcEngine = null;
        ZegoExpressEngine.destroyEngine(null);

        checkShowingDialog();
        WebSocketManager.getInstance().close();
        Map params = new HashMap();
        // baseStartTime is in milliseconds and is sent as whole seconds; 90,500 ms becomes "90".
        params.put("join_classroom_time", "" + baseStartTime / 1000);
        params.put("leave_classroom_time", "" + (System.currentTimeMillis() / 1000));
        params.put("stay_time", TimeUtils.getSecondTime(baseStartTime));
        track("classroom_back", params);
        l0.b("onDestroy---");
        super.onDestroy();

    }

    @Override
    protected boolean isOpenPostProtect() {
        return true;
    }


    @Override
    protected boolean isOpenProtect() {
        return true;
    }


    /**
     * Stores the broadcast id under keyAnswerId unless k1.a rejects it, so checkShow drops later
     * repeats. A result is tracked only when the "data" map has "isright", and answer_result is
     * one of two fixed strings chosen by whether it equals the String "1". The whole map then goes
     * through f0.a and is sent with WebSocketManager.MSG_TYPE_STAND.
     */
    private void uploadData(Map map) {
        if (!k1.a((String) map.get("broadcastId"))) {
            c1.c().b(keyAnswerId, (String) map.get("broadcastId"));
        }
        Map data = (Map) map.get("data");
        if (data != null && data.get("isright") != null)
        {
            Map params = new HashMap();
            params.put("question_type", map.get("type"));
            params.put("answer_result", data.get("isright").equals("1")?"\u5bf9":"\u9519");
            track("answer_question_close", params);
        }

        WebSocketManager.getInstance().sendTextMessage(f0.a(map), WebSocketManager.MSG_TYPE_STAND);

    }

    /**
     * Builds the engine from the room's app id with the default scenario, turns off the local
     * video source so this client only plays, and installs the event handler before loginRoom so
     * stream additions after login are seen.
     */
    void initZegoEngine(ZEGODataBean zegoDataBean) {
        long appID = zegoDataBean.getAppId();

        ZegoScenario scenario = ZegoScenario.DEFAULT;

        ZegoEngineProfile profile = new ZegoEngineProfile();
        profile.appID = appID;
        profile.scenario = scenario;
        profile.application = getApplication();
        engine = ZegoExpressEngine.createEngine(profile, null);
        engine.setVideoSource(ZegoVideoSourceType.NONE);
        setEventHandler();
        loginRoom(zegoDataBean);
    }

    /**
     * Logs in with the user id as a string and the room's token; isUserStatusNotify is switched
     * on. The callback only logs, with error 0 meaning success, so a failed login leaves no video
     * and no retry.
     */
    void loginRoom(ZEGODataBean zegoDataBean){
        ZegoUser user = new ZegoUser("" + UserManager.getInstance().getId());

        ZegoRoomConfig roomConfig = new ZegoRoomConfig();
        roomConfig.token = zegoDataBean.getToken();
        roomConfig.isUserStatusNotify = true;
        String roomID = zegoDataBean.getRoom_id();
        engine.loginRoom(roomID, user, roomConfig, (int error, JSONObject extendedData) -> {
            l0.b("\u767b\u5f55\u8fd4\u56deerror"+error);
            if (error == 0) {
                l0.b("\u5373\u6784\u767b\u5f55room\u6210\u529f");
            } else {
                l0.b("\u5373\u6784\u767b\u5f55room\u5931\u8d25error" + error);
            }
        });
    }


    // play the first stream that is added to the room
    void setEventHandler() {
        engine.setEventHandler(new IZegoEventHandler() {
            // Only ADD updates act, and only the first stream in the list is played; other update
            // types are ignored.
            public void onRoomStreamUpdate(String roomID, ZegoUpdateType updateType, final ArrayList<ZegoStream> streamList, JSONObject extendedData) {
                super.onRoomStreamUpdate(roomID,updateType,streamList,extendedData);
                l0.b("onRoomStreamUpdate"+roomID);
                if(updateType== ZegoUpdateType.ADD){
                    String streamID = streamList.get(0).streamID;
                    setupZegoVideo(streamID);
               }
            }
        });
    }

    /**
     * Shows the texture view, switches to ON_LIVE and plays the stream into it; a server status
     * still at 0 becomes 1, as in setupRemoteVideo. Each added stream starts a new play on the
     * same view.
     */
    private void setupZegoVideo(String streamId){
        zegoLiveView.setVisibility(View.VISIBLE);
        showStatus(ON_LIVE);
        ZegoCanvas canvas = new ZegoCanvas(zegoLiveView);
        ZegoPlayerConfig config = new ZegoPlayerConfig();
        config.resourceMode = ZegoStreamResourceMode.ONLY_L3;
        engine.startPlayingStream(streamId, canvas, config);
        if (liveRoomDataBean.getClassroomStatus() == 0) {
            liveRoomDataBean.setClassroomStatus(1);
        }

    }


    /**
     * Stores 3, the value initData treats as finished, so isFinishClass and the stored status
     * agree.
     */
    private void changeStatusToEnd() {
        isFinishClass = true;
        liveRoomDataBean.setClassroomStatus(3);

    }

    /**
     * Builds a fixed JSON payload and hands it, as a String since getMessge casts msg.obj to
     * String, to org.greenrobot.eventbus.c.f().c under MSG_SGF_AUTO_PLAY, the same call the back
     * arrow's debug branch uses.
     */
    private void testImageChoose() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject("{\"classroomId\":1,\"data\":{\"sgf\":\"(;CA[utf-8]AB[ge][dg][de]TR[ec][ed][ee][fe][fd][dd]AW[bb][ec][fe][ih][ie][if][gf][gg]LB[ec:A][gd:B][ge:C]\n" +
                    "[gf:D]AP[MultiGo:4.4.4]SZ[13]AB[gd]MULTIGOGM[1]\n" +
                    ";B[df];W[gf];B[gh];W[ei]LB[df:A])\",\"answer\":\"A\",\"name\":\"\u4e0b\u4e00\u624b\u8d70\u5728\u54ea\u91cc\u53ef\u4ee5\u5206\u65ad\u767d\u68cb\u5462\",\"options\":[{\"text\":\"A\",\"answer\":false},{\"text\":\"A\",\"answer\":false},{\"text\":\"A\",\"answer\":false},{\"text\":\"B\",\"answer\":true}]},\"index\":1,\"status\":1,\"type\":6,\"whoPlay\":2}");

            Message msg = Message.obtain();
            msg.what = MessageConstants.MSG_SGF_AUTO_PLAY;
            msg.obj = jsonObject.toString();
            org.greenrobot.eventbus.c.f().c(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts another MSG_SGF_AUTO_PLAY payload the same way; this one nests the classroom message
     * inside outer id, type and payload objects instead of the flat shape used by the others.
     */
    private void testautoGo() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject("{\"id\":\"101432\",\"type\":\"data\",\"payload\":{\"data\":{\"onUpdateClassroomMessage\":{\"message\":\"{\\\"classroomId\\\":1,\\\"data\\\":{\\\"sgf\\\":\\\"(;CA[gb2312]AB[fg][ff][df][de][eh][dd][dh][dc][cg]AW[dg][eg][ef][cf][cd][cc][ee][db][ce][cb][gc]TR[ee][ef][eg][dg]C[\u89c2\u5bdf\uff1a5+0+2+3+3+0=13\u903b\u8f91\uff1a2+1=3\u5bf9\u6bd41\u7ea7\u6362\u4f4d\uff1a4+2=6\u60f3\u8c61\uff1a5+1+0+2=8]AP[MultiGo:4.4.4]SZ[9]AB[ch]MULTIGOGM[1](;B[fd];W[fe](;B[ge];W[ed];B[ec])(;B[ed]C[1];W[ge]))(;B[fe]C[1];W[ed])(;B[ed]C[1];W[fe]))\\\",\\\"name\\\":\\\"\u9ed1\u68cb\u600e\u6837\u5229\u7528\u67b7\u5403\u53bb\u5403\u6389\u767d\u68cb\\\",\\\"options\\\":[]},\\\"index\\\":2,\\\"status\\\":1,\\\"type\\\":6}\"}}}}");
            Message msg = Message.obtain();
            msg.what = MessageConstants.MSG_SGF_AUTO_PLAY;
            msg.obj = jsonObject.toString();
            org.greenrobot.eventbus.c.f().c(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }


    /**
     * Builds num GoldBeans, each one of three fixed kinds chosen by nextInt(100) % 3; over 0..99
     * that yields kind 1 for 34 values and kinds 2 and 3 for 33 each. The list goes to starView,
     * whose end listener calls goNext.
     */
    private void testStarFly(int num) {
        List<GoldBean> goldBeans = new ArrayList<>();
        for (int i = 0; i < num; i++) {
            switch (new Random().nextInt(100) % 3) {
                case 0:
                    goldBeans.add(new GoldBean(1, 11));
                    break;
                case 1:
                    goldBeans.add(new GoldBean(2, 22));
                    break;
                case 2:
                    goldBeans.add(new GoldBean(3, 33));
                    break;
            }
        }

        starView.setGoldList(goldBeans);


    }

    /**
     * Posts a fixed board-choice payload with status 1 as MSG_GO_CHOOSE, which getMessge turns
     * into a ChooseGOPop.
     */
    private void testGoChoose() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject("{\"classroomId\":1,\"data\":{\"sgf\":\"(;CA[gb2312]AB[fg][aa][ab][ac][ca][ba][da][ai][ia]AW[bi][ib][ci][ic][cd][cc][ee][db][ce][cb][gc]TR[ee][ef][eg][dg]C[\u89c2\u5bdf\uff1a5+0+2+3+3+0=13\u903b\u8f91\uff1a2+1=3\u5bf9\u6bd41\u7ea7\u6362\u4f4d\uff1a4+2=6\u60f3\u8c61\uff1a5+1+0+2=8]AP[MultiGo:4.4.4]SZ[9]AB[ch]MULTIGOGM[1](;B[fd];W[fe](;B[ge];W[ed];B[ec])(;B[ed]C[1];W[ge]))(;B[fe]C[1];W[ed])(;B[ed]C[1];W[fe]))\",\"answer\":\"A\",\"name\":\"\u4e0b\u4e00\u624b\u8d70\u5728\u54ea\u91cc\u53ef\u4ee5\u5206\u65ad\u767d\u68cb\u5462\",\"options\":[{\"text\":\"\u7b54\u6848\u662f\u8fd9\u4e2a\u554a\u54c8\u54c8\",\"answer\":true},{\"text\":\"A\",\"answer\":false},{\"text\":\"A\",\"answer\":false},{\"text\":\"B\",\"answer\":true}]},\"index\":1,\"status\":1,\"type\":4}");
            Message msg = Message.obtain();
            msg.what = MessageConstants.MSG_GO_CHOOSE;
            msg.obj = jsonObject.toString();
            org.greenrobot.eventbus.c.f().c(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts a three-option choice payload with status 1 as MSG_CHOOSE, which getMessge turns into
     * a ChooseDialog.
     */
    private void testChoose() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject("{\"classroomId\":1,\"data\":{\"options\":[{\"text\":\"A\"},{\"text\":\"B\"},{\"text\":\"C\"}]},\"index\":0,\"status\":1,\"type\":2}");
            Message msg = Message.obtain();
            msg.what = MessageConstants.MSG_CHOOSE;
            msg.obj = jsonObject.toString();
            org.greenrobot.eventbus.c.f().c(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts a red-packet payload with status 1 as MSG_RED_PACKET, which getMessge turns into a
     * RedPacketDialog.
     */
    private void testRedPacket() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject("{\"classroomId\":1,\"data\":{\"envValuemax\":5,\"envType\":0,\"envValuemin\":1},\"index\":0,\"status\":1,\"type\":1}");
            Message msg = Message.obtain();
            msg.what = MessageConstants.MSG_RED_PACKET;
            msg.obj = jsonObject.toString();
            org.greenrobot.eventbus.c.f().c(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

}
