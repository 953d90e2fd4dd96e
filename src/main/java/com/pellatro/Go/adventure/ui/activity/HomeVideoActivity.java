/*
 * Full-screen player screen opened through the route path below. It plays the url extra in a
 * PlayAudioControllerNew, jumps to seekTo once the media reports prepared, and finishes itself
 * when playback completes. A loading dialog covers the gap between init and the first onPrepared
 * callback. Lifecycle methods keep the controller in step with the screen: onResume restarts it
 * unless the user paused, onStop pauses it, and onDestroy releases it and removes the activity
 * from ActivityManager.
 */
package com.pellatro.Go.adventure.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.f_2;
import com.blankj.utilcode.util.l0;
import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.audio.AudioManager;
import com.pellatro.Go.adventure.ui.dialog.LoadingDialog;
import com.pellatro.Go.adventure.utils.ActivityManager;
import com.pellatro.Go.adventure.utils.AnimaUtils;
import com.pellatro.Go.adventure.widget.polv.PlayAudioControllerNew;

import h.a.a.a.f.a;
import h.h.a.b;
import h.h.a.i_2;

@Route(path ="/app/video/home/video")
public class HomeVideoActivity extends Activity {
    private PlayAudioControllerNew playAudioController;
    private TextView tvSkip;
    private int user_video_id = -1;
    public LoadingDialog loadingDialog;
    private boolean isFirstPrepared = true;

    @Autowired
    String url;

    @Autowired
    Long seekTo=0L;

    @Autowired
    String vid;

    private  void back(){
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a.f().a(this);
        setContentView(R.layout.activity_home_play);
        i_2.j(this).a(b.FLAG_HIDE_BAR).i(true).l();
        f_2.c(this, false);
        // Paired with removeActivity in onDestroy, so the registration lasts for the activity's
        // lifetime.
        ActivityManager.getInstance().addActivity(this);
        loadingDialog = new LoadingDialog(this);
        init();
    }

    private void init(){
        // The dialog is shown before the controller is set up and only onPrepared dismisses it, so
        // it stays up if preparation never reports.
        loadingDialog.show();
        playAudioController = (PlayAudioControllerNew) findViewById(R.id.pa_controller);
        playAudioController.speedEnable(false);
        playAudioController.setUrl(url);
        playAudioController.setOnVideoPareListener(new PlayAudioControllerNew.OnVideoPareListener() {
            @Override
            public void onComplete() {
                l0.b("播放完毕");
                finish();
            }

            @Override
            public void onPrepared() {
                // The window setup chain from onCreate is applied again, then the dialog closes,
                // and only then is the seek issued, since it needs prepared media.
                i_2.j(HomeVideoActivity.this).a(b.FLAG_HIDE_BAR).i(true).l();
                loadingDialog.dismiss();
                playAudioController.seekTo(seekTo);
            }
        });
        // The skip label lives inside the controller's own layout; it is hidden together with the
        // type chooser on this screen.
        tvSkip = playAudioController.findViewById(R.id.tv_skip);
        playAudioController.setChooseTypeHidden();
        tvSkip.setVisibility(View.GONE);
        ImageView ivBack = findViewById(R.id.iv_back);
        Animation.AnimationListener animationListener=new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Leaving happens only when the back icon's animation ends: the back sound is
                // started, then the activity finishes.
                AudioManager.getInstance().openAssetMusics("back.mp3");
                back();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };
        AnimaUtils.addScan(ivBack,animationListener);
    }

    @Override
    protected void onDestroy() {
        if(playAudioController!=null){
            playAudioController.release();
        }
        ActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity directly and returns false without calling super for this
        // key; other keys fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // userPause keeps a pause the user chose from being undone when the screen comes back.
        if(playAudioController!=null&&!playAudioController.userPause){
            playAudioController.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(playAudioController!=null){
            playAudioController.pause();
        }
    }
}
