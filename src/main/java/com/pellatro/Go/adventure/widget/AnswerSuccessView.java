/*
 * Full-screen celebration overlay placed over an activity's content. show() builds one and adds it
 * to the android.R.id.content root. Construction inflates view_celebrate, starts the center
 * image's frame animation and waits for the first layout pass. That pass triggers showParticle,
 * which configures eight ParticleSystem objects on the container and center image, records each
 * one in particleSystemList, and hands dismiss to v1.a with 1600. dismiss runs
 * AnimationUtils.AlphaToDismiss on the view; when that animation ends, it calls a() on every
 * recorded system and removes the view from its parent.
 */
package com.pellatro.Go.adventure.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.l0;
import com.blankj.utilcode.util.v1;
import com.pellatro.Go.adventure.R;

import h.k.a.ParticleSystem;

import java.util.ArrayList;
import java.util.List;

public class AnswerSuccessView extends RelativeLayout {
    private ViewGroup celebrate;
    private Context context;
    private ImageView imageView;
    /**
     * Filled only through getParticleSystem, so dismiss can reach every system; a full
     * showParticle run leaves eight entries.
     */
    private List<ParticleSystem> particleSystemList;
    /**
     * Passed as a long to every ParticleSystem constructor; v1.a later receives 1600 with dismiss,
     * 250 more than this.
     */
    private int timeToLive = 1350;
    /**
     * minSpeed and maxSpeed are the first two arguments of every chain's b() call, followed by 0
     * and 360.
     */
    private float maxSpeed = 0.25f;
    private float minSpeed = 0.1f;
    /**
     * Guards showParticle() so the bursts are built only once.
     */
    private boolean isShow = false;
    RelativeLayout relativeLayout;

    public AnswerSuccessView(Context context) {
        super(context);
        particleSystemList = new ArrayList<>();
        init(context);
    }

    private void dismiss() {
        AnimationUtils.AlphaToDismiss(this, new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                // 要在这里把粒子效果全部销毁
                for (ParticleSystem particleSystem : particleSystemList) {
                    if (particleSystem != null) {
                        particleSystem.a();
                    }
                }
                if (getParent() != null) {
                    ((ViewGroup) getParent()).removeView(AnswerSuccessView.this);
                }
            }

            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * The system is registered before the caller chains its configuration calls, so if one of
     * those calls throws, the half-configured system is still in the list that dismiss walks.
     */
    private ParticleSystem getParticleSystem(Activity activity, int maxParticles, int drawableResId, long timeToLive) {
        ParticleSystem particleSystem = new ParticleSystem(activity, maxParticles, drawableResId, timeToLive);
        particleSystemList.add(particleSystem);
        return particleSystem;
    }

    private void init(Context context) {
        this.context = context;
        this.celebrate = (ViewGroup) View.inflate(context, R.layout.view_celebrate, null);
        this.addView(this.celebrate, new RelativeLayout.LayoutParams(-1, -1));
        // iv_center's drawable must be an AnimationDrawable, or the cast just below throws in the
        // constructor, outside the try that guards showParticle.
        this.imageView = this.celebrate.findViewById(R.id.iv_center);
        ((AnimationDrawable) imageView.getDrawable()).start();
        this.relativeLayout = this.celebrate.findViewById(R.id.rl_container);
        (getViewTreeObserver()).addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Runs after the first layout pass, when the container and center image handed to each
            // particle chain have been measured and placed.
            public void onGlobalLayout() {
                // Global layout fires on every layout pass; removing the listener first makes this
                // run only once.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                try {
                    showParticle();
                } catch (Exception e) {
                    // The cast of context to Activity in showParticle also fails here if the view
                    // was built with a non-Activity context; the exception text goes to l0.c and
                    // dismiss starts at once.
                    l0.c(e.toString());
                    dismiss();
                }
            }
        });
    }

    /**
     * Each call adds a fresh overlay with default layout params; nothing checks for one already
     * showing, so two calls stack two overlays.
     */
    public static void show(Activity activity) {
        AnswerSuccessView answerSuccessView = new AnswerSuccessView(activity);
        ViewGroup rootView = activity.findViewById(android.R.id.content);
        rootView.addView(answerSuccessView);
    }

    private void showParticle() {
        if (!isShow) {
            // Eight systems with maxParticles 50 give 400 in total; the color bars pass 3 to the
            // last a() call, and the light dots pass 5, 5, 10 and 40.
            isShow = true;
            // red
            getParticleSystem((Activity) this.context, 50, R.mipmap.img_color_bar_red, (long) this.timeToLive)
                    .b(this.minSpeed, this.maxSpeed, 0, 360)
                    .a(this.relativeLayout)
                    .a(300, new DecelerateInterpolator())
                    .a(0.00005F, 90)
                    .a(this.imageView, 3, new DecelerateInterpolator());
            // blue
            getParticleSystem((Activity) this.context, 50, R.mipmap.img_color_bar_blue, (long) this.timeToLive)
                    .b(this.minSpeed, this.maxSpeed, 0, 360)
                    .a(this.relativeLayout)
                    .a(300, new DecelerateInterpolator())
                    .a(0.00005F, 90)
                    .a(this.imageView, 3, new DecelerateInterpolator());
            // green
            getParticleSystem((Activity) this.context, 50, R.mipmap.img_color_bar_green, (long) this.timeToLive)
                    .b(this.minSpeed, this.maxSpeed, 0, 360)
                    .a(this.relativeLayout)
                    .a(300, new DecelerateInterpolator())
                    .a(0.00005F, 90)
                    .a(this.imageView, 3, new DecelerateInterpolator());
            // yellow
            getParticleSystem((Activity) this.context, 50, R.mipmap.img_color_bar_yellow, (long) this.timeToLive)
                    .b(this.minSpeed, this.maxSpeed, 0, 360)
                    .a(this.relativeLayout)
                    .a(300, new DecelerateInterpolator())
                    .a(0.00005F, 90)
                    .a(this.imageView, 3, new DecelerateInterpolator());
            getParticleSystem((Activity) this.context, 50, R.mipmap.img_light_dot1, (long) this.timeToLive)
                    .a(this.relativeLayout)
                    .b(this.minSpeed, this.maxSpeed, 0, 360)
                    .a(300, new DecelerateInterpolator())
                    .a(0.00005F, 90)
                    .a(this.imageView, 5, new DecelerateInterpolator());
            getParticleSystem((Activity) this.context, 50, R.mipmap.img_light_dot2, (long) this.timeToLive)
                    .b(this.minSpeed, this.maxSpeed, 0, 360)
                    .a(this.relativeLayout)
                    .a(300, new DecelerateInterpolator())
                    .a(0.00005F, 90)
                    .a(this.imageView, 5, new DecelerateInterpolator());
            getParticleSystem((Activity) this.context, 50, R.mipmap.img_light_dot3, (long) this.timeToLive)
                    .b(this.minSpeed, this.maxSpeed, 0, 360)
                    .a(this.relativeLayout)
                    .a(300, new DecelerateInterpolator())
                    .a(0.00005F, 90)
                    .a(this.imageView, 10, new DecelerateInterpolator());
            getParticleSystem((Activity) this.context, 50, R.mipmap.img_light_dot4, (long) this.timeToLive)
                    .b(this.minSpeed, this.maxSpeed, 0, 360)
                    .a(this.relativeLayout)
                    .a(300, new DecelerateInterpolator())
                    .a(0.00005F, 90)
                    .a(this.imageView, 40, new DecelerateInterpolator());

            v1.a(AnswerSuccessView.this::dismiss, 1600);
        }
    }
}
