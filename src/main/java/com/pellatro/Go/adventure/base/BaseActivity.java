/*
 * Base screen for subclasses that can run eye-distance protection through a camera service and
 * posture protection through the accelerometer, each of which toggles its own overlay. Face-status
 * events arrive in getMessage, and accelerometer readings arrive in the listener built by
 * openSensorManager. Subclasses opt in by overriding isOpenProtect, isOpenPostProtect and
 * isFullScreen. onCreate reads these once to set up the window and start each protection, and
 * onDestroy reads them again to stop what it started. It also owns a spinning loading image placed
 * over the content view, and lets a shared overlay manager take back presses before the screen
 * closes.
 */
package com.pellatro.Go.adventure.base;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.k0;
import androidx.annotation.n_2;
import androidx.appcompat.app.e_2;

import com.blankj.utilcode.util.f_2;
import com.blankj.utilcode.util.v;
import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.bean.CameraStatusBean;
import com.pellatro.Go.adventure.constant.AppConstants;
import com.pellatro.Go.adventure.manager.BaseViewManager;
import com.pellatro.Go.adventure.service.CameraService;
import com.pellatro.Go.adventure.ui.view.PostureProtectView;
import com.pellatro.Go.adventure.ui.view.TooCloseView;
import com.pellatro.Go.adventure.utils.ActivityManager;
import com.pellatro.Go.adventure.utils.UtilBlueEye;

import java.lang.reflect.Field;

import h.h.a.b;
import h.h.a.i_2;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.c;
import org.greenrobot.eventbus.m_2;

public class BaseActivity extends e_2 {

    /**
     * Set only when openSensorManager gets past its setting check, so stopPostureProtect must test
     * it for null even when posture protection is enabled.
     */
    SensorManager sm;
    Sensor sensor;
    SensorEventListener mySensorListener;
    /**
     * Both overlays are built in onCreate before either protection starts, because the face-status
     * handlers and the sensor listener dereference them.
     */
    PostureProtectView postureProtectView;
    TooCloseView tooCloseView;
    /**
     * Wall-clock milliseconds of the latest onStart, recorded before the superclass call.
     */
    public long baseStartTime;
    /**
     * Time of the last accepted accelerometer reading. Starting at 0 makes the first reading
     * always pass the 2000 ms throttle.
     */
    private long lastCheckTime = 0;
    private ViewGroup content;

    private ImageView ivClose;
    private ImageView ivLoading;

    /**
     * Builds the centred loading image, sized v.a(130) in both directions. It is attached to the
     * content view only by showLoading.
     */
    private void initLoading() {
        ivLoading = new ImageView(this);
        ivLoading.setImageResource(R.drawable.loading);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(v.a(130), v.a(130));
        layoutParams.gravity = Gravity.CENTER;
        ivLoading.setLayoutParams(layoutParams);
    }


    /**
     * Starts the camera service only when the face-distance setting is on and the platform is
     * Lollipop or newer.
     */
    private void openProtect() {
        if (!UtilBlueEye.Companion.getFaceDistanceStatus()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Intent service = new Intent(this, CameraService.class);
            startService(service);
        }
    }

    /**
     * Stops the camera service and clears any too-close overlay, so the warning does not outlive
     * the protection.
     */
    private void stopEyeProtect() {
        if (isOpenProtect()) {
            Intent service = new Intent(this, CameraService.class);
            stopService(service);
            noFace();
        }
    }

    /**
     * Unregisters the accelerometer listener and hides the posture overlay. sm stays null when the
     * posture setting was off at creation, so nothing is unregistered then.
     */
    private void stopPostureProtect() {
        if (isOpenPostProtect() && sm != null) {
            sm.unregisterListener(mySensorListener);
            postureRight();
        }
    }

    /**
     * Also runs from onDestroy. Removing a view that is not a child leaves the layout unchanged.
     */
    public void dismissLoading() {
        content.removeView(ivLoading);
    }

    public void faceNormal() {
        if (tooCloseView.getParent() != null) {
            tooCloseView.dismiss();
        }
    }

