/*
 * Plays a recorded interactive lesson for one step and pops up quizzes at set times. getData
 * fetches the quiz list and media URL, and initVideo starts PlayAudioControllerNew. A one-second
 * timer runs checkShowPop, which turns the quiz whose time window holds the current second into a
 * Message via dealData and later closes it through checkClose. isShowingPop, showingQuizBean and
 * viewCover carry that state. getMessge switches on Message codes to build popups, play bee
 * feedback, upload answers and toggle the cover. Completion posts a finish and shows the next-step
 * view, onDestroy saves the watch position, and eye and posture callbacks pause or resume
 * playback.
 */
package com.pellatro.Go.adventure.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.k0;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.f0;
import com.blankj.utilcode.util.f_2;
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
import com.pellatro.Go.adventure.socket.bean.ChooseBean;
import com.pellatro.Go.adventure.socket.bean.ImageChooseBean;
import com.pellatro.Go.adventure.socket.bean.SgfAutoBean;
import com.pellatro.Go.adventure.socket.bean.SgfChooseBean;
import com.pellatro.Go.adventure.socket.bean.SocketMessageBean;
import com.pellatro.Go.adventure.ui.activity.view.GoNextWaitingView;
import com.pellatro.Go.adventure.ui.dialog.ChooseDialog;
import com.pellatro.Go.adventure.ui.dialog.LoadingDialog;
import com.pellatro.Go.adventure.ui.dialog.RedPacketDialog;
import com.pellatro.Go.adventure.ui.interactwidget.AutoPlayGOPop;
import com.pellatro.Go.adventure.ui.interactwidget.ChooseGOPop;
import com.pellatro.Go.adventure.ui.interactwidget.ChooseImagePop;
import com.pellatro.Go.adventure.utils.ActivityManager;
import com.pellatro.Go.adventure.utils.AnimaUtils;
import com.pellatro.Go.adventure.utils.TimeUtils;
import com.pellatro.Go.adventure.utils.TrackManager;
import com.pellatro.Go.adventure.utils.UserManager;
import com.pellatro.Go.adventure.widget.polv.PlayAudioControllerNew;
import com.pellatro.Go.adventure.widget.polv.PolyvTickSeekBar;

import h.h.a.b;
import h.h.a.i_2;

import java.lang.reflect.Type;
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

@Route(path = "/app/video/stand_classroom")
public class AIPlayAudioActivity extends BaseActivity {
    /**
     * These are Message what codes. dealData picks the SOCKET_ ones from a quiz's content type;
     * the others select answer feedback, answer upload and cover toggling in getMessge.
     */
    private final int SOCKET_AA = 20001;
    private final int SOCKET_BB = 20002;
    private final int SOCKET_DD = 20004;
    private final int SOCKET_EE = 20005;
    private final int SOCKET_FF = 20006;
    private final int SOCKET_HH = 40001;
    private final int CONSTRUCT_ANSWER = 30001;
    private final int RIGHT = 30002;
    private final int ERROR = 30003;
    private final int UNKNOW = 30004;
    private final int HIDE_CALL = 40003;
    private final int SHOW_CALL = 40004;

    private ChooseGOPop chooseGOPop;
    private AutoPlayGOPop autoPlayGOPop;
    private ChooseImagePop chooseImagePop;
    private ChooseDialog chooseDialog;
    private RedPacketDialog redPacketDialog;
    public LoadingDialog loadingDialog;
    private ImageView ivBee;
    public long baseStartTime;
    private PlayAudioControllerNew playAudioController;

    private boolean isFirstPrepared = true;
    /**
     * Holds the index of the correct choice, read from a type 2 quiz's right_answer JSON in
     * checkShowPop and handed to the new ChooseDialog in the SOCKET_BB branch.
     */
    private String rightAnswer = "";

