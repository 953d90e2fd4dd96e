/*
 * Runs a split-screen recorded class for one step: it fetches the step's video and quiz list,
 * plays the video beside a blackboard panel, and opens quizzes during their time windows. getData
 * feeds initData, which starts the player through initVideo and then a one-second timer whose
 * ticks call checkShowPop. checkShowPop turns the matching quiz's content into a Message via
 * dealData, and getMessge builds the quiz view for each what code. Answers come in as
 * MSG_UPLOAD_DATA and are posted by uploadData, and createReport follows after the last quiz. Face
 * and posture callbacks, together with onStop and onResume, pause or resume playback through
 * shared flags, and onDestroy saves the watch position.
 */
package com.pellatro.Go.adventure.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.k0;
import androidx.core.widget.NestedScrollView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.d1;
import com.blankj.utilcode.util.f0;
import com.blankj.utilcode.util.f_2;
import com.blankj.utilcode.util.k1;
import com.blankj.utilcode.util.l0;
import com.blankj.utilcode.util.v;
import com.blankj.utilcode.util.v1;
import com.bumptech.glide.Glide;
import com.pellatro.Go.adventure.CallCocos;
import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.audio.AudioManager;
import com.pellatro.Go.adventure.base.BaseActivity;
import com.pellatro.Go.adventure.bean.EmptyBean;
import com.pellatro.Go.adventure.bean.QuizBean;
import com.pellatro.Go.adventure.bean.VideoDetailBean;
import com.pellatro.Go.adventure.constant.MessageConstants;
import com.pellatro.Go.adventure.manager.AnswerViewManager;
import com.pellatro.Go.adventure.manager.SkinResourceManager;
import com.pellatro.Go.adventure.socket.bean.ChooseBean;
import com.pellatro.Go.adventure.socket.bean.ImageChooseBean;
import com.pellatro.Go.adventure.socket.bean.SgfAutoBean;
import com.pellatro.Go.adventure.socket.bean.SgfChooseBean;
import com.pellatro.Go.adventure.socket.bean.SocketMessageBean;
import com.pellatro.Go.adventure.ui.activity.view.ThreePartGoNextWaitingView;
import com.pellatro.Go.adventure.ui.dialog.LoadingDialog;
import com.pellatro.Go.adventure.ui.dialog.RedPacketDialog;
import com.pellatro.Go.adventure.ui.view.ImageChooseView;
import com.pellatro.Go.adventure.ui.view.MarkChooseView;
import com.pellatro.Go.adventure.ui.view.SgfChooseView;
import com.pellatro.Go.adventure.ui.view.SgfPlayView;
import com.pellatro.Go.adventure.utils.ActivityManager;
import com.pellatro.Go.adventure.utils.AnimaUtils;
import com.pellatro.Go.adventure.utils.ScreenMatchManager;
import com.pellatro.Go.adventure.utils.TimeUtils;
import com.pellatro.Go.adventure.utils.TrackManager;
import com.pellatro.Go.adventure.utils.UserManager;
import com.pellatro.Go.adventure.widget.polv.PlayAudioControllerNew;
import com.pellatro.Go.adventure.widget.polv.PolyvTickSeekBar;

import h.h.a.b;
import h.h.a.i_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.javascript.network.MyNetCallBack;
import org.cocos2dx.javascript.network.NetUtils;
import org.cocos2dx.javascript.network.http.NetError;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.m_2;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ai播课分屏版
 */
@Route(path = "/app/video/three_part_classroom")
public class AIPlayThreePartAudioActivity extends BaseActivity {
    private boolean isFirstPrepared = true;
    /**
     * Wall-clock milliseconds captured in onStart; onDestroy reports it divided by 1000 as the
     * join time and derives stay_time from it.
     */
    public long baseStartTime;
    LinearLayout llBlackboard;
    private NestedScrollView nsView;
    private TextView tvSkip;
    private PlayAudioControllerNew playAudioController;
    private SurfaceView surfaceView;
    private RedPacketDialog redPacket;
    private VideoDetailBean videoDetailBean;
    /**
     * Quiz whose window is open on screen; checkShowPop sets it and checkClose, uploadData and
     * createReport read it. close does not clear it, so after a quiz closes it still holds the
     * last one shown.
     */
    private QuizBean showingQuizBean;
    /**
     * For type 2 quizzes, the "index" value from the quiz's right_answer JSON; getMessge passes it
     * to the MarkChooseView.
     */
    private String rightAnswer = "";
    /**
     * Filled from the "stepId" intent extra by the generated Autowired class; it stays -1 when the
     * extra is missing and is sent with every request and tracking event.
     */
    @Autowired
    int stepId = -1;

