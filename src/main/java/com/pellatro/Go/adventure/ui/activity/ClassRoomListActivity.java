/*
 * Shows the user's classroom list in a horizontal RecyclerView behind a cloud animation, with a
 * loading indicator that appears only if the list request is still pending after two seconds.
 * onCreate runs initView, which binds views and schedules the delayed loading runnable, then init,
 * which sets up the exit animation, the adapter, the first list request and the background music.
 * A successful load cancels the pending runnable, plays the cloud-out animation, appends a
 * placeholder item and scrolls to the class whose start time is closest to now; an empty reply
 * shows an empty state. onResume reloads the list once the cloud animation reports it has
 * finished, and fetches app config on every resume.
 */
package com.pellatro.Go.adventure.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.c1;
import com.blankj.utilcode.util.v;
import com.blankj.utilcode.util.y0;
import com.google.gson.reflect.TypeToken;
import com.pellatro.Go.adventure.CallCocos;
import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.adapter.ClassroomAdapter;
import com.pellatro.Go.adventure.audio.AudioManager;
import com.pellatro.Go.adventure.base.BaseActivity;
import com.pellatro.Go.adventure.bean.ClassroomBean;
import com.pellatro.Go.adventure.utils.AnimaUtils;
import com.pellatro.Go.adventure.utils.PathUtils;
import com.pellatro.Go.adventure.utils.TrackManager;
import com.pellatro.Go.adventure.utils.UserManager;
import com.pellatro.Go.adventure.widget.CloudView;
import com.wuyr.pathlayoutmanager.PathLayoutManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.javascript.network.MyNetCallBack;
import org.cocos2dx.javascript.network.NetEnvBean;
import org.cocos2dx.javascript.network.NetUtils;
import org.cocos2dx.javascript.network.http.NetError;

