/*
 * Plays the video for one step and resumes it where the user stopped. onCreate fetches the saved
 * watch time for stepId, and the response callback stores it and calls init. init loads the URL
 * only when the video status is 2, shows a loading dialog until the player is prepared, then seeks
 * to the saved second. When playback completes, the video is marked done and a GoNextWaitingView
 * opens whose reload runs the fetch again. Eye and posture callbacks set two flags that
 * autoPauseOrStart weighs with user pause and the stopped state, and onDestroy posts the last
 * position back before releasing the player.
 */
package com.pellatro.Go.adventure.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.f_2;
import com.blankj.utilcode.util.l0;
import com.pellatro.Go.adventure.CallCocos;
import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.audio.AudioManager;
import com.pellatro.Go.adventure.base.BaseActivity;
import com.pellatro.Go.adventure.bean.VideoDetailBean;
import com.pellatro.Go.adventure.bean.VideoDetailBean2;
import com.pellatro.Go.adventure.ui.activity.view.GoNextWaitingView;
import com.pellatro.Go.adventure.ui.dialog.LoadingDialog;
import com.pellatro.Go.adventure.utils.ActivityManager;
import com.pellatro.Go.adventure.utils.AnimaUtils;
import com.pellatro.Go.adventure.widget.polv.PlayAudioControllerNew;

import h.h.a.b;
import h.h.a.i_2;

import java.util.HashMap;
import java.util.Map;

import l.d3.e_2;

import org.cocos2dx.javascript.network.MyNetCallBack;
import org.cocos2dx.javascript.network.NetUtils;
import org.cocos2dx.javascript.network.http.NetError;

@Route(path = "/app/video/normal_class")
public class NativePlayAudioActivity extends BaseActivity {