    /**
     * Endpoint paths, each joined with NetUtils.BaseUrl1 when the request is made.
     */
    private String GET_QUIZ_LIST = "/api/web/step/quiz_list";
    private String UPLOAD_ANSWER = "/api/web/step/quiz_submit";
    private String PLAY_FINISH = "/api/web/step/interaction_finish";
    private String CREATE_REPORT = "/api/web/step/report_create";
    private String SET_SEE_TIME = "/api/web/step/see_time";

    /**
     * True between onStop and onResume, so autoPauseOrStart leaves the player alone while the
     * activity is stopped.
     */
    private boolean isStop = false;
    /**
     * Set by tooClose and cleared by faceNormal or noFace; any true protection flag makes
     * autoPauseOrStart pause and keeps onResume from starting playback.
     */
    private boolean eyeProtectFlag = false;
    /**
     * Set by postureFault and cleared by postureRight.
     */
    private boolean postureProtectFlag = false;
    private FrameLayout flContainer;
    /**
     * Offsets and margins of the video frame, computed in initBlackboard from the display size.
     */
    private int largeVideoLeftMargin = 0;
    private int largeVideoTopMargin = 0;
    private int offY = 0;
    private int offX = 0;
    private ImageView ivBack;
    private MarkChooseView markView;
    /**
     * Final entry of the quiz list; createReport only runs when the quiz just answered has this
     * quiz's broadcast id. With an empty or missing list it stays null.
     */
    private QuizBean lastQuizBean;
    /**
     * A single timer drives the one-second quiz check; onDestroy cancels it.
     */
    private Timer timer = new Timer();
    /**
     * While true, checkShowPop only tests whether playback has left the open quiz's window instead
     * of looking for a new quiz.
     */
    private boolean isShowingPop = false;
    public LoadingDialog loadingDialog;
    /**
     * Overlay shown while a quiz is open; initView gives it an empty click listener so it takes
     * taps meant for the views underneath.
     */
    private View viewCover;
    private ImageView ivBee;
    /**
     * Set once playback completes; onDestroy then saves a watch position of 0 instead of the
     * player's position.
     */
    private boolean videoFinished = false;


    /**
     * Called after every change to a protection flag. It gives way to a user pause and to the
     * stopped state. With both protection flags clear it starts playback only from status 4, the
     * status checkShowPop skips on; with either flag set it pauses.
     */
    private void autoPauseOrStart() {
        PlayAudioControllerNew playController = playAudioController;
        if (playController == null) return;
        if (playController.userPause) return;
        if (isStop) return;
        if (!eyeProtectFlag && !postureProtectFlag) {
            if (playController.getVideoStatus() == 4) {
                playController.start();
            }
        } else {
            playController.pause();
        }
    }

    /**
     * Shows the classEntry scene through CallCocos before finishing, so both the back key and the
     * back button land on the same page.
     */
    private void back() {
        CallCocos.showScene("{\"page\":\"classEntry\"}");
        finish();
    }

    /**
     * Closes the open quiz once playback is outside its window, where both bounds count as inside.
     * The position is truncated to whole seconds before the compare: 70900 ms gives 70, which
     * still keeps a 60 to 70 quiz open, while 71000 ms closes it.
     */
    private void checkClose() {
        float time = playAudioController.getPosition() / 1000;
        if (time > showingQuizBean.getEnd_time() || time < showingQuizBean.getStart_time()) {
            close();
        }
    }

