/*
 * Shows a reward popup for a socket red-packet message. The amount is fixed when the dialog is
 * built. A tap on ivClose runs a shrink-then-grow animation, swaps in the opened image and the
 * counter, and plays sounds. The counter then counts up one unit every 300 ms, saves the final
 * total under Key_Local_Gold, and one second later uploads the claim as an EventBus Message and
 * dismisses. isOpen gates the single open and decides whether an upload happens, while originGold
 * and targetGold drive the counter. The constructor must call initView before initData, because
 * initData writes to tvCount.
 */
package com.pellatro.Go.adventure.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ThreadUtils;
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

import org.greenrobot.eventbus.EventBus;

/**
 * @ Description:   弹出红包
 */
public class RedPacketDialog extends Dialog {

    private ImageView ivClose, ivOpen;
    private LinearLayout llCount;
    private TextView tvCount;

    /**
     * Source message: its data gives the amount rules, and its header fields are copied into the
     * upload.
     */
    private SocketMessageBean<RedPacketBean> redPacketMessageBean;

    /**
     * Chosen once in initData and reused for the open tracking event, the count-up and the
     * uploaded envValue.
     */
    private int amount = 0;  //金额
    /**
     * Set true on the first tap so later taps are ignored; closeAndUploadData uploads only when it
     * is true.
     */
    private boolean isOpen = false;

    /**
     * originGold is the displayed count and targetGold is where counting stops; originGold starts
     * at 0 here, so targetGold ends up equal to amount.
     */
    private int originGold = 0, targetGold = 0;

    public RedPacketDialog(Context context, SocketMessageBean<RedPacketBean> redPacketMessageBean) {
        super(context, R.style.dialog_update);
        this.redPacketMessageBean = redPacketMessageBean;
        initView();
        initData();
    }

    /**
     * An unopened packet is dismissed with no upload; an opened one is reported first and then
     * dismissed.
     */
    private void closeAndUploadData() {
        if (!isOpen) {
            dismiss();
            return;
        }
        uploadData();
        dismiss();
    }

    private void initData() {
        // envType 1 means a fixed value; any other type draws uniformly from min to max inclusive,
        // e.g. min 5 and max 10 gives nextInt(6) in 0..5 plus 5, which is 5..10. Max must be at
        // least min, or Random.nextInt throws IllegalArgumentException.
        if (redPacketMessageBean.getData().getEnvType() == 1) {
            amount = redPacketMessageBean.getData().getEnvValue();
        } else {
            amount = new Random().nextInt(redPacketMessageBean.getData().getEnvValuemax() - redPacketMessageBean.getData().getEnvValuemin() + 1) + redPacketMessageBean.getData().getEnvValuemin();
        }
        LogUtils.d("红包是" + amount);

        targetGold = originGold + amount;

        // Shows the starting count before the packet is opened.
        tvCount.setText("X " + originGold);

        TrackManager.track("redpaper_show");
    }

    private void initView() {
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_red_packet);
        ivOpen = findViewById(R.id.iv_open);
        ivClose = findViewById(R.id.iv_close);
        llCount = findViewById(R.id.ll_count);
        tvCount = findViewById(R.id.tv_count);
        // Tapping this image opens the packet; the isOpen guard keeps repeated taps from
        // restarting the animation chain or tracking twice.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isOpen) {
                    isOpen = true;
                    toMinAnim();

                    TrackManager.track("redpaper_open", "gold_account", amount + "");
                }
            }
        });
    }

    /**
     * Plays the open sound now, the gold sound after 1000 ms, and starts the count-up after 300
     * ms.
     */
    private void startAnim(int amount) {
        AudioManager.getInstance().openAssetMusics("open_redpacket.mp3");
        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                AudioManager.getInstance().openAssetMusics("add_gold.mp3");
            }
        }, 1000);
        ThreadUtils.runOnUiThreadDelayed(runnable, 300);
    }

    /**
     * Reschedules itself every 300 ms until originGold reaches targetGold, then saves the total
     * and closes after 1000 ms. For amount 3 it shows 1, 2, 3 at 300, 600 and 900 ms, sees
     * equality at 1200 ms, and closes at 2200 ms.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (originGold < targetGold) {
                originGold = originGold + 1;
                tvCount.setText("X " + originGold);
                ThreadUtils.runOnUiThreadDelayed(this::run, 300);
            } else {
                SPUtils.getInstance().put("Key_Local_Gold", targetGold);
                ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        closeAndUploadData();
                    }
                }, 1000);
            }
        }
    };

    /**
     * Grows from 0.5 to 1.5 around the centre over one second, starting at the size the shrink
     * left behind. When it ends, it hides ivClose, shows the counter and the opened image, and
     * starts the count-up.
     */
    private void toBigAnim() {
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1.5f, 0.5f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ivClose.setAnimation(scaleAnimation);
        scaleAnimation.setDuration(1000);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                llCount.setVisibility(View.VISIBLE);
                ivOpen.setVisibility(View.VISIBLE);
                ivClose.setVisibility(View.GONE);
                startAnim(amount);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ivClose.startAnimation(scaleAnimation);
    }


    /**
     * Shrinks to half size around the centre over one second; fillAfter holds that size until
     * toBigAnim takes over.
     */
    private void toMinAnim() {
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.5f, 1f, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1000);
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

    /**
     * Collects the message header fields as strings, with ct in seconds since the epoch. The
     * nested data map carries envType and the amount actually granted. Everything is posted as a
     * Message with what MSG_UPLOAD_DATA.
     */
    private void uploadData() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", redPacketMessageBean.getType() + "");
        map.put("index", redPacketMessageBean.getIndex() + "");
        map.put("ct", System.currentTimeMillis() / 1000 + "");
        map.put("uid", UserManager.getInstance().getId() + "");
        map.put("classroomId", redPacketMessageBean.getClassroomId() + "");
        map.put("broadcastId", redPacketMessageBean.getBroadcastId() + "");

        Map<String, String> rMap = new HashMap<>();
        rMap.put("envType", redPacketMessageBean.getData().getEnvType() + "");
        rMap.put("envValue", amount + "");
        map.put("data", rMap);

        // The Message is used only as the EventBus event object and is not sent through a Handler.
        Message message = Message.obtain();
        message.what = MessageConstants.MSG_UPLOAD_DATA;
        message.obj = map;
        EventBus.getDefault().post(message);
    }

}
