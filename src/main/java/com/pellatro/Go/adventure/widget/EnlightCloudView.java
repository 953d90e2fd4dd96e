/*
 * Cloud-cover overlay with the same side-cloud motion as CloudView, plus two vertical layers: a
 * background cloud image and a center picture that rise from below while nine side clouds slide
 * in. The center picture is chosen at random on each entry, from one set when isKid is false and
 * another when it is true. startCloudINAnimation reports to the caller's listener when the side
 * clouds land. startCloudOutAnimation sends the side clouds back out and lifts the center and
 * background upward; it then hides the whole view and sets isOutCloudFinish.
 */
package com.pellatro.Go.adventure.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.l0;
import com.blankj.utilcode.util.v;
import com.pellatro.Go.adventure.R;

import java.util.Random;

public class EnlightCloudView extends RelativeLayout {
    /**
     * 700 ms for every side-cloud translation and for the exit of the center and background; their
     * entry uses 1500 ms instead.
     */
    private int animDuration = 700;
    private ImageView ivCenter;
    private ImageView ivCloudBg;
    private ImageView ivClude1;
    private ImageView ivClude11;
    private ImageView ivClude2;
    private ImageView ivClude3;
    private ImageView ivClude4;
    private ImageView ivClude44;
    private ImageView ivClude5;
    private ImageView ivClude6;
    private ImageView ivClude7;


    public EnlightCloudView(Context context) {
        super(context);
        init(context);
    }

    public EnlightCloudView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    private void buildAnim(TranslateAnimation translateAnimation) {
        translateAnimation.setDuration((long) this.animDuration);
        translateAnimation.setInterpolator(new LinearInterpolator());
    }

    private void init(Context context) {
        // Reset so a newly built view never reports a finished exit.
        this.isOutCloudFinish = false;
        View view = View.inflate(context, R.layout.view_cloud_enlight, null);
        view.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        addView(view);
        this.ivCloudBg = (ImageView) view.findViewById(R.id.ivCloudBg);
        this.ivClude1 = (ImageView) view.findViewById(R.id.iv_clude1);
        this.ivCenter = view.findViewById(R.id.ivCenter);
        this.ivClude2 = (ImageView) view.findViewById(R.id.iv_clude2);
        this.ivClude3 = (ImageView) view.findViewById(R.id.iv_clude3);
        this.ivClude4 = (ImageView) view.findViewById(R.id.iv_clude4);
        this.ivClude5 = (ImageView) view.findViewById(R.id.iv_clude5);
        this.ivClude6 = (ImageView) view.findViewById(R.id.iv_clude6);
        this.ivClude7 = (ImageView) view.findViewById(R.id.iv_clude7);

        this.ivClude11 = (ImageView) view.findViewById(R.id.iv_clude11);
        this.ivClude44 = view.findViewById(R.id.iv_clude44);
        // Hidden until startCloudINAnimation makes it visible.
        setVisibility(GONE);
    }

    /**
     * nextInt(3) yields 0, 1 or 2. Case 1 and the default for 0 both pick img_cloud_loading_8, so
     * it shows two times in three, and img_cloud_loading_9 one time in three.
     */
    private void setCenterDaoImage() {
        Random random = new Random();
        switch (random.nextInt(3)) {
            case 1:
                this.ivCenter.setImageResource(R.mipmap.img_cloud_loading_8);
                break;
            case 2:
                this.ivCenter.setImageResource(R.mipmap.img_cloud_loading_9);
                break;
            default:
                this.ivCenter.setImageResource(R.mipmap.img_cloud_loading_8);
                break;
        }

    }

    /**
     * Called once per entry, so a setIsKid change takes effect on the next startCloudINAnimation.
     */
    private void setCenterImage() {
        if (!isKid) {
            //设置道家的图片
            setCenterDaoImage();
        } else {
            Random random = new Random();
            // nextInt(8) yields 0 to 7. Cases 1 to 7 map to images 1 to 7, and 0 falls to the
            // default, also image 7. Image 7 therefore has a 2 in 8 chance and each other image 1
            // in 8.
            switch (random.nextInt(8)) {
                case 1:
                    this.ivCenter.setImageResource(R.mipmap.img_cloud_loading_1);
                    break;
                case 2:
                    this.ivCenter.setImageResource(R.mipmap.img_cloud_loading_2);
                    break;
                case 3:
                    this.ivCenter.setImageResource(R.mipmap.img_cloud_loading_3);
                    break;
                case 4:
                    this.ivCenter.setImageResource(R.mipmap.img_cloud_loading_4);
                    break;
                case 5:
                    this.ivCenter.setImageResource(R.mipmap.img_cloud_loading_5);
                    break;
                case 6:
                    this.ivCenter.setImageResource(R.mipmap.img_cloud_loading_6);
                    break;
                case 7:
                    this.ivCenter.setImageResource(R.mipmap.img_cloud_loading_7);
                    break;
                default:
                    this.ivCenter.setImageResource(R.mipmap.img_cloud_loading_7);
                    break;
            }

        }
    }

