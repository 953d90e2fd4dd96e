/*
 * Opens pages in WebViewActivity and LandWebViewActivity by tapping a home pop-up whose click
 * event is stored through the backend's Home area. It then checks the URL loaded, the title bar,
 * navigation, the page's bridge calls and sharing to WeChat. No page renders: pageLoads enters the
 * last loaded URL into the shadow's history, app.pageCalls makes a bridge call as the page would,
 * and answer and handedToPage parse the last script the app evaluated in the page. A share is sent
 * only once the WeChat auth code hook is set, and the share result hook chooses the result
 * reported back; both hooks are cleared after each test.
 */
package com.pellatro.Go.adventure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.pellatro.Go.adventure.bean.UserBean;
import com.pellatro.Go.adventure.constant.MessageConstants;
import com.pellatro.Go.adventure.utils.UserManager;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.cocos2dx.javascript.InitManager;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

import backend.Home;

/**
 * Web pages (/app/webview and its landscape twin /app/webview/land), the page's bridge calls and
 * sharing from a page, each from SplashActivity with a logged-in user. The web engine is
 * Robolectric's: pages load into its shadow, the test makes the page's bridge calls with the
 * page's JSON, and reads the page's answers as the scripts the app runs in it.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class WebTest {
    /** A 1x1 PNG, as a page hands it over. */
    private static final String PNG = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";
    private final AppDriver app = new AppDriver();
    /**
     * The backend's Home area, where openFromPopUp stores each user's pop-up.
     */
    private final Home home = AppDriver.backend().area(Home.class);

    @Before
    public void setUp() {
        UserManager.getInstance().clear();
        InitManager.getInstance().setUserAgreeProtocol(true);
        // Both stored flags are set false before every launch, so each test starts from the same
        // stored settings.
        SPUtils.getInstance().put("key_distance_home", false);
        SPUtils.getInstance().put("key_calendar_switch", false);
    }

    @After
    public void tearDown() {
        WXAPIFactory.setTestAuthCode(null);
        WXAPIFactory.setTestShareResult(null);
    }

    /**
     * Builds a web click event with the url spliced in raw, so it must hold no quote;
     * webEvent("X", true) gives
     * {"type":"web","webEvent":{"url":"X","showTitle":true,"canShare":true}}.
     */
    private static String webEvent(String url, boolean canShare) {
        return "{\"type\":\"web\",\"webEvent\":{\"url\":\"" + url + "\",\"showTitle\":true,\"canShare\":" + canShare + "}}";
    }

    /**
     * The URL already has a query, so the token the app adds follows an &, as the checks below
     * expect.
     */
    private static String page(String name) {
        return AppDriver.backend().url() + "/web/operation-h5/#/pages/" + name + "?channel_source=1";
    }

    /** Logs a user in, gives them an activity pop-up with clickEvent, and taps it on the home tab. */
    private UserBean openFromPopUp(String mobile, String clickEvent) {
        // The pop-up id is made from the mobile so each user's pop-up is kept apart; the screen's
        // texts make the failure message if ivCover never appears.
        UserBean user = AppDriver.signIn(mobile, true);
        home.addPop(user.getId(), "pop-" + mobile, clickEvent);
        app.launch(null);
        assertTrue(app.texts(), app.until(() -> app.find("ivCover") != null));
        app.tap("ivCover");
        return user;
    }

    private android.webkit.WebView webView() {
        // Null when the current screen has no view with this id.
        return app.current().findViewById(R.id.webview);
    }

    private ShadowWebView web() {
        return shadowOf(webView());
    }

    /** The value the app answered the page's last asynchronous call with, through its callback. */
    private String answer() {
        // app.pageCallbacks picks the callback of the page's latest call; the script must name
        // exactly that one, so a reply to an earlier call fails here.
        String script = web().getLastEvaluatedJavascript();
        assertTrue(script, script.contains("window.dscb" + app.pageCallbacks + "("));
        try {
            // Cuts from the { of the first ({ up to .data);, the object passed to the callback,
            // and returns its data field as text; for window.dscb2({"data":"abc"}.data); that is
            // {"data":"abc"}, giving abc.
            String json = script.substring(script.indexOf("({") + 1, script.indexOf(".data);"));
            return String.valueOf(new JSONObject(json).get("data"));
        } catch (Exception e) {
            // A script that doesn't parse is put in the failure message.
            throw new IllegalStateException(script, e);
        }
    }

    /** The argument of the app's last call of the page's handler method (callHandler). */
    private String handedToPage(String method) {
        String script = web().getLastEvaluatedJavascript();
        try {
            // Takes the text between the first ( and the last ), an object with method and data,
            // where data is a JSON array held in a string; the first element is returned, so
            // x({"method":"m","data":"[\"v\"]"}) gives v.
            JSONObject info = new JSONObject(script.substring(script.indexOf('(') + 1, script.lastIndexOf(')')));
            assertEquals(method, info.getString("method"));
            return new org.json.JSONArray(info.getString("data")).getString(0);
        } catch (Exception e) {
            throw new IllegalStateException(script, e);
        }
    }

    /** The page engine takes the page the app asked for into its history. */
    private void pageLoads() {
        // Enters the last loaded URL into the shadow's history, as a real engine would on loading
        // it; the close and back steps below move through these entries.
        web().pushEntryToHistory(web().getLastLoadedUrl());
    }

    private String screen() {
        return app.current().getClass().getSimpleName();
    }

    @Test
    public void webEventOpensThePageWithTokenAndShareAndBackGoesThroughItsHistory() {
        String first = page("zone/index");
        UserBean user = openFromPopUp("13580000001", webEvent(first, true));
        assertEquals("WebViewActivity", screen());
        // The app adds the user's token to a web event's URL.
        assertEquals(first + "&token=" + user.getToken(), web().getLastLoadedUrl());
        assertEquals(View.VISIBLE, app.find("ivShare").getVisibility());
        pageLoads();

        String rules = page("zone/rules");
        // Returning true means the app handles the link itself, by loading it, as the next check
        // shows.
        assertTrue(web().getWebViewClient().shouldOverrideUrlLoading(webView(), rules)); // a link in the page
        assertEquals(rules, web().getLastLoadedUrl());
        pageLoads();

        // Close goes one page back while the page has history: the screen stays and the first page
        // shows again; back then leaves for home.
        app.tap("ivClose");
        app.advance(150);
        assertEquals("WebViewActivity", screen());
        assertEquals(first + "&token=" + user.getToken(), webView().getUrl());
        app.backKey();
        app.advance(150);
        assertEquals("HomeActivity", screen());
    }

    @Test
    public void agreementLinkAndLandscapeTwinOpenTheirPages() {
        // Consent is not yet given, so the splash screen shows its agreement text with links.
        InitManager.getInstance().setUserAgreeProtocol(false);
        AppDriver.signIn("13580000002", true);
        app.launch(null);
        TextView content = (TextView) app.find("tvContent");
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        links[0].onClick(content); // 《用户协议》
        app.settle(100);
        assertEquals("WebViewActivity", screen());
        assertEquals("用户协议", ((TextView) app.find("tv_title")).getText().toString());
        // The agreement's address is fixed, not taken from the backend.
        assertEquals("https://static.app-vendor.example/app/static_web/useragreement.html", web().getLastLoadedUrl());
        app.backKey();
        app.advance(150);
        assertEquals("SplashActivity", screen());
        app.tap("tvAgree");

        String land = page("board/index");
        UserBean user = AppDriver.signIn("13580000003", true);
        // A native event to /app/webview with isLandscape true opens the landscape twin; no token
        // is added to its URL.
        home.addPop(user.getId(), "pop-land", "{\"type\":\"native\",\"nativeEvent\":{\"path\":\"/app/webview\",\"params\":"
                + "{\"url\":\"" + land + "\",\"isLandscape\":true}}}");
        app.launch(null);
        assertTrue(app.until(() -> app.find("ivCover") != null));
        app.tap("ivCover");
        assertEquals("LandWebViewActivity", screen());
        assertEquals(land, web().getLastLoadedUrl());
        app.tap("iv_back");
        app.advance(150);
        assertEquals("HomeActivity", screen());
    }

    @Test
    public void pageBridgeCallsAreAnswered() throws Exception {
        UserBean user = openFromPopUp("13580000004", webEvent(page("bridge/index"), false));
        pageLoads();
        // Each pageCalls is followed by answer(), which reads the reply to that call only.
        app.pageCalls("getToken", null);
        assertEquals(user.getToken(), answer());
        app.pageCalls("getUserId", null);
        assertEquals(String.valueOf(user.getId()), answer());
        app.pageCalls("getVersion", null);
        assertEquals(AppDriver.app().getPackageManager().getPackageInfo(AppDriver.app().getPackageName(), 0).versionName, answer());

        // A package entry under WeChat's package name is installed just before getPayChannel,
        // which then reports wechatPay true and aliPay false.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new android.content.pm.ApplicationInfo();
        wechat.applicationInfo.packageName = wechat.packageName;
        wechat.applicationInfo.enabled = true;
        shadowOf(AppDriver.app().getPackageManager()).installPackage(wechat);
        app.pageCalls("getPayChannel", null);
        JSONObject channels = new JSONObject(answer());
        assertTrue(channels.getBoolean("wechatPay"));
        assertFalse(channels.getBoolean("aliPay"));

        // A content provider under the media authority receives the saved picture, so its count
        // and size can be checked.
        AlbumHost album = org.robolectric.Robolectric.setupContentProvider(AlbumHost.class, "media");
        app.pageCalls("saveImage", PNG);
        assertEquals("true", new JSONObject(answer()).getString("success"));
        assertEquals(1, album.pictures().size());
        assertTrue(album.pictures().get(0).length() > 0);

        // Each launch is recorded; the last one carries the page's originId as userName and its
        // path.
        WXAPIFactory.setTestAuthCode("wx-code");
        app.pageCalls("openMiniProgram", "{\"originId\":\"gh_go\",\"path\":\"pages/shop/index\",\"type\":1}");
        List<WXLaunchMiniProgram.Req> launched = WXAPIFactory.launchedMiniPrograms();
        assertEquals("gh_go", launched.get(launched.size() - 1).userName);
        assertEquals("pages/shop/index", launched.get(launched.size() - 1).path);

        app.pageCalls("showTitle", false);
        assertEquals(View.GONE, app.current().findViewById(R.id.rlTitle).getVisibility());
        app.pageCalls("showTitle", true);
        assertEquals(View.VISIBLE, app.current().findViewById(R.id.rlTitle).getVisibility());

        // The page's video goes full screen in landscape, and comes back.
        View video = new View(app.current());
        // The page's full-screen view replaces it: the web view hides, the new view becomes the
        // frame's second child and the screen turns landscape; hiding it undoes both.
        shadowOf(webView()).getWebChromeClient().onShowCustomView(video, () -> { });
        assertEquals(View.GONE, webView().getVisibility());
        assertEquals(video, ((FrameLayout) app.current().findViewById(R.id.framelayout_content)).getChildAt(1));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, app.current().getRequestedOrientation());
        web().getWebChromeClient().onHideCustomView();
        assertEquals(View.VISIBLE, webView().getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, app.current().getRequestedOrientation());

        app.pageCalls("navigation", "/app/change_pwd");
        assertEquals("ChangePasswordActivity", screen());
        app.back();
        assertEquals("WebViewActivity", screen());

        // Counts the scripts already sent to the Cocos bridge so that only those sent by this call
        // are searched.
        int sent = Cocos2dxJavascriptJavaBridge.evaluated().size();
        app.pageCalls("callCocosNextStep", "{}");
        assertEquals("HomeActivity", screen());
        // callCocosNextStep both leaves the page for home and tells the Cocos side to go on.
        assertTrue(Cocos2dxJavascriptJavaBridge.evaluated().subList(sent, Cocos2dxJavascriptJavaBridge.evaluated().size())
                .contains("window.NativeBridge.goNext()"));

        // The pop-up is still on home, so tapping it reopens the page; finish then closes it.
        app.tap("ivCover");
        assertEquals("WebViewActivity", screen());
        app.pageCalls("finish", "{}");
        assertEquals("HomeActivity", screen());
    }

    @Test
    public void sharesFromThePageReachWeChatAndTheResultReachesThePage() {
        String link = page("invite/index");
        UserBean user = openFromPopUp("13580000005", webEvent(link, true));
        pageLoads();
        // Every test that reads a handler call back from the app makes this call first.
        app.pageCalls("_dsb.dsinit", null);
        WXAPIFactory.setTestAuthCode("wx-code");
        WXAPIFactory.setTestShareResult(BaseResp.ErrCode.ERR_OK);

        app.tap("ivShare");
        app.tap("ivShareFriend");
        SendMessageToWX.Req friend = last(WXAPIFactory.sentShares());
        // The friend button shares to a chat with the token-bearing page URL and a fixed title.
        assertEquals(SendMessageToWX.Req.WXSceneSession, friend.scene);
        assertEquals(link + "&token=" + user.getToken(), ((WXWebpageObject) friend.message.mediaObject).webpageUrl);
        assertEquals("棋友围棋", friend.message.title);
        assertTrue(app.until(() -> String.valueOf(web().getLastEvaluatedJavascript()).contains("shareResult")));
        // The result goes to the page's shareResult handler; a share from the top bar carries no
        // share location, so it is null.
        assertEquals("{\"shareLocation\":null,\"success\":\"true\"}", handedToPage("shareResult"));

        WXAPIFactory.setTestShareResult(BaseResp.ErrCode.ERR_USER_CANCEL);
        // A share asked for by the page itself: scene 1 maps to the timeline, the image data
        // becomes an image object, and shareLocation comes back in the result.
        app.pageCalls("Share", "{\"shareType\":\"img\",\"scene\":1,\"shareLocation\":\"poster\",\"ImageData\":\"" + PNG + "\"}");
        SendMessageToWX.Req image = last(WXAPIFactory.sentShares());
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, image.scene);
        assertTrue(image.message.mediaObject instanceof WXImageObject);
        assertTrue(app.until(() -> web().getLastEvaluatedJavascript().contains("poster")));
        // A user cancel reaches the page as success false.
        assertEquals("{\"shareLocation\":\"poster\",\"success\":\"false\"}", handedToPage("shareResult"));
        assertEquals("WebViewActivity", screen());
    }

    @Test
    public void landscapePageSharesAndHearsTheResult() {
        String board = page("board/share");
        openFromPopUp("13580000012", "{\"type\":\"native\",\"nativeEvent\":{\"path\":\"/app/webview/land\",\"params\":"
                + "{\"url\":\"" + board + "\",\"title\":\"棋盘\",\"canShare\":true}}}");
        assertEquals("LandWebViewActivity", screen());
        assertEquals("棋盘", ((TextView) app.find("tv_title")).getText().toString());
        pageLoads();
        app.pageCalls("_dsb.dsinit", null);
        WXAPIFactory.setTestAuthCode("wx-code");
        WXAPIFactory.setTestShareResult(BaseResp.ErrCode.ERR_OK);
        app.tap("ivShare");
        app.tap("ivShareTimeline");
        SendMessageToWX.Req timeline = last(WXAPIFactory.sentShares());
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, timeline.scene);
        // In the landscape twin the shared URL carries no token, and the title differs from the
        // portrait one.
        assertEquals(board, ((WXWebpageObject) timeline.message.mediaObject).webpageUrl);
        assertEquals("棋友学真围棋", timeline.message.title);
        // script() is null until a script has run, hence String.valueOf.
        assertTrue(app.until(() -> String.valueOf(script()).contains("shareResult")));
        assertTrue(handedToPage("shareResult").endsWith("\"success\":\"true\"}"));
        assertEquals("LandWebViewActivity", screen());
    }

    @Test
    public void htmlFormIsShownAndClosesWhenThePaymentSucceeds() {
        // The htmlData param makes the page load this markup through loadData as text/html, not a
        // URL.
        String form = "<form id=\"pay\" action=\"https://pay.example/ecny\" method=\"post\"><input name=\"order\" value=\"42\"/></form>";
        openFromPopUp("13580000006", "{\"type\":\"native\",\"nativeEvent\":{\"path\":\"/app/webview\",\"params\":"
                + "{\"htmlData\":" + JSONObject.quote(form) + "}}}");
        assertEquals("WebViewActivity", screen());
        assertEquals(form, web().getLastLoadData().data);
        assertEquals("text/html", web().getLastLoadData().mimeType);
        // The pay-success message closes a page opened with markup; a URL page stays, as a later
        // test checks.
        MessageConstants.sendMessage(MessageConstants.PSBC_PAY_SUCCESS);
        app.settle(50);
        assertEquals("HomeActivity", screen());
    }

    // ---- the rules and branches the jobs rest on ----

    @Test
    public void linksInThePageGoToThePageTheSystemOrWithTheirReferer() {
        openFromPopUp("13580000007", webEvent(page("pay/index"), false));
        android.webkit.WebViewClient client = web().getWebViewClient();
        // The weixin scheme goes to the system as an ACTION_VIEW intent, and the override returns
        // true so the web view does not load it.
        assertTrue(client.shouldOverrideUrlLoading(webView(), "weixin://wap/pay?prepayid=7"));
        Intent system = shadowOf(AppDriver.app()).peekNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, system.getAction());
        assertEquals("weixin://wap/pay?prepayid=7", system.getDataString());
        app.settle(50);

        String tenpay = "https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb?prepay_id=7";
        // This pay-page host is loaded in the page itself, but with a Referer header the app sets.
        assertTrue(client.shouldOverrideUrlLoading(webView(), tenpay));
        assertEquals(tenpay, web().getLastLoadedUrl());
        assertEquals("https://www.go-school.example", web().getLastAdditionalHttpHeaders().get("Referer"));

        app.pageCalls("setOrientation", "landscape");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, app.current().getRequestedOrientation());
        app.pageCalls("setOrientation", "portrait");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, app.current().getRequestedOrientation());

        MessageConstants.sendMessage(MessageConstants.PSBC_PAY_SUCCESS); // closes only a form page
        app.settle(50);
        assertEquals("WebViewActivity", screen());
    }

    @Test
    public void topShareTakesThePagesShareContentAndNeedsWeChat() {
        // No auth code is set, so the share tap only toasts that WeChat is missing and sends
        // nothing.
        openFromPopUp("13580000008", webEvent(page("invite/index"), true));
        int before = WXAPIFactory.sentShares().size();
        app.tap("ivShare");
        app.tap("ivShareFriend");
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        assertEquals(before, WXAPIFactory.sentShares().size());

        WXAPIFactory.setTestAuthCode("wx-code");
        // setShareContent replaces what the top share sends: title, description and a thumbnail
        // from ImageData; its url is what the link button copies.
        app.pageCalls("setShareContent", "{\"title\":\"邀请好友\",\"content\":\"一起学围棋\","
                + "\"url\":\"https://invite.example/go?id=7\",\"ImageData\":\"" + PNG + "\"}");
        app.tap("ivShare");
        app.tap("ivShareTimeline");
        SendMessageToWX.Req timeline = last(WXAPIFactory.sentShares());
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, timeline.scene);
        assertEquals("邀请好友", timeline.message.title);
        assertEquals("一起学围棋", timeline.message.description);
        assertTrue(timeline.message.thumbData.length > 0);

        app.tap("ivShare");
        app.tap("ivShareLink");
        ClipboardManager clipboard = (ClipboardManager) AppDriver.app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://invite.example/go?id=7", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void pageWithItsOwnBackHandlerTakesTheBackPress() throws Exception {
        openFromPopUp("13580000009", webEvent(AppDriver.backend().url() + "/web/gospirit_webview/evaluation/entry?channel_source=1", false));
        assertEquals(View.GONE, app.current().findViewById(R.id.rlTitle).getVisibility()); // the evaluation has no title bar
        pageLoads();
        app.pageCalls("_dsb.dsinit", null);
        // On back the app first asks through _hasJavascriptMethod whether the page has a backPress
        // handler.
        app.backKey();
        JSONObject asked = new JSONObject(script().substring(script().indexOf('(') + 1, script().lastIndexOf(')')));
        assertEquals("_hasJavascriptMethod", asked.getString("method"));
        assertEquals("backPress", handedToPage("_hasJavascriptMethod"));
        // The test replies true under the same callbackId, as the page would; the app then calls
        // backPress and the screen stays.
        app.pageCalls("_dsb.returnValue", new JSONObject().put("id", asked.getInt("callbackId")).put("data", true).put("complete", true));
        assertEquals("1212", handedToPage("backPress"));
        app.advance(150);
        assertEquals("WebViewActivity", screen());
    }

    @Test
    public void shareActivityPageOpensTheRunningActivitysSharePageAndSharesItWithoutTheLogin() {
        // With shareActivity true and an empty url, the app builds the share page URL itself, with
        // activityId=0, and adds the token.
        UserBean user = openFromPopUp("13580000010", "{\"type\":\"web\",\"webEvent\":{\"url\":\"\",\"showTitle\":true,"
                + "\"canShare\":true,\"shareActivity\":true}}");
        assertTrue(app.until(() -> web().getLastLoadedUrl() != null));
        String page = AppDriver.backend().url() + "/web/operation-h5/#/pages/share/index?intoType=2&channel_source=1&activityId=0";
        assertEquals(page + "&token=" + user.getToken(), web().getLastLoadedUrl());
        app.tap("ivShare");
        app.tap("ivShareLink");
        ClipboardManager clipboard = (ClipboardManager) AppDriver.app().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is the page URL without the token.
        assertEquals(page, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void pageAsksForAPictureFromTheAlbum() throws Exception {
        // Camera and storage permissions are granted before the picker opens.
        shadowOf(AppDriver.app()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        openFromPopUp("13580000011", webEvent(page("avatar/index"), false));
        // A 40x30 blue picture saved as PNG lets the answer be checked by its width and a middle
        // pixel.
        android.graphics.Bitmap chosen = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        chosen.eraseColor(android.graphics.Color.BLUE);
        java.io.File file = java.io.File.createTempFile("album", ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            chosen.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        com.sl.utakephoto.c.i_2.setNextPicture(file);
        app.pageCalls("getImage", null);
        app.tap("从相册中选择");
        // The answer is the picture as base64.
        byte[] picture = android.util.Base64.decode(answer(), android.util.Base64.DEFAULT);
        android.graphics.Bitmap answered = android.graphics.BitmapFactory.decodeByteArray(picture, 0, picture.length);
        assertEquals(40, answered.getWidth()); // the bridge hands the dialog no crop options
        assertEquals(android.graphics.Color.BLUE, answered.getPixel(20, 15));

        app.pageCalls("getImage", null);
        app.tap("从相册中选择"); // no picture chosen
        // With nothing chosen the page gets the text cancel.
        assertEquals("cancel", answer());
    }

    /**
     * Null until the app has run a script in the page.
     */
    private String script() {
        return web().getLastEvaluatedJavascript();
    }

    /**
     * Fails the test if nothing was recorded.
     */
    private static <T> T last(List<T> list) {
        assertFalse(list.isEmpty());
        return list.get(list.size() - 1);
    }
}
