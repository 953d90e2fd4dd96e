/*
 * Shows the parent's profile screen and routes to the other parent features. onCreate builds the
 * views in initView and fills them at once from the user cached in UserManager. It then sends
 * three GET requests: user info, the logistics red dot and the teacher list. onRestart repeats the
 * first two. Taps open other activities, token-bearing web pages, or a teacher QR popup that the
 * back key closes first. onStart stamps startTime, and onDestroy reports the stay time and calls
 * CallCocos.showGame.
 */
package com.pellatro.Go.adventure.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.j0;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.k1;
import com.bumptech.glide.Glide;
import com.chad.library.c.a.r;
import com.chad.library.c.a.y.f_2;
import com.pellatro.Go.adventure.CallCocos;
import com.pellatro.Go.adventure.Global;
import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.adapter.ParentCenterAdapter;
import com.pellatro.Go.adventure.base.BaseActivity;
import com.pellatro.Go.adventure.bean.RedDotBean;
import com.pellatro.Go.adventure.bean.TeacherActivityBean;
import com.pellatro.Go.adventure.bean.UserBean;
import com.pellatro.Go.adventure.pop.TeacherQrCodePop;
import com.pellatro.Go.adventure.utils.TrackManager;
import com.pellatro.Go.adventure.utils.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.javascript.network.MyNetCallBack;
import org.cocos2dx.javascript.network.NetUtils;
import org.cocos2dx.javascript.network.http.NetError;

/**
 * Description : 个人中心
 */