    /**
     * Chooses the picture set in setCenterImage; false, the default, routes to setCenterDaoImage.
     */
    private boolean isKid = false;

    public void setIsKid(boolean isKid) {
        this.isKid = isKid;
    }

    /**
     * 云彩一个个过来盖住整个屏幕
     */
    public void startCloudINAnimation(Animation.AnimationListener animationListener) {
        // Both vertical layers are hidden before the new picture is set, and become visible again
        // only once their rise animations are attached below.
        this.ivCenter.setVisibility(GONE);
        this.ivCloudBg.setVisibility(GONE);
        l0.b("云彩进入");
        setCenterImage();
        setVisibility(View.VISIBLE);
        // A negative start delta begins a side cloud left of its layout position, and a positive
        // one begins it right; every end delta is 0, so the clouds settle in place.
        TranslateAnimation translateAnimation = new TranslateAnimation(-v.a(590.0f), 0.0f, 0.0f, 0.0f);
        buildAnim(translateAnimation);
        this.ivClude1.setAnimation(translateAnimation);
        // Shared instance for clouds 1, 6 and 7, so the one listener set later covers all three.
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
        TranslateAnimation translateAnimation7 = new TranslateAnimation(v.a(600f), 0.0f, 0.0f, 0.0f);
        buildAnim(translateAnimation7);
        this.ivClude11.setAnimation(translateAnimation7);

        // Vertical only: the center picture starts v.a(600) below its place and the background
        // starts v.a(400) below, both over 1500 ms. AnticipateOvershootInterpolator first pulls
        // back past the start, then overshoots the target before settling.
        TranslateAnimation translateAnimationDao = new TranslateAnimation(0f, 0.0f, v.a(600f), 0.0f);
        translateAnimationDao.setDuration(1500);
        translateAnimationDao.setInterpolator(new AnticipateOvershootInterpolator());
        ivCenter.setAnimation(translateAnimationDao);
        ivCenter.setVisibility(VISIBLE);

        TranslateAnimation translateAnimationCloud = new TranslateAnimation(0f, 0.0f, v.a(400f), 0.0f);
        translateAnimationCloud.setDuration(1500);
        translateAnimationCloud.setInterpolator(new AnticipateOvershootInterpolator());
        ivCloudBg.setAnimation(translateAnimationCloud);
        ivCloudBg.setVisibility(VISIBLE);

        translateAnimation.start();
        translateAnimation2.start();
        translateAnimation3.start();
        translateAnimation4.start();
        translateAnimation5.start();
        translateAnimation7.start();
        translateAnimation6.start();
        // The listener follows the 700 ms side-cloud animation, so the caller is told at 700 ms
        // while the 1500 ms center and background rises still have 800 ms to run.
        translateAnimation.setAnimationListener(animationListener);

    }

    public boolean isInCloudFinish = false;
    public boolean isNeedOutCLoud = false;
    /**
     * Set true only at the end of the exit, and reset in init.
     */
    public boolean isOutCloudFinish = false;

    public void startCloudOutAnimation() {
        l0.b("云彩退去");
        // Exit mirrors entry for the side clouds, moving each from its layout position out to its
        // starting offset.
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

        // Center and background both leave upward by v.a(600) in 700 ms, matching the side clouds,
        // with the same anticipate-overshoot motion.
        TranslateAnimation translateAnimationDao = new TranslateAnimation(0f, 0.0f, 0.0f, -v.a(600f));
        translateAnimationDao.setDuration(700);
        translateAnimationDao.setInterpolator(new AnticipateOvershootInterpolator());
        ivCenter.setAnimation(translateAnimationDao);

        TranslateAnimation translateAnimationCloud = new TranslateAnimation(0f, 0.0f, 0.0f, -v.a(600f));
        translateAnimationCloud.setDuration(700);
        translateAnimationCloud.setInterpolator(new AnticipateOvershootInterpolator());
        ivCloudBg.setAnimation(translateAnimationCloud);

        translateAnimation.start();
        translateAnimation2.start();
        translateAnimation3.start();
        translateAnimation4.start();
        translateAnimation5.start();
        translateAnimation7.start();
        translateAnimation6.start();
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                // Hiding the whole view also hides the center and background, and keeps the side
                // clouds from reappearing at their layout positions once their translations end
                // without holding their final offset.
                EnlightCloudView.this.setVisibility(GONE);
                EnlightCloudView.this.isOutCloudFinish = true;
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });
    }
}
