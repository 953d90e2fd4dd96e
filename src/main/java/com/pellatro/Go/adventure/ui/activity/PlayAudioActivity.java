/*
 * Plays one lesson audio item, named by the "vid" intent extra, through a PlayAudioControllerNew
 * view, and pauses or resumes it as the base activity reports eye-distance and posture events.
 * onCreate reads the extras, shows a loading dialog that the controller's onPrepared callback
 * dismisses, and wires up the skip text and the back icon. Completion and skip both report the vid
 * through CallCocos.videoComplete and finish. Back finishes and then calls either a CallCocos
 * scene or videoBack, chosen by isClass. The eye flag, the posture flag, the stop flag and the
 * controller's userPause together gate each automatic start.
 */
package com.pellatro.Go.adventure.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.k0;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.f_2;
import com.blankj.utilcode.util.l0;
import com.blankj.utilcode.util.v0;
import com.pellatro.Go.adventure.CallCocos;
import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.audio.AudioManager;
import com.pellatro.Go.adventure.base.BaseActivity;
import com.pellatro.Go.adventure.ui.dialog.LoadingDialog;
import com.pellatro.Go.adventure.utils.ActivityManager;
import com.pellatro.Go.adventure.utils.AnimaUtils;
import com.pellatro.Go.adventure.widget.polv.PlayAudioControllerNew;

import h.h.a.b;
import h.h.a.i_2;

@Route(path = "/app/video/audio_class")
public class PlayAudioActivity extends BaseActivity {


    private int user_video_id = -1;
    private String vid;
    public LoadingDialog loadingDialog;
    private boolean isFirstPrepared = true;
    /**
     * Set while the face is too close and cleared by both faceNormal and noFace, so losing the
     * face does not keep playback paused.
     */
    private boolean eyeProtectFlag = false;
    /**
     * Set by postureFault and cleared by postureRight; either protection flag on its own is enough
     * to hold playback paused.
     */
    private boolean postureProtectFlag = false;
    /**
     * True from onStop until onResume, so protection callbacks that arrive while the activity is
     * stopped neither pause nor start the controller.
     */
    private boolean isStop = false;
    /**
     * Picks the route taken by back(); it is overwritten from the "isClass" extra, which also
     * defaults to true.
     */
    boolean isClass = true;
    private PlayAudioControllerNew playAudioController;

    @Override
    protected boolean isOpenProtect() {
        return true;
    }

    @Override
    protected boolean isOpenPostProtect() {
        return true;
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    /**
     * Each protection callback keeps the base behaviour, updates one flag, then re-evaluates
     * playback through autoPauseOrStart.
     */
    @Override
    public void tooClose() {
        super.tooClose();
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
     * Acts only when the controller exists, the user has not paused it and the activity is not
     * stopped, so a manual pause is never undone here. Any raised flag pauses. With both flags
     * clear it calls start only when getVideoStatus() returns 4, and any other status leaves the
     * controller untouched.
     */
    private void autoPauseOrStart() {
        if (playAudioController == null) {
            return;
        }
        if (playAudioController.userPause) {
            return;
        }
        if (isStop) {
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
     * The extras must be read before init(), which passes vid to the controller and uses
     * isJumpPlayer, and loadingDialog must exist first because init() shows it at once.
     */
    @Override
    protected void onCreate(@k0 Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        initPreData();
        loadingDialog = new LoadingDialog(this);
        init();
        i_2.j(this).a(b.FLAG_HIDE_BAR).i(true).l();
        f_2.c(this, false);
        ActivityManager.getInstance().addActivity(this);
    }

    /**
     * Pauses without checking any flag; isStop then stops protection callbacks from restarting
     * playback until onResume.
     */
    @Override
    protected void onStop() {
        super.onStop();
        isStop = true;
        if (playAudioController != null) {
            playAudioController.pause();
        }
    }

    private TextView tvSkip;
    private boolean isJumpPlayer;

    /**
     * The loading dialog shown here stays up until the controller reports onPrepared.
     */
    private void init() {
        loadingDialog.show();
        l0.b("vid" + vid, "isJumpPlayer" + isJumpPlayer);
        playAudioController = (PlayAudioControllerNew) findViewById(R.id.pa_controller);
        playAudioController.setAuthVid(vid);
        playAudioController.setOnVideoPareListener(new PlayAudioControllerNew.OnVideoPareListener() {
            @Override
            public void onPrepared() {
                loadingDialog.dismiss();
            }

            @Override
            public void onComplete() {
                // Completion takes the same route as the skip button.
                goNext();
            }
        });
        tvSkip = playAudioController.findViewById(R.id.tv_skip);
        // The skip button is shown only when the caller passed isJumpPlayer as true.
        tvSkip.setVisibility(!isJumpPlayer ? View.GONE : View.VISIBLE);
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goNext();
            }
        });
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        // The back action runs when the icon's animation ends, after the back sound is requested,
        // not on the tap itself.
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
     * Both branches finish first and then call CallCocos: the classEntry scene for class playback,
     * videoBack otherwise.
     */
    private void back() {
        if (isClass) {
            finish();
            CallCocos.showScene("{\"page\":\"classEntry\"}");
        } else {
            finish();
            CallCocos.videoBack();
        }

    }

    /**
     * Reports the finished vid through CallCocos.videoComplete before closing; both completion and
     * skip end here.
     */
    private void goNext() {
        l0.b("进程名称" + v0.b());
        CallCocos.videoComplete(vid);
        finish();
    }

    private void initPreData() {
        vid = getIntent().getStringExtra("vid");
        isJumpPlayer = getIntent().getBooleanExtra("isJumpPlayer", false);
        isClass = getIntent().getBooleanExtra("isClass", true);

    }


    @Override
    protected void onDestroy() {

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        playAudioController.release();

        ActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * The hardware back key goes through back(), so it reaches the same CallCocos navigation as
     * the back icon, and the event is not passed to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Clears isStop and restarts only if the user did not pause and neither protection flag is
     * raised; unlike autoPauseOrStart it does not check getVideoStatus().
     */
    @Override
    protected void onResume() {
        super.onResume();
        isStop = false;
        if (playAudioController != null && !playAudioController.userPause
                && !eyeProtectFlag && !postureProtectFlag) {
            playAudioController.start();
        }
    }

}
