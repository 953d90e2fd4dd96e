/*
 * Wraps an Aliyun AliPlayer in a FrameLayout that draws video on a TextureView and lays its own
 * controls over it: play/pause, a seek bar with current and total time, definition and speed
 * choosers, a volume slider and a collapsible list. A source comes in through setUrl or through
 * setAuthVid, which first fetches a play auth over the network. The prepared callback then starts
 * playback, and preparedView fills in the duration and restores lastPlayPosition. Player callbacks
 * keep videoStatus and currentPosition current, and the seek bar, swipe seeking and definition
 * switching all read those two fields. A main-thread Handler drives the overlay with two messages:
 * HIDE hides it after a delay that resetHideTime restarts, and SHOW_PROGRESS refreshes the time
 * and seek bar once a second while the overlay is shown.
 */
package com.pellatro.Go.adventure.widget.polv;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.VidPlayerConfigGen;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;
import com.blankj.utilcode.util.l0;
import com.blankj.utilcode.util.u;
import com.blankj.utilcode.util.y;
import com.blankj.utilcode.util.y0;
import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.bean.PlayAudioBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.javascript.network.MyNetCallBack;
import org.cocos2dx.javascript.network.NetUtils;
import org.cocos2dx.javascript.network.http.NetError;

/**
 * Every overlay button sends its clicks to onClick, because initView registers this view as their
 * listener.
 */
public class EnlightePlayAudioControllerNew extends FrameLayout implements View.OnClickListener {

    /**
     * Values passed to showChooseView: 1 opens the definition panel and 2 opens the speed panel.
     */
    public final static int TYPE_DEFINITION = 1;
    public final static int TYPE_SPEED = 2;

    /**
     * Handler message codes: HIDE hides the overlay, and SHOW_PROGRESS refreshes time and seek bar
     * and then posts itself again.
     */
    private static final int HIDE = 12;
    private static final int SHOW_PROGRESS = 13;
    /**
     * Last state reported by the player's state listener. 3 is read as playing in isPlaying,
     * playOrPause and showProgress, and 6 is read as finished playback in onStopTrackingTouch.
     */
    private int videoStatus;

    /**
     * Auto-hide delay in milliseconds, used by show() and by every control interaction.
     */
    private static final int longTime = 5000;

    private Context mContext = null;
    /**
     * setMediaPlayer replaces this after releasing the old one. Every listener and method reads
     * the field, so they all act on the newest player.
     */
    private AliPlayer videoView = null;

    private ImageView ivPlay;
    private TextView tvCount;
    private TextView tvCurrent;
    private TextView tvSkip;
    private TextView tvVideoType;
    private PolyvTickSeekBar polyvTickSeekBar;

    private LinearLayout llDefinitionRight;
    private LinearLayout llPlaySpeed;
    private TextView tvNormalDe;
    private TextView tvHighDe;
    private TextView tvSuperDe;
    private TextView tvAutoDe;
    private TextView tvOpenList;

    private LinearLayout llTypeChoose;

    /**
     * Position in ms to restore when the next prepare completes. changeDefinition sets it,
     * setAuthVid clears it and preparedView reads it.
     */
    private Long lastPlayPosition = 0L;


    private ConstraintLayout clControl;

    private TextView tvSpeed0_8;
    private TextView tvSpeed1_0;
    private TextView tvSpeed1_25;
    private TextView tvSpeed1_5;
    private TextView tvSpeed2_0;

    private TextView tvSpeed;
    private float beforeTouchSpeed = 1.0f;

    private TextureView textureView;

    private VoiceController voiceController;

    private RecyclerView recycleView;

    /**
     * Tracks whether clControl is visible. The SHOW_PROGRESS loop stops as soon as this is false.
     */
    private boolean isShowing;
    /**
     * True while the user drags the seek bar or swipes the video, so showProgress does not
     * overwrite the preview time and position.
     */
    public boolean status_dragging = false;
    /**
     * Set when show() gets a negative delay. onClick then leaves the auto-hide cancelled.
     */
    private boolean status_showalways;
    private View view;
    private OnVideoPareListener onVideoPareListener;
    private PlayControllerShowListener playControllerShowListener;

