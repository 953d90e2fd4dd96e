/*
 * Full-size overlay of nine cloud images from view_cloud that slide in sideways to cover the
 * screen and slide back out. init inflates the layout, looks up the images and hides the view.
 * startCloudINAnimation shows the view and moves each cloud from a sideways offset to its layout
 * position, notifying the caller's listener. startCloudOutAnimation moves the clouds from their
 * layout positions back out; when done, it hides the view and sets isOutCloudFinish. Every
 * translation lasts animDuration, 700 ms, with a linear interpolator, so all clouds arrive and
 * leave together.
 */
package com.pellatro.Go.adventure.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.l0;
import com.blankj.utilcode.util.v;
import com.pellatro.Go.adventure.R;

public class CloudView extends RelativeLayout {
    /**
     * Milliseconds; buildAnim applies this to every cloud translation in both directions.
     */
    private int animDuration = 700;
    private ImageView ivClude1;
    private ImageView ivClude11;
    private ImageView ivClude2;
    private ImageView ivClude3;
    private ImageView ivClude4;
    private ImageView ivClude44;
    private ImageView ivClude5;
    private ImageView ivClude6;
    private ImageView ivClude7;


    public CloudView(Context context) {
        super(context);
        init(context);
    }

    public CloudView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    private void buildAnim(TranslateAnimation translateAnimation) {
        translateAnimation.setDuration((long) this.animDuration);
        translateAnimation.setInterpolator(new LinearInterpolator());
    }

    private void init(Context context) {
        // Cleared on every init, so a newly built view never reports a finished exit.
        this.isOutCloudFinish = false;
        View apeLoadingImageView = View.inflate(context, R.layout.view_cloud, null);
        apeLoadingImageView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        addView(apeLoadingImageView);
        this.ivClude1 = (ImageView) apeLoadingImageView.findViewById(R.id.iv_clude1);
        this.ivClude2 = (ImageView) apeLoadingImageView.findViewById(R.id.iv_clude2);
        this.ivClude3 = (ImageView) apeLoadingImageView.findViewById(R.id.iv_clude3);
        this.ivClude4 = (ImageView) apeLoadingImageView.findViewById(R.id.iv_clude4);
        this.ivClude5 = (ImageView) apeLoadingImageView.findViewById(R.id.iv_clude5);
        this.ivClude6 = (ImageView) apeLoadingImageView.findViewById(R.id.iv_clude6);
        this.ivClude7 = (ImageView) apeLoadingImageView.findViewById(R.id.iv_clude7);

        this.ivClude11 = (ImageView) apeLoadingImageView.findViewById(R.id.iv_clude11);
        this.ivClude44 = apeLoadingImageView.findViewById(R.id.iv_clude44);
        // Stays GONE until startCloudINAnimation makes it visible.
        setVisibility(GONE);
    }

