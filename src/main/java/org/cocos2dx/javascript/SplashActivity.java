/*
 * Runs the app's launch screen: it reads any deep-link query parameters, then either finishes at
 * once when it is not the task root or gates start-up behind the user-agreement dialog. Once
 * agreement is given, userAgreed starts background requests, shows a splash ad built from the
 * config string read under key_splash_config, and then fetches a fresh config for that key. The
 * ad, a 4-second countdown, the skip button or a failed load all end in goNext, which picks the
 * next route from login state. Tapping the ad goes through clickAd instead, which also forwards
 * the ad's click event.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.j0;
import androidx.annotation.k0;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.aliyun.player.IPlayer;
import com.blankj.utilcode.util.c0;
import com.blankj.utilcode.util.c1;
import com.blankj.utilcode.util.d_2;
import com.blankj.utilcode.util.f0;
import com.blankj.utilcode.util.f_2;
import com.blankj.utilcode.util.l0;
import com.blankj.utilcode.util.v1;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.pellatro.Go.adventure.Global;
import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.bean.ActivityPopBaseBean;
import com.pellatro.Go.adventure.bean.HomePopBean;
import com.pellatro.Go.adventure.bean.SplashConfigBean;
import com.pellatro.Go.adventure.constant.AppConstants;
import com.pellatro.Go.adventure.event.ClickEventDispatcher;
import com.pellatro.Go.adventure.jsBridge;
import com.pellatro.Go.adventure.router.LightRouter;
import com.pellatro.Go.adventure.ui.dialog.ProtocolDialog;
import com.pellatro.Go.adventure.utils.ActivityManager;
import com.pellatro.Go.adventure.utils.ConfigUtils;
import com.pellatro.Go.adventure.utils.TrackManager;
import com.pellatro.Go.adventure.utils.UserManager;
import com.pellatro.Go.adventure.utils.VersionUtils;
import com.pellatro.Go.adventure.widget.MyVideoView;

import h.a.a.a.f.a;
import h.h.a.b;
import h.h.a.i_2;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Set;

import org.cocos2dx.javascript.network.MyNetCallBack;
import org.cocos2dx.javascript.network.NetEnvBean;
import org.cocos2dx.javascript.network.NetUtils;
import org.cocos2dx.javascript.network.http.NetError;

/**
 * Activity state is set up in stages: views exist only after initView, and timer only after an
 * image ad has loaded.
 */
@Route(path = "/app/splash")
public class SplashActivity extends Activity {
    /**
     * Stays null unless startTimer ran, which is why goNext and onDestroy check it before
     * cancelling.
     */
    CountDownTimer timer;
    private TextView tvSkip;
    private ImageView ivSplashAd;
    private MyVideoView videoView;
    private TextView tvClick;
    /**
     * Filled only from a deep-link query; a non-empty value makes a non-root launch request
     * /app/home before finishing.
     */
    private String prepaidCardKindNo;

    /**
     * Tracks the click, then routes by login and profile state, like goNext, but with no
     * special-channel or welfare branch.
     */
    private void clickAd(SplashConfigBean bean) {
        l0.b("clickEvent" + bean.getClickEvent());
        TrackManager.track("ad_click", "id", bean.getId());
        if (UserManager.getInstance().isLogin()) {
            if (UserManager.getInstance().getUser().getIsCompleteInfo() == 0) {
                a.f().a("/app/user/send_course").navigation();//获取课程主页面
            } else {
                a.f().a("/app/home").navigation();//首页
                // Only reached for logged-in users with complete info, so in the other two
                // branches the ad's click event is never dispatched.
                ClickEventDispatcher.dispatch(bean.getClickEvent());
            }
        } else {
            a.f().a("/app/other_login").navigation();
        }
        // Runs in every branch; a running countdown is not cancelled here but in onDestroy.
        finish();
    }

    /**
     * The boolean c1 returns for key d_2.p() (true passed as second argument) decides the step;
     * afterwards false is written under the same key, so later launches skip it until that value
     * changes.
     */
    private void deleteOldRes() {
        boolean delete = c1.c().a(d_2.p(), true);
        if (delete) {
            l0.b("删除旧资源" + c0.d(
                    "/data/data/com.pellatro.Go.adventure/files/blackjack-remote-asset"
            ));
            c1.c().b(d_2.p(), false);
        }
    }

