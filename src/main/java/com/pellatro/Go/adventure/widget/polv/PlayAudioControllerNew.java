/*
 * Wraps an AliPlayer in a FrameLayout that draws a control bar with play/pause, a seek bar, speed
 * and definition pickers, a volume control and touch gestures on the video surface. Playback
 * starts from setAuthVid or setUrl: either one sets a data source and calls prepare, and the
 * prepared callback starts playback and calls preparedView to show the total time and restore any
 * saved position. The player's info and state callbacks keep currentPosition and videoStatus
 * current, and a Handler refreshes progress every second while the bar is shown and hides the bar
 * after a delay. The status_dragging flag is shared by the seek bar, the swipe gesture and the
 * progress refresh, so a seek in progress is not overwritten. Only the two-argument constructor
 * inflates the layout and creates the player.
 */
package com.pellatro.Go.adventure.widget.polv;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.VidPlayerConfigGen;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;
import com.blankj.utilcode.util.f0;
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

public class PlayAudioControllerNew extends FrameLayout implements View.OnClickListener {


    /**
     * These two values are passed to showChooseView to pick which side panel it shows, the
     * definition list or the speed list.
     */
    public static final int TYPE_DEFINITION = 1;
    public static final int TYPE_SPEED = 2;


    /**
     * Speed codes accepted by changeSpeed, which maps each one to a player rate and a label; any
     * other value leaves the rate and label unchanged.
     */
    public static final int SPEED_0_8 = 1;
    public static final int SPEED_1_0 = 2;
    public static final int SPEED_1_25 = 3;
    public static final int SPEED_1_5 = 4;
    public static final int SPEED_2_0 = 5;

    private TextView tvSpeed;
    private TextView tvSpeed0_8, tvSpeed1_0, tvSpeed1_25, tvSpeed1_5, tvSpeed2_0;
    private ImageView ivPlay;
    private TextView tvCount;

    private TextView tvSkip;
    private TextView tvCurrent;
    private TextView tvVideoType;
    private LinearLayout llTypeChoose;
    /**
     * 流畅
     */
    private TextView tvNormalDe;
    /**
     * 高清
     */
    private TextView tvHighDe;
    /**
     * 超清
     */
    private TextView tvSuperDe;
    /**
     * 自动
     */
    private TextView tvAutoDe;
    private LinearLayout llDefinitionRight;
    private ConstraintLayout clControl;
    private LinearLayout llPlaySpeed;
    private RelativeLayout rlContent;
    /**
     * current definition
     */
    private int nowType = 0;

    //默认隐藏时间, 单位:毫秒
    private static final int longTime = 5000;

    //view
    private View view;
    private PolyvTickSeekBar polyvTickSeekBar;
    private VoiceController voiceController;
    private Context mContext = null;
    private Activity videoActivity;
    private SurfaceView surfaceView;
    /**
     * Created in initView and used by every playback method; those methods assume initView has
     * already run.
     */
    private AliPlayer videoView = null;
    /**
     * Position in milliseconds that preparedView seeks to after the next prepare, when the value
     * is above zero. changeDefinition sets it and setAuthVid clears it.
     */
    private Long lastPlayPosition = 0L;
    private float beforeTouchSpeed = 1.0f;
    //进度条拖动或滑动快进中
    public boolean status_dragging = false;

    /**
     * Delivers the HIDE and SHOW_PROGRESS messages. It is assigned in the instance initializer
     * below, so it already exists when initView calls resetHideTime.
     */
    private Handler handler;

    /**
     * Set to true only when playOrPause pauses a running player, and cleared by start, so outside
     * code can tell a pause from the toggle apart from other stops.
     */
    public boolean userPause;

    /**
     * Leaves the layout uninflated and the player uncreated; only the handler from the instance
     * initializer is set up.
     */
    public PlayAudioControllerNew(Context context) {
        super(context);
    }