    private PlayAudioControllerNew playAudioController;
    /**
     * Stays -1 until init reads it from a ready video. updateStatus sends whatever value it holds.
     */
    private int user_video_id = -1;
    private boolean videoFinished = false;
    private int oneStepTime = 0;
    /**
     * stepId and page are filled from intent extras by
     * NativePlayAudioActivity$$ARouter$$Autowired's inject. Their initializers are the values kept
     * when an extra is missing.
     */
    @Autowired
    @e_2
    public int stepId = -1;
    @Autowired
    @e_2
    public String page = "";
    private VideoDetailBean2 videoDetailBean;
    public LoadingDialog loadingDialog;
    private TextView tvSkip;
    /**
     * True between onStop and the next onResume. While it is set, autoPauseOrStart does nothing.
     */
    private boolean isStop = false;
    private boolean eyeProtectFlag = false;
    private boolean postureProtectFlag = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        h.a.a.a.f.a.f().a(this);
        setContentView(R.layout.activity_play);
        i_2.j(this)
                .a(b.FLAG_HIDE_BAR)
                .i(true)
                .l();
        f_2.c(this, false);
        ActivityManager.getInstance().addActivity(this);
        initPreData();
        AnimaUtils.addScan(findViewById(R.id.iv_back), new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The back icon acts only when its animation ends: a sound plays, then back()
                // runs.
                AudioManager.getInstance().openAssetMusics("back.mp3");
                back();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void back() {
        finish();
        // The Cocos scene is shown after finish, so leaving by the back icon or the back key both
        // return to the classEntry page.
        CallCocos.showScene("{\"page\":\"classEntry\"}");
    }

    private void autoPauseOrStart() {
        if (playAudioController == null) {
            return;
        }
        // The early returns mean there is nothing to control before init, a user pause always
        // wins, and a stopped activity stays paused until onResume.
        if (playAudioController.userPause) {
            return;
        }
        if (isStop) {
            return;
        }

        // Either protection flag pauses playback. With both flags clear, start is called only when
        // getVideoStatus() returns 4, and any other state is left alone.
        if (eyeProtectFlag || postureProtectFlag) {
            playAudioController.pause();
        } else {
            if (playAudioController.getVideoStatus() == 4) {
                playAudioController.start();
            }
        }
    }

    private void getPlayTime(int stepId) {
        Map<String, Object> map = new HashMap<>();
        map.put("step_id", stepId);
        NetUtils.getInstance().request(NetUtils.GET, NetUtils.BaseUrl1, "/api/web/video/see_time", map, new MyNetCallBack<VideoDetailBean2>() {
            @Override
            public void onPreLoad() {
            }

            @Override
            public void onExcute(VideoDetailBean2 bean) {
                super.onExcute(bean);
                bean.getSee_time();
                videoDetailBean = bean;
                init();
            }

            @Override
            public boolean onError(NetError netError) {
                return super.onError(netError);
            }
        }, new h.g.d.b0.a<VideoDetailBean2>() {
        }.getType());
    }

    private void init() {
        // Any status other than 2 shows a toast and returns, which leaves playAudioController
        // null, so onDestroy then skips the watch-time report.
        if (videoDetailBean.getVideo_status() != 2) {
            ToastUtils.d("视频还没准备好哦，再等等吧");
            return;
        }
        user_video_id = videoDetailBean.getUser_video_id();
        // Shown before the URL loads and dismissed in onPrepared.
        loadingDialog.show();
        playAudioController = findViewById(R.id.pa_controller);
        playAudioController.setUrl(videoDetailBean.getVideo_url());
        playAudioController.setOnVideoPareListener(new PlayAudioControllerNew.OnVideoPareListener() {
            @Override
            public void onPrepared() {
                loadingDialog.dismiss();
                i_2.j(NativePlayAudioActivity.this)
                        .a(b.FLAG_HIDE_BAR)
                        .i(true)
                        .l();
                if (videoDetailBean.getSee_time() <= 0) {
                    //初次观看  开始播放
                    return;
                }
                // see_time is in seconds, and the long multiplier turns it into milliseconds
                // without int overflow: 90 becomes seekTo(90000).
                playAudioController.seekTo(videoDetailBean.getSee_time() * 1000L);
            }

            @Override
            public void onComplete() {
                l0.b("播放完成");
                videoFinished = true;
                goNext();
            }
        });
        tvSkip = playAudioController.findViewById(R.id.tv_skip);

        playAudioController.setChooseTypeHidden();
        tvSkip.setVisibility(View.GONE);
    }

    private void goNext() {
        GoNextWaitingView dialog = new GoNextWaitingView(this, 0, stepId, page);
        // Reload calls initPreData, which fetches the watch time again and replaces loadingDialog
        // with a new one.
        dialog.setReloadListener(() -> {
            initPreData();
        });
        dialog.show();
    }

    private void initPreData() {
        getPlayTime(stepId);
        loadingDialog = new LoadingDialog(this);
    }

    private void updateStatus(int playTime) {
        Map<String, Object> map = new HashMap<>();
        map.put("user_video_id", user_video_id);
        // Milliseconds become whole seconds by integer division: 65432 sends 65, and the -1000
        // passed for a finished video sends -1.
        map.put("see_time", playTime / 1000);
        map.put("step_id", stepId);
        NetUtils.getInstance().requestPostJson(NetUtils.BaseUrl1, "/api/web/video/set_see_time", map, new MyNetCallBack<VideoDetailBean>() {
            @Override
            public void onPreLoad() {
            }

            @Override
            public void onExcute(VideoDetailBean videoDetailBean) {
                super.onExcute(videoDetailBean);
            }

            @Override
            public boolean onError(NetError netError) {
                return super.onError(netError);
            }
        }, new h.g.d.b0.a<VideoDetailBean>() {
        }.getType());
    }

    @Override
    protected void onDestroy() {
        // Without a controller, init never loaded a video, so no watch time is posted.
        if (playAudioController == null) {
            super.onDestroy();
            return;
        }
        // A finished video reports -1000, which is sent as -1, instead of the player position. The
        // report comes before release, so getPosition is read while the player still exists.
        if (videoFinished) {
            updateStatus(-1000);
        } else {
            updateStatus(playAudioController.getPosition());
        }
        playAudioController.release();
        ActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * All three hooks return true to BaseActivity for this screen.
     */
    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected boolean isOpenPostProtect() {
        return true;
    }

    @Override
    protected boolean isOpenProtect() {
        return true;
    }

    @Override
    public void tooClose() {
        super.tooClose();
        // tooClose sets the eye flag, and faceNormal and noFace both clear it, so only a too-close
        // face pauses playback for eye reasons.
        eyeProtectFlag = true;
        autoPauseOrStart();
    }

    @Override
    public void faceNormal() {
        super.faceNormal();
        eyeProtectFlag = false;
        autoPauseOrStart();
    }

    @Override
    public void noFace() {
        super.noFace();
        eyeProtectFlag = false;
        autoPauseOrStart();
    }

    @Override
    public void postureFault() {
        super.postureFault();
        // The posture flag is set on a fault and cleared only by postureRight.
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
    protected void onResume() {
        super.onResume();
        // Unlike autoPauseOrStart, this starts without checking the video status.
        isStop = false;
        if (playAudioController != null && !playAudioController.userPause
                && !eyeProtectFlag && !postureProtectFlag) {
            playAudioController.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The pause here is unconditional. isStop then keeps autoPauseOrStart from restarting
        // playback while the activity is stopped.
        isStop = true;
        if (playAudioController != null) {
            playAudioController.pause();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            // The back key goes through back() just like the back icon, and super is not called
            // for it.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