    /**
     * Filled from the launching intent's "stepId" extra and stays -1 when it is absent. It is sent
     * with every request and tracking event here.
     */
    @Autowired
    int stepId = -1;
    private VideoDetailBean videoDetailBean;
    private String GET_QUIZ_LIST = "/api/web/step/quiz_list";
    private String UPLOAD_ANSWER = "/api/web/step/quiz_submit";
    private String PLAY_FINISH = "/api/web/step/interaction_finish";
    private String CREATE_REPORT = "/api/web/step/report_create";
    private String SET_SEE_TIME = "/api/web/step/see_time";
    private ImageView ivBack;
    /**
     * True between onStop and the next onResume; while it is set, autoPauseOrStart never restarts
     * playback.
     */
    private boolean isStop = false;
    /**
     * tooClose and postureFault set these flags; noFace, faceNormal and postureRight clear them.
     * While either flag is true, playback is held paused.
     */
    private boolean eyeProtectFlag = false;
    private boolean postureProtectFlag = false;
    /**
     * Full-screen cover shown while a quiz is up. Its empty click listener makes it clickable, so
     * it takes taps and the views beneath it do not react.
     */
    private View viewCover;
    /**
     * initTick schedules checkShowPop on this timer once a second, and onDestroy cancels it on
     * both of its paths.
     */
    private Timer timer = new Timer();
    /**
     * True from the moment checkShowPop opens a quiz until close() runs. While it is true, each
     * tick only checks whether to close, so at most one quiz is open at a time.
     */
    private boolean isShowingPop = false;
    private QuizBean showingQuizBean;
    /**
     * Set by finishVideo, it makes onDestroy save a watch time of 0 instead of the current
     * position.
     */
    private boolean videoFinished = false;
    private TextView tvSkip;
    /**
     * Holds the last entry of the quiz list, set only when the list is non-empty. createReport
     * compares its broadcast id with that of the showing quiz.
     */
    private QuizBean lastQuizBean;