    /**
     * The context is cast to Activity, so this view must be inflated with an Activity context.
     */
    public PlayAudioControllerNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        videoActivity = (Activity) mContext;
        this.view = LayoutInflater.from(this.getContext()).inflate(R.layout.layout_controller, this);
        initView();
    }

    /**
     * Finds and wires all child views first, then creates the player and calls setMediaPlayer,
     * which needs surfaceView to be found already.
     */
    private void initView() {
        // Keeps the display on for as long as this view is attached and visible.
        setKeepScreenOn(true);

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
        rlContent = view.findViewById(R.id.rl_content);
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
        tvSpeed1_0 = findViewById(R.id.tv_play_speed_1_0);
        tvSpeed0_8 = findViewById(R.id.tv_play_speed_0_8);
        tvSpeed1_25 = findViewById(R.id.tv_play_speed_1_25);
        tvSpeed1_5 = findViewById(R.id.tv_play_speed_1_5);
        tvSpeed2_0 = findViewById(R.id.tv_play_speed_2_0);

        surfaceView = findViewById(R.id.surfaceView);
        clControl = findViewById(R.id.clControl);

        tvSpeed1_0.setOnClickListener(this);
        tvSpeed0_8.setOnClickListener(this);
        tvSpeed1_25.setOnClickListener(this);
        tvSpeed1_5.setOnClickListener(this);
        tvSpeed2_0.setOnClickListener(this);
        voiceController = (VoiceController) findViewById(R.id.viewVoice);
        // The volume value is scaled onto the music stream's own range. For example, with a stream
        // maximum of 15 and a volume of 50, 15 × 0.5 = 7.5 truncates to 7. Changing the volume
        // also restarts the auto-hide delay.
        voiceController.setVolumeListener(volume -> {
            l0.b("声音" + volume);
            AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            // 最大音量
            int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

            // 当前音量
            int current = (int) (max * (volume / 100.0));
            // A flags value of 0 sets the level without showing the system volume UI.
            am.setStreamVolume(AudioManager.STREAM_MUSIC, current, 0);

            resetHideTime(longTime);
        });

        // The referrer is set on the config and handed back with setConfig before any data source
        // is set, so every request the player makes carries it.
        videoView = AliPlayerFactory.createAliPlayer(getContext());
        PlayerConfig playerConfig = videoView.getConfig();
        playerConfig.mReferrer = NetUtils.BaseUrl1;
        videoView.setConfig(playerConfig);
        setMediaPlayer();
    }


    /**
     * Removes any pending HIDE message and schedules a new one after the given delay in
     * milliseconds. A negative delay schedules nothing, which keeps the bar visible until
     * something else calls this method or hide.
     */
    private void resetHideTime(int second) {
        handler.removeMessages(HIDE);
        if (second >= 0) {
            handler.sendMessageDelayed(handler.obtainMessage(HIDE), second);
        }

    }

    /**
     * Message codes handled by the handler below: HIDE calls hide, and SHOW_PROGRESS runs one
     * progress refresh, which schedules the next one.
     */
    private static final int HIDE = 12;
    private static final int SHOW_PROGRESS = 13;

    {
        // The no-argument Handler binds to the Looper of the thread that builds the view, so the
        // messages run on the UI thread when the view is inflated normally.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int what = msg.what;
                switch (what) {
                    case HIDE:
                        hide();
                        break;
                    case SHOW_PROGRESS:
                        showProgress();
                        break;
                }
            }
        };
    }

    /**
     * Notified from the player's prepared and completion callbacks; it may be null, and each call
     * checks for that.
     */
    private OnVideoPareListener onVideoPareListener;

    public void setOnVideoPareListener(OnVideoPareListener onVideoPareListener) {
        this.onVideoPareListener = onVideoPareListener;
    }

    /**
     * onPrepared fires after playback has been started. onComplete fires when playback reaches
     * the end.
     */
    public interface OnVideoPareListener {
        void onPrepared();

        void onComplete();
    }

    private PlayControllerShowListener playControllerShowListener;

    public void setPlayControllerShowListener(PlayControllerShowListener playControllerShowListener) {
        this.playControllerShowListener = playControllerShowListener;
    }

    public void setMediaPlayer() {

        videoView.setTraceId(y.m());
        initSurfaceView();
        // On any player error the player is stopped; the control bar state is left as it is.
        videoView.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                errorInfo.getCode();
                String msg = errorInfo.getMsg();
                errorInfo.getExtra();

                l0.c("播放器发生错误", msg);
                videoView.stop();
            }
        });
        // Playback is started first, then the outside listener is told, then preparedView updates
        // the bar and seeks to a saved position if there is one.
        videoView.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                videoView.start();
                if (onVideoPareListener != null) {
                    onVideoPareListener.onPrepared();
                }
                preparedView();
            }
        });

        videoView.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                if (onVideoPareListener != null) {
                    onVideoPareListener.onComplete();
                }
            }
        });
        videoView.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {
            }

            @Override
            public void onLoadingProgress(int percent, float kbps) {

            }

            @Override
            public void onLoadingEnd() {
            }
        });
        // Every state change is stored in videoStatus, which playOrPause, showProgress and the
        // seek bar compare against IPlayer.started and IPlayer.completion.
        videoView.setOnStateChangedListener(i -> {
            l0.b("播放器状态", i);
            videoStatus = i;
        });
        // Two info codes are used: BufferedPosition updates the secondary progress, and
        // CurrentPosition is the only source of currentPosition.
        videoView.setOnInfoListener(infoBean -> {
            l0.b("infoBean.getCode()" + f0.a(infoBean));
            if (infoBean.getCode() == InfoCode.BufferedPosition) {
                long extraValue = infoBean.getExtraValue();
                //缓冲进度
                if (videoView.getDuration() > 0) {
                    // Long arithmetic maps the buffered milliseconds onto the bar's scale. For
                    // example, 50000 ms buffered of 200000 ms with a max of 1000 gives 250. The
                    // duration check above avoids dividing by zero before the duration is known.
                    polyvTickSeekBar.setSecondaryProgress((int) ((extraValue * polyvTickSeekBar.getMax()) / videoView.getDuration()));
                }
                l0.b("getMax" + polyvTickSeekBar.getMax());
            }
            if (infoBean.getCode() == InfoCode.CurrentPosition) {
                currentPosition = infoBean.getExtraValue();

            }
        });
    }


    /**
     * Called again by setSurfaceView, so a new holder callback and touch listener are added to
     * whichever surfaceView is current at that time.
     */
    private void initSurfaceView() {
        // Attaches the surface at once, in case it already exists; surfaceCreated attaches it
        // again when it is created later.
        videoView.setSurface(surfaceView.getHolder().getSurface());
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                videoView.setSurface(surfaceHolder.getSurface());
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
                videoView.surfaceChanged();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                // The surface is detached only when the destroyed holder belongs to the current
                // surfaceView, so a replaced view being torn down does not detach the new one.
                if (surfaceHolder == surfaceView.getHolder()) {
                    videoView.setSurface(null);
                }
            }
        });
        //左右滑动快进快退, 双击播放/暂停, 单击显示/隐藏控制栏
        surfaceView.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {


                case MotionEvent.ACTION_DOWN:
                    // Remembers where the touch started; each step of at least 100 px of
                    // horizontal movement moves this anchor, so a long drag counts several steps.
                    lastX = event.getX();
                    break;

                case MotionEvent.ACTION_MOVE:

                    float mCurrentX = event.getX();

                    // Each step of more than 100 px changes swipeCount by one, which is 15 s of
                    // preview seek, and redraws the time and bar without seeking yet.
                    if (mCurrentX - lastX > 100) {
                        swipeRight();//向右
                        lastX = mCurrentX;
                    }
                    if (lastX - mCurrentX > 100) {

                        swipeLeft();//向左
                        lastX = mCurrentX;
                    }
                    break;

                case MotionEvent.ACTION_UP:

                    long currentTime = System.currentTimeMillis();
                    l0.b("ACTION_DOWN", "currentTime" + currentTime);

                    // Two finger-ups less than 300 ms apart count as a double tap, which toggles
                    // playback and shows the bar. A slower tap toggles the bar's visibility
                    // instead.
                    if ((currentTime - lastClickTime) < 300) {
                        playOrPause();
                        show();
                    } else {
                        if (isShowing) {
                            hide();
                        } else {
                            show();
                        }
                    }
                    lastClickTime = currentTime;
                    // The seek happens only on finger-up and only if the gesture moved at least
                    // one step, so a plain tap never seeks.
                    if (swipeCount != 0) {
                        toggleUp();
                    }
                    break;

                default:
                    // Any other action, such as a cancel, is not consumed; swipeCount keeps its
                    // value until the next finger-up.
                    return false;
            }
            return true;


        });


    }

    /**
     * Time in milliseconds of the previous finger-up, used for the 300 ms double-tap check.
     */
    long lastClickTime = 0L;


    float lastX = 0;

    /**
     * Net number of 15 s steps in the current swipe: positive is forward, negative is back.
     * toggleUp resets it to 0.
     */
    int swipeCount = 0;
    private int oneStepTime = 15000;//每次拖动15秒

    /**
     * Playback position in milliseconds, written only by the CurrentPosition info event; between
     * events it keeps its last value.
     */
    private Long currentPosition = 0L;

    /**
     * Last state reported by the player's state listener, starting at 0 until the first report.
     */
    private int videoStatus = 0;

    /**
     * True between show and hide; showProgress stops rescheduling itself once this is false.
     */
    private boolean isShowing;

    public boolean isShowing() {
        return isShowing;
    }

    /**
     * Hides the definition button, so the definition panel can no longer be opened from the bar.
     */
    public void setChooseTypeHidden() {
        tvVideoType.setVisibility(View.GONE);
    }

    /**
     * Opens the picker overlay with only the panel matching the type visible.
     */
    private void showChooseView(int typeSpeed) {
        llTypeChoose.setVisibility(View.VISIBLE);
        llPlaySpeed.setVisibility(typeSpeed == TYPE_SPEED ? View.VISIBLE : View.GONE);
        llDefinitionRight.setVisibility(typeSpeed == TYPE_DEFINITION ? View.VISIBLE : View.GONE);
        // Cancels the auto-hide, so the bar stays visible until a choice is made or the empty area
        // is tapped.
        resetHideTime(-1);
    }


    public void speedEnable(boolean enable) {
        tvSpeed.setVisibility(enable ? View.VISIBLE : View.GONE);
    }


    /**
     * Codes 0 to 3 come from onClick: auto, then the three fixed levels. Choosing the current code
     * does nothing.
     */
    public void changeDefinition(int definition) {
        if (nowType == definition) {
            return;
        }
        this.nowType = definition;
        // Pausing and saving the position first lets preparedView seek back to the same point once
        // the current data source has been prepared again.
        videoView.pause();
        // The source is prepared again; preparedView then seeks to this value when it is above
        // zero.
        lastPlayPosition = currentPosition;
        videoView.prepare();
        changeRateText(definition);
    }

    /**
     * Colors the chosen definition's row apart from the others, closes the picker, restarts the
     * auto-hide and sets the button label. A code outside 0 to 3 leaves the label unchanged.
     */
    private void changeRateText(int definition) {
        nowType = definition;
        tvAutoDe.setTextColor(definition == 0 ? u.a(R.color.select_definition) : u.a(R.color.white));
        tvNormalDe.setTextColor(definition == 1 ? u.a(R.color.select_definition) : u.a(R.color.white));
        tvHighDe.setTextColor(definition == 2 ? u.a(R.color.select_definition) : u.a(R.color.white));
        tvSuperDe.setTextColor(definition == 3 ? u.a(R.color.select_definition) : u.a(R.color.white));
        llTypeChoose.setVisibility(View.GONE);
        resetHideTime(longTime);
        switch (definition) {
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
     * 获取当前的播放器播放状态
     *
     * @return 播放器播放状态
     */
    public int getVideoStatus() {
        return videoStatus;
    }

    public void prepare() {
        videoView.prepare();
    }

    public void release() {
        videoView.release();
    }

    public void seekTo(Long msecond) {
        videoView.seekTo(msecond, IPlayer.SeekMode.Accurate);
    }

    /**
     * Returns the last reported position and does not query the player, so the value can lag by up
     * to one info event.
     */
    public int getPosition() {
        return currentPosition.intValue();
    }

    public long getDuration() {
        return videoView.getDuration();
    }

    /**
     * Runs from the prepared callback. It sets the total-time label, shows the bar, starts the
     * one-second refresh, shows the playing icon and seeks to lastPlayPosition if it is above
     * zero.
     */
    public void preparedView() {
        if (videoView != null) {
            int totalTime = (int) this.videoView.getDuration();
            l0.b("获取的阿里播放器总时间" + totalTime);
            tvCount.setText(PolyvTimeUtils.generateTime(totalTime));

            show();
            showProgress();
            ivPlay.setImageResource(R.mipmap.icon_star);
            resetHideTime(longTime);
            if (lastPlayPosition > 0) {
                seekTo(lastPlayPosition);
            }
        }
    }

    /**
     * Hides the built-in surface and moves output to the given one; the touch gestures move to the
     * new view as well.
     */
    public void setSurfaceView(SurfaceView surfaceView) {
        this.surfaceView.setVisibility(android.view.View.GONE);
        this.surfaceView = surfaceView;
        initSurfaceView();
    }

    public void setOnTickClickListener(PolyvTickSeekBar.OnTickClickListener onTickClickListener) {
        polyvTickSeekBar.setOnTickClickListener(onTickClickListener);
    }

    public void setTicks(List<PolyvTickSeekBar.TickData> ticks) {
        polyvTickSeekBar.setTicks(ticks);
    }

    /**
     * Clears the saved position so a new video starts from its beginning. It then requests a play
     * auth for the video id and only sets the source and prepares once the request succeeds.
     */
    public void setAuthVid(String vid) {
        lastPlayPosition = 0L;
        Map<String, String> map = new HashMap<>();
        map.put("videoId", vid);
        NetUtils.getInstance().requestPostJson(NetUtils.BaseUrl1, "/api/app-web/web/v3/video/getVideoPlayAuth", map, new MyNetCallBack<PlayAudioBean>() {
            @Override
            public void onPreLoad() {
            }

            @Override
            public void onExcute(PlayAudioBean audioBean) {
                super.onExcute(audioBean);
                VidAuth vidAuth = new VidAuth();

                VidPlayerConfigGen playerConfigGen = new VidPlayerConfigGen();
                vidAuth.setPlayConfig(playerConfigGen);
                vidAuth.setVid(vid);
                vidAuth.setPlayAuth(audioBean.getPlayAuth());
                videoView.setDataSource(vidAuth);
                videoView.prepare();
            }

            @Override
            public boolean onError(NetError error) {
                // On a failed request no source is set and nothing is prepared; handling is left
                // to the callback's base class.
                return super.onError(error);

            }
        }, PlayAudioBean.class);


    }

    /**
     * Sets the URL as the data source and prepares at once; the prepared callback starts playback.
     */
    public void setUrl(String url) {
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(url);
        videoView.setDataSource(urlSource);
        videoView.prepare();
    }


    /**
     * 显示控制栏
     *
     * @param seconds 自动隐藏的延时(毫秒), 小于0时一直显示
     */
    public void show(int seconds) {
        if (seconds < 0) {
            status_showalways = true;
        } else {
            status_showalways = false;
        }
        clControl.setVisibility(View.VISIBLE);
        isShowing = true;
        // Each show posts a SHOW_PROGRESS message, which starts the one-second refresh loop in
        // showProgress.
        handler.sendEmptyMessage(SHOW_PROGRESS);
        resetHideTime(seconds);
        if (playControllerShowListener != null) {
            playControllerShowListener.show();
        }
    }

    //控制栏一直显示
    private boolean status_showalways;

    /**
     * Colors the chosen speed row apart from the others, closes the picker, restarts the auto-hide
     * and sets both the player rate and the label.
     */
    public void changeSpeed(int speed) {
        tvSpeed0_8.setTextColor(speed == SPEED_0_8 ? u.a(R.color.select_definition) : u.a(R.color.white));
        tvSpeed1_0.setTextColor(speed == SPEED_1_0 ? u.a(R.color.select_definition) : u.a(R.color.white));
        tvSpeed1_25.setTextColor(speed == SPEED_1_25 ? u.a(R.color.select_definition) : u.a(R.color.white));
        tvSpeed1_5.setTextColor(speed == SPEED_1_5 ? u.a(R.color.select_definition) : u.a(R.color.white));
        tvSpeed2_0.setTextColor(speed == SPEED_2_0 ? u.a(R.color.select_definition) : u.a(R.color.white));
        llTypeChoose.setVisibility(View.GONE);
        resetHideTime(longTime);
        switch (speed) {
            case SPEED_0_8:
                tvSpeed.setText("0.8x");
                videoView.setSpeed(0.8f);
                break;
            case SPEED_1_0:
                tvSpeed.setText("倍速");
                videoView.setSpeed(1.0f);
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
                videoView.setSpeed(2f);
                tvSpeed.setText("2.0x");
                break;
        }
        // The speed button gets a different background when any speed other than 1.0x is active.
        tvSpeed.setBackground(y0.a(speed == SPEED_1_0 ? R.drawable.shape_controll_btn : R.drawable.shape_bg_white));
    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tv_speed:
                showChooseView(TYPE_SPEED);
                return;
            case R.id.iv_play:
                playOrPause();
                break;
            case R.id.tv_video_type:
                showChooseView(TYPE_DEFINITION);
                return;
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
            case R.id.view_empty:
                llTypeChoose.setVisibility(View.GONE);
                resetHideTime(longTime);
                break;
            case R.id.tv_play_speed_1_0:
                changeSpeed(SPEED_1_0);
                break;
            case R.id.tv_play_speed_0_8:
                changeSpeed(SPEED_0_8);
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
            default:
        }


        // Every click except opening a picker restarts the 5 s auto-hide unless the bar was pinned
        // by show with a negative delay.
        if (!status_showalways) {
            resetHideTime(longTime);
        }
    }

    /**
     * Decides the action from the last reported state: only the started state pauses, and every
     * other state, including prepared, paused and completion, calls start.
     */
    public void playOrPause() {
        if (videoView != null) {
            l0.b("playOrPause", "videoStatus" + videoStatus);
            if (videoStatus == IPlayer.started) {
                userPause = true;
                pause();
            } else {
                start();
            }
        }
    }

    public void start() {
        userPause = false;
        videoView.start();
        ivPlay.setImageResource(R.mipmap.icon_star);
    }

    public void pause() {
        videoView.pause();
        ivPlay.setImageResource(R.mipmap.icon_stop);

    }


    /**
     * Redraws the time label and bar for a preview position without seeking. It is used by the
     * swipe gesture, and negative positions are clamped to 0.
     */
    public void updateProgress(long position) {
        if (position < 0)
            position = 0;
        // Showing the bar restarts the 5 s auto-hide on every swipe step, so the bar stays up
        // while the finger keeps moving.
        show();
        // The duration is truncated to whole seconds. For example, 65432 ms becomes 65000; a
        // duration under 1000 ms becomes 0 and the method returns.
        int duration = (int) (videoView.getDuration() / 1000 * 1000);
        if (duration <= 0) {
            return;
        }
        tvCurrent.setText(PolyvTimeUtils.generateTime(position));
        // Long multiplication avoids int overflow. For example, a max of 1000, a position of 30000
        // and a duration of 120000 give progress 250.
        polyvTickSeekBar.setProgress((int) (1L * polyvTickSeekBar.getMax() * position / duration));
    }


    /**
     * 控制栏显示时每秒刷新一次进度
     */
    private void showProgress() {
        // Stops the loop once the bar is hidden, since no new message is scheduled after this
        // return.
        if (!isShowing || videoView == null) {
            return;
        }
        int position = getPosition();
        int totalTime = (int) videoView.getDuration();

        // While a drag or swipe is in progress the time and bar are left as the gesture set them;
        // only the selected state and the next refresh are updated.
        if (!status_dragging) {
            tvCurrent.setText(PolyvTimeUtils.generateTime(position));
            if (totalTime > 0) {
                l0.b("position" + position, "polyvTickSeekBar.getMax()" + (polyvTickSeekBar.getMax()), "progress" + ((long) polyvTickSeekBar.getMax() * 1L * position / totalTime), "totalTime" + totalTime);

                // For example, a max of 1000, a position of 45000 ms and a total of 180000 ms give
                // 1000 × 45000 / 180000 = 250.
                polyvTickSeekBar.setProgress((int) ((long) polyvTickSeekBar.getMax() * 1L * position / totalTime));
            } else {
                polyvTickSeekBar.setProgress(0);
            }
        }
        // The bar is marked selected whenever the player is not in the started state, and that
        // includes while it is buffering or paused.
        if (videoStatus == IPlayer.started) {
            polyvTickSeekBar.setSelected(false);
        } else {
            polyvTickSeekBar.setSelected(true);
        }
        // Reschedules itself one second later; hide removes this pending message.
        handler.sendMessageDelayed(handler.obtainMessage(SHOW_PROGRESS), 1000);

    }

    public void show() {
        show(longTime);
    }

    /**
     * Does nothing if the bar is already hidden. Otherwise it ends any drag state, cancels both
     * pending messages, hides the bar and the picker, and notifies the listener.
     */
    public void hide() {
        if (isShowing) {
            status_dragging = false;
            handler.removeMessages(HIDE);
            handler.removeMessages(SHOW_PROGRESS);
            isShowing = !isShowing;
            clControl.setVisibility(View.GONE);
            llTypeChoose.setVisibility(View.GONE);
            if (playControllerShowListener != null) {
                playControllerShowListener.hidden();
            }
        }
    }

    public void setScaleMode(IPlayer.ScaleMode scaleMode) {
        videoView.setScaleMode(scaleMode);
    }

    /**
     * Behaves the same as speedEnable.
     */
    public void SpeedEnable(boolean speedEnable) {
        if (speedEnable) {
            tvSpeed.setVisibility(VISIBLE);
        } else {
            tvSpeed.setVisibility(GONE);
        }
    }


    /**
     * Moves the preview 15 s back per step. For example, at 60000 ms after two left steps the
     * preview shows 60000 − 30000 = 30000.
     */
    private void swipeLeft() {
        status_dragging = true;
        swipeCount--;
        l0.b("swipeLeft" + (swipeCount), "currentPosition + oneStepTime * swipeCount" + currentPosition + oneStepTime * swipeCount);

        updateProgress(currentPosition + oneStepTime * swipeCount);
    }

    /**
     * Moves the preview 15 s forward per step from the latest reported position.
     */
    private void swipeRight() {
        status_dragging = true;
        swipeCount++;
        l0.b("swipeRight" + (swipeCount), "currentPosition + oneStepTime * swipeCount" + currentPosition + oneStepTime * swipeCount);

        updateProgress(currentPosition + oneStepTime * swipeCount);
    }


    /**
     * 激活快进事件
     */
    private void toggleUp() {
        // Seeks to the latest position plus the net swipe offset, clamped at 0. For example, at
        // 20000 ms after three left steps the target is −25000, so the seek goes to 0.
        long current = currentPosition + oneStepTime * swipeCount;
        l0.b("滑动到+" + current);

        if (current < 0) {
            current = 0;
        }
        videoView.seekTo(current);
        swipeCount = 0;
        status_dragging = false;

    }

    /**
     * 默认的SeekBar拖动监听
     */
    private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only changes made by the user update the label; programmatic setProgress calls from
            // the refresh and swipe code are ignored here.
            if (!fromUser) {
                return;
            }
            resetHideTime(longTime);
            status_dragging = true;
            if (null != videoView) {
                // Converts progress back to milliseconds. For example, a duration of 120000,
                // progress 250 and a max of 1000 give 30000.
                int msec = (int) (videoView.getDuration() * progress / seekBar.getMax());
                tvCurrent.setText(PolyvTimeUtils.generateTime(msec));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Marks the bar selected while the thumb is held and clears the mark on release.
            if (!seekBar.isSelected()) {
                seekBar.setSelected(true);
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (seekBar.isSelected()) {
                seekBar.setSelected(false);
            }

            // The seek happens only on release, for the bar with this id, and the dragging flag is
            // cleared afterwards so the refresh can redraw it.
            if (seekBar.getId() == R.id.sb_play_land) {
                if (null != videoView) {
                    Long msec = videoView.getDuration() * seekBar.getProgress() / seekBar.getMax();
                    // After completion, both the target and the duration are rounded down to a
                    // multiple of the max, and the seek and restart happen only if the target is
                    // smaller. For example, with a max of 1000 and a duration of 60500, progress
                    // 990 gives 59895, which rounds to 59000 and is below 60000, so the seek and
                    // restart run; progress 999 gives 60439, which rounds to 60000, so nothing
                    // happens.
                    if (videoStatus != IPlayer.completion) {
                        seekTo(msec);
                        // 播放完成后只有拖到结尾之前才重新开始播放
                    } else if (videoStatus == IPlayer.completion && ((msec / seekBar.getMax()) * seekBar.getMax() < (videoView.getDuration() / seekBar.getMax()) * seekBar.getMax())) {
                        seekTo(msec);
                        // Playback has ended, so start is needed after the seek.
                        videoView.start();
                    }
                }
                status_dragging = false;
            }
        }
    };
}