    /**
     * Posts an empty map; the response only updates Global.activityId, and a failure falls back to
     * getUpdateInfo.
     */
    private void getActivityId() {
        HashMap<String, String> param = new HashMap<>();

        NetUtils.getInstance().requestPostJson(NetUtils.BaseUrl1, "/api/activity/web/v3/activity/getActivityId", param, new MyNetCallBack<String>() {
            @Override
            public void onPreLoad() {

            }

            @Override
            public boolean onError(NetError error) {
                // userAgreed also calls getUpdateInfo, so when this request fails the config is
                // requested twice.
                getUpdateInfo();
                return super.onError(error);
            }


            @Override
            public void onExcute(String str) {
                super.onExcute(str);
                try {
                    ActivityPopBaseBean<HomePopBean> baseBean = f0.a(str, new h.g.d.b0.a<ActivityPopBaseBean<HomePopBean>>() {
                    }.getType());
                    // An id of "0" means no activity, so Global.activityId keeps its previous
                    // value; a parse failure or null result is caught and also leaves it
                    // unchanged.
                    if (!"0".equals(baseBean.getResult().getId())) {
                        Global.activityId = baseBean.getResult().getId();
                    }
                } catch (Exception e) {

                }
            }
        }, String.class);
    }

    /**
     * The response is converted with f0.a and handed to c1 under key_splash_config, the same key
     * userAgreed reads when choosing which ad to show.
     */
    private void getSPlashAdData() {
        HashMap<String, String> param = new HashMap<>();

        NetUtils.getInstance().request(NetUtils.GET, NetUtils.BaseUrl1, "/api/activity/web/v3/appSplash/detail", param, new MyNetCallBack<SplashConfigBean>() {
            @Override
            public void onPreLoad() {

            }

            @Override
            public boolean onError(NetError error) {

                return super.onError(error);
            }


            @Override
            public void onExcute(SplashConfigBean bean) {
                super.onExcute(bean);
                c1.c().b("key_splash_config", f0.a(bean));
            }
        }, SplashConfigBean.class);
    }

    /**
     * Hands the returned NetEnvBean to ConfigUtils.setConfig; errors get only the base callback's
     * handling.
     */
    private void getUpdateInfo() {
        HashMap<String, String> param = new HashMap<>();

        NetUtils.getInstance().request(NetUtils.GET, NetUtils.BaseUrl1, "/api/web/app/config", param, new MyNetCallBack<NetEnvBean>() {
            @Override
            public void onPreLoad() {

            }

            @Override
            public boolean onError(NetError error) {

                return super.onError(error);
            }


            @Override
            public void onExcute(NetEnvBean bean) {
                super.onExcute(bean);
                ConfigUtils.setConfig(bean);
            }
        }, NetEnvBean.class);
    }

    /**
     * Cancelling first stops the countdown's onFinish from calling goNext a second time after a
     * skip tap.
     */
    private void goNext() {
        if (null != timer) {
            timer.cancel();
        }
        if (UserManager.getInstance().isLogin()) {
            if (VersionUtils.isSpecialChannel()) {
                a.f().a("/app/home").navigation();//首页
                // Returns before finish(), so on special channels this activity is not finished
                // here.
                return;
            }
            if (UserManager.getInstance().getUser().getIsCompleteInfo() == 0) {
                a.f().a("/app/user/send_course").navigation();//获取课程主页面
            } else {
                // For logged-in users with complete info, the boolean under key_goin_welfare
                // chooses between the welfare route and home.
                boolean isGoWelfare = c1.c().b("key_goin_welfare");
                if (isGoWelfare) {
                    a.f().a("/app/user/get_course").navigation();//领取福利
                } else {
                    a.f().a("/app/home").navigation();//首页
                }
            }
        } else {
            a.f().a("/app/other_login").navigation();
        }
        finish();
    }

