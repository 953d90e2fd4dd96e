/*
 * Plays an audio item in the same controller layout as the lesson player, but with no face or
 * posture checks and no CallCocos calls. The route fields vid and videoUrl are injected in
 * onCreate before init() runs. A non-empty videoUrl is played directly; otherwise vid is handed to
 * setAuthVid. Completion, skip and back all just finish the activity, and onStop/onResume pause
 * and restart playback unless the user paused it.
 */
package com.pellatro.Go.adventure.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.k0;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.f_2;
import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.audio.AudioManager;
import com.pellatro.Go.adventure.ui.dialog.LoadingDialog;
import com.pellatro.Go.adventure.utils.ActivityManager;
import com.pellatro.Go.adventure.utils.AnimaUtils;
import com.pellatro.Go.adventure.widget.polv.PlayAudioControllerNew;

import h.a.a.a.f.a;
import h.h.a.b;
import h.h.a.i_2;

import l.d3.e_2;

@Route(path = "/app/video/vid/audio_class")
public class PlayVidAudioActivity extends Activity {

    @com.alibaba.android.arouter.facade.annotation.Autowired
    @e_2
    String vid;
    @Autowired
    @e_2
    String videoUrl;

    public LoadingDialog loadingDialog;
    private boolean isFirstPrepared = true;
    private boolean isStop = false;
    private PlayAudioControllerNew playAudioController;


    @Override
    protected void onCreate(@k0 Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        // Injection must come before init(), which reads vid and videoUrl; a field stays null when
        // its extra is absent.
        a.f().a(this);
        loadingDialog = new LoadingDialog(this);
        init();
        i_2.j(this).a(b.FLAG_HIDE_BAR).i(true).l();
        f_2.c(this, false);
        ActivityManager.getInstance().addActivity(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStop = true;
        if (playAudioController != null) {
            playAudioController.pause();
        }
    }

    private TextView tvSkip;

    private void init() {
        loadingDialog.show();
        playAudioController = (PlayAudioControllerNew) findViewById(R.id.pa_controller);
        // videoUrl takes priority over vid; only when it is null or empty is vid passed to
        // setAuthVid.
        if (videoUrl != null && !videoUrl.isEmpty()) {
            playAudioController.setUrl(videoUrl);
        } else {
            playAudioController.setAuthVid(vid);
        }
        playAudioController.setOnVideoPareListener(new PlayAudioControllerNew.OnVideoPareListener() {
            @Override
            public void onPrepared() {
                loadingDialog.dismiss();
            }

            @Override
            public void onComplete() {
                goNext();
            }
        });
        tvSkip = playAudioController.findViewById(R.id.tv_skip);
        // The skip button is always hidden in this player.
        tvSkip.setVisibility(View.GONE);
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goNext();
            }
        });
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        AnimaUtils.addScan(ivBack, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The back sound is requested first, and the activity finishes once the icon's
                // animation ends.
                AudioManager.getInstance().openAssetMusics("back.mp3");
                back();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    /**
     * back and goNext both only finish; nothing is reported on completion.
     */
    private void back() {
        finish();
    }

    private void goNext() {
        finish();
    }





    @Override
    protected void onDestroy() {

        loadingDialog.dismiss();
        playAudioController.release();

        ActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();
        isStop = false;
        // With no protection flags in this activity, userPause is the only condition for
        // restarting after onStop.
        if (playAudioController != null && !playAudioController.userPause) {
            playAudioController.start();
        }
    }

}
