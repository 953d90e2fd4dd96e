/*
 * Runs a one-off reward effect on top of the current screen. Two light images slide along the top
 * and right edges of a given parent view while two particle emitters follow them; then a star
 * flies toward the top-right, a plus sign and an image rise there, and the overlay removes itself.
 * Control goes show, setParent, start, then the animators and a self-repeating runnable, with the
 * update listeners writing flyViewX and flyViewY for the runnable to read. The end of the vertical
 * slide calls lightFlyFinish, which sets finish and chains addStar, addNum and dismiss. setParent
 * must come before start, which reads the parent's bounds.
 */
package com.pellatro.Go.adventure.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.l0;
import com.blankj.utilcode.util.v;
import com.blankj.utilcode.util.v1;
import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.constant.MessageConstants;
import com.pellatro.Go.adventure.ui.activity.ClassOnLiveActivity;

import com.plattysoft.leonids.ParticleSystem;

import org.greenrobot.eventbus.c;

public class FlyView extends RelativeLayout {
    private Paint mPaint;

    // 最大速度
    private float maxSpeed = 0.03f;
    private float minSpeed = 0.01f;

    // ---- 飘光的行进
    private View parentView;
    private ImageView flyXView;
    private ImageView flyYView;
    /**
     * Absolute positions of the moving lights, written by the animator update listeners and read
     * by runnable; both stay 0 until the first update.
     */
    private float flyViewX = 0;
    private float flyViewY = 0;
    /**
     * Thickness and length of each light: the horizontal image is lightHeight wide and lightWidth
     * tall, the vertical image the other way round.
     */
    private int lightWidth = v.a(15);
    private int lightHeight = v.a(80);
    /**
     * Inset of the vertical light and its emitter from the parent's right edge.
     */
    private int offsetX =50;
    private ParticleSystem particleSystem;
    private ParticleSystem particleSystemY;
    private int parentRight=0;

    private Context context;


    public FlyView(Context context) {
        super(context);
        init(context);
    }

    /**
     * 开启
     */
    public static void show(Activity activity, View parent) {
        // For any other activity type nothing is added and nothing happens.
        if (activity instanceof ClassOnLiveActivity) {
            ViewGroup contentView = activity.findViewById(android.R.id.content);
            FlyView flyView = new FlyView(activity);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            flyView.setLayoutParams(layoutParams);
            contentView.addView(flyView);

            flyView.setParent(parent);
            // Any exception from start is caught, logged through l0.b, and followed by stop.
            try {
                flyView.start();
            } catch (Exception e) {
                l0.b("异常拉");
                flyView.stop();
            }
        }
    }

    /**
     * 设置父 view
     */
    public void setParent(View v) {
        parentView = v;
    }

    private void init(Context context) {
        this.context = context;
        mPaint = new Paint();
        mPaint.setColor(0xFFFF0000);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(20f);
    }

    /**
     * 开始
     */
    public void start() {
        parentRight = parentView.getRight();
        addXView();
        addYView();
        // Both slides start here and each runs for 2000.
        setXTrans(flyXView);
        setYTrans(flyYView);

        // 设置默认粒子系统
        particleSystem = new ParticleSystem((Activity) context, 5000, R.mipmap.icon_light_star_large_x, 1000)
                .setSpeedModuleAndAngleRange(minSpeed, maxSpeed, 0, 360)
                .setFadeOut(300, new DecelerateInterpolator());

        // The first emitter starts at the parent's top-left corner, where the horizontal light
        // begins, at 30 particles per second; the system above holds up to 5000 particles that
        // live 1000 ms each.
        particleSystem
                .emit(parentView.getLeft(), parentView.getTop(), 30);

        // The second emitter starts at the foot of the vertical light: x is the parent's right
        // minus offsetX, y is its bottom.
        particleSystemY = new ParticleSystem((Activity) context, 5000, R.mipmap.icon_light_star_large_x, 1000)
                .setSpeedModuleAndAngleRange(minSpeed, maxSpeed, 0, 360)
                .setFadeOut(300, new DecelerateInterpolator());

        particleSystemY
                .emit(parentView.getRight() - offsetX, parentView.getBottom(), 30);

        // 运行
        v1.a(runnable);
    }

    /**
     * Each pass hands both emitters' b the current light positions, then reschedules itself
     * through v1.a with 16 until finish is set. For the vertical emitter with parentRight 600,
     * offsetX 50 and lightWidth 30, x is 600 - 50 + 15 = 565, the bar's horizontal centre.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            particleSystem.
                    b((int) flyViewX, parentView.getTop() + lightWidth / 2);

            particleSystemY.
                    b(parentRight - offsetX + lightWidth / 2, (int) flyViewY - lightHeight);

            if (!finish) {
                v1.a(runnable, 16);
            }
        }
    };

    /**
     * 停止
     */
    public void stop() {
        particleSystem.b();
        particleSystemY.b();
    }

    private void addXView() {
        flyXView = new ImageView(context);
        LayoutParams params = new LayoutParams(
                lightHeight, lightWidth);
        // The left margin places the horizontal bar just left of the parent, so its right end
        // touches the parent's left edge, level with the parent's top.
        params.setMargins(parentView.getLeft()-lightHeight, parentView.getTop(), 0, 0);
        flyXView.setLayoutParams(params);
        flyXView.setImageResource(R.mipmap.img_fly_x);
        addView(flyXView);
    }