    /**
     * Separates a pause the user asked for from other pauses. start() clears it.
     */
    public boolean userPause;

    public void userPause() {
        userPause = true;
        pause();
    }


    public EnlightePlayAudioControllerNew(Context context) {
        super(context);
    }

    /**
     * The context is cast to Activity, so inflating this view from any other context throws
     * ClassCastException. initView also creates the player.
     */
    public EnlightePlayAudioControllerNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        videoActivity = (Activity) context;
        view = LayoutInflater.from(getContext()).inflate(R.layout.layout_enlighte_controller, this);
        initView();
    }

    /**
     * Updates only the UI for definition codes 0 to 3. It highlights the matching entry, labels
     * tvVideoType, closes the chooser and restarts the 5 s auto-hide. A code outside 0..3 leaves
     * every entry white and the label unchanged.
     */
    private void changeRateText(int nowType) {
        this.nowType = nowType;
        tvAutoDe.setTextColor(nowType == 0 ? u.a(R.color.select_definition) : u.a(R.color.white));
        tvNormalDe.setTextColor(nowType == 1 ? u.a(R.color.select_definition) : u.a(R.color.white));
        tvHighDe.setTextColor(nowType == 2 ? u.a(R.color.select_definition) : u.a(R.color.white));
        tvSuperDe.setTextColor(nowType == 3 ? u.a(R.color.select_definition) : u.a(R.color.white));
        llTypeChoose.setVisibility(View.GONE);
        resetHideTime(longTime);
        switch (nowType) {
            case 0:
                tvVideoType.setText("自动");
                break;
            case 1:
                tvVideoType.setText("流畅");
                break;
            case 2:
                tvVideoType.setText("高清");
                break;
            case 3:
                tvVideoType.setText("超清");
                break;
        }
    }

    /**
     * Speed codes for changeSpeed. SPEED_1_0 is 2, the value setUrl passes to reset the speed.
     */
    private static final int SPEED_0_8 = 0x01;
    private static final int SPEED_1_0 = 0x02;
    private static final int SPEED_1_25 = 0x03;
    private static final int SPEED_1_5 = 0x04;
    private static final int SPEED_2_0 = 0x05;

    /**
     * Highlights the chosen entry, applies the rate to the player and shows the rate on tvSpeed.
     * At 1.0, tvSpeed instead gets the generic label and the button background. An unknown code
     * leaves speed and label unchanged but still gives tvSpeed the white background.
     */
    private void changeSpeed(int type) {
        tvSpeed0_8.setTextColor(type == SPEED_0_8 ? u.a(R.color.select_definition) : u.a(R.color.white));
        tvSpeed1_0.setTextColor(type == SPEED_1_0 ? u.a(R.color.select_definition) : u.a(R.color.white));
        tvSpeed1_25.setTextColor(type == SPEED_1_25 ? u.a(R.color.select_definition) : u.a(R.color.white));
        tvSpeed1_5.setTextColor(type == SPEED_1_5 ? u.a(R.color.select_definition) : u.a(R.color.white));
        tvSpeed2_0.setTextColor(type == SPEED_2_0 ? u.a(R.color.select_definition) : u.a(R.color.white));
        llTypeChoose.setVisibility(View.GONE);
        resetHideTime(longTime);
        switch (type) {
            case SPEED_1_0:
                tvSpeed.setText("倍速");
                videoView.setSpeed(1.0f);
                break;
            case SPEED_0_8:
                tvSpeed.setText("0.8x");
                videoView.setSpeed(0.8f);
                break;
            case SPEED_1_25:
                tvSpeed.setText("1.25x");
                videoView.setSpeed(1.25f);
                break;
            case SPEED_1_5:
                tvSpeed.setText("1.5x");
                videoView.setSpeed(1.5f);
                break;
            case SPEED_2_0:
                tvSpeed.setText("2.0x");
                videoView.setSpeed(2.0f);
                break;
        }

        tvSpeed.setBackground(y0.a(type == SPEED_1_0 ? R.drawable.shape_controll_btn : R.drawable.shape_bg_white));
    }

    /**
     * Both message types run on this handler, so removeMessages in resetHideTime and hide can
     * cancel them.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Handler 在主线程创建,因此这边可以直接进行UI操作
            switch (msg.what) {
                case HIDE: {
                    hide();
                    break;
                }
                case SHOW_PROGRESS: {
                    showProgress();
                    break;
                }
                default:
                    break;
            }
        }
    };

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Ids with no case here, such as tv_skip and ll_definition_right, fall straight through to
        // the auto-hide reset below.
        switch (view.getId()) {
            case R.id.view_empty:
                llTypeChoose.setVisibility(GONE);
                resetHideTime(longTime);
                break;
            case R.id.tv_normal_definition:
                changeDefinition(1);
                break;
            case R.id.tv_high_definition:
                changeDefinition(2);
                break;
            case R.id.tv_super_definition:
                changeDefinition(3);
                break;
            case R.id.tv_definition_auto:
                changeDefinition(0);
                break;
            case R.id.tv_list:
                clickShowList();
                break;
            case R.id.tv_speed:
                showChooseView(2);
                break;
            case R.id.tv_video_type:
                showChooseView(1);
                break;
            case R.id.iv_play://播放暂停按钮点击
                playOrPause();
                break;
            case R.id.tv_play_speed_0_8:
                changeSpeed(SPEED_0_8);
                break;
            case R.id.tv_play_speed_1_0:
                changeSpeed(SPEED_1_0);
                break;
            case R.id.tv_play_speed_1_25:
                changeSpeed(SPEED_1_25);
                break;
            case R.id.tv_play_speed_1_5:
                changeSpeed(SPEED_1_5);
                break;
            case R.id.tv_play_speed_2_0:
                changeSpeed(SPEED_2_0);
                break;
        }
        // Every click restarts the 5 s auto-hide unless show() was called with a negative delay
        // or the chooser panel is open, either of which pins the controls open.
        if (!status_showalways && llTypeChoose.getVisibility() != View.VISIBLE)
            resetHideTime(longTime);
    }

    /**
     * Keeps tvOpenList's label in step with the list's visibility. hide() also collapses the list
     * and resets the label.
     */
    private void clickShowList() {
        if (recycleView.getVisibility() == View.VISIBLE) {
            recycleView.setVisibility(GONE);
            tvOpenList.setText("展开列表");
        } else {
            recycleView.setVisibility(View.VISIBLE);
            tvOpenList.setText("收起列表");
        }
    }

    /**
     * The player is created last, because setMediaPlayer calls initSurfaceView, which needs
     * textureView to be bound already.
     */
    private void initView() {
        tvOpenList = view.findViewById(R.id.tv_list);
        llDefinitionRight = view.findViewById(R.id.ll_definition_right);
        llPlaySpeed = view.findViewById(R.id.ll_play_speed_right);
        polyvTickSeekBar = view.findViewById(R.id.sb_play_land);
        tvSpeed = view.findViewById(R.id.tv_speed);
        tvSpeed.setOnClickListener(this);
        ivPlay = view.findViewById(R.id.iv_play);
        tvCount = view.findViewById(R.id.tv_count);
        tvCurrent = view.findViewById(R.id.tv_current);
        tvVideoType = view.findViewById(R.id.tv_video_type);
        tvSkip = view.findViewById(R.id.tv_skip);
        ivPlay.setOnClickListener(this);
        tvSkip.setOnClickListener(this);
        tvVideoType.setOnClickListener(this);
        polyvTickSeekBar.setOnSeekBarChangeListener(seekBarChangeListener);
        llTypeChoose = view.findViewById(R.id.ll_type_choose);
        tvNormalDe = view.findViewById(R.id.tv_normal_definition);
        tvHighDe = view.findViewById(R.id.tv_high_definition);
        tvSuperDe = view.findViewById(R.id.tv_super_definition);
        tvAutoDe = view.findViewById(R.id.tv_definition_auto);
        tvNormalDe.setOnClickListener(this);
        tvHighDe.setOnClickListener(this);
        tvSuperDe.setOnClickListener(this);
        tvAutoDe.setOnClickListener(this);
        view.findViewById(R.id.view_empty).setOnClickListener(this);
        view.findViewById(R.id.ll_definition_right).setOnClickListener(this);
        view.findViewById(R.id.tv_list).setOnClickListener(this);
        tvSpeed1_0 = findViewById(R.id.tv_play_speed_1_0);
        tvSpeed0_8 = findViewById(R.id.tv_play_speed_0_8);
        tvSpeed1_25 = findViewById(R.id.tv_play_speed_1_25);
        tvSpeed1_5 = findViewById(R.id.tv_play_speed_1_5);
        tvSpeed2_0 = findViewById(R.id.tv_play_speed_2_0);
        textureView = findViewById(R.id.textureView);

        clControl = findViewById(R.id.clControl);
        tvSpeed1_0.setOnClickListener(this);
        tvSpeed0_8.setOnClickListener(this);
        tvSpeed1_25.setOnClickListener(this);
        tvSpeed1_5.setOnClickListener(this);
        tvSpeed2_0.setOnClickListener(this);
        voiceController = findViewById(R.id.viewVoice);
        voiceController.setVolumeListener(value -> {
            l0.b("声音"+value);
            AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            // 获取最大音量值
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // The slider value is a percentage of the music stream's maximum, truncated: value 50
            // with a maximum of 15 gives (int) 7.5 = 7. Flags 0 means the system volume UI is not
            // shown.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (maxVolume * (value / 100.00)), 0);
            resetHideTime(longTime);
        });
        //触摸列表时重置隐藏计时
        recycleView = view.findViewById(R.id.recycleView);
        // Returning false leaves the touch to the list, so it still scrolls normally.
        recycleView.setOnTouchListener((view, motionEvent) -> {
            resetHideTime(longTime);
            return false;
        });

        setMediaPlayer();
    }

    /**
     * Always cancels any pending HIDE first, and this is the only place HIDE is posted, so at most
     * one is queued. A negative time keeps the overlay up until a later reset or hide().
     */
    private void resetHideTime(int time) {
        handler.removeMessages(HIDE);
        if (time >= 0) {
            handler.sendMessageDelayed(handler.obtainMessage(HIDE), time);
        }
    }

    public RecyclerView getRecycleView() {
        return recycleView;
    }

    /**
     * Current definition code, 0 to 3 as used by changeRateText. Starts at 0, the auto entry.
     */
    private int nowType = 0;

    /**
     * Re-selecting the current type does nothing. Otherwise playback is paused, the position is
     * kept in lastPlayPosition and the source is prepared again, after which preparedView seeks to
     * it.
     */
    public void changeDefinition(int type) {
        if (nowType == type)
            return;
        nowType = type;
        videoView.pause();
        // currentPosition is the last position reported by the info listener, not a fresh query to
        // the player.
        lastPlayPosition = currentPosition;
        // Preparing again triggers onPrepared, which restarts playback through start() and then
        // preparedView seeks to the saved position.
        videoView.prepare();
        changeRateText(type);
    }

    private Activity videoActivity;

    /**
     * Shows one panel, hides the other and cancels auto-hide so the overlay stays up while the
     * user chooses. Picking an entry or tapping view_empty restarts the timer.
     */
    private void showChooseView(int type) {
        llTypeChoose.setVisibility(View.VISIBLE);
        llPlaySpeed.setVisibility(type == TYPE_SPEED ? View.VISIBLE : View.GONE);
        llDefinitionRight.setVisibility(type == TYPE_DEFINITION ? View.VISIBLE : View.GONE);
        resetHideTime(-1);
    }

    /**
     * Time of the previous ACTION_UP on the video, used to detect a double tap.
     */
    long lastClickTime = 0;

    private void initSurfaceView() {
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // Rendering starts only once the texture exists. setMediaPlayer handles a texture
                // that is already available.
                videoView.setSurface(new Surface(surface));
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                videoView.surfaceChanged();
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Detaches the player from the surface before the texture goes away.
                videoView.setSurface(null);
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
        // Horizontal drags seek in steps. A tap toggles the overlay, and two releases less than
        // 300 ms apart toggle playback instead.
        textureView.setOnTouchListener((view, motionEvent) -> {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = motionEvent.getX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float moveX = motionEvent.getX();
                    // Each 100 px of travel since lastX counts as one step, and lastX then moves
                    // to the current x. A steady 250 px drag to the right gives two steps,
                    // previewing currentPosition + 30000 ms.
                    if (moveX - lastX > 100) {
                        swipeRight();
                        lastX = moveX;
                    }
                    if (lastX - moveX > 100) {
                        swipeLeft();
                        lastX = moveX;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    long time = System.currentTimeMillis();
                    l0.b("ACTION_DOWN", "currentTime" + time);
                    // A second release within 300 ms of the previous one counts as a double tap:
                    // it toggles playback and forces the overlay visible.
                    if (time - lastClickTime < 300) {
                        playOrPause();
                        show();
                    } else {
                        if (isShowing) {
                            hide();
                        } else {
                            show();
                        }
                    }
                    lastClickTime = time;
                    // A swipe is committed only on release. Until then the steps only moved the
                    // preview.
                    if (swipeCount != 0) {
                        toggleUp();
                    }
                    return true;
                default:
                    return false;
            }
            // Consuming ACTION_DOWN is what lets the following MOVE and UP events reach this
            // listener.
            return true;
        });
    }

    /**
     * Last playback position in ms, taken from the player's CurrentPosition info events.
     * getPosition, the swipes and changeDefinition all read it.
     */
    private Long currentPosition = 0L;

    float lastX = 0;
    int swipeCount = 0;
    /**
     * Seek distance per swipe step, in ms.
     */
    private int oneStepTime = 15000;

    /**
     * Adds a step and previews the target without seeking. Three steps from currentPosition 60000
     * preview 105000.
     */
    private void swipeRight() {
        status_dragging = true;
        swipeCount++;
        l0.b("swipeRight" + swipeCount, "currentPosition + oneStepTime * swipeCount" + (currentPosition + (oneStepTime * swipeCount)));
        updateProgress(currentPosition + (oneStepTime * swipeCount));
    }

    /**
     * Removes a step. A preview below zero is shown as 0 by updateProgress.
     */
    private void swipeLeft() {
        status_dragging = true;
        swipeCount--;
        l0.b("swipeLeft" + swipeCount, "currentPosition + oneStepTime * swipeCount" + (currentPosition + (oneStepTime * swipeCount)));
        updateProgress(currentPosition + (oneStepTime * swipeCount));
    }

    /**
     * Seeks to currentPosition plus the summed steps, floored at 0, then clears the swipe so the
     * next drag starts fresh. Example: currentPosition 10000 and swipeCount -2 give -20000, which
     * becomes 0.
     */
    private void toggleUp() {
        long target = (oneStepTime * swipeCount);
        long current = (currentPosition + target);
        l0.b("滑动到+" + current);
        if (current < 0) {
            current = 0;
        }
        videoView.seekTo(current);
        swipeCount = 0;
        status_dragging = false;
    }

    /**
     * Returning without posting again when the overlay is hidden or there is no player is what
     * ends the one-second loop.
     */
    private void showProgress() {
        if (!isShowing) {
            return;
        }
        if (videoView == null) {
            return;
        }
        int position = getPosition();
        int duration = (int) videoView.getDuration();
        if (!status_dragging) {
            tvCurrent.setText(PolyvTimeUtils.generateTime(position));
            if (duration > 0) {
                // The 1L makes the product long, so large positions cannot overflow int: 3000000
                // ms times a max of 1000 is 3e9. With duration 120000 and max 1000, position 30000
                // maps to 250.
                polyvTickSeekBar.setProgress((int) (position * 1L * polyvTickSeekBar.getMax() / duration));
            } else {
                polyvTickSeekBar.setProgress(0);
            }
        }
        polyvTickSeekBar.setSecondaryProgress(0);
        // The bar is marked selected for every status except playing (3).
        if (videoStatus == 3) {
            polyvTickSeekBar.setSelected(false);
        } else {
            polyvTickSeekBar.setSelected(true);
        }
        handler.sendMessageDelayed(handler.obtainMessage(SHOW_PROGRESS), 1000);//1秒后请求
    }

    /**
     * Runs from onPrepared after start(), so the play icon shows the playing image. It seeks back
     * only when a positive position was stored, as changeDefinition does.
     */
    public void preparedView() {
        if (videoView == null) {
            return;
        }
        int duration = (int) videoView.getDuration();
        tvCount.setText(PolyvTimeUtils.generateTime(duration));
        show();
        showProgress();
        ivPlay.setImageResource(R.mipmap.icon_star);
        resetHideTime(longTime);
        if (lastPlayPosition > 0)
            seekTo(lastPlayPosition);
    }

    /**
     * Releases the current player only. A later setAuthVid or setMediaPlayer creates a new one.
     */
    public void release() {
        videoView.release();
    }

    /**
     * Returns the cached position from the info listener; intValue narrows the Long to int.
     */
    public int getPosition() {
        return currentPosition.intValue();
    }

    public long getDuration() {
        return videoView.getDuration();
    }

    public int getVideoStatus() {
        return videoStatus;
    }

    /**
     * Does nothing if already hidden. Otherwise it ends any drag, collapses the list, cancels both
     * pending messages so the refresh loop stops, and notifies the listener.
     */
    public void hide() {
        if (isShowing) {
            status_dragging = false;
            recycleView.setVisibility(GONE);
            tvOpenList.setText("展开列表");
            handler.removeMessages(HIDE);
            handler.removeMessages(SHOW_PROGRESS);
            isShowing = !isShowing;
            clControl.setVisibility(GONE);
            llTypeChoose.setVisibility(GONE);
            if (playControllerShowListener != null)
                playControllerShowListener.hidden();
        }
    }

    public boolean isPlaying() {
        return videoStatus == 3;
    }

    public boolean isShowing() {
        return isShowing;
    }

    /**
     * Does not set userPause. pause shows icon_stop and start shows icon_star.
     */
    public void pause() {
        videoView.pause();
        ivPlay.setImageResource(R.mipmap.icon_stop);
    }

    /**
     * Decides from the cached status: 3 leads to a user pause, and any other status starts
     * playback.
     */
    public void playOrPause() {
        if (videoView == null) {
            return;
        }
        l0.b("playOrPause", "videoStatus" + videoStatus);
        if (videoStatus == 3) {
            userPause();
        } else {
            start();
        }
    }

    /**
     * Accurate mode seeks to the requested time rather than to a nearby keyframe.
     */
    public void seekTo(Long time) {
        videoView.seekTo(time, IPlayer.SeekMode.Accurate);
    }

    SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean prompt) {
            // Only user drags update the preview. setProgress calls from showProgress and
            // updateProgress are ignored.
            if (!prompt) {
                return;
            }
            resetHideTime(longTime);
            status_dragging = true;
            if (videoView != null) {
                // The multiplication is done in long, because getDuration returns long.
                int seekToPosition = (int) (videoView.getDuration() * progress / seekBar.getMax());
                tvCurrent.setText(PolyvTimeUtils.generateTime(seekToPosition));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            if (!seekBar.isSelected()) {
                seekBar.setSelected(true);
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (seekBar.isSelected()) {
                seekBar.setSelected(false);
            }
            if (seekBar.getId() == R.id.sb_play_land) {
                if (videoView != null) {
                    Long seekToPosition = (long) (videoView.getDuration() * seekBar.getProgress() / seekBar.getMax());
                    // In any state other than finished, releasing the bar always seeks.
                    if (videoStatus != 6) {
                        seekTo(seekToPosition);
                    } else {
                        // Both sides are rounded down to multiples of the bar's max. With max 1000
                        // and duration 120500, a release at 120400 compares 120000 with 120000 and
                        // does nothing, while a release at 119000 seeks and restarts.
                        if (videoStatus == 6 && (seekToPosition / seekBar.getMax()) * seekBar.getMax() < (videoView.getDuration() / seekBar.getMax()) * seekBar.getMax()) {// 播放结束后拖动到结束前的位置时，跳转并重新播放
                            seekTo(seekToPosition);
                            start();
                        }
                    }
                }
                // Cleared only for this bar's id, after which showProgress resumes its updates.
                status_dragging = false;
            }
        }
    };

    /**
     * Builds a fresh player and clears lastPlayPosition, so the new video starts from its
     * beginning. The play auth is fetched by videoId. On success the vid and auth become the data
     * source, and prepare() leads to onPrepared. onError only defers to the base callback, so a
     * failed request leaves the new player without a source.
     */
    public void setAuthVid(String vid) {
        setMediaPlayer();
        lastPlayPosition = 0L;
        Map<String, Object> map = new HashMap<>();
        map.put("videoId", vid);
        NetUtils.getInstance().requestPostJson(
                NetUtils.BaseUrl1,
                "/api/app-web/web/v3/video/getVideoPlayAuth",
                map, new MyNetCallBack<PlayAudioBean>() {
                    @Override
                    public void onExcute(PlayAudioBean data) {
                        super.onExcute(data);
                        VidAuth vidAuth = new VidAuth();
                        vidAuth.setPlayConfig(new VidPlayerConfigGen());
                        vidAuth.setVid(vid);
                        vidAuth.setPlayAuth(data.getPlayAuth());
                        videoView.setDataSource(vidAuth);
                        videoView.prepare();
                    }

                    @Override
                    public void onPreLoad() {

                    }

                    @Override
                    public boolean onError(NetError error) {
                        return super.onError(error);
                    }
                },
                PlayAudioBean.class
        );
    }

    /**
     * Replaces any existing player with a new one, set up with a trace id, a referrer of
     * NetUtils.BaseUrl1 and every callback this view relies on.
     */
    public void setMediaPlayer() {
        setKeepScreenOn(true);
        if (videoView != null)
            videoView.release();
        videoView = AliPlayerFactory.createAliPlayer(getContext());
        videoView.setTraceId(y.m());
        PlayerConfig config = videoView.getConfig();
        config.mReferrer = NetUtils.BaseUrl1;
        videoView.setConfig(config);
        initSurfaceView();
        // A texture that is already available does not fire onSurfaceTextureAvailable again, so
        // the surface is attached here.
        if (textureView.isAvailable())
            videoView.setSurface(new Surface(textureView.getSurfaceTexture()));
        videoView.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                String msg = errorInfo.getMsg();   //错误关联的消息字符串。
                l0.c("播放器发生错误", msg);
                // Any player error is logged and then stops playback.
                videoView.stop();
            }
        });
        videoView.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // Playback starts before the outside listener and preparedView run, so both see a
                // started player.
                start();
                if (onVideoPareListener != null)
                    onVideoPareListener.onPrepared();
                preparedView();
            }
        });
        videoView.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                if (onVideoPareListener != null)
                    onVideoPareListener.onComplete();
            }
        });
        videoView.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {

            }

            @Override
            public void onLoadingProgress(int i, float v) {
            }

            @Override
            public void onLoadingEnd() {

            }
        });
        // This is the only writer of videoStatus, which every playing check reads.
        videoView.setOnStateChangedListener(newState -> {
            l0.b("播放器状态", newState);
            videoStatus = newState;
        });
        videoView.setOnInfoListener(infoBean -> {
            // Buffered position is scaled to the bar like the main progress and shown as secondary
            // progress.
            if (infoBean.getCode() == InfoCode.BufferedPosition) {
                long position = infoBean.getExtraValue();
                // Skips scaling while the duration is still 0, avoiding a division by zero.
                if (videoView.getDuration() > 0)
                    polyvTickSeekBar.setSecondaryProgress((int) (position * polyvTickSeekBar.getMax() / videoView.getDuration()));
            }
            // Keeps the cached position that drives the overlay, swipes and definition changes.
            if (infoBean.getCode() == InfoCode.CurrentPosition) {
                currentPosition = infoBean.getExtraValue();
            }
        });
    }

    public void setChooseTypeHidden() {
        tvVideoType.setVisibility(GONE);
    }

    public void setOnTickClickListener(PolyvTickSeekBar.OnTickClickListener onTickClickListener) {
        polyvTickSeekBar.setOnTickClickListener(onTickClickListener);
    }

    public void setOnVideoPareListener(OnVideoPareListener onVideoPareListener) {
        this.onVideoPareListener = onVideoPareListener;
    }

    public void setPlayControllerShowListener(PlayControllerShowListener playControllerShowListener) {
        this.playControllerShowListener = playControllerShowListener;
    }

    public void setScaleMode(IPlayer.ScaleMode scale) {
        videoView.setScaleMode(scale);
    }

    public void setTicks(List<PolyvTickSeekBar.TickData> ticks) {
        polyvTickSeekBar.setTicks(ticks);
    }

    /**
     * Reuses the current player, unlike setAuthVid, and resets speed to 1.0 with code 2.
     * lastPlayPosition is left as it is, so preparedView still restores any stored position.
     */
    public void setUrl(String path) {
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(path);
        videoView.setDataSource(urlSource);
        videoView.prepare();
        changeSpeed(2);
    }

    /**
     * A negative value pins the overlay open; any other value hides it after that many ms. Each
     * call posts an immediate SHOW_PROGRESS to start the refresh.
     */
    public void show(int show) {
        if (show < 0) {
            this.status_showalways = true;
        } else {
            this.status_showalways = false;
        }
        clControl.setVisibility(VISIBLE);
        isShowing = true;
        handler.sendEmptyMessage(SHOW_PROGRESS);
        resetHideTime(show);
        if (playControllerShowListener != null)
            playControllerShowListener.show();
    }

    public void show() {
        show(longTime);
    }

    public void speedEnable(boolean enable) {
        tvSpeed.setVisibility(enable ? VISIBLE : GONE);
    }

    public void start() {
        // Clears the user-pause flag before resuming, so a later check sees playback as not
        // user-paused.
        userPause = false;
        videoView.start();
        ivPlay.setImageResource(R.mipmap.icon_star);
    }

    /**
     * Used for the swipe preview. A negative position becomes 0 and the overlay is shown. The
     * duration is cut to whole seconds before scaling, so 125400 becomes 125000. Nothing is drawn
     * while the duration is under one second, which includes an unknown duration of 0.
     */
    public void updateProgress(long position) {
        if (position < 0) {
            position = 0;
        }
        show();
        int duration = (int) (videoView.getDuration() / 1000 * 1000);
        if (duration <= 0) {
            return;
        }
        tvCurrent.setText(PolyvTimeUtils.generateTime(position));
        polyvTickSeekBar.setProgress((int) (position * 1L * polyvTickSeekBar.getMax() / duration));
    }

    /**
     * onPrepared fires after start() in the prepared callback, before preparedView. onComplete
     * fires from the player's completion callback.
     */
    public interface OnVideoPareListener {
        void onPrepared();

        void onComplete();
    }
}
