/*
 * Shows a reward packet whose amount is fixed or drawn at random from the packet data, and
 * animates the opening of that packet. While the packet is closed, a hand image and a glow loop
 * over it. Tapping ivClose sets isOpen, shrinks the packet and then grows it into its opened
 * image. The counter then steps from originGold up to targetGold, after which closeAndUploadData
 * builds a report and passes it as an MSG_UPLOAD_DATA Message to c.f().c. onStart and onStop share
 * animatorSet, so the idle loop stops whenever the dialog stops and resumes only while the packet
 * is unopened.
 */
package com.pellatro.Go.adventure.ui.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.l0;
import com.blankj.utilcode.util.v;
import com.blankj.utilcode.util.v1;
import com.daimajia.easing.Glider;
import com.daimajia.easing.Skill;
import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.audio.AudioManager;
import com.pellatro.Go.adventure.constant.MessageConstants;
import com.pellatro.Go.adventure.socket.bean.RedPacketBean;
import com.pellatro.Go.adventure.socket.bean.SocketMessageBean;
import com.pellatro.Go.adventure.utils.TrackManager;
import com.pellatro.Go.adventure.utils.UserManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.c;

public class BeansPacketDialog extends Dialog {

    /**
     * Its getData() must be non-null, because initData and uploadData read it without a check.
     */
    private SocketMessageBean<RedPacketBean> redPacketMessageBean;
    private ImageView ivOpen,ivHand,ivBg;
    private ConstraintLayout clClose;
    private ImageView ivClose;
    private LinearLayout llCount;
    private TextView tvCount;
    /**
     * The reward chosen in initData; the same value is reported as envValue.
     */
    private int amount = 0;
    /**
     * Set once by the first tap on ivClose. It blocks further taps, keeps onStart from restarting
     * the idle loop, and decides whether closing reports anything.
     */
    private boolean isOpen = false;
    /**
     * Starts at 0, so targetGold equals amount, and the counter counts up from "X 0".
     */
    private int originGold = 0;
    private int targetGold = 0;
    private AnimatorSet animatorSet;

    public BeansPacketDialog(Context context, SocketMessageBean<RedPacketBean> redPacketMessageBean) {
        super(context, R.style.dialog_update);
        this.redPacketMessageBean = redPacketMessageBean;
        // initView must run first, because initData writes to tvCount.
        initView();
        initData();
    }