public class ClassRoomListActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private ClassroomAdapter adapter;
    private CloudView cloudView;
    private Handler handler = new Handler();

    private RelativeLayout rlContent;

    /**
     * Posted two seconds after initView and removed when data arrives and in onDestroy, so a fast
     * response never shows the loading indicator.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            showLoading();
        }
    };

    private void getClassData() {
        Map<String, String> pMap = new HashMap<>();
        pMap.put("uid", UserManager.getInstance().getId() + "");
        NetUtils.getInstance().request(NetUtils.GET, NetUtils.BaseUrl1, "/api/web/classroom/list", pMap, new MyNetCallBack<List<ClassroomBean>>() {

            @Override
            public void onExcute(List<ClassroomBean> bean) {
                super.onExcute(bean);
                dismissLoading();
                handler.removeCallbacks(runnable);
                // Starts the cloud-out animation only if it has not already finished, flagging it
                // as needed first.
                if (!cloudView.isOutCloudFinish) {
                    cloudView.isNeedOutCLoud = true;
                    cloudView.startCloudOutAnimation();
                }

                if (bean != null && bean.size() != 0) {
                    // Appends a type-999 placeholder as the last item; scrollToCurrent stops one
                    // short of the end to skip it.
                    ClassroomBean info = new ClassroomBean();
                    info.setClassroomType(999);
                    bean.add(info);
                    adapter.setNewInstance(bean);
                    showView();
                    scrollToCurrent();
                } else {
                    showEmpty();
                }
            }

            @Override
            public boolean onError(NetError netError) {
                dismissLoading();

                cloudView.startCloudOutAnimation();
                // A failed refresh keeps a previously loaded list on screen; the empty state
                // appears only when the adapter holds nothing.
                if (adapter.getData() == null || adapter.getData().size() == 0) {
                    showEmpty();
                }
                return super.onError(netError);
            }

            @Override
            public void onPreLoad() {
            }
        }, new TypeToken<List<ClassroomBean>>() {
        }.getType());
    }


    private PathLayoutManager getLayoutManager() {
        PathLayoutManager layoutManager = new PathLayoutManager(PathUtils.getPath(), v.a(260f), 0);
        layoutManager.c(true);
        layoutManager.f(0);
        layoutManager.d(2);
        layoutManager.a(0f);
        return layoutManager;
    }

    /**
     * Fetches app config and passes its agora_live_type to c1.c().b under the key "agoraType";
     * errors fall through to the default handler.
     */
    private void getType(){
        HashMap<String,String> pMap = new HashMap<>();
        NetUtils.getInstance().request(NetUtils.GET, NetUtils.BaseUrl1, "/api/web/app/config", pMap, new MyNetCallBack<NetEnvBean>() {

            @Override
            public void onExcute(NetEnvBean netEnvBean) {
                c1.c().b("agoraType",netEnvBean.getAgora_live_type());
            }

            @Override
            public boolean onError(NetError netError) {
                return super.onError(netError);
            }
        },new TypeToken<NetEnvBean>(){}.getType());
    }

    private void init() {
        ImageView lightView = (ImageView) findViewById(R.id.iv_light);
        AnimaUtils.addScan(lightView, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            // Ending the scan animation closes the screen after tracking time since baseStartTime
            // in whole seconds.
            @Override
            public void onAnimationEnd(Animation animation) {
                Map<String, String> params = new HashMap<>();
                long curTime = System.currentTimeMillis();
                long stayTime = curTime - baseStartTime;

                params.put("stay_time", "" + stayTime / 1000);
                TrackManager.track("classroom_list_back", params);
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        // Orientation 0 is horizontal, not reversed.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,0,false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ClassroomAdapter(this, R.layout.item_classroom, new ArrayList<>());
        recyclerView.setAdapter(adapter);
        getClassData();

        AudioManager.getInstance().openAssetMusics("qiling_classroom.mp3");
    }

    private void initView() {
        rlContent = (RelativeLayout) findViewById(R.id.rl_content);
        cloudView = (CloudView) findViewById(R.id.view_cloud);
        handler.postDelayed(runnable, 2000);
    }


    /**
     * Picks the item whose start time is nearest to now, in either direction, by absolute
     * difference in seconds. For example, a class that started 3600 s ago loses to one starting in
     * 600 s. Ties keep the earlier index because of the strict less-than. Items with unparseable
     * times are skipped, and position 0 is used if none parse.
     */
    private void scrollToCurrent() {
        //设置日期格式,获取String时间
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long timeMillis = System.currentTimeMillis();
        Integer minInt = null;
        int currentPostion = 0;
        // the last item is the placeholder added after loading, so it is skipped
        for (int i = 0; i < adapter.getData().size() - 1; i++) {
            ClassroomBean classroomBean = adapter.getData().get(i);
            try {
                Date startDate = df.parse(classroomBean.getStartTime());
                int time = Math.abs((int) ((startDate.getTime() - timeMillis) / 1000));
                if (minInt == null || time < minInt) {
                    currentPostion = i;
                    minInt = time;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        recyclerView.scrollToPosition (currentPostion);
    }

    /**
     * Plays the empty-list audio and shows the status panel with its image and message; the button
     * is hidden even though its text is set.
     */
    private void showEmpty() {
        AudioManager.getInstance().openAssetMusics("no_class.mp3");

        LinearLayout rl = (LinearLayout) findViewById(R.id.rl_status_content);
        TextView tvBtn = (TextView) findViewById(R.id.btn_class_status);
        tvBtn.setVisibility(View.GONE);
        ImageView ivImg = (ImageView) findViewById(R.id.iv_class_status);
        TextView tvDesc = (TextView) findViewById(R.id.tv_class_status);

        rl.setVisibility(View.VISIBLE);

        ivImg.setImageResource(R.mipmap.image_2);
        tvDesc.setText("空空如也，去挑选心仪的课程吧～");
        tvBtn.setText("去选课");
    }

    private void showView() {
        recyclerView.setVisibility(View.VISIBLE);
        rlContent.setBackground(y0.a(R.mipmap.bg_classroom));
    }

    public static void start(Context context) {
        TrackManager.track("classroom_list_page");
        Intent intent = new Intent(context, ClassRoomListActivity.class);
        context.startActivity(intent);
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK so the activity can be started from a context that is not an
     * activity.
     */
    public static void startFromPush(Context context) {
        TrackManager.track("classroom_list_page");
        Intent intent = new Intent(context, ClassRoomListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classroom);

        initView();
        init();
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    /**
     * Resets the cloud flag and removes the pending loading runnable so it cannot fire after the
     * screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        CallCocos.showGame();
        cloudView.isOutCloudFinish = false;
        handler.removeCallbacks(runnable);
    }

    /**
     * The list is reloaded only when cloudView reports its cloud-out animation finished; the
     * config request runs on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (cloudView.isOutCloudFinish) {
            getClassData();
        }
        getType();
    }
}
