/*
 * Backs the course detail screen. On creation it builds an H5 course URL from product_id, sends it
 * to the "/app/webview" route and finishes. The rest of the class holds the native page flow:
 * getProductInfo stores the course bean and runs init, which loads the bean's detail URL into a
 * JS-bridge web view, binds the bottom bar, starts a one-second Timer that redraws the bar through
 * notifyView, and asks the server for purchase status. classChooseBean and buyStatusBean are set
 * by network callbacks and read by the apply button, notifyView, the service popup and the
 * lifecycle tracking events.
 */
package com.pellatro.Go.adventure.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.v1;
import com.google.gson.reflect.TypeToken;
import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.adapter.ChooseClassResponseAdapter;
import com.pellatro.Go.adventure.base.BaseActivity;
import com.pellatro.Go.adventure.bean.BuyStatusBean;
import com.pellatro.Go.adventure.bean.ClassChooseBean;
import com.pellatro.Go.adventure.constant.MessageConstants;
import com.pellatro.Go.adventure.pop.ClassServicePop;
import com.pellatro.Go.adventure.router.LightRouter;
import com.pellatro.Go.adventure.utils.TimeUtils;
import com.pellatro.Go.adventure.utils.TrackManager;
import com.pellatro.Go.adventure.utils.UserManager;
import com.pellatro.Go.adventure.webview.MyJavascriptInterface;
import com.pellatro.Go.adventure.webview.MyJsBridgeWebview;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.javascript.network.MyNetCallBack;
import org.cocos2dx.javascript.network.NetUtils;
import org.cocos2dx.javascript.network.http.NetError;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/app/class/detail")
public class ClassDetailActivity extends BaseActivity {

    private MyJsBridgeWebview webView;
    /**
     * Cannot be reused after cancel, so startTimeTask replaces it with a fresh Timer each time.
     * setBottomGrey, onPause and onDestroy cancel it.
     */
    private Timer timer = new Timer();
    private TextView tvDes, tvEndText, tvTime, tvBtn;
    private LinearLayout llBottom, llBottomEnd;

    private ClassChooseBean classChooseBean;
    private BuyStatusBean buyStatusBean;

    /**
     * Set in onStart and onRestart; onPause subtracts it to report stay_time in seconds.
     */
    private long startTime = 0;
    /**
     * Latches to true once the web view has been scrolled to its end and is never reset; onDestroy
     * reports it.
     */
    private boolean isBottom = false;
    private String from;

    /**
     * Filled from the "product_id" intent extra by the generated Autowired injector, which keeps
     * the existing value when the extra is absent.
     */
    @Autowired
    String product_id;

    /**
     * Does nothing until classChooseBean is loaded. It posts uid and product id to the is_buying
     * endpoint and keeps the reply in buyStatusBean for the apply button. The loading overlay is
     * shown in onPreLoad and dismissed on both success and error.
     */
    private void getBuyStatus() {
        if (classChooseBean == null) {
            return;
        }
        Map<String, String> pMap = new HashMap<>();
        pMap.put("uid", "" + UserManager.getInstance().getId());
        pMap.put("product_id", "" + classChooseBean.getProduct_id());
       NetUtils.getInstance().request(1, NetUtils.BaseUrl1, "/api/web/product/is_buying", pMap, new MyNetCallBack<BuyStatusBean>() {

            @Override
            public void onExcute(BuyStatusBean buyStatusBean) {
                super.onExcute(buyStatusBean);
                dismissLoading();

                ClassDetailActivity.this.buyStatusBean = buyStatusBean;
                // Only the bought case redraws here; when is_buying is not 1, the timer-driven
                // notifyView keeps drawing the countdown states.
                if (buyStatusBean.getIs_buying() == 1) {
                    classChooseBean.setIs_buying(1);
                    notifyView();
                }

            }
            @Override
            public boolean onError(NetError netError) {
                dismissLoading();
                return super.onError(netError);
            }

            @Override
            public void onPreLoad() {
                showLoading();
            }
        },new TypeToken<BuyStatusBean>() {}.getType());
    }