    /**
     * Extends the window into the display cutout and hides the status and navigation bars, reading
     * the cutout field and flag constants by reflection. The first lookup that throws silently
     * skips the rest of the block, and the two calls after the catch run regardless.
     */
    public void fullScreen() {
        try {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            Class<?> clazz = lp.getClass();
            Field f = clazz.getField("layoutInDisplayCutoutMode");
            Field f2 = lp.getClass().getDeclaredField("LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES");
            int layoutInDisplayCutOutModeShortEdges = f2.getInt(null);
            f.setInt(lp, layoutInDisplayCutOutModeShortEdges);

            int flags = View.class.getDeclaredField("SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION").getInt(null);
            flags |= View.class.getDeclaredField("SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN").getInt(null);
            flags |= View.class.getDeclaredField("SYSTEM_UI_FLAG_LAYOUT_STABLE").getInt(null);
            flags |= View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            flags |= View.class.getDeclaredField("SYSTEM_UI_FLAG_IMMERSIVE_STICKY").getInt(null);
            getWindow().getDecorView().setSystemUiVisibility(flags);
        } catch (Exception e) {
        }
        i_2.j(this).a(b.FLAG_HIDE_BAR).i(true).l();
        f_2.c(this, false);
    }

    /**
     * Feature switches read by onCreate, onDestroy and the overlay methods. All three default to
     * false, so a subclass must override them to enable posture protection, full screen or eye
     * protection.
     */
    protected boolean isOpenPostProtect() {
        return false;
    }

    protected boolean isFullScreen() {
        return false;
    }

    protected boolean isOpenProtect() {
        return false;
    }

    public ViewGroup getBaseViewGroup() {
        return (ViewGroup) this.findViewById(android.R.id.content);
    }

    /**
     * Maps a face status to the matching overlay method. Any status other than the three constants
     * is ignored.
     */
    @m_2(threadMode = ThreadMode.MAIN)
    public void getMessage(CameraStatusBean cameraStatus) {
        int faceStatus = cameraStatus.getFaceStatus();

        switch (faceStatus) {
            case AppConstants.CAMERA_NORMAL: {
                faceNormal();
                break;
            }
            case AppConstants.CAMERA_TOO_CLOSE: {
                tooClose();
                break;
            }
            case AppConstants.CAMERA_NO_FACE: {
                noFace();
                break;
            }
        }
    }

