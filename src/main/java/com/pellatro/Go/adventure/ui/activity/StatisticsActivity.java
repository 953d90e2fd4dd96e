/*
 * Shows a study-statistics screen whose four collapsible sections (adventure, play-chess, zuoti,
 * homework) are filled from GET requests keyed by the current user's id. onCreate binds views and
 * builds empty adapters before initData collapses every section and fires the requests. The
 * play-chess reply is parsed and written straight into text views. The adventure and homework
 * replies go to CallCocos.transData as raw strings, while adapter lists arrive separately as
 * Message objects in getMessge. Tab clicks record how long the previous tab was open, and
 * onDestroy reports the page stay time plus the last tab's time.
 */
package com.pellatro.Go.adventure.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.j0;
import androidx.annotation.k0;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.f0;
import com.blankj.utilcode.util.k1;
import com.blankj.utilcode.util.l0;
import com.pellatro.Go.adventure.CallCocos;
import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.adapter.AdventureAdapter;
import com.pellatro.Go.adventure.adapter.HomeWorkAdapter;
import com.pellatro.Go.adventure.adapter.ZuotiAdapter;
import com.pellatro.Go.adventure.base.BaseActivity;
import com.pellatro.Go.adventure.bean.BaseResponse;
import com.pellatro.Go.adventure.bean.PlayChessBean;
import com.pellatro.Go.adventure.constant.MessageConstants;
import com.pellatro.Go.adventure.utils.TrackManager;
import com.pellatro.Go.adventure.utils.UserManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.c.j_2;
import com.scwang.smartrefresh.layout.i.d_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.javascript.network.MyNetCallBack;
import org.cocos2dx.javascript.network.NetUtils;
import org.cocos2dx.javascript.network.http.NetError;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.m_2;

/**
 * 学习统计
 */
public class StatisticsActivity extends BaseActivity implements View.OnClickListener {
    //用户级别
    private TextView tvLevelName;
    //分数
    private TextView tvScore;
    //对局数
    private TextView tvTimesCount;
    //历史最高连胜
    private TextView tvWinningStreak;
    //胜利
    private TextView tvVictoryCount;
    //失败
    private TextView tvDefeatedCount;
    //和
    private TextView tvDrawCount;
    //对局数
    private TextView tvWeekTimesCount;
    //历史最高连胜
    private TextView tvWeekWinningStreak;
    //胜利
    private TextView tvWeekVictoryCount;
    //失败
    private TextView tvWeekDefeatedCount;
    //和
    private TextView tvWeekDrawCount;

    //没有棋灵对弈提示语
    private TextView tvNoPlayChess;
    //棋灵对弈本周content
    private LinearLayout llWeekContent;
    /**
     * Holds the history counters; it is hidden and tvNoPlayChess shown instead when the history
     * game count is 0.
     */
    private LinearLayout llPlayChessData;

    //展开的item
    private ImageView ivArrowAdventure;
    /**
     * Each section pairs an arrow image with a content layout; the closeOrOpen methods keep the
     * two in step (icon_down when open, icon_up when closed).
     */
    private ImageView ivArrowPlayChess;
    private ImageView ivArrowZuoti;
    private ImageView ivArrowHomework;
    private LinearLayout llAdventureContent;
    private LinearLayout llPlayChessContent;
    private LinearLayout llZuotiContent;
    private LinearLayout llHomeworkContent;

    /**
     * The three lists are filled only through getMessge, never from the HTTP callbacks directly.
     */
    private RecyclerView rvAdVenture;
    private RecyclerView rvZuoti;
    private RecyclerView rvHomeWork;

    /**
     * Created in initRecycle with empty lists, so getMessge can call setNewInstance on them as
     * soon as views are bound.
     */
    private AdventureAdapter adventureAdapter;
    private HomeWorkAdapter homeWorkAdapter;
    private ZuotiAdapter zuotiAdapter;

    //刷新功能
    private SmartRefreshLayout smartRefreshLayout;
    //点击统计
    private long clickTabTime = 0;
    /**
     * Name of the tab clicked last, paired with clickTabTime; the pair is reported when the next
     * tab is clicked or when the screen is destroyed.
     */
    private String lastClickTab = "";
    /**
     * Set by uploadTabClick and cleared at the end of every onClick, so onDestroy still finds it
     * false after any click and reports the last tab.
     */
    private boolean isUploadTabClick = false;

