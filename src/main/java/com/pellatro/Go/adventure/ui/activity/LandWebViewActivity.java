/*
 * Hosts a full-screen X5 WebView page. In onCreate it shows, in priority order, a share-activity
 * page whose address comes from the server, a raw HTML string from htmlData, or the url extra.
 * Navigation requests pass through checkUrl, which hands payment schemes to other apps and keeps
 * http links inside the view. A back press first asks the page for a backPress JavaScript handler,
 * then falls back to web history, and finally to trueFinish, which can tell Cocos which scene to
 * refresh. EventBus messages let the page's bridge drive back, finish, title, orientation and
 * share results.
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
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.f0;
import com.blankj.utilcode.util.k1;
import com.blankj.utilcode.util.l0;
import com.blankj.utilcode.util.v1;
import com.pellatro.Go.adventure.CallCocos;
import com.pellatro.Go.adventure.Global;
import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.base.BaseActivity;
import com.pellatro.Go.adventure.bean.ActivityPopBaseBean;
import com.pellatro.Go.adventure.bean.HomePopBean;
import com.pellatro.Go.adventure.constant.AppConstants;
import com.pellatro.Go.adventure.constant.MessageConstants;
import com.pellatro.Go.adventure.share.ShareBean;
import com.pellatro.Go.adventure.ui.view.WebShareView;
import com.pellatro.Go.adventure.utils.TrackManager;
import com.pellatro.Go.adventure.utils.UserManager;
import com.pellatro.Go.adventure.webview.MyJsBridgeWebview;
import com.pellatro.Go.adventure.webview.ShareResultBean;
import com.pellatro.Go.adventure.webview.WebJsBridge;
import com.pellatro.Go.adventure.webview.dsBridge.DWebView;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebHistoryItem;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.network.MyNetCallBack;
import org.cocos2dx.javascript.network.NetUtils;
import org.cocos2dx.javascript.network.http.NetError;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 加载地址或者html格式
 */
@Route(path = "/app/webview/land")
public class LandWebViewActivity extends BaseActivity{
    /**
     * Sent as the Referer header only when checkUrl reloads the tenpay payment page.
     */
    String referer="https://www.exampleapp.example";
    @Autowired
    String url;
    @Autowired
    String title;
    /**
     * Applied to the rl_top bar through showTitle in onCreate; the page can change it later with
     * the show and hide title messages.
     */
    @Autowired
    boolean showTitle =true;
    //分享类活动的时候用这个
    @Autowired
    boolean shareActivity =false;

    ShareBean localShareContent;
    /**
     * Read only in onDestroy, where true makes the closing activity call CallCocos.showGame.
     */
    @Autowired
    boolean isLandscape =false;

    /**
     * Together with a cocosRefresh value for which k1.a returns false, decides in trueFinish
     * whether Cocos is told which page to show.
     */
    @Autowired
    boolean fromCocos =false;

    /**
     * Gates the top share icon in initTopShare.
     */
    @Autowired
    boolean canShare =false;