    private void closeAndUploadData() {
        if (!isOpen) {
            dismiss();
        }else{
            uploadData();
            dismiss();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // After the packet is opened, the loop is not resumed. The isStarted check skips the start
        // made at construction on the first show.
        if (!isOpen && animatorSet != null && !animatorSet.isStarted()) {
            animatorSet.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The loop repeats forever, so it is cancelled here to stop it animating a dialog that is
        // no longer visible.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    private void initData() {
        //1指定金额，否则随机
        if (redPacketMessageBean.getData().getEnvType() == 1){
            amount = redPacketMessageBean.getData().getEnvValue();
        }else{
            amount = new Random().nextInt(redPacketMessageBean.getData().getEnvValuemax() - redPacketMessageBean.getData().getEnvValuemin() + 1) + redPacketMessageBean.getData().getEnvValuemin();
        }
        l0.b("红包是" + amount);
        targetGold = originGold +  amount;
        tvCount.setText("X " + originGold);
        TrackManager.track("redpaper_show");
    }

    private void initView() {
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_beans_red_packet);
        clClose = findViewById(R.id.clClose);
        ivClose = findViewById(R.id.iv_close);
        ivOpen = findViewById(R.id.iv_open);
        ivHand = findViewById(R.id.iv_hand);
        ivBg = findViewById(R.id.iv_close_bg);
        llCount = findViewById(R.id.ll_count);
        tvCount = findViewById(R.id.tv_count);
        // Only the first tap does anything. isOpen is set before the animation, so taps during the
        // shrink and grow are ignored.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isOpen){
                    isOpen = true;
                    toMinAnim();
                    TrackManager.track("redpaper_open", "gold_account",amount + "");

                }
            }
        });

        // These are the endpoints of the hand's swing. Each axis goes from the first value to the
        // second and back.
        int rightInt = (int) v.a(10);
        int bottomInt = (int) v.a(10);
        int startInt = (int) -v.a(30);
        int topInt = (int) -v.a(60);

        animatorSet = new AnimatorSet();
        // Each keyframe list ends where it starts, so every 3000 ms cycle joins the next without a
        // jump. A repeat count of -1 makes the cycle repeat indefinitely.
        ValueAnimator translationY =Glider.glide(Skill.Linear, 3 * 1000, ObjectAnimator.ofFloat(ivHand, "translationY", bottomInt, topInt, bottomInt));
        translationY.setRepeatCount(-1);
        translationY.setDuration(3000);

        ValueAnimator animator =Glider.glide(Skill.Linear, 3 * 1000, ObjectAnimator.ofFloat(ivHand,"translationX", rightInt, startInt, rightInt));
        animator.setRepeatCount(-1);
        animator.setDuration(3000);
        // The glow behind the packet fades in and out on the same 3000 ms cycle as the hand, so
        // the two stay in step.
        ValueAnimator aplah =Glider.glide(Skill.Linear, 3 * 1000, ObjectAnimator.ofFloat(ivBg,"alpha", 0f, 1f, 0f));
        aplah.setRepeatCount(-1);
        aplah.setDuration(3000);
        animatorSet.playTogether(
                translationY,animator,aplah
        );
        // The loop is started at construction; onStart's isStarted check then skips a second
        // start.
        animatorSet.start();
    }



    private void startAnim(int amount) {


        // The opening sound plays at once. The add_gold sound and the first counter step are
        // passed to v1.a with 1000 and 300.
        AudioManager.getInstance().openAssetMusics("open_redpacket.mp3");
        v1.a(new Runnable() {
            @Override
            public void run() {
                AudioManager.getInstance().openAssetMusics("add_gold.mp3");
            }
        },1000);
        v1.a(runnable,300);
    }

    /**
     * Each run raises the counter by one and passes itself back to v1.a with 150 until the target
     * is reached. Then it hands closeAndUploadData to v1.a with 1000. For example, amount 3 shows
     * X 1, X 2, X 3, and the next run schedules the close.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (originGold < targetGold){
                originGold++;
                tvCount.setText("X " + originGold);
                v1.a(this,150);
            }else{
                v1.a(new Runnable() {
                    @Override
                    public void run() {
                        closeAndUploadData();
                    }
                },1000);

            }
        }
    };


    private void toBigAnim() {
        // The scale starts at 0.5 to match the size toMinAnim left the packet at, then grows to
        // 1.5 about the centre.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1.5f, 0.5f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ivClose.setAnimation(scaleAnimation);
        scaleAnimation.setDuration(1000);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // When the scale ends, the opened image is swapped in at a new size and bottom
                // margin, the counter row is revealed, and sounds and counting begin.
                llCount.setVisibility(View.VISIBLE);
                ivClose.setImageResource(R.mipmap.img_beans_red_package_open);
                ivClose.getLayoutParams().width = v.a(351);
                ivClose.getLayoutParams().height = v.a(341);
                ((ConstraintLayout.LayoutParams)ivClose.getLayoutParams()).bottomMargin = (int) v.a(100);
                ivClose.requestLayout();
                startAnim(amount);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ivClose.startAnimation(scaleAnimation);

    }




    //收缩到关闭
    private void toMinAnim() {
        // The idle hand and glow are hidden as soon as the packet is tapped. The loop itself keeps
        // running until onStop cancels it.
        ivHand.setVisibility(View.GONE);
        ivBg.setVisibility(View.GONE);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.5f, 1f, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1000);
        // fillAfter keeps the packet at half size after the shrink, so it does not jump back to
        // full size before toBigAnim takes over.
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                toBigAnim();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ivClose.startAnimation(scaleAnimation);
    }



    //上报开箱信息
    private void uploadData() {
        // Besides the bean's own fields, the report carries ct, which is the current time in whole
        // seconds, and the uid from UserManager. The nested data map holds envType and the amount
        // actually shown.
        if (redPacketMessageBean == null) return;
        Map map = new HashMap();
        map.put("type", redPacketMessageBean.getType() + "");
        map.put("index", redPacketMessageBean.getIndex() + "");
        map.put("ct", (System.currentTimeMillis() / 1000L) + "");
        map.put("uid", UserManager.getInstance().getId() + "");
        map.put("classroomId", redPacketMessageBean.getClassroomId() + "");
        map.put("broadcastId", redPacketMessageBean.getBroadcastId() + "");
        Map data = new HashMap();
        data.put("envType", redPacketMessageBean.getData().getEnvType() + "");
        data.put("envValue", amount + "");
        map.put("data",data);

        Message message = Message.obtain();
        message.what = MessageConstants.MSG_UPLOAD_DATA;
        message.obj = map;
        c.f().c(message);

    }
}
