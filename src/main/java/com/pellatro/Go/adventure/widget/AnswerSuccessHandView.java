/*
 * Shows a celebration overlay over an activity. show attaches a new instance to the content view,
 * and the constructor inflates the layout, starts initAnim and hands a Runnable calling dismiss to
 * v1.a with 3500. initAnim scales the center and glow images, grows and turns the star, and slides
 * in six hand images one after another before bobbing each one without end. It also hands v1.a
 * Runnables that start two self-restarting flash pulses and a timer spawning falling images.
 * loopAnimators and imageTimer hold this endless work so dismiss can stop it before the view
 * leaves its parent.
 */
package com.pellatro.Go.adventure.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.d1;
import com.blankj.utilcode.util.v;
import com.blankj.utilcode.util.v1;
import com.daimajia.easing.Glider;
import com.daimajia.easing.Skill;
import com.pellatro.Go.adventure.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AnswerSuccessHandView extends RelativeLayout {
    /**
     * Root of the inflated layout; initAnim finds every animated child inside it, so it must be
     * set before initAnim runs.
     */
    private ViewGroup celebrate;
    Random random;
    /**
     * The rl_imgs container, where createView adds each falling image.
     */
    RelativeLayout relativeLayout;
    /**
     * Null until randomImageView runs, which is why dismiss checks it before cancelling.
     */
    private CountDownTimer imageTimer;
    /**
     * Animators that never end on their own, the hand bobs and the flash pulses, are kept here so
     * dismiss can cancel them.
     */
    private final List<Animator> loopAnimators = new ArrayList<>();
    /**
     * Read by the flash end listeners; once it is true they stop restarting their sets.
     */
    private boolean dismissed;

    public AnswerSuccessHandView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        random=new Random();
        // Inflating with a null root drops the XML layout params of the layout's root, so the view
        // is added with explicit MATCH_PARENT params instead.
        celebrate = (ViewGroup) inflate(context, R.layout.view_celebrate_hand, null);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(celebrate, lp);
        relativeLayout=celebrate.findViewById(R.id.rl_imgs);
        initAnim();
        // dismiss is private, and this Runnable, handed to v1.a with 3500, is its only caller.
        v1.a(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        },3500);

    }

    private void randomImageView() {
        // The timer runs 12500 ms with a 25 ms interval, so onTick spawns about 500 images over
        // 12.5 s unless dismiss cancels it first; onFinish does nothing.
        imageTimer = new CountDownTimer(12500,25) {
            @Override
            public void onTick(long l) {
                createView();
            }
            @Override
            public void onFinish() {

            }
        }.start();
    }

    private void createView() {
        // nextInt(14) yields 0 to 13, and the switch gives each of those one of the fourteen
        // images, so every image view gets a picture.
        int imgid=random.nextInt(14);
        ImageView imageView=new ImageView(getContext());
        switch (imgid){
            case 0:
                imageView.setImageResource(R.mipmap.ic_coloured_01);
                break;
            case 1:
                imageView.setImageResource(R.mipmap.ic_coloured_02);
                break;
            case 2:
                imageView.setImageResource(R.mipmap.ic_coloured_03);
                break;
            case 3:
                imageView.setImageResource(R.mipmap.ic_coloured_04);
                break;
            case 4:
                imageView.setImageResource(R.mipmap.ic_coloured_05);
                break;
            case 5:
                imageView.setImageResource(R.mipmap.ic_coloured_06);
                break;
            case 6:
                imageView.setImageResource(R.mipmap.ic_coloured_07);
                break;
            case 7:
                imageView.setImageResource(R.mipmap.ic_coloured_08);
                break;
            case 8:
                imageView.setImageResource(R.mipmap.ic_coloured_09);
                break;
            case 9:
                imageView.setImageResource(R.mipmap.ic_coloured_10);
                break;
            case 10:
                imageView.setImageResource(R.mipmap.ic_coloured_11);
                break;
            case 11:
                imageView.setImageResource(R.mipmap.ic_coloured_12);
                break;
            case 12:
                imageView.setImageResource(R.mipmap.ic_coloured_13);
                break;
            case 13:
                imageView.setImageResource(R.mipmap.ic_coloured_14);
                break;
        }
        // This is a random left margin in [0, d1.f()); Random.nextInt throws
        // IllegalArgumentException if d1.f() is not positive.
        int x=random.nextInt(d1.f());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(x,0,0,0);
        imageView.setLayoutParams(layoutParams);
        // Index 0 puts each new image below the ones already in the container in drawing order.
        relativeLayout.addView(imageView,0);
        AnimatorSet setImgs = new AnimatorSet();
        setImgs.playTogether(
                Glider.glide(Skill.Linear, 3500,
                        ObjectAnimator.ofFloat(imageView, "translationY", -100f,d1.a())),
                Glider.glide(Skill.Linear, 3500,
                        ObjectAnimator.ofFloat(imageView, "rotation", 0f, 360f))
        );
        // The set's setDuration applies 2500 ms to both child animators, so each image moves from
        // -100 to d1.a() and makes one full turn in 2500 ms.
        setImgs.setDuration(2500).start();
    }

    /**
     * Builds a set that plays a repeating bob, 40 px up and back, after the entrance set passed as
     * delay. A repeat count of -1 means infinite, hence the entry in loopAnimators.
     */
    private void floatView(View view, AnimatorSet delay) {
        AnimatorSet setFloat = new AnimatorSet();
        ValueAnimator animatorFloat = Glider.glide(Skill.Linear, 3000,
                ObjectAnimator.ofFloat(view, "translationY", 0, -40, 0));
        animatorFloat.setRepeatCount(-1);
        animatorFloat.setDuration(3000);
        setFloat.play(animatorFloat).after(delay);
        loopAnimators.add(setFloat);
        setFloat.start();

    }

    private void dismiss() {
        // This is set before the cancels because cancelling an Animator also calls onAnimationEnd,
        // and the flash listeners would otherwise start their sets again.
        dismissed = true;
        if (imageTimer != null) {
            imageTimer.cancel();
        }
        for (Animator animator : loopAnimators) {
            animator.cancel();
        }
        // A second call finds no parent here and only repeats the cancels.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    private void initAnim() {
        ImageView centerImage = celebrate.findViewById(R.id.img_center);
        ImageView glowImage = celebrate.findViewById(R.id.img_glow);
        ImageView startImage = celebrate.findViewById(R.id.img_star);
        ImageView handImage01 = celebrate.findViewById(R.id.img_hand_01);
        ImageView handImage02 = celebrate.findViewById(R.id.img_hand_02);
        ImageView handImage03 = celebrate.findViewById(R.id.img_hand_03);
        ImageView handImage04 = celebrate.findViewById(R.id.img_hand_04);
        ImageView handImage05 = celebrate.findViewById(R.id.img_hand_05);
        ImageView handImage06 = celebrate.findViewById(R.id.img_hand_06);
        View flashLeft = celebrate.findViewById(R.id.view_flash_left);
        View flashRight = celebrate.findViewById(R.id.view_flash_right);

        // The pivot sits at x 0 and y v.a(80) instead of the default centre, so the star's scale
        // and rotation turn around that point.
        startImage.setPivotX(0);
        startImage.setPivotY(v.a(80));
        AnimatorSet setScale = new AnimatorSet();
        // The center image starts at 1.5 times its size and settles to 1 with an elastic ease.
        setScale.playTogether(
                Glider.glide(Skill.ElasticEaseOut, 1000,
                        ObjectAnimator.ofFloat(centerImage, "scaleY", 1.5f, 1f)),
                Glider.glide(Skill.ElasticEaseOut, 1000,
                        ObjectAnimator.ofFloat(centerImage, "scaleX", 1.5f, 1f))
        );
        setScale.setDuration(1000).start();

        AnimatorSet setGlow = new AnimatorSet();

        setGlow.playTogether(
                Glider.glide(Skill.ElasticEaseOut, 1000,
                        ObjectAnimator.ofFloat(glowImage, "scaleY", 1.5f, 1f)),
                Glider.glide(Skill.ElasticEaseOut, 1000,
                        ObjectAnimator.ofFloat(glowImage, "scaleX", 1.5f, 1f))
        );
        // The glow set waits 300 ms, and its visibility Runnable is handed to v1.a with the same
        // 300.
        setGlow.setStartDelay(300);
        v1.a(() -> glowImage.setVisibility(VISIBLE), 300);
        setGlow.setDuration(1000);
        setGlow.start();

        AnimatorSet setStart = new AnimatorSet();
        // The star grows from 0.1 to full size while turning from 30 to -20 degrees.
        setStart.playTogether(
                Glider.glide(Skill.CircEaseIn, 600,
                        ObjectAnimator.ofFloat(startImage, "scaleY", 0.1f, 1)),
                Glider.glide(Skill.CircEaseIn, 600,
                        ObjectAnimator.ofFloat(startImage, "scaleX", 0.1f, 1)),
                Glider.glide(Skill.CircEaseIn, 600,
                        ObjectAnimator.ofFloat(startImage, "rotation", 30, -20))
        );
        setStart.setStartDelay(300);
        v1.a(() -> startImage.setVisibility(VISIBLE), 300);
        setStart.start();

        AnimatorSet setStart1 = new AnimatorSet();

        // setStart1 plays after setStart and turns the star from -20 back to 0, so the overall
        // turn goes 30, then -20, then 0.
        setStart1.play(
                Glider.glide(Skill.CircEaseIn, 400,
                        ObjectAnimator.ofFloat(startImage, "rotation", -20, 0))
        ).after(setStart);
        setStart1.start();

        // Hands enter 100 ms apart, at 800, 900, 1000, 1100, 1200 and 1300 ms. Each slides in by
        // v.a(60) from a side set by the signs of its offsets and fades from 0 to 1, then
        // floatView bobs it.
        AnimatorSet setHand01 = new AnimatorSet();
        setHand01.playTogether(
                Glider.glide(Skill.ElasticEaseOut, 1500,
                        ObjectAnimator.ofFloat(handImage01, "translationX", -v.a(60), 0)),
                Glider.glide(Skill.ElasticEaseOut, 1500,
                        ObjectAnimator.ofFloat(handImage01, "alpha", 0, 1))
        );
        setHand01.setStartDelay(800);
        v1.a(() -> handImage01.setVisibility(VISIBLE), 800);
        setHand01.setDuration(1500).start();
        floatView(handImage01, setHand01);

        // This hand starts left of and below its place, with translationX from -v.a(60) and
        // translationY from v.a(60).
        AnimatorSet setHand02 = new AnimatorSet();
        setHand02.playTogether(
                Glider.glide(Skill.ElasticEaseOut, 1500,
                        ObjectAnimator.ofFloat(handImage02, "translationX", -v.a(60), 0)),
                Glider.glide(Skill.ElasticEaseOut, 1500,
                        ObjectAnimator.ofFloat(handImage02, "translationY", v.a(60), 0)),
                Glider.glide(Skill.ElasticEaseOut, 1500,
                        ObjectAnimator.ofFloat(handImage02, "alpha", 0, 1))
        );
        setHand02.setStartDelay(900);

        setHand02.setDuration(1500).start();
        v1.a(() -> handImage02.setVisibility(VISIBLE), 900);
        floatView(handImage02, setHand02);


        // This hand starts only below its place.
        AnimatorSet setHand03 = new AnimatorSet();
        setHand03.playTogether(
                Glider.glide(Skill.ElasticEaseOut, 1500,
                        ObjectAnimator.ofFloat(handImage03, "translationY", v.a(60), 0)),
                Glider.glide(Skill.ElasticEaseOut, 1500,
                        ObjectAnimator.ofFloat(handImage03, "alpha", 0, 1))
        );
        setHand03.setStartDelay(1000);
        setHand03.setDuration(1500).start();
        v1.a(() -> handImage03.setVisibility(VISIBLE), 1000);
        floatView(handImage03, setHand03);

        // Hands 04 to 06 start right of and below their places, with both offsets at v.a(60).
        AnimatorSet setHand04 = new AnimatorSet();
        setHand04.playTogether(
                Glider.glide(Skill.ElasticEaseOut, 1500,
                        ObjectAnimator.ofFloat(handImage04, "translationY", v.a(60), 0)),
                Glider.glide(Skill.ElasticEaseOut, 1500,
                        ObjectAnimator.ofFloat(handImage04, "translationX", v.a(60), 0)),
                Glider.glide(Skill.ElasticEaseOut, 1500,
                        ObjectAnimator.ofFloat(handImage04, "alpha", 0, 1))
        );
        setHand04.setStartDelay(1100);
        setHand04.setDuration(1500).start();
        v1.a(() -> handImage04.setVisibility(VISIBLE), 1100);
        floatView(handImage04, setHand04);

        AnimatorSet setHand05 = new AnimatorSet();
        setHand05.playTogether(
                Glider.glide(Skill.ElasticEaseOut, 1500,
                        ObjectAnimator.ofFloat(handImage05, "translationY", v.a(60), 0)),
                Glider.glide(Skill.ElasticEaseOut, 1500,
                        ObjectAnimator.ofFloat(handImage05, "translationX", v.a(60), 0)),
                Glider.glide(Skill.ElasticEaseOut, 1500,
                        ObjectAnimator.ofFloat(handImage05, "alpha", 0, 1))
        );
        setHand05.setStartDelay(1200);
        setHand05.setDuration(1500).start();
        v1.a(() -> handImage05.setVisibility(VISIBLE), 1200);
        floatView(handImage05, setHand05);

        AnimatorSet setHand06 = new AnimatorSet();
        setHand06.playTogether(
                Glider.glide(Skill.ElasticEaseOut, 1500,
                        ObjectAnimator.ofFloat(handImage06, "translationY", v.a(60), 0)),
                Glider.glide(Skill.ElasticEaseOut, 1500,
                        ObjectAnimator.ofFloat(handImage06, "translationX", v.a(60), 0)),
                Glider.glide(Skill.ElasticEaseOut, 1500,
                        ObjectAnimator.ofFloat(handImage06, "alpha", 0, 1))
        );
        setHand06.setStartDelay(1300);
        // This hand's set runs 1000 ms, against 1500 ms for the other five.
        setHand06.setDuration(1000).start();
        v1.a(() -> handImage06.setVisibility(VISIBLE), 1300);
        floatView(handImage06, setHand06);

        // This Runnable is handed to v1.a with 1000; it reveals both flash views and starts their
        // pulses.
        v1.a(new Runnable() {
            @Override
            public void run() {
                flashLeft.setVisibility(VISIBLE);
                flashRight.setVisibility(VISIBLE);

                AnimatorSet setFlashLeft = new AnimatorSet();
                // The left flash grows to 3.3 times in 1000 ms while its alpha runs 1, 1.2, 0.2.
                // Its end listener restarts it, forming a loop that only dismissed stops.
                setFlashLeft.playTogether(
                        Glider.glide(Skill.Linear, 1500,
                                ObjectAnimator.ofFloat(flashLeft, "scaleX", 1, 3.3f)),
                        Glider.glide(Skill.Linear, 1500,
                                ObjectAnimator.ofFloat(flashLeft, "scaleY", 1, 3.3f)),
                        Glider.glide(Skill.Linear, 1500,
                                ObjectAnimator.ofFloat(flashLeft, "alpha", 1, 1.2f, 0.2f))
                );
                setFlashLeft.setDuration(1000L).addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (!dismissed) {
                            setFlashLeft.start();
                        }
                    }
                });
                loopAnimators.add(setFlashLeft);
                setFlashLeft.start();


                AnimatorSet setFlashRight = new AnimatorSet();
                // The right flash grows further, to 3.8 times.
                setFlashRight.playTogether(
                        Glider.glide(Skill.Linear, 1500,
                                ObjectAnimator.ofFloat(flashRight, "scaleX", 1, 3.8f)),
                        Glider.glide(Skill.Linear, 1500,
                                ObjectAnimator.ofFloat(flashRight, "scaleY", 1, 3.8f)),
                        Glider.glide(Skill.Linear, 1500,
                                ObjectAnimator.ofFloat(flashRight, "alpha", 1, 1.2f, 0.2f))
                );
                setFlashRight.setDuration(1000L).addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (!dismissed) {
                            setFlashRight.start();
                        }
                    }
                });
                loopAnimators.add(setFlashRight);
                // The 100 ms start delay applies on every restart, so the right pulse repeats
                // every 1100 ms against 1000 ms for the left, and the two drift apart.
                setFlashRight.setStartDelay(100);
                setFlashRight.start();
            }

        }, 1000);

        // This Runnable is also handed to v1.a with 1000, and it starts the falling-image timer.
        v1.a(new Runnable() {
            @Override
            public void run() {
                randomImageView();
            }
        }, 1000);
    }

    /**
     * Adds a new overlay as the last child of the activity's content view, so it draws above the
     * existing content; each call stacks another instance.
     */
    public static void show(Activity activity) {
        AnswerSuccessHandView successView = new AnswerSuccessHandView(activity);
        ViewGroup layout = (ViewGroup) activity.findViewById(android.R.id.content);
        layout.addView(successView);
    }

}