    @Autowired
    String cocosRefresh;
    private FrameLayout mFrameLayout;
    private IX5WebChromeClient.CustomViewCallback mCustomViewCallback;
    private View mCustomView;
    /**
     * While true, the fallback runnable in onBack performs the back step. The backPress query
     * callback clears it once the page answers for the same URL.
     */
    boolean canTrueBack =true;
    private MyJsBridgeWebview webView;
    /**
     * Set for a short window after fullscreen video closes, so the next trueBack call is swallowed
     * instead of leaving the page.
     */
    private boolean canVideoBack=false;
    @Autowired
    String htmlData;

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    private void initWebView(){
        mFrameLayout = findViewById(R.id.framelayout_content);
        webView = findViewById(R.id.webview);
        WebSettings webSetting = webView.getSettings();
        // JavaScript, DOM storage and file access are turned on, while pages loaded from file URLs
        // may not reach other files or other origins.
        webSetting.setDomStorageEnabled(true);
        webSetting.setAllowFileAccessFromFileURLs(false);
        webSetting.setAllowUniversalAccessFromFileURLs(false);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setPluginState(WebSettings.PluginState.ON);
        webSetting.setAllowFileAccess(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        // The app marker is appended to the stock user agent, so pages receive the normal string
        // plus one extra token.
        String ua= webSetting.getUserAgentString()+" exampleapp";
        l0.b("ua"+ua);
        webSetting.setUserAgentString(ua);
        // JS接口调用
        webView.getSettings().setJavaScriptEnabled(true);
        // Strips these three interface names from what the page can call, before the bridge object
        // is added below.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        // Every in-page navigation goes through checkUrl; a true result means the view does not
        // load that URL on its own.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return LandWebViewActivity.this.checkUrl(view,url);
            }
        });
        // The chrome client swaps in fullscreen video views and refreshes the title whenever the
        // page reports one.
        webView.setWebChromeClient(new CustomViewChromeClient());
        webView.addJavascriptObject(new WebJsBridge(),null);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
        DWebView.setWebContentsDebuggingEnabled(false);
    }

    /**
     * Starts a back press. It resets canTrueBack to true, asks the page whether backPress exists,
     * and hands a runnable to v1.a with 100. That runnable performs trueBack if the flag is still
     * true, so a page that never answers still goes back.
     */
    private void onBack(){
        canTrueBack =true;
        // Remembers the URL at the moment of the query, so an answer arriving after the page has
        // changed is ignored.
        String flagUrl=webView.getUrl();
        webView.hasJavascriptMethod("backPress", value -> {
            l0.b("hasJavascriptMethod当前url"+webView.getUrl());
            //确保执行js的网页回来
            if (webView!=null&&!flagUrl.equals(webView.getUrl())){
                // Returning here leaves canTrueBack true, so the fallback runnable performs the
                // back step instead.
                return;
            }
            // Clearing the flag stops the fallback from acting as well. A page with backPress then
            // handles back itself and receives a fixed argument; otherwise trueBack runs now.
            canTrueBack =false;
            if(value){
                webView.callHandler("backPress", new Object[]{"1212"});
            }else{
                trueBack();
            }
        });
        //正常执行js，100毫秒以内会回来，即使不回来，也会按照正常关闭，但是多次点击就会导致连续关闭页面
        v1.a(new Runnable() {
            @Override
            public void run() {
                if(canTrueBack){
                    trueBack();
                }
            }
        }, 100);
    }
    /**
     * Launchers set the same extra keys the Autowired injector reads. This one sets only url,
     * title and isLandscape, so the other fields keep their declared defaults.
     */
    public static void start(Context context, String url, String title,boolean isLand) {
        Intent intent=new Intent(context,LandWebViewActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("title",title);
        intent.putExtra("isLandscape",isLand);
        context.startActivity(intent);
    }

    /**
     * Also passes fromCocos and shareActivity; with shareActivity true, onCreate ignores url and
     * fetches the page address from the server.
     */
    public static void start(Context context, String url, String title,boolean isLand,boolean shareActivity,boolean fromCocos) {
        Intent intent=new Intent(context,LandWebViewActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("title",title);
        intent.putExtra("fromCocos",fromCocos);
        intent.putExtra("isLandscape",isLand);
        intent.putExtra("shareActivity",shareActivity);
        context.startActivity(intent);
    }

    public static void startFromPush(Context context, String url, String title,boolean isLand) {
        Intent intent=new Intent(context,LandWebViewActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("title",title);
        intent.putExtra("isLandscape",isLand);
        // NEW_TASK lets this launcher start the activity from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void showTitle(boolean showTitle){
        if(showTitle){
            findViewById(R.id.rl_top).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.rl_top).setVisibility(View.GONE);
        }
    }

    /**
     * Back always goes through onBack and is consumed. Any other key returns false without
     * reaching super, so the activity does not handle other keys.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        return false;
    }

    /**
     * Posts an empty map to the activity-id endpoint. On a response, it builds the share page
     * address from BaseUrl1, AppConstants.intoType and the returned id.
     */
    private void getActivityId(){
        Map<String, Object> map = new HashMap<String, Object>();
        NetUtils.getInstance().requestPostJson(NetUtils.BaseUrl1, "/api/activity/web/v3/activity/getActivityId", map, new MyNetCallBack<String>(){

            @Override
            public boolean onError(NetError error) {
                return super.onError(error);
            }

            @Override
            public void onExcute(String data) {
                super.onExcute(data);
                try {
                    ActivityPopBaseBean<HomePopBean> newBaseBean = f0.a(data,
                            new h.g.d.b0.a<ActivityPopBaseBean<HomePopBean>>() {
                            }.getType());
                    // Example: with BaseUrl1 B, intoType 2 and id 7, the field becomes
                    // B/web/operation-h5/#/pages/share/index?intoType=2&channel_source=1&activityId=7.
                    // The token is appended only to the loaded address, so the url later tracked
                    // and shared by the share icon carries no token.
                    url=String.format("%s/web/operation-h5/#/pages/share/index?intoType=%s&channel_source=1&activityId=%s"
                            ,NetUtils.BaseUrl1,AppConstants.intoType,newBaseBean.getResult().getId());
                    webView.loadUrl(url+"&token="+UserManager.getToken());
                } catch (Exception e) {
                    l0.b("getActivityId异常"+e.toString());
                    ToastUtils.d("加载失败，请重试");
                }
            }

            @Override
            public void onPreLoad() {
            }

        }, String.class);

    }

    private void showStatusBar(){
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE|
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

    }

    private void hideStatusBar(){
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;

        try {
            Field field = View.class.getDeclaredField("SYSTEM_UI_FLAG_IMMERSIVE_STICKY");
            int uiFlags = field.getInt(null);
            uiOptions |= uiFlags;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        decorView.setSystemUiVisibility(uiOptions);
    }

    /**
     * Shows the share icon only when canShare is set. Each tap records a track event and opens a
     * WebShareView with a link ShareBean built from the current url field and the page's current
     * title.
     */
    private void initTopShare(){
        if(!canShare){
            return;
        }
        ImageView ivShare=findViewById(R.id.ivShare);
        ivShare.setVisibility(View.VISIBLE);
        ivShare.setOnClickListener(v -> {

            TrackManager.track("webview_share_click","url",url);
            ShareBean shareBean=new ShareBean();
            shareBean.setShareType("link");
            shareBean.setContent("示例棋院");
            shareBean.setUrl(url);
            shareBean.setTitle(webView.getTitle());
            WebShareView shareView=new WebShareView(LandWebViewActivity.this);
            shareView.setShareListener(new LandShareListener(LandWebViewActivity.this, shareBean));
            shareView.show();
            shareView.showLink();

        });
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before the setup calls below, which look up its views by id.
        setContentView(R.layout.activity_web);
        super.onCreate(savedInstanceState);
        initTitle(title);
        showTitle(showTitle);
        initWebView();
        // Source priority: a share activity wins over htmlData, and htmlData wins over url. For
        // example, an intent carrying both htmlData and url shows the HTML.
        if(shareActivity){
            //获取新的活动页面的数据，走h5流程
            getActivityId();
        }else if(!k1.a((CharSequence) htmlData)){
            webView.loadData(htmlData, "text/html", "utf-8");
        }
        else{
            webView.loadUrl(url);
        }
        showCloseView();
        initTopShare();
        l0.b("加载的url"+url);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed after super.onDestroy; isLandscape then decides whether Cocos
        // is asked to show the game again.
        super.onDestroy();
        if(webView!=null){
            webView.destroy();
        }
        if(isLandscape){
            CallCocos.showGame();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Passes the pause and resume lifecycle on to the WebView, relying on initWebView having
        // set webView during onCreate.
        webView.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    /**
     * Steps back once. The press is swallowed right after fullscreen video closes; otherwise it
     * goes back in web history and refreshes the title; with no history left, it calls trueFinish.
     */
    private void trueBack(){
        //播放全屏视频
        if(canVideoBack){
            // Clearing the flag means only one back press is swallowed per video exit.
            canVideoBack=false;
            return;
        }
        if(  webView.canGoBack()){
            webView.goBack();
            //返回的时候修改title
            getWebTitle();
        }else{
            trueFinish();
        }
    }

    private void trueFinish(){
        // Example: with fromCocos true and cocosRefresh set to home, {"page":"home"} goes to
        // CallCocos.showScene before finishing; with fromCocos false the activity only finishes.
        if(fromCocos&&!k1.a((CharSequence) cocosRefresh)){
            l0.b("cocosRefresh"+cocosRefresh);
            CallCocos.showScene(String.format("{\"page\":\"%s\"}",cocosRefresh));
        }
        finish();
    }

    private void getWebTitle(){
        // The title comes from the current back-forward history item, so it also follows goBack;
        // nothing changes when the list has no current item.
        WebHistoryItem item = webView.copyBackForwardList().getCurrentItem();
        if (item != null) {
            //有些web会自动填充上url
            if(url!=null&&url.endsWith(".png")){
                return;
            }
            setTitle(item.getTitle());
        }
    }

    /**
     * Handles fullscreen video by moving the player's view into mFrameLayout and hiding the
     * WebView, and forwards title updates to getWebTitle.
     */
    private class CustomViewChromeClient extends WebChromeClient {
        @Override
        public void onHideCustomView() {
            hiddenVideoView();
            super.onHideCustomView();
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            getWebTitle();
        }

        @Override
        public void onShowCustomView(final View view, IX5WebChromeClient.CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            // Only one custom view at a time: a second request is declined at once through its own
            // callback.
            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }
            mCustomView = view; //当前视频显示view
            mFrameLayout.addView(mCustomView);
            mCustomViewCallback = callback;//退出播放时用到，退出播放时记得赋为空
            webView.setVisibility(View.GONE);//原来的webview隐藏(也可以是重写webview来播放)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//横向
        }
    }

    /**
     * Restores the WebView even when no custom view is held. It then removes the video view,
     * reports it hidden, and opens the canVideoBack window that makes trueBack ignore one back
     * press.
     */
    private void hiddenVideoView() {
        webView.setVisibility(View.VISIBLE);//原来的webview显示
        if(mCustomView==null){
            return;
        }
        mCustomView.setVisibility(View.GONE);
        mFrameLayout.removeView(mCustomView);
        mCustomViewCallback.onCustomViewHidden();
        mCustomView = null;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//退出全屏，要不然再次进不来
        canVideoBack =true;
        // The runnable given to v1.a with 500 resets canVideoBack, ending that window even if no
        // back press consumed it.
        v1.a(new Runnable() {
            @Override
            public void run() {
                canVideoBack=false;
            }
        }, 500);

    }


    /**
     * Decides each navigation. Payment app schemes open through an external VIEW intent, the
     * tenpay page reloads with a Referer header, and http addresses load in this view. Every other
     * URL is consumed without loading. Returning true tells shouldOverrideUrlLoading the view
     * should not load the URL itself.
     */
    public boolean checkUrl(WebView view, String url) {

        l0.b("url"+url);

        //对于一些微信支付和支付宝的支付，采用这种方式
        try {
            // The plain alipay prefix also matches alipays, so a URL starting with either goes to
            // the external intent.
            if (url.startsWith("weixin://") ||url.startsWith("alipays:")||url.startsWith("alipay")) {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                return true;
            }
        } catch (Exception e) { //防止crash (如果手机上没有安装微信)
            l0.b("打开异常"+e.toString());
            // Returning false when starting the intent fails lets the WebView try the URL itself.
            return false;
        }
        //微信加入referer，防止返回无法返回程序
        if (url.contains("https://wx.tenpay.com")) {
            Map<String, String> map = new HashMap<>();
            map.put("Referer", referer);
            view.loadUrl(url, map);
            return true;
        }
        //处理掉未知url
        if(url.startsWith("http")) {
            // https addresses also start with http, so both are loaded here; the true below covers
            // this branch and any URL matching none of the tests.
            view.loadUrl(url);
        }
        return true;
    }

    //EventBus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Message msg) {
        // Runs on the main thread for each Message posted to EventBus; msg.what picks the action,
        // and msg.obj carries the payload for orientation and share content.
        String resultJson;
        ShareResultBean data;
        switch (msg.what){
            case MessageConstants.SHARE_SUCCESS:
                //分享成功或者失败
                data=new ShareResultBean(Global.shareLocation,"true");
                // The share result reaches the page's shareResult handler as the string f0.a makes
                // from Global.shareLocation and the outcome "true" or "false".
                resultJson = f0.a(data);
                webView.callHandler("shareResult", new Object[]{resultJson});
                break;
            case MessageConstants.SHARE_FAIL:
                //分享成功或者失败
                data=new ShareResultBean(Global.shareLocation,"false");
                resultJson = f0.a(data);
                webView.callHandler("shareResult", new Object[]{resultJson});
                break;

            //事件监听
            case MessageConstants.WEB_VIEW_BACK:
                // Back and finish messages go straight to trueBack and trueFinish, skipping the
                // backPress query in onBack.
                trueBack();
                break;
            case  MessageConstants.WEB_VIEW_FINISH:
                trueFinish();
                break;
            case  MessageConstants.WEB_VIEW_SHOW_TITLE:
                showTitle(true);
                break;
            case  MessageConstants.WEB_VIEW_HIDDEN_TITLE:
                showTitle(false);
                break;
            case  MessageConstants.WEB_VIEW_ORIENTATION:
                String data2=(String) msg.obj;
                // Only the exact string landscape selects landscape; any other value, including
                // null, selects portrait.
                if("landscape".equals(data2)){
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }else{
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            case  MessageConstants.WEB_SHARE_CONTENT:
                localShareContent=(ShareBean) msg.obj;
                break;
            case  90009:
                // Finishes only when k1.a returns false for htmlData; otherwise the message is
                // ignored.
                if(!k1.a((CharSequence) htmlData)){
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Landscape sets FLAG_FULLSCREEN and portrait sets FLAG_FORCE_NOT_FULLSCREEN, each branch
     * clearing the other's flag first; other orientations leave the window flags as they are.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;

            default:
                break;
        }
    }
}
