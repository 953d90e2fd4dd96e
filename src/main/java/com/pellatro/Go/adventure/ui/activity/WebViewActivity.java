/*
 * Shows a JavaScript-bridge web page full screen in portrait. When landscape is requested, it
 * instead forwards its routing parameters to the landscape web route and closes. onCreate sets up
 * the web view, then loads a fetched campaign page, inline htmlData or url. checkUrl screens each
 * navigation for the weixin and alipay schemes, APK links and http loads. Back presses go through
 * onBack, which asks the page's backPress handler first and falls back to history or finishing.
 * Main-thread EventBus messages report share results, toggle the title, set orientation, store
 * page share content or close the page.
 */
package com.pellatro.Go.adventure.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.l0;
import com.blankj.utilcode.util.l1;
import com.blankj.utilcode.util.v1;
import com.google.gson.reflect.TypeToken;
import com.pellatro.Go.adventure.CallCocos;
import com.pellatro.Go.adventure.Global;
import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.base.BaseActivity;
import com.pellatro.Go.adventure.bean.ActivityPopBaseBean;
import com.pellatro.Go.adventure.bean.HomePopBean;
import com.pellatro.Go.adventure.constant.AppConstants;
import com.pellatro.Go.adventure.constant.MessageConstants;
import com.pellatro.Go.adventure.router.LightRouter;
import com.pellatro.Go.adventure.share.ShareBean;
import com.pellatro.Go.adventure.ui.view.WebShareView;
import com.pellatro.Go.adventure.utils.TrackManager;
import com.pellatro.Go.adventure.utils.UserManager;
import com.pellatro.Go.adventure.webview.MyJsBridgeWebview;
import com.pellatro.Go.adventure.webview.ShareResultBean;
import com.pellatro.Go.adventure.webview.WebJsBridge;
import com.pellatro.Go.adventure.webview.dsBridge.DWebView;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebHistoryItem;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.network.MyNetCallBack;
import org.cocos2dx.javascript.network.NetUtils;
import org.cocos2dx.javascript.network.downlond.DownloadListener;
import org.cocos2dx.javascript.network.downlond.FileDownload;
import org.cocos2dx.javascript.network.http.NetError;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/app/webview")
public class WebViewActivity extends BaseActivity {

    /**
     * Sent as the Referer header, only on loads that checkUrl routes through the payment-host
     * branch.
     */
    String referer = "https://www.go-school.example";

    private MyJsBridgeWebview webView;
    @Autowired
    boolean showTitle = true;
    @Autowired
    boolean shareActivity = false;
    /**
     * When non-empty, htmlData is loaded as inline HTML instead of url. It also makes the
     * close-page message finish the activity.
     */
    @Autowired
    String htmlData;
    /**
     * Page name passed to CallCocos.showScene on finish, but only when fromCocos is set and this
     * value is non-empty.
     */
    @Autowired
    String cocosRefresh;
    @Autowired
    String url;
    @Autowired
    String title;
    @Autowired
    boolean isLandscape = false;
    @Autowired
    boolean fromCocos = false;
    @Autowired
    boolean canShare = false;

    /**
     * Set from the WEB_SHARE_CONTENT message. When non-null, the share listeners use its fields in
     * place of their defaults.
     */
    ShareBean localShareContent;