public class ParentCenterActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvLevel;
    private TextView tvName;
    private TextView tvScore;
    private ImageView ivAvator;
    private UserBean userBean;
    private View viewDot;
    private RecyclerView rvActivity;
    private ParentCenterAdapter adapter;
    /**
     * Holds at most one popup: each row tap replaces it, and onBackPressed checks it before
     * leaving.
     */
    private TeacherQrCodePop teacherQrCodePop;
    /**
     * Reset on every onStart, so after a restart the reported stay time counts only from the
     * latest return to the foreground.
     */
    private long startTime;

    /**
     * Loads the teacher rows for the current uid and replaces the adapter's data with them; the
     * getType() of the anonymous subclass at the end is passed as the response type, where the
     * other requests pass a Class.
     */
    private void getActivity() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserManager.getInstance().getId());
        NetUtils.getInstance().request(NetUtils.GET, NetUtils.BaseUrl1, "/api/web/parent/teacher", map, new MyNetCallBack<List<TeacherActivityBean>>() {
            @Override
            public void onExcute(List<TeacherActivityBean> teacherActivityBeans) {
                super.onExcute(teacherActivityBeans);
                dismissLoading();
                adapter.setNewInstance(teacherActivityBeans);
            }

            @Override
            public boolean onError(NetError error) {
                dismissLoading();
                return super.onError(error);
            }

            @Override
            public void onPreLoad() {
                showLoading();
            }
        }, new h.g.d.b0.a<List<TeacherActivityBean>>() {
        }.getType());
    }

    /**
     * Sends no parameters. The dot is set VISIBLE only when has_logistic_message is true and GONE
     * otherwise, so a dot left from an earlier load disappears when onRestart reloads.
     */
    private void getRedDot() {
        HashMap<String, Object> paramMap = new HashMap<>();
        NetUtils.getInstance().request(NetUtils.GET, NetUtils.BaseUrl1,
                "/api/web/order/logistics_msg",
                paramMap, new MyNetCallBack<RedDotBean>() {
                    @Override
                    public void onExcute(RedDotBean recourceBean) {
                        super.onExcute(recourceBean);
                        viewDot.setVisibility(recourceBean.getHas_logistic_message() ? View.VISIBLE : View.GONE);
                        dismissLoading();
                    }

                    @Override
                    public boolean onError(NetError error) {
                        dismissLoading();
                        return super.onError(error);
                    }

                    @Override
                    public void onPreLoad() {
                        showLoading();
                    }
                }, RedDotBean.class);
    }

    /**
     * On success the views are refreshed first, then the user is cached in UserManager, where
     * initView reads it on the next creation, and the identify upload runs after the cache holds
     * the new user.
     */
    private void getUserInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserManager.getInstance().getId());
        NetUtils.getInstance().request(NetUtils.GET, NetUtils.BaseUrl1, "/api/web/parent/user", map, new MyNetCallBack<UserBean>() {

            @Override
            public void onExcute(UserBean userBean) {
                super.onExcute(userBean);
                initData(userBean);
                UserManager.getInstance().setUser(userBean);
                TrackManager.uploadIdentify();
                dismissLoading();
            }

            @Override
            public boolean onError(NetError error) {
                dismissLoading();
                return super.onError(error);
            }

            @Override
            public void onPreLoad() {
                showLoading();
            }
        }, UserBean.class);
    }

    /**
     * A null user returns early and leaves the views as they are. For example, with no cached user
     * at startup, the layout defaults stay until getUserInfo succeeds. The default avatar serves
     * as both placeholder and error image, and the loaded icon is circle-cropped.
     */
    private void initData(UserBean userBean) {
        if (userBean == null) return;
        // When k1.a reports true for the name, the default nickname resource is shown instead.
        tvName.setText(k1.a(userBean.getName()) ? getString(R.string.defualt_nickname) : userBean.getName());
        tvScore.setText(String.format(getString(R.string.score_str), userBean.getPlayScore()));
        tvLevel.setText(String.format(getString(R.string.level_str), userBean.getPlayGradename()));
        Glide.with(this).load(userBean.getIcon()).placeholder(R.mipmap.image_default_avator).error(R.mipmap.image_default_avator).circleCrop().into(ivAvator);
    }


    private void initView() {
        tvLevel = findViewById(R.id.tv_level);
        tvName = findViewById(R.id.tv_name);
        tvScore = findViewById(R.id.tv_score);
        ivAvator = findViewById(R.id.iv_avator);
        viewDot = findViewById(R.id.view_dot);
        ImageView ivShare = findViewById(R.id.tv_share);
        ImageView ivShop = findViewById(R.id.tv_shop);
        // When k1.a reports true for Global.activityId, the share entry is hidden and the shop
        // uses the banner image; otherwise the share entry stays visible and the shop shows the
        // plain image.
        if (k1.a(Global.activityId)) {
            ivShare.setVisibility(View.GONE);
            ivShop.setImageResource(R.mipmap.img_shop_banner);
        } else {
            ivShop.setImageResource(R.mipmap.img_shop);
        }
        // Every view registered here goes to the shared onClick switch; the exit button and the
        // list rows get their own listeners further down.
        findViewById(R.id.cl_user_info).setOnClickListener(this);
        findViewById(R.id.tv_album).setOnClickListener(this);
        findViewById(R.id.cl_info).setOnClickListener(this);
        findViewById(R.id.tv_shop).setOnClickListener(this);
        findViewById(R.id.tv_share).setOnClickListener(this);
        findViewById(R.id.tv_setting).setOnClickListener(this);
        findViewById(R.id.ll_statistics).setOnClickListener(this);
        findViewById(R.id.tv_order).setOnClickListener(this);
        findViewById(R.id.tv_coupon).setOnClickListener(this);
        findViewById(R.id.tv_address).setOnClickListener(this);
        findViewById(R.id.tv_parent_exchange).setOnClickListener(this);
        // Fills the header from the cached user so the screen is not empty while getUserInfo is
        // still running.
        initData(UserManager.getInstance().getUser());
        findViewById(R.id.iv_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rvActivity = findViewById(R.id.rv_activity);
        rvActivity.setNestedScrollingEnabled(false); // 关闭recyclerview滑动冲突
        rvActivity.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ParentCenterAdapter(R.layout.item_teacher_qrcode, new ArrayList<>());
        rvActivity.setAdapter(adapter);
        // A tap first dismisses any popup still showing, then builds a new one from that row's
        // teacher_qr. The new popup is anchored at the bottom of the window through rvActivity.
        adapter.setOnItemClickListener(new f_2() {
            @Override
            public void a(@j0 r<?, ?> adapter, @j0 View view, int position) {
                TrackManager.track("parentcenter_addteacher_clicked");
                if (teacherQrCodePop != null && teacherQrCodePop.isShowing()) {
                    teacherQrCodePop.dismiss();
                }
                teacherQrCodePop = null;
                teacherQrCodePop = new TeacherQrCodePop(ParentCenterActivity.this,
                        ParentCenterActivity.this.adapter.getData().get(position).getTeacher_qr(), "parentcenter");
                teacherQrCodePop.showAtLocation(rvActivity, Gravity.BOTTOM, 0, 0);
            }
        });

    }

    private static void openDebugPage(View view) {
        h.a.a.a.f.a.f().a("/app/debug").navigation();
    }

    /**
     * Records the page event, then launches the activity from an existing context.
     */
    public static void start(Context context) {
        TrackManager.track("parentcenter_page");
        Intent intent = new Intent(context, ParentCenterActivity.class);
        context.startActivity(intent);
    }

    /**
     * Same as start, but adds FLAG_ACTIVITY_NEW_TASK, which Android requires when the context is
     * not an Activity.
     */
    public static void startFromPush(Context context) {
        TrackManager.track("parentcenter_page");
        Intent intent = new Intent(context, ParentCenterActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The first back press only closes a visible QR popup; the screen closes on the next press.
     */
    @Override
    public void onBackPressed() {
        if (teacherQrCodePop != null && teacherQrCodePop.isShowing()) {
            teacherQrCodePop.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Most entries record parentcenter_item_clicked with an item name, then open their screen;
     * album, shop and share open web pages without that event. cl_user_info and cl_info both lead
     * to the baby info editor.
     */
    @Override
    public void onClick(View v) {
        UserManager.getInstance().getId();
        switch (v.getId()) {
            case R.id.tv_coupon:
                TrackManager.track("parentcenter_item_clicked", "item_name", "优惠券");
                MyCouponActivity.start(this);
                break;
            case R.id.tv_setting:
                TrackManager.track("parentcenter_item_clicked", "item_name", "设置");
                SetActivity.start(this);
                break;
            case R.id.ll_statistics:
                TrackManager.track("parentcenter_item_clicked", "item_name", "学习统计");
                StatisticsActivity.start(this);
                break;
            case R.id.cl_user_info:
            case R.id.cl_info:
                TrackManager.track("parentcenter_item_clicked", "item_name", "宝贝信息编辑");
                BabyInfoActivity.start(this);
                break;
            case R.id.tv_order:
                TrackManager.track("parentcenter_item_clicked", "item_name", "我的订单");
                MyOrderActivity.start(this);
                break;
            case R.id.tv_album:
                // The web URL is BaseUrl1 followed by the page path, the current session token and
                // channel_source=1; the shop case below uses the same pattern with a different
                // page.
                WebViewActivity.start(this, String.format("%s/web/operation-h5/#/pages/album/index?token=%s&channel_source=1",
                        NetUtils.BaseUrl1, UserManager.getToken()), "", false);
                break;
            case R.id.tv_shop:
                WebViewActivity.start(this, String.format("%s/web/operation-h5/#/pages/home/index?token=%s&channel_source=1",
                        NetUtils.BaseUrl1, UserManager.getToken()), "", false);
                break;
            case R.id.tv_share:
                // The running activity's share page, which WebViewActivity looks up itself.
                WebViewActivity.start(this, "", "", false, true, false);
                break;
            case R.id.tv_parent_exchange:
                TrackManager.track("parentcenter_item_clicked", "item_name", "兑换码");
                ConvertClassActivity.start(this);
                break;
            case R.id.tv_address:
                TrackManager.track("parentcenter_item_clicked", "item_name", "收货地址");
                MyAddressActivity.start(this);
                break;
        }
    }

    /**
     * initView must run before the requests, because their callbacks write into the views and the
     * adapter it creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(R.color.white);
        setContentView(R.layout.activity_parent_center);
        initView();
        getUserInfo();
        getRedDot();
        getActivity();
    }

    /**
     * The stay time is reported in whole seconds; for example, 95,400 ms since startTime gives
     * "95".
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        CallCocos.showGame();
        TrackManager.track("parentcenter_back_clicked", "stay_time", (int) ((System.currentTimeMillis() - startTime) / 1000) + "");
    }

    /**
     * Returning from any screen opened here reloads the user data and the red dot, while the
     * teacher list stays as first loaded.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        getUserInfo();
        getRedDot();
    }

    @Override
    protected void onStart() {
        super.onStart();
        startTime = System.currentTimeMillis();
    }
}