    /**
     * Records the page-open event before launching, so the event is sent even when the caller's
     * context is not an Activity.
     */
    public static void start(Context context) {
        TrackManager.track("study_statistics_page");
        Intent starter = new Intent(context, StatisticsActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@k0 Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, which looks up every view by id, and initView
        // must run before initData, which uses those views and adapters.
        setContentView(R.layout.activity_statistics);
        initTitle("学习统计");

        initView();
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // All four sections start collapsed with the closed arrow; a pull-to-refresh reruns this
        // and collapses them again.
        llAdventureContent.setVisibility(View.GONE);
        ivArrowAdventure.setImageResource(R.mipmap.icon_up);

        llPlayChessContent.setVisibility(View.GONE);
        ivArrowPlayChess.setImageResource(R.mipmap.icon_up);

        llZuotiContent.setVisibility(View.GONE);
        ivArrowZuoti.setImageResource(R.mipmap.icon_up);

        llHomeworkContent.setVisibility(View.GONE);
        ivArrowHomework.setImageResource(R.mipmap.icon_up);

        // The three requests are started back to back without waiting on each other; each callback
        // independently shows and dismisses the loading indicator.
        getAdventure();
        getPlayChess();
        getHomWork();
    }

    private void getPlayChess() {
        Map<String, String> map = new HashMap<>();
        // The user id is sent as a decimal string built by concatenation; the same uid map shape
        // is used by every request in this class.
        map.put("uid", UserManager.getInstance().getId() + "");
        NetUtils.getInstance().request(NetUtils.GET, NetUtils.BaseUrl1,
                "/api/web/parent/play", map,
                new MyNetCallBack<String>() {

                    @Override
                    public boolean onError(NetError error) {
                        // The loading indicator is dismissed here before the superclass decides
                        // how to handle the error, so a failed request does not leave it on
                        // screen.
                        dismissLoading();
                        return super.onError(error);
                    }

                    @Override
                    public void onPreLoad() {
                        showLoading();
                    }

                    @Override
                    public void onExcute(String result) {
                        super.onExcute(result);
                        dismissLoading();
                        // The raw result is turned into a BaseResponse<PlayChessBean>; its data
                        // object is passed on as-is to fill the play-chess views.
                        BaseResponse<PlayChessBean> response = f0.a(result, new h.g.d.b0.a<BaseResponse<PlayChessBean>>() {
                        }.getType());
                        initPlayChessBean(response.getData());
                    }
                }, String.class);
    }

    /**
     * 获取冒险
     */
    private void getAdventure() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserManager.getInstance().getId() + "");
        NetUtils.getInstance().request(NetUtils.GET, NetUtils.BaseUrl1,
                "/api/web/parent/adventure", map,
                new MyNetCallBack<String>() {

                    @Override
                    public boolean onError(NetError error) {
                        dismissLoading();
                        // Only the adventure request's callbacks call smartRefreshLayout.h(), on
                        // both success and error, so this request alone is tied to the refresh
                        // control.
                        smartRefreshLayout.h();
                        return super.onError(error);
                    }

                    @Override
                    public void onPreLoad() {
                        showLoading();
                    }

                    @Override
                    public void onExcute(String result) {
                        super.onExcute(result);
                        smartRefreshLayout.h();
                        dismissLoading();
                        // The response string is forwarded unparsed under the handler name
                        // ParentService.reComAdventureData; the adventure list shown in
                        // rvAdVenture arrives later through getMessge.
                        CallCocos.transData("ParentService.reComAdventureData", result);
                    }
                }, String.class);
    }

    /**
     * 获取课后练习
     */
    private void getHomWork() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserManager.getInstance().getId() + "");
        NetUtils.getInstance().request(NetUtils.GET, NetUtils.BaseUrl1,
                "/api/web/parent/paper", map,
                new MyNetCallBack<String>() {

                    @Override
                    public boolean onError(NetError error) {
                        dismissLoading();
                        return super.onError(error);
                    }

                    @Override
                    public void onPreLoad() {
                        showLoading();
                    }

                    @Override
                    public void onExcute(String result) {
                        super.onExcute(result);
                        dismissLoading();
                        // Forwarded unparsed under ParentService.getAdvTestData; the homework list
                        // shown here comes back through the GET_HOMEWORK_DATA message.
                        CallCocos.transData("ParentService.getAdvTestData", result);
                    }
                }, String.class);
    }

    /**
     * 获取作题
     */
    private void getZuoti() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserManager.getInstance().getId() + "");
        // Same pattern as the other requests, but against /api/web/parent/pass, with its result
        // forwarded under ParentService.getQuizData.
        NetUtils.getInstance().request(NetUtils.GET, NetUtils.BaseUrl1,
                "/api/web/parent/pass", map,
                new MyNetCallBack<String>() {

                    @Override
                    public boolean onError(NetError error) {
                        dismissLoading();
                        return super.onError(error);
                    }

                    @Override
                    public void onPreLoad() {
                        showLoading();
                    }

                    @Override
                    public void onExcute(String result) {
                        super.onExcute(result);
                        dismissLoading();
                        CallCocos.transData("ParentService.getQuizData", result);
                    }
                }, String.class);
    }

    private void initPlayChessBean(PlayChessBean data) {
        // A history game count of 0 swaps the counters for the no-games hint; for example game = 0
        // shows tvNoPlayChess and hides llPlayChessData, while game = 5 does the reverse.
        if (data.getHistory().getGame() == 0) {
            tvNoPlayChess.setVisibility(View.VISIBLE);
            llPlayChessData.setVisibility(View.GONE);
        } else {
            tvNoPlayChess.setVisibility(View.GONE);
            llPlayChessData.setVisibility(View.VISIBLE);
        }
        // The weekly panel follows the isHasWeek flag alone, independent of the history count
        // above.
        if (!data.isHasWeek()) {
            llWeekContent.setVisibility(View.GONE);
        } else {
            llWeekContent.setVisibility(View.VISIBLE);
        }
        // Text is written for both history and week blocks whatever their visibility, so a hidden
        // block still holds current values if it is shown later.
        tvLevelName.setText(data.getGradeName());
        tvScore.setText(String.valueOf(data.getScore()));
        tvTimesCount.setText("对局：" + data.getHistory().getGame());
        tvWinningStreak.setText("历史最高连胜：" + data.getHistory().getStreak());
        tvVictoryCount.setText("胜利：" + data.getHistory().getWin());
        tvDefeatedCount.setText("失败：" + data.getHistory().getLose());
        tvDrawCount.setText("和棋：" + data.getHistory().getDraw());

        // The weekly block reuses the history labels, including the highest-winning-streak label,
        // with values taken from getWeek() instead of getHistory().
        tvWeekTimesCount.setText("对局：" + data.getWeek().getGame());
        tvWeekWinningStreak.setText("历史最高连胜：" + data.getWeek().getStreak());
        tvWeekVictoryCount.setText("胜利：" + data.getWeek().getWin());
        tvWeekDefeatedCount.setText("失败：" + data.getWeek().getLose());
        tvWeekDrawCount.setText("和棋：" + data.getWeek().getDraw());
    }

    /**
     * Each list gets a vertical LinearLayoutManager and an adapter with an empty ArrayList;
     * ZuotiAdapter and HomeWorkAdapter share the item_zuoti row layout.
     */
    private void initRecycle() {
        //冒险
        adventureAdapter = new AdventureAdapter(R.layout.item_adventure, new ArrayList<>());
        rvAdVenture.setLayoutManager(new LinearLayoutManager(this));
        rvAdVenture.setAdapter(adventureAdapter);
        // Nested scrolling is switched off so the list does not take part in nested scroll
        // handling with its scrolling parent.
        rvAdVenture.setNestedScrollingEnabled(false);
        //作题
        zuotiAdapter = new ZuotiAdapter(R.layout.item_zuoti, new ArrayList<>());
        rvZuoti.setLayoutManager(new LinearLayoutManager(this));
        rvZuoti.setAdapter(zuotiAdapter);
        rvZuoti.setNestedScrollingEnabled(false);
        //考试
        homeWorkAdapter = new HomeWorkAdapter(R.layout.item_zuoti, new ArrayList<>());
        rvHomeWork.setLayoutManager(new LinearLayoutManager(this));
        rvHomeWork.setAdapter(homeWorkAdapter);
        rvHomeWork.setNestedScrollingEnabled(false);
    }

    /**
     * 初始化view
     */
    private void initView() {
        smartRefreshLayout = findViewById(R.id.refresh_layout);
        smartRefreshLayout.s(false);
        // A refresh shows the loading indicator and reruns initData, which collapses every section
        // and issues all three requests again.
        smartRefreshLayout.a(new d_2() {
            @Override
            public void b(@j0 j_2 refreshLayout) {
                showLoading();
                initData();
            }
        });
        tvLevelName = findViewById(R.id.tv_level_name);
        tvScore = findViewById(R.id.tv_score);
        tvTimesCount = findViewById(R.id.tv_times);
        tvWinningStreak = findViewById(R.id.tv_winning_streak);
        tvVictoryCount = findViewById(R.id.tv_victory_count);
        tvDefeatedCount = findViewById(R.id.tv_defeated_count);
        tvDrawCount = findViewById(R.id.tv_draw_count);
        tvWeekTimesCount = findViewById(R.id.tv_week_times);
        tvWeekWinningStreak = findViewById(R.id.tv_winning_week_streak);
        tvWeekVictoryCount = findViewById(R.id.tv_week_victory_count);
        tvWeekDefeatedCount = findViewById(R.id.tv_week_defeated_count);
        tvWeekDrawCount = findViewById(R.id.tv_week_draw_count);


        ivArrowAdventure = findViewById(R.id.iv_arrow_adventure);
        ivArrowPlayChess = findViewById(R.id.iv_arrow_play_chess);
        ivArrowZuoti = findViewById(R.id.iv_arrow_zuoti);
        ivArrowHomework = findViewById(R.id.iv_arrow_homework);

        llAdventureContent = findViewById(R.id.ll_go_adventure_content);
        llPlayChessContent = findViewById(R.id.ll_play_chess_content);
        llWeekContent = findViewById(R.id.ll_week_content);
        llPlayChessData = findViewById(R.id.ll_play_chess_data);

        llZuotiContent = findViewById(R.id.ll_zuoti_content);
        llHomeworkContent = findViewById(R.id.ll_homework_content);

        rvAdVenture = findViewById(R.id.recycle_adventure);
        rvZuoti = findViewById(R.id.recycle_zuoti);
        rvHomeWork = findViewById(R.id.recycle_homework);

        tvNoPlayChess = findViewById(R.id.tv_no_playchess);
        // Only the four header rows get this click listener; onClick tells them apart by view id.
        findViewById(R.id.ll_adventure).setOnClickListener(this);
        findViewById(R.id.ll_play_chess).setOnClickListener(this);
        findViewById(R.id.ll_zuoti_title).setOnClickListener(this);
        findViewById(R.id.ll_homework).setOnClickListener(this);

        // Runs last so the RecyclerView fields are already bound when the adapters are attached.
        initRecycle();
    }

    //接收冒险、作题、课后练习的列表数据
    @m_2(threadMode = ThreadMode.MAIN)
    public void getMessge(Message message) {
        // message.obj is cast to a raw List for each known code; any other what value falls
        // through and is ignored.
        switch (message.what) {
            case MessageConstants.GET_ADVENTURE_DATA:
                List list = (List) message.obj;
                l0.b("GET_ADVENTURE_DATA" + list.size());
                // setNewInstance is given the received list for the adventure section; zuoti and
                // homework follow the same steps with their own adapters.
                adventureAdapter.setNewInstance(list);
                break;
            case MessageConstants.GET_ZUOTI_DATA:
                List zuotiBeans = (List) message.obj;
                l0.b("GET_ZUOTI_DATA" + zuotiBeans.size());
                zuotiAdapter.setNewInstance(zuotiBeans);
                break;
            case MessageConstants.GET_HOMEWORK_DATA:
                List homeWorkBeans = (List) message.obj;
                l0.b("GET_HOMEWORK_DATA" + homeWorkBeans.size());
                homeWorkAdapter.setNewInstance(homeWorkBeans);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Every tab case follows the same order: toggle the section, report the previous tab using
        // the old clickTabTime, then restart the timer and remember the new tab. Resetting
        // clickTabTime before the report would make the reported stay time near zero.
        switch (v.getId()) {
            //点击冒险
            case R.id.ll_adventure:
                // Only the adventure tab sends an extra click event here; the other tabs send just
                // the stay-time report.
                TrackManager.track("点击棋灵探险");
                clickAdventure();
                //统计
                uploadTabClick(lastClickTab);
                clickTabTime = System.currentTimeMillis();
                lastClickTab = "棋灵探险";
                break;
            //点击对弈
            case R.id.ll_play_chess:
                clickPlayChess();
                //统计
                uploadTabClick(lastClickTab);
                clickTabTime = System.currentTimeMillis();
                lastClickTab = "棋灵对弈";
                break;
            //点击作题
            case R.id.ll_zuoti_title:
                clickZuoti();
                //统计
                uploadTabClick(lastClickTab);
                clickTabTime = System.currentTimeMillis();
                lastClickTab = "棋灵做题";
                break;
            case R.id.ll_homework:
                clickHomework();
                //统计
                uploadTabClick(lastClickTab);
                clickTabTime = System.currentTimeMillis();
                lastClickTab = "课后练习";
                break;
            default:
                break;
        }
        // Cleared after every click, including ids that hit the default case, so the flag never
        // stays true between clicks.
        isUploadTabClick = false;
    }

    //点击事件 冒险
    private void clickAdventure() {
        // Clicking an open section only closes it; clicking a closed one opens it and closes the
        // other three, so in this class's code at most one section is open at a time.
        if (llAdventureContent.getVisibility() == View.VISIBLE) {
            closeOrOpenAdventure(false);
        } else {
            closeOrOpenAdventure(true);
            closeOrOpenHomework(false);
            closeOrOpenZuoti(false);
            closeOrOpenPlayChess(false);
        }
    }

    //点击事件 作题
    private void clickZuoti() {
        // Same accordion rule as clickAdventure, with the zuoti section as the one opened.
        if (llZuotiContent.getVisibility() == View.VISIBLE) {
            closeOrOpenZuoti(false);
        } else {
            closeOrOpenAdventure(false);
            closeOrOpenHomework(false);
            closeOrOpenZuoti(true);
            closeOrOpenPlayChess(false);
        }
    }

    //对弈
    private void clickPlayChess() {
        // Same accordion rule, opening the play-chess section and closing the rest.
        if (llPlayChessContent.getVisibility() == View.VISIBLE) {
            closeOrOpenPlayChess(false);
        } else {
            closeOrOpenAdventure(false);
            closeOrOpenHomework(false);
            closeOrOpenZuoti(false);
            closeOrOpenPlayChess(true);
        }
    }

    //课后练习
    private void clickHomework() {
        // Same accordion rule, opening the homework section and closing the rest.
        if (llHomeworkContent.getVisibility() == View.VISIBLE) {
            closeOrOpenHomework(false);
        } else {
            closeOrOpenAdventure(false);
            closeOrOpenHomework(true);
            closeOrOpenZuoti(false);
            closeOrOpenPlayChess(false);
        }
    }

    //展开关闭冒险
    private void closeOrOpenAdventure(boolean isOpen) {
        // Visibility and arrow icon are always set together from one flag, so they cannot disagree
        // after any of these calls.
        llAdventureContent.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        ivArrowAdventure.setImageResource(isOpen ? R.mipmap.icon_down : R.mipmap.icon_up);
    }

    //展开关闭作题
    private void closeOrOpenZuoti(boolean isOpen) {
        llZuotiContent.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        ivArrowZuoti.setImageResource(isOpen ? R.mipmap.icon_down : R.mipmap.icon_up);
    }

    //展开关闭课后练习
    private void closeOrOpenHomework(boolean isOpen) {
        llHomeworkContent.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        ivArrowHomework.setImageResource(isOpen ? R.mipmap.icon_down : R.mipmap.icon_up);
    }

    //展开关闭对弈
    private void closeOrOpenPlayChess(boolean isOpen) {
        llPlayChessContent.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        ivArrowPlayChess.setImageResource(isOpen ? R.mipmap.icon_down : R.mipmap.icon_up);

    }

    /**
     * 统计
     */
    private void uploadTabClick(String lastTab) {
        // Unless the guard on lastTab stops it, the report is sent and the upload flag is set.
        if (k1.a(lastTab)) return;
        isUploadTabClick = true;
        // Elapsed milliseconds since the last tab click are cut down to whole seconds by integer
        // division; for example clickTabTime 10000 and now 13500 gives 3500 / 1000 = 3.
        int stayTime = (int) ((System.currentTimeMillis() - clickTabTime) / 1000);
        Map args = new HashMap<String, String>();
        // The report carries the tab name under the key cliecked_tab and the seconds under
        // stay_time, both as strings.
        args.put("cliecked_tab", lastTab);
        args.put("stay_time", stayTime + "");
        TrackManager.track("study_statistics_page_tab", args);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Page stay time is measured from baseStartTime, a field inherited from BaseActivity, and
        // truncated to whole seconds the same way as tab stay time.
        TrackManager.track("study_statistics_back", "stay_time", "" + (int) ((System.currentTimeMillis() - baseStartTime) / 1000));
        // Because onClick clears the flag after every click, this branch runs whenever the screen
        // is destroyed and reports how long the last tab was open.
        if (!isUploadTabClick) {
            uploadTabClick(lastClickTab);
        }
    }
}