    private void addYView() {
        flyYView = new ImageView(context);
        LayoutParams params = new LayoutParams(
                lightWidth, lightHeight);
        // A top margin of bottom minus lightHeight puts the vertical bar's lower end on the
        // parent's bottom edge, offsetX in from its right.
        params.setMargins(parentView.getRight() - offsetX, parentView.getBottom()-lightHeight, 0, 0);
        flyYView.setLayoutParams(params);
        flyYView.setImageResource(R.mipmap.img_fly_y);
        addView(flyYView);
    }

    /**
     * 设置横向动画
     */
    private void setXTrans(final ImageView view) {
        // Slides across the parent's width less 60: with left 100 and right 500 the end
        // translation is 340, which the update listener turns into flyViewX = 440.
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "translationX", 0f, parentView.getRight() - parentView.getLeft() - 60);
        anim.setRepeatCount(0);
        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(2000);
        animatorSet.playTogether(anim);
        animatorSet.start();
        anim.addUpdateListener(animation -> {
            Float value = (Float) animation.getAnimatedValue();
            flyViewX = value + parentView.getLeft();
        });
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * 设置纵向的动画
     */
    private void setYTrans(final ImageView view) {
        // Moves upward, since top minus bottom is negative. With top 100, bottom 500 and
        // lightHeight 80, translationY runs from 80 to -280, flyViewY runs from 580 to 220, and
        // the runnable's flyViewY - lightHeight runs from the parent's bottom, 500, up to 140.
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "translationY", lightHeight, parentView.getTop() - parentView.getBottom() + lightHeight + 40);
        anim.setRepeatCount(0);
        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(2000);
        animatorSet.playTogether(anim);
        animatorSet.start();
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                flyViewY = value + parentView.getBottom();
            }
        });
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only this animator has an end handler, so the vertical slide's end drives the
                // rest of the sequence.
                lightFlyFinish();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Passes each light to AnimationUtils.AlphaToDismiss with a listener that removes that light
     * and calls a on its emitter. finish is set right away rather than after the fades, so
     * runnable stops on its next pass while the star sequence begins in parallel.
     */
    private void lightFlyFinish() {
        AnimationUtils.AlphaToDismiss(flyYView, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                removeView(flyYView);
                particleSystemY.a();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        AnimationUtils.AlphaToDismiss(flyXView, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                removeView(flyXView);
                particleSystem.a();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        finish = true;

        addStar();
    }

    private void addStar() {
        final ImageView starView = new ImageView(context);
        LayoutParams params = new LayoutParams(
                v.a(33), v.a(33));
        params.setMargins(parentView.getRight(), parentView.getTop(), 0, 0);
        starView.setLayoutParams(params);
        starView.setImageResource(R.mipmap.icon_star_onlive);
        addView(starView);

        // The star ends at x = getWidth() - v.a(115) and y = v.a(12), because the y delta of -top
        // + v.a(12) cancels its starting top margin of top. fillAfter holds it there until the end
        // listener removes it.
        TranslateAnimation animation = new TranslateAnimation(0, getWidth() - parentView.getRight() - v.a(115), 0, -parentView.getTop() + v.a(12));
        animation.setDuration(1000);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                removeView(starView);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        starView.startAnimation(animation);
        v1.a(() -> addNum(), 700);
    }

    private void addNum() {
        final ImageView plusView = new ImageView(context);
        LayoutParams paramsPlus = new LayoutParams(
                v.a(33), v.a(33));
        // The plus sign sits at width - v.a(100) and the image at width - v.a(85), both at top
        // v.a(50), so they appear side by side near where the star lands.
        paramsPlus.setMargins(getWidth()-v.a(100), v.a(50), 0, 0);
        plusView.setLayoutParams(paramsPlus);
        plusView.setImageResource(R.mipmap.ic_plus);
        addView(plusView);

        final ImageView svgaView = new ImageView(context);
        LayoutParams paramsSvga = new LayoutParams(
                v.a(33), v.a(33));
        paramsSvga.setMargins(getWidth()-v.a(85), v.a(50), 0, 0);
        svgaView.setLayoutParams(paramsSvga);
        svgaView.setImageResource(R.mipmap.svga1);
        addView(svgaView);

        // One animation instance serves both views, so its single listener removes both after the
        // 500-long rise of 20 pixels and then calls dismiss.
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -20);
        animation.setDuration(500);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                removeView(plusView);
                removeView(svgaView);

                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        plusView.startAnimation(animation);
        svgaView.startAnimation(animation);
    }

    /**
     * Sends a message whose what is MSG_UPDATE_LOCAL_STAR through c.f().c, then detaches the
     * overlay from the content root it was added to in show.
     */
    private void dismiss() {
        Message message = Message.obtain();
        message.what = MessageConstants.MSG_UPDATE_LOCAL_STAR;
        c.f().c(message);
        ((ViewGroup) getParent()).removeView(this);
    }

    /**
     * Set by lightFlyFinish; runnable stops rescheduling itself once it is true.
     */
    boolean finish = false;


}