    /**
     * The layout must contain iv_back, because that lookup is used without a null check. tv_title
     * is optional.
     */
    public void initTitle(String title) {
        TextView tvTitle = findViewById(R.id.tv_title);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());
    }

    /**
     * Behaves like faceNormal: losing the face only clears the too-close overlay.
     */
    public void noFace() {
        if (tooCloseView.getParent() != null) {
            tooCloseView.dismiss();
        }
    }

    /**
     * A dismissible overlay from BaseViewManager takes the back press first. The activity closes
     * only when no such overlay can be dismissed.
     */
    @Override
    public void onBackPressed() {
        if (BaseViewManager.Companion.getInstance().canDismiss()) {
            BaseViewManager.Companion.getInstance().dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Order matters here. Both overlays are built before anything can show them, the window style
     * is chosen, content is cached for the loading image, and only then do the protections start.
     */
    @Override
    protected void onCreate(@k0 Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        h.a.a.a.f.a.f().a(this);
        c.f().e(this);
        tooCloseView = new TooCloseView(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                faceNormal();
                tooCloseView.dismiss();
            }
        });
        postureProtectView = new PostureProtectView(this, view -> {
            postureRight();
            postureProtectView.dismiss();
        });
        if (isFullScreen()) {
            fullScreen();
        } else {
            setStatusBarColor(R.color.white);
        }
        content = findViewById(android.R.id.content);
        initLoading();
        if (isOpenProtect()) {
            openProtect();
        }
        if (isOpenPostProtect()) {
            openSensorManager();
        }
    }

    /**
     * Protections are stopped first, while their overlays still exist, and the event and manager
     * registrations are undone before the superclass teardown.
     */
    @Override
    protected void onDestroy() {
        stopEyeProtect();
        stopPostureProtect();
        ActivityManager.getInstance().finishActivity(this);
        c.f().g(this);
        dismissLoading();
        super.onDestroy();
    }

    /**
     * Handles the back key the same way at key-down. Returning true consumes the key, so default
     * back handling does not also close the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && BaseViewManager.Companion.getInstance().canDismiss()) {
            BaseViewManager.Companion.getInstance().dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        baseStartTime = System.currentTimeMillis();
        super.onStart();
    }

    /**
     * When the posture setting is on, registers an accelerometer listener at normal delay. The
     * listener judges posture from the Z axis alone.
     */
    public void openSensorManager() {
        if (!UtilBlueEye.Companion.getPostureProtect()) {
            return;
        }
        sm = (SensorManager) getSystemService(SENSOR_SERVICE);
        //获取加速度传感器
        sensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mySensorListener = new SensorEventListener() {

            @Override
            public void onSensorChanged(SensorEvent event) {
                // Throttles to one reading every 2000 ms. With lastCheckTime at 1000, a reading at
                // 2500 is dropped, and one at 3000 is processed and becomes the new mark.
                Long now = System.currentTimeMillis();
                if ((now - lastCheckTime) >= 2000) {
                    lastCheckTime = now;
                } else {
                    return;
                }
                //获取X轴
                float xValue = event.values[0];
                //获取Y轴
                float yValue = event.values[1];
                //获取Z轴
                float zValue = event.values[2];
                // A Z value of -3.0, which is below -1, counts as bad posture and shows the
                // overlay. A value of -0.5, or any positive value, hides it.
                if (zValue < -1) {
                    postureFault();
                } else {
                    postureRight();
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        sm.registerListener(mySensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);//注册监听
    }

    /**
     * Shows the posture overlay only when posture protection is on, the overlay is not already
     * attached and the too-close overlay is not visible, so the distance warning takes precedence.
     */
    public void postureFault() {
        if (isOpenPostProtect() && postureProtectView.getParent() == null && !tooCloseView.isShown()) {
            postureProtectView.show();
        }
    }

    /**
     * Hides the posture overlay if it is attached. tooClose also calls this to clear it in favour
     * of the distance warning.
     */
    public void postureRight() {
        if (postureProtectView.getParent() != null) {
            postureProtectView.dismiss();
        }
    }

    protected void setStatusBarColor(String color) {
        i_2.j(this).j(true).i(false).c(true).h(color).h(true).l();

    }

    protected void setStatusBarColor(@n_2 int colorId) {
        i_2.j(this).j(true).i(false).l(colorId).h(true).c(true).l();
    }

    /**
     * A few specific title strings show or hide ivClose, one showing it and two hiding it, and
     * other titles leave it unchanged. showCloseView must have run first, because ivClose is
     * assigned only there.
     */
    public void setTitle(String str) {
        if ("棋豆商城".equals(str)) {
            ivClose.setVisibility(View.VISIBLE);
        }
        if ("分享有礼".equals(str) || "成长相册".equals(str)) {
            ivClose.setVisibility(View.GONE);
        }
        TextView textView = findViewById(R.id.tv_title);
        if (textView != null) {
            textView.setText(str);
        }
    }

    /**
     * Looks up the close icon, starts it hidden and makes it finish the activity. setTitle depends
     * on this having run.
     */
    public void showCloseView() {
        ivClose = findViewById(R.id.iv_title_close);
        ivClose.setVisibility(View.GONE);
        ivClose.setOnClickListener(v -> finish());
    }

    /**
     * Uses the image's parent as the attached flag, so repeated calls add the image and start its
     * frame animation only once. The drawable must be an AnimationDrawable for the cast to
     * succeed.
     */
    public void showLoading() {
        if (ivLoading.getParent() == null) {
            content.addView(ivLoading);
            AnimationDrawable drawable = (AnimationDrawable) ivLoading.getDrawable();
            drawable.start();
        }
    }

    /**
     * Shows the distance warning only when eye protection is on and the warning is not already
     * attached. It then hides the posture overlay so the two never stack.
     */
    public void tooClose() {
        if (isOpenProtect() && tooCloseView.getParent() == null) {
            tooCloseView.show();
            postureRight();
        }
    }
}