    /**
     * 云彩一个个过来盖住整个屏幕
     */
    public void startCloudINAnimation(Animation.AnimationListener animationListener) {
        l0.b("云彩进入");
        setVisibility(View.VISIBLE);
        // Offsets pass through v.a. A negative start delta begins a cloud left of its place, and a
        // positive one begins it right. Clouds 1, 6, 7, 5 and 44 come from the left (590, 590,
        // 590, 435, 800); clouds 2, 3, 4 and 11 come from the right (590, 545, 800, 600).
        TranslateAnimation translateAnimation = new TranslateAnimation(-v.a(590.0f), 0.0f, 0.0f, 0.0f);
        buildAnim(translateAnimation);
        this.ivClude1.setAnimation(translateAnimation);
        // One Animation object drives clouds 1, 6 and 7, so one start and one listener cover all
        // three.
        this.ivClude6.setAnimation(translateAnimation);
        this.ivClude7.setAnimation(translateAnimation);
        TranslateAnimation translateAnimation2 = new TranslateAnimation(v.a(590.0f), 0.0f, 0.0f, 0.0f);
        buildAnim(translateAnimation2);
        this.ivClude2.setAnimation(translateAnimation2);
        TranslateAnimation translateAnimation3 = new TranslateAnimation(v.a(545.0f), 0.0f, 0.0f, 0.0f);
        buildAnim(translateAnimation3);
        this.ivClude3.setAnimation(translateAnimation3);
        TranslateAnimation translateAnimation4 = new TranslateAnimation(v.a(800.0f), 0.0f, 0.0f, 0.0f);
        buildAnim(translateAnimation4);
        this.ivClude4.setAnimation(translateAnimation4);
        TranslateAnimation translateAnimation5 = new TranslateAnimation(-v.a(435.0f), 0.0f, 0.0f, 0.0f);
        buildAnim(translateAnimation5);
        this.ivClude5.setAnimation(translateAnimation5);
        TranslateAnimation translateAnimation6 = new TranslateAnimation(-v.a(800.0f), 0.0f, 0.0f, 0.0f);
        buildAnim(translateAnimation6);
        this.ivClude44.setAnimation(translateAnimation6);
        TranslateAnimation translateAnimation7 = new TranslateAnimation(v.a(600.0f), 0.0f, 0.0f, 0.0f);
        buildAnim(translateAnimation7);
        this.ivClude11.setAnimation(translateAnimation7);
        translateAnimation.start();
        translateAnimation2.start();
        translateAnimation3.start();
        translateAnimation4.start();
        translateAnimation5.start();
        translateAnimation7.start();
        translateAnimation6.start();
        // The caller hears only this first animation's events. Every cloud runs 700 ms from the
        // same start, so its end means the screen is covered. Each cloud then rests at its layout
        // position because the end delta is 0.
        translateAnimation.setAnimationListener(animationListener);

    }

    public boolean isInCloudFinish = false;
    public boolean isNeedOutCLoud = false;
    /**
     * Set true only when the exit animation ends, and reset to false in init.
     */
    public boolean isOutCloudFinish = false;

    public void startCloudOutAnimation() {
        l0.b("云彩退去");
        // Exit mirrors entry: each cloud moves from its layout position to the offset it came
        // from, for example cloud 1 to -v.a(590).
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, -v.a(590.0f), 0.0f, 0.0f);
        buildAnim(translateAnimation);
        this.ivClude1.startAnimation(translateAnimation);
        this.ivClude6.setAnimation(translateAnimation);
        this.ivClude7.setAnimation(translateAnimation);
        TranslateAnimation translateAnimation2 = new TranslateAnimation(0.0f, v.a(590.0f), 0.0f, 0.0f);
        buildAnim(translateAnimation2);
        this.ivClude2.startAnimation(translateAnimation2);
        TranslateAnimation translateAnimation3 = new TranslateAnimation(0.0f, v.a(545.0f), 0.0f, 0.0f);
        buildAnim(translateAnimation3);
        this.ivClude3.startAnimation(translateAnimation3);
        TranslateAnimation translateAnimation4 = new TranslateAnimation(0.0f, v.a(800.0f), 0.0f, 0.0f);
        buildAnim(translateAnimation4);
        this.ivClude4.startAnimation(translateAnimation4);
        TranslateAnimation translateAnimation5 = new TranslateAnimation(0.0f, -v.a(435.0f), 0.0f, 0.0f);
        buildAnim(translateAnimation5);
        this.ivClude5.startAnimation(translateAnimation5);
        TranslateAnimation translateAnimation6 = new TranslateAnimation(0.0f, -v.a(800.0f), 0.0f, 0.0f);
        buildAnim(translateAnimation6);
        this.ivClude44.startAnimation(translateAnimation6);
        TranslateAnimation translateAnimation7 = new TranslateAnimation(0.0f, v.a(600.0f), 0.0f, 0.0f);
        buildAnim(translateAnimation7);
        this.ivClude11.startAnimation(translateAnimation7);
        translateAnimation.start();
        translateAnimation2.start();
        translateAnimation3.start();
        translateAnimation4.start();
        translateAnimation5.start();
        translateAnimation7.start();
        translateAnimation6.start();
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                // TranslateAnimation does not keep its end position by default, so the clouds
                // would snap back into view; hiding the whole overlay here prevents that.
                CloudView.this.setVisibility(GONE);
                CloudView.this.isOutCloudFinish = true;
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });
    }
}