    /**
     * The backPress lookup callback clears this once it has handled the press, so the fallback
     * runnable in onBack does not call trueBack a second time.
     */
    boolean canTrueBack = true;

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    private void showTitle(boolean show) {
        if (show) {
            findViewById(R.id.rlTitle).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.rlTitle).setVisibility(View.GONE);
        }
    }

    /**
     * A non-null mCustomView means fullscreen content is showing: the web view is hidden, and the
     * custom view sits in mFrameLayout with its callback kept for dismissal.
     */
    private View mCustomView;
    private FrameLayout mFrameLayout;
    private IX5WebChromeClient.CustomViewCallback mCustomViewCallback;

    /**
     * Updates the title as pages load, and swaps the web view out for any fullscreen custom view
     * the page requests.
     */
    private class FullScreenChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String mTitle) {
            getWebTitle();
        }

        @Override
        public void onHideCustomView() {
            hiddenVideoView();
            super.onHideCustomView();
        }

        @Override
        public void onShowCustomView(View view,
                                     IX5WebChromeClient.CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            // Only one custom view can show at a time. A second request is dismissed at once
            // through its own callback.
            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }
            mCustomView = view;
            mFrameLayout.addView(mCustomView);
            mCustomViewCallback = callback;
            webView.setVisibility(View.GONE);
            // Fullscreen content is forced to landscape, and hiddenVideoView switches back to
            // portrait.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

    }

    private void hiddenVideoView() {
        // The web view is restored before the null check, so the page is shown again even when no
        // custom view was up.
        webView.setVisibility(View.VISIBLE);
        if (mCustomView == null) {
            return;
        }
        mCustomView.setVisibility(View.GONE);
        mFrameLayout.removeView(mCustomView);
        mCustomViewCallback.onCustomViewHidden();
        mCustomView = null;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // canVideoBack makes trueBack swallow one back press, so the press that leaves fullscreen
        // does not also go back a page. The runnable passed to v1.a with 500 clears the flag
        // again.
        canVideoBack = true;
        v1.a(() -> canVideoBack = false, 500);
    }

    /**
     * Plain launch without share or Cocos extras, so those fields keep their defaults.
     */
    public static void start(Context context, String url, String title, boolean isLandscape) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("isLandscape", isLandscape);
        context.startActivity(intent);
    }


    public static void start(Context context, String url, String title, boolean isLandscape, boolean shareActivity, boolean fromCocos) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("fromCocos", fromCocos);
        intent.putExtra("isLandscape", isLandscape);
        intent.putExtra("shareActivity", shareActivity);
        context.startActivity(intent);
    }


    /**
     * FLAG_ACTIVITY_NEW_TASK lets this launch come from a context that is not an activity, such as
     * a push handler.
     */
    public static void startFromPush(Context context, String url, String title, boolean isLandscape) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("isLandscape", isLandscape);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Must run after setContentView, because it looks up the web view and frame layout that the
     * chrome client, the back handling and the close button use.
     */
    private void initWebView() {
        mFrameLayout = (FrameLayout) findViewById(R.id.framelayout_content);
        webView = findViewById(R.id.webview);
        WebSettings webSetting = webView.getSettings();
        webSetting.setDomStorageEnabled(true);
        webSetting.setAllowFileAccessFromFileURLs(false);
        webSetting.setAllowUniversalAccessFromFileURLs(false);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);//通过js打开新窗口
        webSetting.setPluginState(WebSettings.PluginState.ON);
        webSetting.setAllowFileAccess(true);
        webSetting.setLoadWithOverviewMode(true);// 适应屏幕，内容将自动缩放
        webSetting.setUseWideViewPort(true);
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        String ua = webSetting.getUserAgentString();
        // Adds a marker to the stock user agent so pages served to this app can recognise it.
        ua = ua + " pellatro";
        l0.b("ua" + ua);
        webSetting.setUserAgentString(ua);
        webView.getSettings().setJavaScriptEnabled(true);
        // These three interface names are removed from the page's JavaScript reach before
        // WebJsBridge is added as a bridge object.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                return checkUrl(webView, url);
            }
        });
        webView.setWebChromeClient(new FullScreenChromeClient());
        webView.addJavascriptObject(new WebJsBridge(), null);
        findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBack();
            }
        });
        DWebView.setWebContentsDebuggingEnabled(false);


    }

    private void hideStatusBar() {
        View decorView = getWindow().getDecorView();

        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        try {
            uiOptions |= View.class.getDeclaredField("SYSTEM_UI_FLAG_IMMERSIVE_STICKY").getInt(null);
        } catch (IllegalAccessException | NoSuchFieldException e) {
            e.printStackTrace();
        }
        decorView.setSystemUiVisibility(uiOptions);
    }

    private void showStatusBar() {

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    private boolean canVideoBack = false;

    /**
     * If the page is still on the same URL when the backPress lookup answers, either the page's
     * handler runs or trueBack does. If the lookup has not answered by the time the runnable
     * passed to v1.a with 100 runs, that runnable calls trueBack instead.
     */
    private void onBack() {
        canTrueBack = true;
        String url = webView.getUrl();
        webView.hasJavascriptMethod("backPress", aBoolean -> {
            l0.b("hasJavascriptMethod当前url" + webView.getUrl());
            // An answer that arrives after the page has moved on is ignored, which leaves
            // canTrueBack set for the fallback runnable.
            if (webView!=null&&!url.equals(webView.getUrl()))
            {
                return;
            }
            canTrueBack = false;
            if (aBoolean) {
                // The page's own backPress handler decides what back means, and native history is
                // left untouched.
                webView.callHandler("backPress", new Object[]{"1212"});
            } else {
                trueBack();
            }
        });

        v1.a(new Runnable() {
            @Override
            public void run() {

                // Still true here means the JavaScript lookup has not answered, or answered for a
                // stale URL, so native back runs.
                if (canTrueBack) {
                    trueBack();
                }
            }
        }, 100);

    }

    /**
     * The share button appears only when the canShare extra was true. Each tap builds a new link
     * bean from the url field and the page's current title.
     */
    private void initTopShare() {
        if (canShare) {
            ImageView ivShare = findViewById(R.id.ivShare);
            ivShare.setVisibility(View.VISIBLE);
            ivShare.setOnClickListener(view -> {
                TrackManager.track("webview_share_click", "url", url);
                ShareBean shareBean = new ShareBean();
                shareBean.setShareType("link");
                shareBean.setContent("棋友围棋");
                shareBean.setUrl(url);
                shareBean.setTitle(webView.getTitle());

                WebShareView shareView = new WebShareView(this);

                shareView.setShareListener(new WebShareListener(this, shareBean));
                shareView.show();
                shareView.showLink();
            });
        }
    }

    /**
     * Steps back through web history before finishing. For example, after page A then B, the first
     * back shows A with its title refreshed, and the second back finishes.
     */
    private void trueBack() {
        if (canVideoBack) {
            canVideoBack = false;
            return;
        }
        if (webView.canGoBack()) {
            webView.goBack();
            getWebTitle();
        } else {
            trueFinish();
        }
    }

    private void trueFinish() {
        // Sends Cocos a JSON object naming the scene, such as {"page":"home"} when cocosRefresh is
        // home, before closing.
        if (fromCocos && !StringUtils.isEmpty(cocosRefresh)) {
            l0.b("cocosRefresh" + cocosRefresh);
            CallCocos.showScene(String.format("{\"page\":\"%s\"}", cocosRefresh));
        }
        finish();
    }

    /**
     * Reads the title from the current history item rather than the callback argument. It leaves
     * the title unchanged whenever the url field ends in .png.
     */
    private void getWebTitle() {
        String mTitle;
        WebBackForwardList backForwardList = webView.copyBackForwardList();
        WebHistoryItem currItem = backForwardList.getCurrentItem();//当前item
        if (currItem != null) {
            //加载图片时不获取title
            if (url != null && url.endsWith(".png"))
                return;

            mTitle = currItem.getTitle();
            setTitle(mTitle);
        }

    }

    /**
     * Checks run in this order. The weixin and alipay schemes open through an external ACTION_VIEW
     * intent, and .apk links go to downApk. Links matching the payment host reload with the
     * Referer header, and other http or https links load in place. Anything else returns false. If
     * the first two branches throw, for example because no app handles the scheme, the method also
     * returns false.
     */
    public boolean checkUrl(WebView view, String url) {
        l0.b("url" + url);
        try {
            if (url.startsWith("weixin://") || url.startsWith("alipays:") || url.startsWith("alipay")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                return true;
            } else if (url.endsWith(".apk")) {
                downApk(url);
                return true;

            }
        } catch (Exception e) {
            l0.b("打开异常" + e.toString());
            return false;
        }
        // The match uses contains, so the host may appear anywhere in the URL. This branch must
        // come before the generic http branch, which loads without the header.
        if (url.contains("https://wx.tenpay.com")) {
            Map<String, String> extraHeaders = new HashMap<>();
            extraHeaders.put("Referer", referer);
            view.loadUrl(url, extraHeaders);
            return true;
        } else if (url.startsWith("http")) {
            view.loadUrl(url);
            return true;
        }

        return false;
    }

    /**
     * The .apk check repeats the caller's, so a call with any other URL does nothing.
     */
    private void downApk(String url) {


        if (url.endsWith(".apk")) {
            //已安装时直接打开对应应用
            if (url.contains("qipaipai-release") && com.blankj.utilcode.util.d_2.s("com.pellatro.paipai")) {
                Intent mainIntent = getPackageManager().getLaunchIntentForPackage("com.pellatro.paipai");
                startActivity(mainIntent);
                return;
            }
            // A millisecond timestamp keeps each download path distinct, giving a path like
            // CACHAPATH/<millis>temp.apk.
            String path = AppConstants.CACHAPATH + File.separator + System.currentTimeMillis() + "temp" + ".apk";
            FileDownload.down(url, path, new DownloadListener() {
                @Override
                public void onProgress(int progress) {
                    l1.a(() -> ToastUtils.d("下载中" + progress + "%"));

                }

                @Override
                public void onFinish(String absolutePath) {
                    l1.a(() -> ToastUtils.d("下载完成"));
                    com.blankj.utilcode.util.d_2.p(absolutePath);
                }

                @Override
                public void onStart() {
                    ToastUtils.d("开始下载");
                }

                @Override
                public void onFail(String errorInfo) {
                    l1.a(() -> ToastUtils.d("下载失败，请重试"));
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing and resuming the web view alongside the activity keeps the page's state in step
        // with the activity lifecycle.
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back is always consumed and routed through onBack, so the default back handling never
        // runs. Other keys return false, meaning unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Message message) {
        String json = "";
        switch (message.what) {
            case MessageConstants.SHARE_SUCCESS:
                // The share result goes to the page's shareResult handler as JSON that pairs
                // Global.shareLocation with "true" or "false".
                json = GsonUtils.toJson(new ShareResultBean(Global.shareLocation, "true"));
                webView.callHandler("shareResult", new Object[]{json});
                break;
            case MessageConstants.SHARE_FAIL:
                json = GsonUtils.toJson(new ShareResultBean(Global.shareLocation, "false"));
                webView.callHandler("shareResult", new Object[]{json});
                break;
            case MessageConstants.WEB_VIEW_BACK:
                trueBack();
                break;
            case MessageConstants.WEB_VIEW_FINISH:
                trueFinish();
                break;
            case 90009:
                //加载htmlData时关闭页面
                if (!StringUtils.isEmpty(htmlData))
                    finish();
                break;
            case MessageConstants.WEB_VIEW_HIDDEN_TITLE:
                showTitle(false);
                break;
            case MessageConstants.WEB_VIEW_SHOW_TITLE:
                showTitle(true);
                break;
            case MessageConstants.WEB_VIEW_ORIENTATION:
                String orientation = (String) message.obj;
                // Any value other than landscape, including null, selects portrait.
                if ("landscape".equals(orientation)) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            case MessageConstants.WEB_SHARE_CONTENT:
                // The sender must put a ShareBean in obj. The new value replaces any earlier share
                // content.
                localShareContent = (ShareBean) message.obj;
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A landscape request forwards its parameters and finishes before setContentView, so
        // webView stays null for this instance.
        if (isLandscape) {
            Map<String, Object> params = new HashMap<>();
            params.put("url", url);
            params.put("showTitle", showTitle);
            params.put("shareActivity", shareActivity);
            params.put("fromCocos", fromCocos);
            params.put("cocosRefresh", cocosRefresh);
            params.put("htmlData", htmlData);
            /**
             参数1:这是web横屏界面，参数2:把这些参数传递过去
             */
            LightRouter.navigation("/app/webview/land", params);
            l0.b("设置为横屏");
            finish();
            return;
        }
        setRequestedOrientation(1);
        setContentView(R.layout.activity_web);
        initTitle(title);
        showTitle(showTitle);
        initWebView();
        // Load priority: shareActivity fetches a campaign page first, otherwise non-empty htmlData
        // is loaded inline, otherwise url is loaded.
        if (shareActivity) {
            getActivityId();
        } else {
            if (!StringUtils.isEmpty(htmlData)) {
                webView.loadData(htmlData, "text/html", "utf-8");
            } else {
                webView.loadUrl(url);
            }
        }
        showCloseView();
        // initTopShare runs after initWebView because each share tap reads the web view's title.
        initTopShare();
        l0.b("加载的url" + url);
    }


    /**
     * Posts an empty parameter map to fetch the current activity id, then rebuilds url as the
     * share page for that id and loads it. If parsing fails or the result is missing, the error
     * goes to l0.b, a retry toast is shown and no page is loaded.
     */
    private void getActivityId() {
        Map<String, Object> params = new HashMap<>();

        NetUtils.getInstance().requestPostJson(NetUtils.BaseUrl1, "/api/activity/web/v3/activity/getActivityId", params, new MyNetCallBack<String>() {
            @Override
            public void onPreLoad() {

            }

            @Override
            public void onExcute(String body) {
                super.onExcute(body);
                try {
                    ActivityPopBaseBean<HomePopBean> contentBean = GsonUtils.fromJson(body, new TypeToken<ActivityPopBaseBean<HomePopBean>>() {
                    }.getType());
                    // The login token is added to the loaded page only, so the shared link carries none.
                    url = String.format("%s/web/operation-h5/#/pages/share/index?intoType=%s&channel_source=1&activityId=%s", NetUtils.BaseUrl1, AppConstants.intoType, contentBean.getResult().getId());
                    // Because url was reassigned first, the share button and copyLink use this
                    // share-page address. For example, with id 57 the stored url ends in
                    // activityId=57.
                    webView.loadUrl(url + "&token=" + UserManager.getToken());
                } catch (Exception e) {
                    l0.b("getActivityId异常" + e.toString());
                    ToastUtils.d("加载失败，请重试");
                }
            }

            @Override
            public boolean onError(NetError e) {
                return super.onError(e);
            }
        }, String.class);
    }

    @Override
    protected void onDestroy() {
        // webView is null when onCreate ended early for landscape, hence the check. That same
        // landscape path also calls CallCocos.showGame here.
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
        if (isLandscape)
            CallCocos.showGame();

    }


}