    /**
     * Sends product_id exactly as injected. On success it stores the bean and calls init, which
     * handles a null body.
     */
    private void getProductInfo() {
        Map<String, String> pMap = new HashMap<>();
        pMap.put("uid", "" + UserManager.getInstance().getId());
        pMap.put("product_id", product_id);
       NetUtils.getInstance().request(1, NetUtils.BaseUrl1, "/api/web/product/info/v2", pMap, new MyNetCallBack<ClassChooseBean>() {

            @Override
            public void onExcute(ClassChooseBean classChooseBean) {
                super.onExcute(classChooseBean);
                dismissLoading();

                ClassDetailActivity.this.classChooseBean = classChooseBean;
                init();
            }
            @Override
            public boolean onError(NetError netError) {
                dismissLoading();
                return super.onError(netError);
            }

            @Override
            public void onPreLoad() {
                showLoading();
            }
        }, new TypeToken<ClassChooseBean>() {}.getType());
    }

    /**
     * A null bean is reported to the crash reporter, toasted and tracked, and the screen closes.
     * Otherwise the steps run in order: web view, bottom views (which start the timer), then
     * purchase status, which needs classChooseBean set first.
     */
    private void init() {
        if (classChooseBean == null) {
            CrashReport.postException(1,"课程详情发生数据错误", "classChooseBean是null", "",new HashMap<>());
            ToastUtils.d("数据发生错误");
            TrackManager.track("课程详情数据发生错误");
            finish();
            return;
        }
        from = getIntent().getStringExtra("from");
        initWebView(classChooseBean.getDetail_url());
        initView();
        getBuyStatus();

        TrackManager.trackForNet("CheckProductName",""+classChooseBean.getProduct_id());

    }