    /**
     * With agreement already recorded start-up continues at once; otherwise it continues only
     * through the dialog's callback.
     */
    private void init() {
        boolean userAgreed = InitManager.getInstance().isUserAgree();
        if (userAgreed) {
            initNext();
        } else {
            ProtocolDialog dialog = new ProtocolDialog(this, v -> initNext());
            dialog.show();
        }

    }

    private void initNext() {
        userAgreed();
    }

    /**
     * Calls preLogin with a 3000 timeout and an empty callback, so its outcome is not used here.
     */
    private void initPreLogin() {
        JVerificationInterface.preLogin(this, 3000, (i, s, o) -> {

        });
    }

    /**
     * Only showAd calls this, so the layout is set only when an ad will be shown; the no-ad path
     * routes away without it.
     */
    private void initView() {
        setContentView(R.layout.activity_splash);
        tvSkip = findViewById(R.id.tvSkip);
        tvClick = findViewById(R.id.tvClick);
        ivSplashAd = findViewById(R.id.ivSplashAd);
        videoView = findViewById(R.id.videoPlayer);
        tvSkip.setOnClickListener(v -> {
            TrackManager.track("ad_skip_click");
            goNext();
        });
    }

    /**
     * resourceType 1 is an image and 2 a video; any other value sets the layout but starts no
     * timer and no route, so the screen stays until the user acts.
     */
    private void showAd(SplashConfigBean bean) {
        if (null == bean || bean.getStatus() == 0) {//数据为空  或者 无广告
            goNext();
            return;
        }
        initView();
        if (bean.getResourceType() == 1) {//图片
            videoView.setVisibility(View.GONE);
            ivSplashAd.setVisibility(View.VISIBLE);
            // SIZE_ORIGINAL keeps the source size, and the countdown starts only once the bitmap
            // arrives, so download time is not counted; a failed load routes on at once.
            Glide.with(this).asBitmap().load(bean.getImgUrl()).into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                @Override
                public void onResourceReady(@j0 Bitmap bitmap, @k0 Transition<? super Bitmap> transition) {
                    ivSplashAd.setImageBitmap(bitmap);
                    tvClick.setVisibility(View.VISIBLE);
                    startTimer();
                }

                @Override
                public void onLoadFailed(@k0 Drawable errorDrawable) {
                    goNext();
                }
            });
            // Attached before the image arrives, but tvClick only becomes visible in
            // onResourceReady.
            tvClick.setOnClickListener(v -> {
                clickAd(bean);
            });
        } else if (bean.getResourceType() == 2) {//视频
            File file = new File(AppConstants.videoPath);
            // Video ads show a fixed skip label with no countdown; they end through skip, a tap or
            // playback completion.
            tvSkip.setVisibility(View.VISIBLE);
            tvSkip.setText("跳过");
            videoView.setVisibility(View.VISIBLE);
            videoView.setUrl(bean.getVideoUrl());
            videoView.start();
            videoView.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FILL);
            // Returning true takes every touch event, and only ACTION_UP calls clickAd, so a tap
            // counts once.
            videoView.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    l0.b("视频点击事件");
                    clickAd(bean);
                }
                return true;
            });
            videoView.setOnCompletionListener(() -> {
                goNext();
            });
        }
    }

    /**
     * Runs for 4000 ms with ticks every 1000 ms; integer division turns a remaining time such as
     * 3990 into the label 3跳过, and onFinish routes on.
     */
    private void startTimer() {
        tvSkip.setVisibility(View.VISIBLE);
        timer = new CountDownTimer(4000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                v1.a(() -> tvSkip.setText(millisUntilFinished / 1000 + "跳过"));
            }

            @Override
            public void onFinish() {
                goNext();
            }
        };
        timer.start();
    }

    /**
     * Order matters: the agreement flag and InitManager init come first, then the requests; the ad
     * is chosen from the stored config before getSPlashAdData asks for a new one, so a fresh
     * response is only read on a later call.
     */
    private void userAgreed() {
        InitManager.getInstance().setUserAgreeProtocol(true);
        InitManager.getInstance().init(getApplication());
        getActivityId();
        getUpdateInfo();
        try {
            String json = c1.c().f("key_splash_config");
            SplashConfigBean type = f0.a(json, SplashConfigBean.class);
            showAd(type);
        } catch (Exception e) {
            // A parse error routes on directly; a null parse result reaches showAd, which also
            // calls goNext.
            goNext();
        }

        getSPlashAdData();
        TrackManager.track("appStart");
    }

    /**
     * The cutout field and constants are read by reflection, so where either is missing the whole
     * block, including the system UI flags, is skipped while the i_2 and f_2 calls still run.
     */
    public void fullScreen() {//全屏显示
        try {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            Class cls = lp.getClass();
            Field field = cls.getField("layoutInDisplayCutoutMode");//获得 layoutInDisplayCutoutMode字段
            int value = cls.getDeclaredField("LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES").getInt(null);//获得short_edges字段
            field.setInt(lp, value);
            int change = View.class.getDeclaredField("SYSTEM_UI_FLAG_IMMERSIVE_STICKY").getInt(null);
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | change;
            getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        } catch (Exception ignore) {
        }
        i_2.j(this).a(b.FLAG_HIDE_BAR).i(true).l();
        f_2.c(this, false);
    }

    /**
     * Registers with ActivityManager and goes full screen before anything else, so a finish on the
     * non-root path still passes through onDestroy's unregister.
     */
    @Override
    protected void onCreate(@k0 Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        fullScreen();
        deleteOldRes();
        l0.b("支持的cpu" + f0.a(Build.SUPPORTED_ABIS));
        String scheme = getIntent().getScheme();
        l0.b("接受到的scheme" + scheme);
        Uri uri = getIntent().getData();
        System.out.println("scheme:" + scheme);
        if (uri != null) {
            String host = uri.getHost();
            String dataString = getIntent().getDataString();
            String id = uri.getQueryParameter("d");
            String path = uri.getPath();
            String path1 = uri.getEncodedPath();
            String queryString = uri.getQuery();
            Set<String> queryParameterNames = uri.getQueryParameterNames();
            // Each recognised parameter is passed to c1 under its own key; prepaidCardKindNo is
            // also kept in the field for the check below.
            if (queryParameterNames.size() > 0) {
                if (queryParameterNames.contains("prepaidCardKindNo")) {
                    prepaidCardKindNo = uri.getQueryParameter("prepaidCardKindNo");
                    c1.c().a("key_prepaidCardKindNo", prepaidCardKindNo, true);
                }
                if (queryParameterNames.contains("talDeviceSn")) {
                    String talDeviceSn = uri.getQueryParameter("talDeviceSn");
                    c1.c().b("key_device_sn", talDeviceSn);
                }
                if (queryParameterNames.contains("talId")) {
                    String talId = uri.getQueryParameter("talId");
                    c1.c().b("key_tal_id", talId);
                }

            }
            System.out.println("host:" + host);
            System.out.println("keys:" + queryParameterNames.toString());
            if (!queryParameterNames.isEmpty()) {
                System.out.println("keys:" + uri.getQueryParameter(queryParameterNames.iterator().next()));
            }
            System.out.println("dataString:" + dataString);
            System.out.println("id:" + id);
            System.out.println("path:" + path);
            System.out.println("path1:" + path1);
            System.out.println("queryString:" + queryString);
        }
        //解决用户从桌面启动应用重启APP问题
        if (!isTaskRoot()) {
            // A deep link carrying a non-empty prepaidCardKindNo requests /app/home; any other
            // non-root launch just finishes.
            if (prepaidCardKindNo != null && prepaidCardKindNo.length() > 0) {
                LightRouter.navigation("/app/home");
            }
            finish();
            return;
        }
        // init may only show the agreement dialog; the hot-update result is logged either way.
        init();
        boolean hotUpadte = jsBridge.hotUpadte();
        l0.b("hotUpadte", hotUpadte);
    }


    /**
     * videoView is null when initView never ran, hence the check before release.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != timer) {
            timer.cancel();
        }
        if (null != videoView) {
            videoView.release();
        }
        ActivityManager.getInstance().removeActivity(this);
    }


    /**
     * Re-running init repeats userAgreed when agreement exists, so requests, ad selection and the
     * appStart event run again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        init();
    }


}