    @Override
    protected void onCreate(@k0 Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_ai);
        h.a.a.a.f.a.f().a(this);
        // Must exist before getData, because initVideo, reached from the request callback, shows
        // it.
        loadingDialog = new LoadingDialog(this);
        getData();
        i_2.j(this).a(b.FLAG_HIDE_BAR).i(true).l();
        f_2.c(this, false);
        ActivityManager.getInstance().addActivity(this);
        initView();
    }

    private void initView() {
        viewCover = (View) findViewById(R.id.view_cover);
        viewCover.setOnClickListener((o) -> {

        });
        ivBee = findViewById(R.id.iv_bee);
        ivBack = (ImageView) findViewById(R.id.rl_back);
        // The back button plays a scan animation first. The back sound and back() run only when
        // that animation ends.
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
     * Sends a GET with step_id for the step's quizzes and media; on success initData takes over.
     * On error the default MyNetCallBack handling runs, initVideo is never reached, and onDestroy
     * takes its early path because the controller stays null.
     */
    private void getData() {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("step_id", stepId);
        NetUtils.getInstance().request(NetUtils.GET, NetUtils.BaseUrl1, GET_QUIZ_LIST, paramsMap, new MyNetCallBack<VideoDetailBean>() {
            @Override
            public void onPreLoad() {

            }

            @Override
            public void onExcute(VideoDetailBean data) {
                super.onExcute(data);
                initData(data);

            }

            @Override
            public boolean onError(NetError error) {
                return super.onError(error);
            }
        }, new h.g.d.b0.a<VideoDetailBean>() {
        }.getType());
    }

    /**
     * The order matters: playAudioController is assigned only inside initVideo, which runs before
     * initTick, so the controller exists before the first tick reads it.
     */
    private void initData(VideoDetailBean data) {
        videoDetailBean = data;
        if (videoDetailBean.getQuiz_list() != null && videoDetailBean.getQuiz_list().size() > 0) {
            lastQuizBean = videoDetailBean.getQuiz_list().get(videoDetailBean.getQuiz_list().size() - 1);
        }
        initVideo();
        initTick();
        track("lesson_page", new HashMap<>());
    }

    private void initTick() {
        // TimerTask.run executes on the Timer's own thread, so checkShowPop is not called there
        // directly but wrapped in a Runnable for v1.a.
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
        // The first run comes 1000 ms after scheduling, then one every 1000 ms.
        timer.schedule(task, 1000, 1000);
    }

    /**
     * Skips the tick while the seek bar is being dragged, when there are no quizzes, or while
     * getVideoStatus() returns 4. If a quiz is already showing, it only asks checkClose. Otherwise
     * it opens the first quiz in list order whose window holds the current second.
     */
    private void checkShowPop() {
        if (playAudioController.status_dragging) {
            return;
        }
        if (videoDetailBean == null || videoDetailBean.getQuiz_list() == null || videoDetailBean.getQuiz_list().size() == 0) {
            return;
        }

        if (isShowingPop) {
            checkClose();
            return;
        }

        if (playAudioController.getVideoStatus() == 4) {
            l0.b("视频暂停中");
            return;
        }
        // Whole seconds played, plus one: 12345 ms gives 13. With start_time 10 and end_time 20,
        // the strict comparison matches 11 to 19, which covers positions 10000 to 18999 ms.
        int pogress = playAudioController.getPosition() / 1000 + 1;
        l0.b("当前进度" + pogress);
        for (QuizBean quizBean : videoDetailBean.getQuiz_list()) {
            if (pogress > quizBean.getStart_time() && pogress < quizBean.getEnd_time()) {
                quizBean.getEnd_time();
                try {
                    // content is a JSON string whose "type" selects the popup. If parsing fails,
                    // the error is printed and the method returns with nothing marked showing, so
                    // the next tick tries the same quiz again.
                    JSONObject dataObject = new JSONObject(quizBean.getContent());
                    int type = dataObject.getInt("type");
                    // rightAnswer is filled before dealData runs, so it is already in place when
                    // the SOCKET_BB branch builds the ChooseDialog.
                    if (type == 2) {
                        JSONObject rightJsonObject = new JSONObject(quizBean.getRight_answer());
                        rightAnswer = rightJsonObject.getString("index");
                        l0.b("正确答案是" + rightAnswer);
                    }
                    dealData(dataObject);
                    isShowingPop = true;
                    showingQuizBean = quizBean;
                    viewCover.setVisibility(View.VISIBLE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return;
            }
        }
    }

    /**
     * Closes the showing quiz once playback leaves its window, using truncated seconds. With
     * end_time 20, 20999 ms gives 20 and the quiz stays open, while 21000 ms gives 21 and closes
     * it. Seeking back before start_time also closes it.
     */
    private void checkClose() {
        float p = playAudioController.getPosition() / 1000;
        if ((p > showingQuizBean.getEnd_time() || p < showingQuizBean.getStart_time())) {
            close();
            return;
        }
    }

    /**
     * Adds two ticks per quiz, one at its start and one at its end, and is called from onPrepared
     * once the player has loaded. Each value is the time in seconds times 1,000,000 divided by
     * getDuration(): start_time 30 with a duration of 300000 gives 100.
     */
    private void setTicks() {
        List<PolyvTickSeekBar.TickData> tickDatas = new ArrayList<>();
        // When there is no list, setTicks on the controller is never called, so the seek bar's
        // existing ticks are left as they are.
        if (videoDetailBean == null || videoDetailBean.getQuiz_list() == null) {

        } else {
            for (QuizBean quiz : videoDetailBean.getQuiz_list()) {
                // 依据seekBar Max 10000 设置tick对应位置
                float startProgress = ((quiz.getStart_time() * 100f * 1000f * 10f) / playAudioController.getDuration());
                tickDatas.add(new PolyvTickSeekBar.TickData(startProgress, -1, quiz));
                float endProgress = ((quiz.getEnd_time() * 100f * 1000f * 10f) / playAudioController.getDuration());
                tickDatas.add(new PolyvTickSeekBar.TickData(endProgress, -1, quiz));
            }
            playAudioController.setTicks(tickDatas);
        }

    }

    /**
     * Points the controller at the lesson URL and registers the prepare and complete callbacks.
     * The loading dialog shown here is dismissed only in onPrepared.
     */
    private void initVideo() {
        loadingDialog.show();
        playAudioController = findViewById(R.id.pa_controller);
        playAudioController.setUrl(videoDetailBean.getVideoUrl());
        playAudioController.speedEnable(true);
        playAudioController.setOnVideoPareListener(new PlayAudioControllerNew.OnVideoPareListener() {
            @Override
            public void onPrepared() {
                loadingDialog.dismiss();
                i_2.j(AIPlayAudioActivity.this).a(b.FLAG_HIDE_BAR).i(true).l();
                isFirstPrepared = false;
                setTicks();
                // seeTime holds whole seconds: 125 seeks to 125000 ms, and 0 or less leaves
                // playback at the start.
                int progress = Integer.parseInt(videoDetailBean.getSeeTime());
                playAudioController.changeSpeed(2);
                if (progress <= 0) {
                    return;
                }
                playAudioController.seekTo(progress * 1000L);
            }

            @Override
            public void onComplete() {
                l0.b("播放完成");
                // Completion is the only route to finishVideo and the next-step view.
                finishVideo();
            }
        });
        // tv_skip is looked up inside the controller's own view tree, so the controller must
        // already be assigned; the control is then hidden.
        tvSkip = playAudioController.findViewById(R.id.tv_skip);
        playAudioController.setChooseTypeHidden();
        tvSkip.setVisibility(View.GONE);
    }

    /**
     * Marks the lesson finished before the request goes out, so onDestroy saves 0 even if the
     * completion post fails. Only a successful post leads on to goNext.
     */
    private void finishVideo() {
        videoFinished = true;
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("step_id", stepId);
        paramsMap.put("interaction_id", videoDetailBean.getInteraction_id());
        NetUtils.getInstance().requestPostJson(NetUtils.BaseUrl1, PLAY_FINISH, paramsMap, new MyNetCallBack<EmptyBean>() {
            @Override
            public void onPreLoad() {

            }

            @Override
            public void onExcute(EmptyBean data) {
                super.onExcute(data);
                goNext();
            }

            @Override
            public boolean onError(NetError error) {
                return super.onError(error);
            }
        }, EmptyBean.class);
    }

    /**
     * Shows the waiting view for the next step. Its reload action replays this lesson by preparing
     * the player again and setting seeTime to "0", so a later onPrepared skips the seek back to
     * the old position.
     */
    private void goNext() {

        GoNextWaitingView goNextWaitingView = new GoNextWaitingView(this, 0, stepId);
        goNextWaitingView.setReloadListener(() -> {
            playAudioController.prepare();
            videoDetailBean.setSeeTime("0");
        });
        goNextWaitingView.show();
    }

    @Override
    protected boolean isOpenProtect() {
        return true;
    }

    @Override
    protected boolean isOpenPostProtect() {
        return true;
    }

    /**
     * Each protection callback changes one flag and leaves the decision to autoPauseOrStart.
     * noFace clears the eye flag just as faceNormal does, so a missing face does not hold
     * playback.
     */
    @Override
    public void tooClose() {
        super.tooClose();
        eyeProtectFlag = true;
        autoPauseOrStart();
    }

    @Override
    public void noFace() {
        super.noFace();
        eyeProtectFlag = false;
        autoPauseOrStart();
    }

    @Override
    public void faceNormal() {
        super.faceNormal();
        eyeProtectFlag = false;
        autoPauseOrStart();
    }

    @Override
    public void postureFault() {
        super.postureFault();
        postureProtectFlag = true;
        autoPauseOrStart();
    }

    @Override
    public void postureRight() {
        super.postureRight();
        postureProtectFlag = false;
        autoPauseOrStart();
    }

    /**
     * Pauses when either protection flag is set. Otherwise it restarts only when getVideoStatus()
     * returns 4, the same status during which checkShowPop skips its tick. A missing controller, a
     * pause made by the user, or a stopped activity all leave playback as it is.
     */
    private void autoPauseOrStart() {
        if (playAudioController == null) {
            return;
        }
        if (playAudioController.userPause) {
            return;
        }
        if (isStop) {//在后台也不会开始播放
            return;
        }
        if (eyeProtectFlag || postureProtectFlag) {
            playAudioController.pause();
        } else {
            if (playAudioController.getVideoStatus() == 4) {
                playAudioController.start();
            }
        }
    }

    /**
     * For the four popup codes, obj is converted to a SocketMessageBean with a type token and
     * checkShowingDialog clears any current popup. A status of 1 then builds and shows the
     * matching popup and tracks answer_question_show with arg1, the quiz type that dealData
     * stored.
     */
    @m_2(threadMode = ThreadMode.MAIN)
    public void getMessge(Message message) {
        playAudioController.hide();//有弹窗出现，隐藏播放控制器
        switch (message.what) {
            case SOCKET_BB:
                Type type = new h.g.d.b0.a<SocketMessageBean<ChooseBean>>() {
                }.getType();
                SocketMessageBean<ChooseBean> messageBean = f0.a((String) message.obj, type);
                // Status 0 hands end data to the open ChooseDialog before checkShowingDialog
                // dismisses it and sets chooseDialog to null.
                if (messageBean.getStatus() == 0) {
                    if (chooseDialog != null) {
                        chooseDialog.setEndData(messageBean);
                    }
                }
                checkShowingDialog();
                if (messageBean.getStatus() == 1) {
                    chooseDialog = new ChooseDialog(this, messageBean);
                    chooseDialog.showAtLocation(ivBack, Gravity.BOTTOM | Gravity.LEFT, 0, 50);
                    chooseDialog.setRightAnswerText(rightAnswer);
                    Map<String, Object> map = new HashMap<>();
                    map.put("question_type", "" + message.arg1);
                    track("answer_question_show", map);
                }
                break;
            case SOCKET_DD:
                Type type4 = new h.g.d.b0.a<SocketMessageBean<SgfChooseBean>>() {
                }.getType();
                SocketMessageBean<SgfChooseBean> messageBean4 = f0.a((String) message.obj, type4);
                checkShowingDialog();
                if (messageBean4.getStatus() == 1) {
                    chooseGOPop = new ChooseGOPop(this, messageBean4);
                    chooseGOPop.startEnter();
                    Map<String, Object> map2 = new HashMap<>();
                    map2.put("question_type", "" + message.arg1);
                    track("answer_question_show", map2);
                }
                break;

            case SOCKET_FF:
                Type type6 = new h.g.d.b0.a<SocketMessageBean<SgfAutoBean>>() {
                }.getType();
                SocketMessageBean<SgfAutoBean> messageBean6 = f0.a((String) message.obj, type6);
                checkShowingDialog();
                if (messageBean6.getStatus() == 1) {
                    autoPlayGOPop = new AutoPlayGOPop(this, messageBean6);
                    autoPlayGOPop.startEnter();
                    Map<String, Object> map = new HashMap<>();
                    map.put("question_type", "" + message.arg1);
                    track("answer_question_show", map);
                }
                break;

            case SOCKET_EE:
                Type type5 = new h.g.d.b0.a<SocketMessageBean<ImageChooseBean>>() {
                }.getType();
                SocketMessageBean<ImageChooseBean> messageBean5 = f0.a((String) message.obj, type5);
                checkShowingDialog();
                if (messageBean5.getStatus() == 1) {
                    chooseImagePop = new ChooseImagePop(this, messageBean5);
                    chooseImagePop.startEnter();
                    Map<String, Object> map1 = new HashMap<>();
                    map1.put("question_type", "" + message.arg1);
                    track("answer_question_show", map1);
                }
                break;

            case UNKNOW:
                Unanswer();
                break;

            case RIGHT:
                answerRight();
                break;

            case ERROR:

                answerFalse();
                break;

            // obj is the answer map that uploadData reads, with a String "type" and an optional
            // "data" map.
            case CONSTRUCT_ANSWER:
                uploadData((Map<String, Object>) message.obj);
                break;
            // These two codes only toggle the cover; neither touches isShowingPop.
            case HIDE_CALL:
                viewCover.setVisibility(View.GONE);
                break;
            case SHOW_CALL:
                viewCover.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }


    /**
     * Dismisses whichever of the five popups are present and nulls every reference, so the null
     * checks elsewhere hold. Dialogs are dismissed only while showing, and the pop views only
     * while still attached to a parent.
     */
    private void checkShowingDialog() {
        if (redPacketDialog != null && redPacketDialog.isShowing()) {
            redPacketDialog.dismiss();
        }
        redPacketDialog = null;
        if (chooseDialog != null && chooseDialog.isShowing()) {
            chooseDialog.dismiss();
        }
        chooseDialog = null;
        if (chooseGOPop != null) {
            if (chooseGOPop.getParent() != null) {
                chooseGOPop.dismiss();
            }
        }
        chooseGOPop = null;
        if (autoPlayGOPop != null) {
            if (autoPlayGOPop.getParent() != null) {
                autoPlayGOPop.dismiss();
            }
        }
        autoPlayGOPop = null;
        if (chooseImagePop != null) {
            if (chooseImagePop.getParent() != null) {
                chooseImagePop.dismiss();
            }
        }
        chooseImagePop = null;
    }


    @Override
    protected void onResume() {
        // On return, starts playback unless the user paused or a protection flag is set. Unlike
        // autoPauseOrStart, it calls start whatever the current status is.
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
        // Set again on every onStart, so a trip to the background resets the join time that
        // onDestroy reports.
        baseStartTime = System.currentTimeMillis();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Set before pausing so that protection callbacks arriving in the background cannot
        // restart playback.
        isStop = true;
        if (playAudioController != null) {
            playAudioController.pause();
        }
    }

    /**
     * Shows the right-answer bee GIF, which slides to its place from v.a(150) to the left and
     * below over 600 ms, and plays a sound. A Runnable given to v1.a with 3000 hides the bee
     * again. answerFalse and Unanswer differ only in their GIF and sound.
     */
    public void answerRight() {

        ivBee.setVisibility(View.VISIBLE);
        Glide.with(this).asGif().load(R.drawable.beesdaduila).into(ivBee);
        TranslateAnimation transletAnimation = new TranslateAnimation(-v.a(150), 0, v.a(150), 0);
        transletAnimation.setDuration(600);
        ivBee.setAnimation(transletAnimation);
        transletAnimation.start();
        AudioManager.getInstance().openAssetMusics("beesRightDadui.wav");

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
        TranslateAnimation transletAnimation = new TranslateAnimation(-v.a(150), 0, v.a(150), 0);
        transletAnimation.setDuration(600);
        ivBee.setAnimation(transletAnimation);
        transletAnimation.start();
        AudioManager.getInstance().openAssetMusics("beesWrongZhenkexi.mp3");
        v1.a(new Runnable() {
            @Override
            public void run() {
                ivBee.setVisibility(View.GONE);
            }
        }, 3000);
    }


    public void Unanswer() {
        ivBee.setVisibility(View.VISIBLE);
        Glide.with(this).asGif().load(R.drawable.beesweizuoda).into(ivBee);
        TranslateAnimation transletAnimation = new TranslateAnimation(-v.a(150), 0, v.a(150), 0);
        transletAnimation.setDuration(600);
        ivBee.setAnimation(transletAnimation);
        transletAnimation.start();
        AudioManager.getInstance().openAssetMusics("beesUnkonw.wav");
        v1.a(new Runnable() {
            @Override
            public void run() {
                ivBee.setVisibility(View.GONE);
            }
        }, 3000);
    }

    //上传回答的数据
    private void uploadData(Map<String, Object> map) {

        // "data" may be absent. When present, its "isright" is the string "1" for a right answer;
        // any other value is tracked as wrong.
        Map<String, Object> dataMap = (Map<String, Object>) map.get("data");
        if (dataMap != null) {
            if (dataMap.get("isright") != null) {
                Map<String, Object> paramMap = new HashMap<String, Object>();
                paramMap.put("question_type", map.get("type"));
                paramMap.put("answer_result", dataMap.get("isright").equals("1") ? "对" : "错");
                track("answer_question_close", paramMap);
            }

        }

        // The submission carries step, interaction, user id, the showing quiz's broadcast id when
        // one is set, and "type" parsed to an int. A non-numeric type throws NumberFormatException
        // here.
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("step_id", stepId);
        paramsMap.put("interaction_id", videoDetailBean.getInteraction_id());
        paramsMap.put("uid", UserManager.getInstance().getId());
        if (showingQuizBean != null) {
            paramsMap.put("broadcast_id", showingQuizBean.getBroadcast_id());
        }
        paramsMap.put("type", Integer.parseInt((String) map.get("type")));

        if (dataMap != null) {
            paramsMap.put("answer", dataMap.get("answer"));
            paramsMap.put("sgf", dataMap.get("sgf"));
            if (dataMap.get("isright") != null) {
                // is_right is sent only when isright exists, converted to an int.
                paramsMap.put("is_right", Integer.parseInt((String) dataMap.get("isright")));
            }

        }

        NetUtils.getInstance().requestPostJson(NetUtils.BaseUrl1, UPLOAD_ANSWER, paramsMap, new MyNetCallBack<EmptyBean>() {
            @Override
            public void onPreLoad() {

            }

            @Override
            public void onExcute(EmptyBean data) {
                super.onExcute(data);
                // A report is created only after a successful upload.
                createReport();
            }

            @Override
            public boolean onError(NetError error) {
                return super.onError(error);
            }
        }, EmptyBean.class);

    }

    private void createReport() {
        // Returns without a request unless the showing quiz's broadcast id matches lastQuizBean's,
        // so only an answer to the last quiz in the list creates a report.
        if (lastQuizBean.getBroadcast_id() != showingQuizBean.getBroadcast_id()) {
            return;
        }
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("step_id", stepId);
        paramsMap.put("interaction_id", videoDetailBean.getInteraction_id());

        NetUtils.getInstance().requestPostJson(NetUtils.BaseUrl1, CREATE_REPORT, paramsMap, new MyNetCallBack<EmptyBean>() {
            @Override
            public void onPreLoad() {

            }

            @Override
            public void onExcute(EmptyBean data) {
                super.onExcute(data);

            }

            @Override
            public boolean onError(NetError error) {
                return super.onError(error);
            }
        }, EmptyBean.class);
    }

    // 处理数据
    private void dealData(JSONObject jsonObject) throws JSONException {
        // Maps content types 1, 2, 4, 5, 6 and 9 to the SOCKET_ codes and keeps the type in arg1
        // for tracking. Message.obtain leaves what at 0 for any other type, and 0 reaches
        // getMessge's default branch. obj carries the content JSON as a string.
        int type = jsonObject.getInt("type");
        Message msg = Message.obtain();
        msg.arg1 = type;
        switch (type) {
            case 1:
                msg.what = SOCKET_AA;
                break;
            case 2:
                msg.what = SOCKET_BB;
                break;
            case 4:
                msg.what = SOCKET_DD;
                break;
            case 5:
                msg.what = SOCKET_EE;
                break;
            case 6:
                msg.what = SOCKET_FF;
                break;
            case 9:
                msg.what = SOCKET_HH;
                break;
        }

        msg.obj = jsonObject.toString();
        org.greenrobot.eventbus.c.f().c(msg);
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back calls back() and returns false without passing the key to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Asks the Cocos side to show the class entry scene, then finishes; saving progress is left to
     * onDestroy.
     */
    private void back() {
        CallCocos.showScene("{\"page\":\"classEntry\"}");
        finish();
    }

    @Override
    protected void onDestroy() {
        // Clears popups first. It then saves progress as 0 when the lesson finished, or otherwise
        // the current position in ms, which updateStatus turns into seconds. The player's position
        // is read before release. The classroom_back event reports join and leave times in epoch
        // seconds plus stay_time.
        checkShowingDialog();
        // Without a controller the quiz list never loaded, so no progress is saved; popups, the
        // activity entry and the timer are still cleared.
        if (playAudioController == null) {
            ActivityManager.getInstance().removeActivity(this);
            if (timer != null) {
                timer.cancel();
            }
            super.onDestroy();
            return;
        }
        if (videoFinished) {
            updateStatus(0);
        } else {
            updateStatus(playAudioController.getPosition());
        }
        playAudioController.release();
        ActivityManager.getInstance().removeActivity(this);
        if (timer != null) {
            timer.cancel();
        }
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("join_classroom_time", (baseStartTime / 1000) + "");
        paramMap.put("leave_classroom_time", (System.currentTimeMillis() / 1000) + "");
        paramMap.put("stay_time", TimeUtils.getSecondTime(baseStartTime));
        track("classroom_back", paramMap);


        super.onDestroy();
    }

    /**
     * Adds the classroom id once data has loaded, a fixed lesson-type label and stepId to the
     * caller's map, changing it in place, which is why every caller passes a new map.
     */
    private void track(String track, Map<String, Object> paramMap) {
        if (videoDetailBean != null) {
            paramMap.put("classroomId", videoDetailBean.getClassroomId());
        }
        paramMap.put("type", "站立互动录播课");
        paramMap.put("stepId", stepId);
        TrackManager.track(track, paramMap);
    }

    /**
     * Posts see_time in whole seconds: 125400 ms sends 125. The response is not read.
     */
    private void updateStatus(int pogress) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();

        paramsMap.put("step_id", stepId);
        paramsMap.put("see_time", pogress / 1000);

        NetUtils.getInstance().requestPostJson(NetUtils.BaseUrl1, SET_SEE_TIME, paramsMap, new MyNetCallBack<VideoDetailBean>() {
            @Override
            public void onPreLoad() {

            }

            @Override
            public void onExcute(VideoDetailBean data) {
                super.onExcute(data);
            }

            @Override
            public boolean onError(NetError error) {
                return super.onError(error);
            }
        }, new h.g.d.b0.a<VideoDetailBean>() {
        }.getType());
    }

    /**
     * Hides the cover even when no quiz is marked showing. If one was, it clears every popup and
     * resets isShowingPop so a later tick can open a quiz again.
     */
    private void close() {
        if (viewCover != null) {
            viewCover.setVisibility(View.GONE);
        }
        if (!isShowingPop) {
            return;
        }
        checkShowingDialog();
        isShowingPop = false;

        if (lastQuizBean == null) {
            return;
        }

        if (showingQuizBean == null) {
        }
    }
}