    private void initView() {

        tvDes = (TextView) findViewById(R.id.tv_des);
        tvEndText = (TextView) findViewById(R.id.tv_end_text);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvBtn = (TextView) findViewById(R.id.tv_btn);
        // The apply button's label, background and enabled state are set later by notifyView.
        tvBtn.setVisibility(View.VISIBLE);
        llBottom = (LinearLayout) findViewById(R.id.ll_bottom);
        llBottomEnd = (LinearLayout) findViewById(R.id.ll_bottom_end);

        startTimeTask();

        tvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Map<String, String> params = new HashMap<>();
                params.put("product_id", "" + classChooseBean.getProduct_id());
                params.put("course_item_type", "" + classChooseBean.getType());
                TrackManager.track("course_center_detail_apply_clicked",params);


                // buyStatusBean is still null until the status request succeeds; in that case the
                // click goes straight to ConfirmPayActivity. An existing unpaid order sends the
                // user to that order instead of creating a new one.
                if (buyStatusBean != null && buyStatusBean.isHas_not_pay_order()) {
                    ToastUtils.d("已存在未支付订单");
                    OrderDetailActivity.start(ClassDetailActivity.this, buyStatusBean.getNot_pay_order_id(),"课程详情页",""+classChooseBean.getProduct_id());
                } else {
                    ConfirmPayActivity.start(ClassDetailActivity.this, classChooseBean);
                }
            }
        });
    }

    /**
     * Enables DOM storage and JavaScript, removes three named JavaScript interfaces, loads the URL
     * and then registers MyJavascriptInterface as "injectedObject".
     */
    private void initWebView(String url) {
        webView = (MyJsBridgeWebview) findViewById(R.id.webview_dbridge);
        WebSettings webSetting = webView.getSettings();
        webSetting.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webSetting.setJavaScriptEnabled(true);

        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.loadUrl(url);

        webView.addJavascriptInterface(new MyJavascriptInterface(this), "injectedObject");

        webView.setOnCustomScroolChangeListener(new MyJsBridgeWebview.ScrollInterface() {
            @Override
            public void onSChanged(int l, int t, int oldl, int oldt) {
                // contentHeight times scale gives the rendered content height in pixels. Bottom is
                // reached when that is no more than the view height plus scrollY. For example,
                // content 1000 at scale 2 gives 2000; with height 800 and scrollY 1200 the
                // difference is 0, so isBottom is set.
                if (webView.getContentHeight() * webView.getScale() - (webView.getHeight() + webView.getScrollY()) <= 0) {
                    isBottom = true;
                }
            }
        });
    }


    /**
     * Chooses the bottom bar state from the current time against the bean's start_time and
     * end_time, both compared in seconds. The states are: bought, not open yet (either greyed out
     * or counting down), open (full, or counting down to the end), and closed. It runs on every
     * timer tick, and the greyed states cancel the timer.
     */
    private void notifyView() {
        if (classChooseBean == null) {
            return;
        }
        if(classChooseBean !=null && classChooseBean.getIs_buying() == 1){
            setBottomGrey("已报名课程");
            return;
        }
        // Takes the first ten characters of the millisecond count, which for a 13-digit value is
        // the same as dividing by 1000 to get seconds.
        long time = Long.parseLong(System.currentTimeMillis() + "");
        int s_time = Integer.parseInt((time + "").substring(0, 10));
        if (s_time < classChooseBean.getStart_time()) { //未开始报名
            // More than seven TimeUtils.DAY_TIME units before opening, a static "not started" bar
            // is shown and ticking stops. Within that window, a live countdown to start_time is
            // shown instead.
            if (classChooseBean.getStart_time() - s_time > TimeUtils.DAY_TIME * 7) {
                setBottomGrey("报名未开始");
                timer.cancel();

            } else {
                llBottomEnd.setVisibility(View.GONE);
                llBottom.setVisibility(View.VISIBLE);
                tvDes.setText("距离报名时间：");
                tvBtn.setText("报名未开始");
                tvBtn.setBackgroundResource(R.drawable.shape_btn_grey);
                tvTime.setText(TimeUtils.getTimeStr((int) (classChooseBean.getStart_time() - s_time)));

            }
            // Both not-yet-open cases leave the apply button disabled.
            tvBtn.setEnabled(false);
        }

        // Strict comparisons: when s_time equals start_time or end_time exactly, none of the three
        // time branches matches and the bar keeps its last drawn state for that tick.
        if (s_time > classChooseBean.getStart_time() && s_time < classChooseBean.getEnd_time()) {
            // Zero or negative remaining places mean full, which greys the bar even while the
            // window is open.
            if (classChooseBean.getRemaining() <= 0) {
                setBottomGrey("名额已满");
                return;
            }
            llBottomEnd.setVisibility(View.GONE);
            llBottom.setVisibility(View.VISIBLE);
            tvDes.setText("报名剩余时间：");
            tvBtn.setText("立即报名");
            tvBtn.setBackgroundResource(R.drawable.shape_btn_submit);
            tvTime.setText(TimeUtils.getTimeStr((int) (classChooseBean.getEnd_time() - s_time)));
            tvBtn.setEnabled(true);

        }

        if (s_time > classChooseBean.getEnd_time()) {
            setBottomGrey("报名已结束");
        }
    }

    /**
     * Swaps the countdown bar for the end bar showing the given text, and cancels the timer so the
     * static state is not redrawn. Only startTimeTask, called from onRestart, resumes ticking.
     */
    private void setBottomGrey(String text) {
        llBottom.setVisibility(View.GONE);
        llBottomEnd.setVisibility(View.VISIBLE);
        tvEndText.setText(text);
        timer.cancel();
    }


    /**
     * Uses the same "product_id" key the Autowired injector reads, plus a "from" extra that init
     * reads for tracking.
     */
    public static void start(Context context, String product_id, String from) {
        Intent intent = new Intent(context, ClassDetailActivity.class);
        intent.putExtra("product_id", product_id);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    /**
     * Schedules with no initial delay and a 1000 ms period, so the first redraw happens at once.
     * Each tick passes a Runnable calling notifyView to v1.a.
     */
    private void startTimeTask() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                v1.a(new Runnable() {
                    @Override
                    public void run() {
                        notifyView();
                    }
                });
            }
        }, 0, 1000);// 每1s更新一次
    }


    /**
     * EventBus subscriber on the main thread that reacts only to KEY_SHOW_SERVICE_POP, and only
     * once the course bean is loaded. It tracks the click, shows ClassServicePop at the bottom of
     * the web view and times how long it stays open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessge(Message message) {
        if (message.what == MessageConstants.KEY_SHOW_SERVICE_POP) {
            if (classChooseBean == null) {
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put("product_id", "" + classChooseBean.getProduct_id());
            params.put("course_item_type", "" + classChooseBean.getType());
            TrackManager.track("course_center_detail_service_clicked",params);

            ClassServicePop servicePop = new ClassServicePop(ClassDetailActivity.this, classChooseBean);
            servicePop.showAtLocation(webView, Gravity.BOTTOM, 0, 0);

            long showTime = System.currentTimeMillis();
            servicePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    long closeTime = System.currentTimeMillis();
                    long time = closeTime - showTime;
                    Map<String, String> params = new HashMap<>();
                    params.put("product_id", "" + classChooseBean.getProduct_id());
                    params.put("course_item_type", "" + classChooseBean.getType());
                    // Whole seconds, truncated; for example 4500 ms open gives 4. The same params
                    // are sent under both the show and close event names.
                    params.put("stay_time",""+ time/1000);
                    TrackManager.track("course_center_detail_service_show",params);
                    TrackManager.track("course_center_detail_service_close_clicked",params);
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_detail);
        initTitle("爱棋道围棋");

        Map<String ,String> params = new HashMap<>();
        // Passes the page URL with isNative=1 and id set to product_id to the web view route. The
        // finish call right after removes this activity from the stack.
        params.put("url", NetUtils.BaseUrl1+"/web/gospirit_webview/course/h5?isNative=1&id="+product_id);
        LightRouter.navigation("/app/webview",params);
        finish();

    }



    /**
     * Cancels the timer before the bean check, so ticking stops even when no course was loaded.
     * With a bean, it sends one summary event with source, status label from
     * ChooseClassResponseAdapter.getStatus, and whether the page was scrolled to the bottom.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
        if (classChooseBean == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("product_id", "" + classChooseBean.getProduct_id());
        params.put("course_item_type", "" + classChooseBean.getType());
        params.put("from",from);
        params.put("course_item_status", ChooseClassResponseAdapter.getStatus(classChooseBean));
        params.put("is_bottom",isBottom?"浏览触底":"浏览为触底" );
        TrackManager.track("course_center_detail",params);

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (timer != null) {
            timer.cancel();
        }

        // Computed before the bean check, but only tracked when the bean exists; the value is time
        // since the latest onStart or onRestart.
        long stayTime = System.currentTimeMillis() - startTime;
        if (classChooseBean == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("product_id", "" + classChooseBean.getProduct_id());
        params.put("course_item_type", "" + classChooseBean.getType());
        params.put("stay_time",""+stayTime/1000);
        params.put("from",from);
        TrackManager.track("course_center_detail_back_clicked",params);

    }

    /**
     * onPause cancelled the timer, so a new one is started here. Purchase status is re-queried so
     * the bar reflects any change made while the screen was hidden. onStart runs after this and
     * sets startTime again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        startTimeTask();
        startTime = System.currentTimeMillis();
        getBuyStatus();
    }

    @Override
    protected void onStart() {
        super.onStart();
        startTime = System.currentTimeMillis();
    }
}
