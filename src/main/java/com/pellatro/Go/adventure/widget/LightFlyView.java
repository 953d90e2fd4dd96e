/*
 * Shows a short celebration overlay. It inflates view_celebrate to fill itself and starts the
 * centre image's frame animation. On its first layout it fires eight one-shot particle bursts from
 * that image: four colour bars and four dot sizes. Every ParticleSystem is created through
 * getParticleSystem, which records it. This lets dismiss, handed to v1.a with 2000 during init,
 * call a on each system before removing the overlay from its parent.
 */
package com.pellatro.Go.adventure.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.v1;
import com.pellatro.Go.adventure.R;

import com.plattysoft.leonids.ParticleSystem;

import java.util.ArrayList;
import java.util.List;

public class LightFlyView extends RelativeLayout {
    private Context context;

    private ImageView imageView;
    private ViewGroup celebrate;
    RelativeLayout relativeLayout;

    // 粒子存活时间
    private int timeToLive = 1500;
    // 最大速度
    private float maxSpeed = 0.25f;
    /**
     * With angles 0 to 360, particles leave the centre in every direction at speeds between 0.1
     * and 0.25.
     */
    private float minSpeed = 0.1f;
    /**
     * 方块的集合
     */
    private List<ParticleSystem> particleSystemList = new ArrayList<>();

    /**
     * Guards showParticle, because the global layout listener is never removed and fires on every
     * layout pass; without it each pass would launch another eight bursts.
     */
    private boolean isShow = false;

    public LightFlyView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Any exception from construction or addView is swallowed; if it is thrown in the constructor,
     * nothing is added to parent.
     */
    public static void show(Activity activity, ViewGroup parent) {
        try {
            LightFlyView flyView = new LightFlyView(activity);
            parent.addView(flyView);
        } catch (Exception e) {

        }
    }

    private void init(Context context) {
        this.context = context;
        celebrate = (ViewGroup) View.inflate(context, R.layout.view_celebrate, null);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(celebrate, lp);

        imageView = celebrate.findViewById(R.id.iv_center);
        // The cast requires iv_center's drawable to be an AnimationDrawable; if it is not, the
        // exception ends construction and show's catch swallows it.
        final AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
        animationDrawable.start();
        relativeLayout = celebrate.findViewById(R.id.rl_center);
        v1.a(() -> {
            dismiss();
        }, 2000);

        // Particles start only after layout, so imageView has a position and size to burst from.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                showParticle();
            }
        });
    }

    private void showParticle() {
        if (isShow) {
            return;
        }
        isShow = true;

        // Each colour-bar system holds up to 50 particles living timeToLive. It fades them over
        // their last 300, accelerates them by 0.00005 at angle 90, which points down the screen,
        // and fires a single burst of 1 from imageView.
        getParticleSystem((Activity) context, 50, R.mipmap.img_color_bar_red, timeToLive)
                .setSpeedModuleAndAngleRange(minSpeed, maxSpeed, 0, 360)
                .a(relativeLayout)
                .setFadeOut(300, new DecelerateInterpolator())
                .setAcceleration(0.00005f, 90)
                .oneShot(imageView, 1, new DecelerateInterpolator());

        getParticleSystem((Activity) context, 50, R.mipmap.img_color_bar_blue, timeToLive)
                .setSpeedModuleAndAngleRange(minSpeed, maxSpeed, 0, 360)
                .a(relativeLayout)
                .setFadeOut(300, new DecelerateInterpolator())
                .setAcceleration(0.00005f, 90)
                .oneShot(imageView, 1, new DecelerateInterpolator());

        getParticleSystem((Activity) context, 50, R.mipmap.img_color_bar_green, timeToLive)
                .setSpeedModuleAndAngleRange(minSpeed, maxSpeed, 0, 360)
                .a(relativeLayout)
                .setFadeOut(300, new DecelerateInterpolator())
                .setAcceleration(0.00005f, 90)
                .oneShot(imageView, 1, new DecelerateInterpolator());

        getParticleSystem((Activity) context, 50, R.mipmap.img_color_bar_yellow, timeToLive)
                .setSpeedModuleAndAngleRange(minSpeed, maxSpeed, 0, 360)
                .a(relativeLayout)
                .setFadeOut(300, new DecelerateInterpolator())
                .setAcceleration(0.00005f, 90)
                .oneShot(imageView, 1, new DecelerateInterpolator());

        // The dot systems differ only in image and burst size: 5, 5, 10 and 40 particles.
        getParticleSystem((Activity) context, 50, R.mipmap.img_light_dot1, timeToLive)
                .a(relativeLayout)
                .setSpeedModuleAndAngleRange(minSpeed, maxSpeed, 0, 360)
                .setFadeOut(300, new DecelerateInterpolator())
                .setAcceleration(0.00005f, 90)
                .oneShot(imageView, 5, new DecelerateInterpolator());

        getParticleSystem((Activity) context, 50, R.mipmap.img_light_dot2, timeToLive)
                .setSpeedModuleAndAngleRange(minSpeed, maxSpeed, 0, 360)
                .a(relativeLayout)
                .setFadeOut(300, new DecelerateInterpolator())
                .setAcceleration(0.00005f, 90)
                .oneShot(imageView, 5, new DecelerateInterpolator());

        getParticleSystem((Activity) context, 50, R.mipmap.img_light_dot3, timeToLive)
                .setSpeedModuleAndAngleRange(minSpeed, maxSpeed, 0, 360)
                .a(relativeLayout)
                .setFadeOut(300, new DecelerateInterpolator())
                .setAcceleration(0.00005f, 90)
                .oneShot(imageView, 10, new DecelerateInterpolator());

        getParticleSystem((Activity) context, 50, R.mipmap.img_light_dot4, timeToLive)
                .setSpeedModuleAndAngleRange(minSpeed, maxSpeed, 0, 360)
                .a(relativeLayout)
                .setFadeOut(300, new DecelerateInterpolator())
                .setAcceleration(0.00005f, 90)
                .oneShot(imageView, 40, new DecelerateInterpolator());
    }

    /**
     * Recording every system here is what lets dismiss reach it; a system built directly with new
     * would be left out.
     */
    private ParticleSystem getParticleSystem(Activity activity, int max, int drawableRes, long timeToLive) {
        ParticleSystem ps = new ParticleSystem(activity, max, drawableRes, timeToLive);
        particleSystemList.add(ps);
        return ps;
    }


    /**
     * Runs once, after the 2000 given in init, whether or not particles are still alive, and
     * expects the overlay to still be attached.
     */
    private void dismiss() {
        for (ParticleSystem particleSystem : particleSystemList) {
            if (particleSystem != null) {
                particleSystem.a();
            }
        }
        ((ViewGroup) getParent()).removeView(this);
    }
}