    /**
     * Driven once a second by the timer, with the checks in this order: nothing happens while the
     * seek bar is dragged or when there are no quizzes; an open quiz is only checked for closing;
     * a paused player is skipped; otherwise the first quiz whose window holds the current second
     * is shown.
     */
    private void checkShowPop() {
        if (playAudioController.status_dragging) return;
        if(videoDetailBean==null||videoDetailBean.getQuiz_list()==null||videoDetailBean.getQuiz_list().size()==0){
            return;
        }
        if (isShowingPop) {
            checkClose();
            return;
        }
        if (playAudioController.getVideoStatus()== 4){
            l0.b("视频暂停中");
            return;
        }
        // The +1 makes a quiz open during the second that starts at its start_time: with
        // start_time 60, 59400 ms gives 60 and fails the strict test, while 60000 ms gives 61 and
        // passes. Both bounds are strict, so a window from 60 to 61 never matches.
        int currentPosition = playAudioController.getPosition() / 1000 + 1;
        l0.b("当前进度" + currentPosition);
        for (QuizBean quizBean : videoDetailBean.getQuiz_list()) {
            if ((currentPosition > quizBean.getStart_time()) && (currentPosition < quizBean.getEnd_time())) {
                // If the content or answer JSON fails to parse, isShowingPop stays false and the
                // loop still breaks, so the same quiz is tried again on the next tick.
                try {
                    float end_time = quizBean.getEnd_time();
                    JSONObject jsonObject = new JSONObject(quizBean.getContent());
                    int type = jsonObject.getInt("type");
                    // Only type 2 quizzes carry a right answer to read; other types keep
                    // rightAnswer from an earlier quiz.
                    if (type == 2) {
                        JSONObject object = new JSONObject(quizBean.getRight_answer());
                        rightAnswer = object.getString("index");
                        l0.b("正确答案是" + rightAnswer);
                    }
                    dealData(jsonObject);
                    // The flag and showingQuizBean are set only after dealData returns, so a parse
                    // failure inside it leaves no quiz marked as shown.
                    isShowingPop = true;
                    showingQuizBean = quizBean;
                    viewCover.setVisibility(View.VISIBLE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * Hides the cover even when no quiz is open, then dismisses any answer view and clears the
     * flag so a later tick can open a new quiz.
     */
    private void close() {
        if (viewCover != null) {
            viewCover.setVisibility(View.GONE);
        }
        if (!isShowingPop) return;
        AnswerViewManager.Companion.getInstance().checkDismiss();
        isShowingPop = false;
        if (lastQuizBean == null) return;
        if (showingQuizBean == null) return;
    }

    /**
     * Called after a successful answer upload. It posts the report_create request only when the
     * answered quiz is the list's last one, matched by broadcast id, and ignores the response.
     */
    private void createReport() {
        if (lastQuizBean.getBroadcast_id() != showingQuizBean.getBroadcast_id()) return;
        Map map = new HashMap();
        map.put("step_id", stepId);
        map.put("interaction_id", videoDetailBean.getInteraction_id());
        NetUtils.getInstance().requestPostJson(NetUtils.BaseUrl1, CREATE_REPORT, map, new MyNetCallBack<EmptyBean>() {

            @Override
            public boolean onError(NetError netError) {
                return super.onError(netError);
            }

            @Override
            public void onExcute(EmptyBean queryUserBean) {
                super.onExcute(queryUserBean);
            }

            @Override
            public void onPreLoad() {
            }
        }, EmptyBean.class);
    }

    /**
     * Wraps a quiz's content JSON in a Message: arg1 keeps the raw type, what gets the matching
     * MessageConstants code (the codes getMessge switches on), and obj carries the JSON text. A
     * type not listed, such as 3, leaves what at the 0 that Message.obtain gives.
     */
    private void dealData(JSONObject jsonObject) throws JSONException {
        int type = jsonObject.getInt("type");
        Message message = Message.obtain();
        message.arg1 = type;
        switch (type) {
            case 1:
                message.what = MessageConstants.MSG_RED_PACKET;
                break;
            case 2:
                message.what = MessageConstants.MSG_CHOOSE;
                break;
            case 4:
                message.what = MessageConstants.MSG_GO_CHOOSE;
                break;
            case 5:
                message.what = MessageConstants.MSG_IMAGE_CHOOSE;
                break;
            case 6:
                message.what = MessageConstants.MSG_SGF_AUTO_PLAY;
                break;
            case 9:
                message.what = MessageConstants.LIVING_END;
                break;
            case 20:
                message.what = MessageConstants.BLACK_BOARD;
                break;
            case 21:
                message.what = MessageConstants.MVP;
                break;
            case 100:
                message.what = MessageConstants.START_COURSE;
                break;
            case 101:
                message.what = MessageConstants.END_COURSE;
                break;
            case 102:
                message.what = MessageConstants.END_STREAM;
                break;
        }
        message.obj = jsonObject.toString();
        org.greenrobot.eventbus.c.f().c(message);
    }

    /**
     * Marks the video finished and posts the finish call; goNext runs from both the error and the
     * success callback, so the waiting view appears either way.
     */
    private void finishVideo() {
        videoFinished = true;
        Map map = new HashMap();
        map.put("step_id", stepId);
        map.put("interaction_id", videoDetailBean.getInteraction_id());
        NetUtils.getInstance().requestPostJson(NetUtils.BaseUrl1, PLAY_FINISH, map, new MyNetCallBack<EmptyBean>() {
            @Override
            public boolean onError(NetError netError) {
                goNext();
                return super.onError(netError);
            }

            @Override
            public void onExcute(EmptyBean queryUserBean) {
                goNext();
                super.onExcute(queryUserBean);
            }

            @Override
            public void onPreLoad() {
            }
        }, EmptyBean.class);
    }

    /**
     * Requests the step's video details and quiz list by step_id; only a successful response
     * reaches initData, so on error the player and quiz timer are never set up.
     */
    private void getData() {
        Map map = new HashMap();
        map.put("step_id", stepId);
        NetUtils.getInstance().request(NetUtils.GET, NetUtils.BaseUrl1, GET_QUIZ_LIST, map, new MyNetCallBack<VideoDetailBean>() {

            @Override
            public void onExcute(VideoDetailBean videoDetailBean) {
                super.onExcute(videoDetailBean);
                initData(videoDetailBean);
            }

            @Override
            public boolean onError(NetError netError) {
                return super.onError(netError);
            }

            @Override
            public void onPreLoad() {
            }
        }, new h.g.d.b0.a<VideoDetailBean>() {
        }.getType());
    }

    /**
     * Shows the waiting view after the video ends. Its reload action prepares the player again and
     * sets seeTime to "0", so onPrepared, which seeks only for a positive seeTime, plays from the
     * start.
     */
    private void goNext() {
        ThreePartGoNextWaitingView view = new ThreePartGoNextWaitingView(this, 0, stepId);
        view.setReloadListener(() -> {
            playAudioController.prepare();
            videoDetailBean.setSeeTime("0");
        });
        view.show();
    }

    /**
     * Lays out a 16:9 stage centered on the screen: the video frame takes the left 73% of its
     * width and the blackboard sits to its right. The two size values are swapped when needed so
     * screenLong holds the larger one; the stage height is then the smaller of the short side and
     * the height a 16:9 box on the long side would need.
     */
    private void initBlackboard() {
        llBlackboard = findViewById(R.id.llBlackBoard);
        nsView = (NestedScrollView) findViewById(R.id.ns_view);
        TextView mainTitle = findViewById(R.id.tv_main_title);
        TextView subTitile = findViewById(R.id.tv_sub_title);

        int screenLong = d1.f();
        int screenShort = d1.e();
        int modeHeight = d1.e();
        if (screenLong < modeHeight) {
            int t = screenShort;
            screenShort = screenLong;
            screenLong = t;
            modeHeight = d1.f();
        }
        // Divisions happen before the multiply, so sizes round down to a multiple of the ratio
        // step. For 2400 by 1080: 2400/16*9 = 1350 exceeds 1080, so modeHeight stays 1080 and
        // videoWidth = 1080/9*16 = 1920.
        int videoHeight = screenLong / 16 * 9;
        if (videoHeight < modeHeight) {
            modeHeight = videoHeight;
        }
        int videoWidth = (modeHeight) / 9 * 16;

        // Continuing 1920 by 1080: offY 21, offX 19, a 1401 by 1036 video frame, topMargin 460/4*3
        // = 345, and a board 460 wide and 735 tall.
        offY = (int) (modeHeight * 0.02);
        offX = (int) (videoWidth * 0.01);
        int largeVideowidth = (int) (videoWidth * 0.73);
        int largeVideoHeight = (int) (modeHeight * 0.96);

        int topMargin = (int) (videoWidth * 0.24) / 4 * 3;

        int boardLeft = (int) (videoWidth * 0.24);//板书比例
        int boardHeight = modeHeight - topMargin;

        // Centering margins: (2400-1920)/2 = 240 and (1080-1080)/2 = 0. The blackboard then starts
        // at 240+1401+38 = 1679 across and 0+345+21+10 = 376 down.
        largeVideoLeftMargin = (screenLong - videoWidth) / 2;
        largeVideoTopMargin = (screenShort - modeHeight) / 2;

        blackboardLeftMargin = largeVideoLeftMargin + largeVideowidth + offX * 2;
        blackboardTopMargin = largeVideoTopMargin + topMargin + offY + 10;

        RelativeLayout.LayoutParams fllayoutParams = new RelativeLayout.LayoutParams(largeVideowidth, largeVideoHeight);
        fllayoutParams.width = largeVideowidth;
        fllayoutParams.height = largeVideoHeight;
        fllayoutParams.setMargins(largeVideoLeftMargin + offX, largeVideoTopMargin + offY, 0, 0);
        flContainer.setLayoutParams(fllayoutParams);

        RelativeLayout.LayoutParams blayoutParams = (RelativeLayout.LayoutParams) llBlackboard.getLayoutParams();
        blayoutParams.width = boardLeft;
        blayoutParams.height = boardHeight;
        blayoutParams.setMargins(blackboardLeftMargin, blackboardTopMargin, 0, 0);
        llBlackboard.setLayoutParams(blayoutParams);
        llBlackboard.setVisibility(View.VISIBLE);

        mainTitle.setText(videoDetailBean.getBoard_content());
        ScreenMatchManager.resize(mainTitle);
        ScreenMatchManager.resize(subTitile);

        nsView.setEnabled(false);
        llBlackboard.setEnabled(false);
        mainTitle.setEnabled(false);
    }

    /**
     * Blackboard position from initBlackboard, zero until the first onPrepared; getMessge reuses
     * it to place MarkChooseView.
     */
    private int blackboardLeftMargin;
    private int blackboardTopMargin;

    /**
     * Stores the fetched details and starts playback. initVideo must run before initTick, because
     * the first tick calls checkShowPop, which reads playAudioController before any other check.
     */
    private void initData(VideoDetailBean videoDetailBean) {
        this.videoDetailBean = videoDetailBean;
        if (videoDetailBean.getQuiz_list() != null && this.videoDetailBean.getQuiz_list().size() > 0) {
            lastQuizBean = this.videoDetailBean.getQuiz_list().get(this.videoDetailBean.getQuiz_list().size() - 1);
        }
        if (!k1.a((CharSequence) videoDetailBean.getSkin_code())) {
            SkinResourceManager.Companion.getInstance().changeLocalTheme(videoDetailBean.getSkin_code());
        }
        initVideo();
        initTick();

        Map hashMap = new HashMap();
        track("lesson_page", hashMap);
    }

    /**
     * The java.util.Timer fires on its own thread every 1000 ms after a first 1000 ms delay; each
     * run hands checkShowPop to v1.a in a Runnable rather than calling it from the timer thread.
     */
    private void initTick() {
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                v1.a(new Runnable() {
                    @Override
                    public void run() {
                        checkShowPop();
                    }
                });
            }
        };
        timer.schedule(task, 1000, 1000);
    }

    /**
     * Binds the player to the surface and stream URL and shows the loading dialog, which
     * onPrepared dismisses.
     */
    private void initVideo() {
        loadingDialog.show();
        playAudioController = findViewById(R.id.pa_controller);
        playAudioController.setSurfaceView(surfaceView);
        playAudioController.setUrl(videoDetailBean.getVideoUrl());
        playAudioController.speedEnable(true);
        playAudioController.setOnVideoPareListener(new PlayAudioControllerNew.OnVideoPareListener() {
            @Override
            public void onComplete() {
                l0.b("播放完成");
                finishVideo();
            }

            @Override
            public void onPrepared() {
                loadingDialog.dismiss();
                initBlackboard();
                i_2.j(AIPlayThreePartAudioActivity.this).a(b.FLAG_HIDE_BAR).i(true).l();
                isFirstPrepared = false;
                // Ticks are set here rather than in initData because their positions divide by the
                // player's duration.
                setTicks();
                // seeTime is whole seconds as text and is parsed with Integer.parseInt, so a
                // non-numeric value throws. A positive value such as "125" seeks to 125000 ms;
                // zero or less keeps the start.
                int seeTime = Integer.parseInt(videoDetailBean.getSeeTime());
                playAudioController.changeSpeed(2);
                if (seeTime <= 0) return;
                playAudioController.seekTo(seeTime * 1000L);
            }
        });

        tvSkip = playAudioController.findViewById(R.id.tv_skip);
        playAudioController.setChooseTypeHidden();
        tvSkip.setVisibility(View.GONE);

    }

    /**
     * Finds the views later used by initVideo, initBlackboard and getMessge. The back button
     * navigates only when its scan animation ends, right after the back sound starts.
     */
    private void initView() {
        flContainer = findViewById(R.id.fl_container);
        viewCover = findViewById(R.id.view_cover);
        viewCover.setOnClickListener(v -> {
        });
        ivBee = findViewById(R.id.iv_bee);
        ivBack = findViewById(R.id.iv_back);
        surfaceView = findViewById(R.id.surfaceview);
        AnimaUtils.addScan(ivBack, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                AudioManager.getInstance().openAssetMusics("back.mp3");
                back();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Marks each quiz's start and end on the seek bar, two ticks per quiz. The position is seconds
     * times 1,000,000 over the duration, with the duration in milliseconds as getPosition is,
     * giving a per-mille value: start 30 s in a 600000 ms video gives 30*1000000/600000 = 50. A
     * missing list sets no ticks; an empty list sets an empty one.
     */
    private void setTicks() {
        List<PolyvTickSeekBar.TickData> list = new ArrayList<>();
        if (videoDetailBean == null) return;
        if (videoDetailBean.getQuiz_list() == null) return;
        for (QuizBean ticks : videoDetailBean.getQuiz_list()) {
            float value1 = ticks.getStart_time() * 100 * 1000 * 10 / playAudioController.getDuration();
            float value2 = ticks.getEnd_time() * 100 * 1000 * 10 / playAudioController.getDuration();
            list.add(new PolyvTickSeekBar.TickData(value1, Color.WHITE, ticks));
            list.add(new PolyvTickSeekBar.TickData(value2, Color.WHITE, ticks));
        }
        playAudioController.setTicks(list);
    }

    /**
     * Puts classroomId once details are loaded, the fixed type label and stepId into the caller's
     * map before sending it.
     */
    private void track(String name, Map metaData) {
        if (videoDetailBean != null) {
            metaData.put("classroomId", videoDetailBean.getClassroomId());
        }
        metaData.put("type", "分屏互动录播课");
        metaData.put("stepId", stepId);
        TrackManager.track(name, metaData);
    }

    /**
     * Saves the watch position; seekTime is in milliseconds and is sent as whole seconds, so 95500
     * becomes 95.
     */
    private void updateStatus(int seekTime) {
        Map map = new HashMap();
        map.put("step_id", stepId);
        map.put("see_time", seekTime / 1000);
        NetUtils.getInstance().requestPostJson(NetUtils.BaseUrl1, SET_SEE_TIME, map, new MyNetCallBack<VideoDetailBean>() {
            @Override
            public void onExcute(VideoDetailBean videoDetailBean) {
                super.onExcute(videoDetailBean);
            }

            @Override
            public boolean onError(NetError netError) {
                return super.onError(netError);
            }

            @Override
            public void onPreLoad() {
            }
        }, new h.g.d.b0.a<VideoDetailBean>() {
        }.getType());
    }

    /**
     * Handles MSG_UPLOAD_DATA. The map needs a "type" entry holding a numeric String, since it is
     * cast and parsed; an optional "data" map may carry answer, sgf and an "isright" String.
     */
    private void uploadData(Map map) {
        Map data = (Map) map.get("data");
        if (data != null&&data.get("isright")!=null) {
            Map trackData = new HashMap();
            trackData.put("question_type",map.get("type"));
            // Only the exact string "1" counts as right for tracking; any other isright value is
            // tracked as wrong.
            trackData.put("answer_result",data.get("isright").equals("1")?"对":"错");
            track("answer_question_close", trackData);
        }
        Map params = new HashMap();
        params.put("step_id", stepId);
        params.put("interaction_id", videoDetailBean.getInteraction_id());
        params.put("uid", UserManager.getInstance().getId());
        // broadcast_id is sent only after a quiz has been shown at least once.
        if (showingQuizBean != null) {
            params.put("broadcast_id", showingQuizBean.getBroadcast_id());
        }
        int type = Integer.parseInt((String) map.get("type"));
        params.put("type", type);
        Map userData = (Map) map.get("data");
        if (userData != null) {
            params.put("answer", userData.get("answer"));
            params.put("sgf", userData.get("sgf"));
            if (userData.get("isright")!=null){
                params.put("is_right", Integer.parseInt((String) userData.get("isright")));
            }
        }
        NetUtils.getInstance().requestPostJson(NetUtils.BaseUrl1, UPLOAD_ANSWER, params, new MyNetCallBack<EmptyBean>() {

            @Override
            public boolean onError(NetError netError) {
                return super.onError(netError);
            }

            @Override
            public void onExcute(EmptyBean queryUserBean) {
                super.onExcute(queryUserBean);
                // The report step runs only after the answer upload succeeds.
                createReport();
            }

            @Override
            public void onPreLoad() {
            }
        }, EmptyBean.class);
    }


    /**
     * Feedback when no answer was given: the bee GIF slides from x = -v.a(150), y = v.a(150) to
     * its place over 600 ms while a sound plays, and the Runnable passed to v1.a with 3000 hides
     * it again. answerFalse and answerRight differ only in GIF and sound.
     */
    public void Unanswer() {
        ivBee.setVisibility(View.VISIBLE);
        Glide.with(this).asGif().load(R.drawable.beesweizuoda).into(ivBee);
        TranslateAnimation translateAnimation = new TranslateAnimation(-v.a(150), 0, v.a(150), 0);
        translateAnimation.setDuration(600);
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

    public void answerFalse() {
        ivBee.setVisibility(View.VISIBLE);
        Glide.with(this).asGif().load(R.drawable.beesdacuo).into(ivBee);
        TranslateAnimation translateAnimation = new TranslateAnimation(-v.a(150), 0, v.a(150), 0);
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

    public void answerRight() {
        ivBee.setVisibility(View.VISIBLE);
        Glide.with(this).asGif().load(R.drawable.beesdaduila).into(ivBee);
        TranslateAnimation translateAnimation = new TranslateAnimation(-v.a(150), 0, v.a(150), 0);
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
     * Clears only the eye flag, so a posture fault still keeps playback paused.
     */
    @Override
    public void faceNormal() {
        super.faceNormal();
        eyeProtectFlag = false;
        autoPauseOrStart();
    }

    /**
     * Every message first hides the player's controls. For the four quiz types, status 1 builds
     * and shows the matching view and tracks answer_question_show with the raw type; any other
     * status dismisses the current answer view.
     */
    @m_2(threadMode = ThreadMode.MAIN)
    public void getMessge(Message message) {
        playAudioController.hide();
        SocketMessageBean socketMessageBean;
        switch (message.what) {
            case MessageConstants.MSG_CHOOSE:
                socketMessageBean = f0.a((String) message.obj, new h.g.d.b0.a<SocketMessageBean<ChooseBean>>() {
                }.getType());
                // For a choice quiz, status 0 also passes the closing data to the last
                // MarkChooseView before the dismiss below.
                if (socketMessageBean.getStatus() == 0) {
                    if (markView != null) {
                        markView.setEndData(socketMessageBean);
                    }
                }
                if (socketMessageBean.getStatus() == 1) {
                    // The choice view is placed over the blackboard using its margins and size,
                    // while the other quiz views attach to the video frame flContainer.
                    markView = new MarkChooseView(this, socketMessageBean);
                    markView.show(blackboardLeftMargin, blackboardTopMargin, 0, 0);
                    markView.setRightAnswerText(rightAnswer);
                    markView.setSize(llBlackboard.getWidth(), llBlackboard.getHeight());
                    Map map = new HashMap();
                    map.put("question_type", message.arg1 + "");
                    track("answer_question_show", map);
                } else {
                    AnswerViewManager.Companion.getInstance().checkDismiss();
                }
                break;
            case MessageConstants.MSG_GO_CHOOSE:
                socketMessageBean = f0.a((String) message.obj, new h.g.d.b0.a<SocketMessageBean<SgfChooseBean>>() {
                }.getType());
                if (socketMessageBean.getStatus() == 1) {
                    SgfChooseView sgfChooseView = new SgfChooseView(this, socketMessageBean);
                    sgfChooseView.setParentView(flContainer);
                    sgfChooseView.show();
                    Map map = new HashMap();
                    map.put("question_type", message.arg1 + "");
                    track("answer_question_show", map);
                } else {
                    AnswerViewManager.Companion.getInstance().checkDismiss();
                }
                break;
            case MessageConstants.MSG_SGF_AUTO_PLAY:
                socketMessageBean = f0.a((String) message.obj, new h.g.d.b0.a<SocketMessageBean<SgfAutoBean>>() {
                }.getType());
                if (socketMessageBean.getStatus() == 1) {
                    SgfPlayView sgfPlayView = new SgfPlayView(this, socketMessageBean);
                    sgfPlayView.setParentView(flContainer);
                    sgfPlayView.show();
                    Map map = new HashMap();
                    map.put("question_type", message.arg1 + "");
                    track("answer_question_show", map);
                } else {
                    AnswerViewManager.Companion.getInstance().checkDismiss();
                }
                break;
            case MessageConstants.MSG_IMAGE_CHOOSE:
                socketMessageBean = f0.a((String) message.obj, new h.g.d.b0.a<SocketMessageBean<ImageChooseBean>>() {
                }.getType());
                if (socketMessageBean.getStatus() == 1) {
                    ImageChooseView imageChooseView = new ImageChooseView(this, socketMessageBean);
                    imageChooseView.setParentView(flContainer);
                    imageChooseView.show();
                    Map map = new HashMap();
                    map.put("question_type", message.arg1 + "");
                    track("answer_question_show", map);
                } else {
                    AnswerViewManager.Companion.getInstance().checkDismiss();
                }
                break;
            case MessageConstants.MSG_ANSWER_RIGHT:
                answerRight();
                break;
            case MessageConstants.MSG_ANSWER_FALSE:
                answerFalse();
                break;
            case MessageConstants.MSG_ANSWER_NO:
                Unanswer();
                break;
            case MessageConstants.INTERACT_TEMP_OPEN:
                viewCover.setVisibility(View.VISIBLE);
                break;
            case MessageConstants.INTERACT_TEMP_CLOSE:
                viewCover.setVisibility(View.GONE);
                break;
            case MessageConstants.MSG_UPLOAD_DATA:
                uploadData((Map) message.obj);
                break;
        }
    }

    /**
     * noFace clears the eye flag just as faceNormal does, so autoPauseOrStart may resume playback
     * unless the posture flag is set.
     */
    @Override
    public void noFace() {
        super.noFace();
        eyeProtectFlag = false;
        autoPauseOrStart();
    }

    /**
     * getData runs after the h.a.a.a.f.a.f().a(this) call and sends stepId. loadingDialog is
     * created before getData because initVideo, reached from its success callback, shows it.
     */
    @Override
    protected void onCreate(@k0 Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_ai_three_part);
        h.a.a.a.f.a.f().a(this);
        loadingDialog = new LoadingDialog(this);
        getData();
        i_2.j(this).a(b.FLAG_HIDE_BAR).i(true).l();
        f_2.c(this, false);
        ActivityManager.getInstance().addActivity(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        // If the player was never set up, only the timer, the activity manager and the base
        // teardown are handled.
        PlayAudioControllerNew playController = playAudioController;
        if (playController == null) {
            ActivityManager.getInstance().removeActivity(this);
            timer.cancel();
            super.onDestroy();
            return;
        }
        // A finished video saves 0 so the next visit starts over; otherwise the current position
        // is saved. This happens before release, while the position can still be read.
        if (videoFinished) {
            updateStatus(0);
        } else {
            updateStatus(playController.getPosition());
        }
        playController.release();
        ActivityManager.getInstance().removeActivity(this);
        if (timer != null) {
            timer.cancel();
        }
        // Times are reported as seconds since the epoch, using baseStartTime from onStart.
        Map metaData = new HashMap();
        metaData.put("join_classroom_time", baseStartTime / 1000 + "");
        metaData.put("leave_classroom_time", (System.currentTimeMillis() / 1000) + "");
        metaData.put("stay_time", TimeUtils.getSecondTime(baseStartTime));
        track("classroom_back", metaData);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed to back(); super.onKeyDown is not called for this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        // Clears isStop and resumes only when the user did not pause and no protection flag is
        // set.
        super.onResume();
        isStop = false;
        if (playAudioController != null && !playAudioController.userPause
                && !eyeProtectFlag && !postureProtectFlag) {
            playAudioController.start();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        baseStartTime = System.currentTimeMillis();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Setting isStop keeps protection callbacks that arrive while stopped from restarting
        // playback through autoPauseOrStart.
        isStop = true;
        if (playAudioController != null) {
            playAudioController.pause();
        }
    }

    @Override
    public void postureFault() {
        super.postureFault();
        // Setting the posture flag makes autoPauseOrStart pause playback.
        postureProtectFlag = true;
        autoPauseOrStart();
    }

    @Override
    public void postureRight() {
        super.postureRight();
        postureProtectFlag = false;
        autoPauseOrStart();
    }

    @Override
    public void tooClose() {
        super.tooClose();
        // Setting the eye flag makes autoPauseOrStart pause playback.
        eyeProtectFlag = true;
        autoPauseOrStart();
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected boolean isOpenProtect() {
        return true;
    }

    @Override
    protected boolean isOpenPostProtect() {
        return true;
    }
}
