/*
 * Runs the app's one-time startup of networking, crash reporting, push, chat, logging and toast
 * styling, split around a persisted privacy-consent flag. initBeforeAgree sets up routing and
 * withholds push data-collection authorization; init checks the stored flag and the isInit guard,
 * then runs each SDK step in a fixed order. The OkHttp interceptor added in initHttp calls
 * buildHeadMap on every request, which shares headerMap across request threads.
 */
package org.cocos2dx.javascript;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import cn.jiguang.api.JCoreInterface;
import cn.jiguang.api.utils.JCollectionAuth;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.c0;
import com.blankj.utilcode.util.c1;
import com.blankj.utilcode.util.d_2;
import com.blankj.utilcode.util.f0;
import com.blankj.utilcode.util.k1;
import com.blankj.utilcode.util.l0;
import com.blankj.utilcode.util.o0;
import com.blankj.utilcode.util.r1;
import com.blankj.utilcode.util.u;
import com.blankj.utilcode.util.v;
import com.blankj.utilcode.util.y;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.constant.AppConstants;
import com.pellatro.Go.adventure.hx.HXManager;
import com.pellatro.Go.adventure.utils.TrackManager;
import com.pellatro.Go.adventure.utils.UserManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;

import h.a.a.a.f.a;
import h.j.a.a.i_2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.cocos2dx.javascript.network.EnvironmentManager;
import org.cocos2dx.javascript.network.downlond.DownloadListener;
import org.cocos2dx.javascript.network.downlond.FileDownload;
import org.cocos2dx.javascript.network.http.HttpSettings;
import org.cocos2dx.javascript.network.http.request.HttpRequester;
import org.json.JSONException;
import org.json.JSONObject;

public class InitManager {
    /**
     * Preference key for the consent flag; isUserAgree and setUserAgreeProtocol read and write it
     * through c1.c().
     */
    private static final String KEY_AGREE = "Key_Agree";
    /**
     * Flips to true before any SDK step runs, so a second init() call after consent returns
     * without repeating them.
     */
    private boolean isInit = false; //是否初始化过
    /**
     * Common request headers, filled with fixed values on first use and then updated for net_type
     * and ctime on each request; only touched inside the synchronized buildHeadMap.
     */
    private HashMap<String, String> headerMap = new HashMap();


    /**
     * The holder class is loaded, and the instance built, on the first call here; JVM class
     * initialization makes that creation happen once even with concurrent callers.
     */
    public static InitManager getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        public static InitManager instance = new InitManager();

        private InstanceHolder() {
        }
    }


    public void init(final Application application) {
        // Nothing runs until consent is stored; call setUserAgreeProtocol(true) and then init
        // again to start the SDKs.
        if (isUserAgree()) {
            l0.b("开始初始化");
            if (!this.isInit) {
                this.isInit = true;
                h.i.a.v.b(application);
                initHttp();
                if (Build.VERSION.SDK_INT <= 26) {
                    initX5(application);
                }
                initBugly(application);
                initJpush(application);
                initLog(application);
                initHX(application);
                initToast();
                initAutosize(application);
                l0.b("初始化完成");
            }
        }
    }

    /**
     * Runs before consent: sets up routing and passes false to JCollectionAuth.setAuth, which
     * initJpush later switches to true once init runs.
     */
    public void initBeforeAgree(Application application) {
        //同意协议之前的初始化
        initRouter(application);
        JCollectionAuth.setAuth(application, false);
    }

    private void initPolv(final Application application) {

    }


    private void initZhuoge(Application application) {
        k1.a((CharSequence) i_2.b(application));
    }

    private void initToast() {
        ToastUtils.d().b(R.drawable.shape_bg_toast).f(u.a(R.color.white)).a(17, 0, -v.a(50f)).g(15);
    }

    private void initAutosize(Application application) {
    }


    /**
     * 初始化网络请求
     */
    private void initHttp() {
        HttpSettings.getInstance().setBaseUrl("https://api.example")
                .setShowLog(false)
                .setUseSSL(true)
                .setRequester(HttpRequester.get())
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // newBuilder already carries the request's headers; re-setting each
                        // through header() leaves one value per name, the first that header(name)
                        // returns.
                        Request.Builder builder = chain.request().newBuilder();
                        for (String name : chain.request().headers().names()) {
                            builder.header(name, chain.request().header(name));
                        }
                        // Called after the copy, so values from headerMap replace any same-named
                        // request headers; the token is set last and replaces any existing token
                        // header.
                        buildHeadMap(builder);
                        builder.header("token", UserManager.getToken());
                        return chain.proceed(builder.build());
                    }
                })
                .commit();
        EnvironmentManager.setNetEnvironment();
    }

    /**
     * 初始化X5
     */
    private void initX5(Application application) {
        String cpuABI = f0.a(Build.SUPPORTED_ABIS);
        // cpuABI is f0.a's string built from Build.SUPPORTED_ABIS; without arm64-v8a in it the
        // ABIs are tracked and X5 setup stops.
        if (!cpuABI.contains("arm64-v8a")) {
            //设备不支持X5内核
            TrackManager.track("非arm64-v8a设备", "支持的架构", cpuABI);
            return;
        }
        // When no X5 core is present, an existing local package is installed at once; otherwise it
        // is downloaded to the same path and installed in onFinish, while a failed download is
        // ignored and leaves the core absent until the next process start.
        if (!QbSdk.isX5Core()) {
            String x5SoPath = AppConstants.DATA_PATH + File.separator + "X5Core.apk";
            if (c0.x(x5SoPath)) {
                QbSdk.installLocalTbsCore(application, 46278, x5SoPath);
            } else {
                FileDownload.down("https://static.example/app/X5Core/X5Core.apk", x5SoPath, new DownloadListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(String fileName) {
                        QbSdk.installLocalTbsCore(application, 46278, x5SoPath);
                    }

                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onFail(String error) {

                    }
                });
            }
        }
    }

    private void initHX(Application application) {
        EMOptions options = new EMOptions();
        // 默认添加好友时，是不需要验证的，改成需要验证
        options.setAcceptInvitationAlways(false);
        options.setAutoTransferMessageAttachments(true);
        options.setAutoDownloadThumbnail(true);
        // 1: 正式环境, 2: 测试环境, 3: 开发环境
        switch (EnvironmentManager.getEnv()) {
            case 3:
                options.setAppKey(HXManager.DEV_KEY);
                break;
            case 2:
                options.setAppKey(HXManager.TEST_KEY);
                break;
            case 1:
                options.setAppKey(HXManager.PROD_KEY);
                break;
        }

        options.setAutoLogin(false);

        EMClient.getInstance().init(application, options);

        //关闭debug模式
        EMClient.getInstance().setDebugMode(false);
    }

    private void initBugly(Application application) {
        String packageName = application.getPackageName();
        // A null process name, from a failed /proc read, counts as the main process both for
        // upload and for the early return below.
        String processName = getProcessName(android.os.Process.myPid());
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(application);
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        if (processName != null && !processName.equals(packageName)) {
            //如果不是这主进程 不初始化bugly
            return;
        }
        //第三个参数为SDK调试模式开关
        CrashReport.initCrashReport(application, "YOUR_BUGLY_APP_ID", false, strategy);
        CrashReport.setAppChannel(application, i_2.b(application));
        CrashReport.setUserId(String.valueOf(UserManager.getInstance().getId()));
    }

    /**
     * Reads the process name from /proc/<pid>/cmdline, where arguments end in NUL characters;
     * trim() drops those because they fall at or below a space. Any failure prints the trace and
     * returns null, and the reader is closed in finally on every path.
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException exception) {
                    exception.printStackTrace();
                }
            }
        }
    }

    private void initJpush(Application application) {
        // Wakeup is disabled and collection authorization set to true here, reversing the false
        // passed in initBeforeAgree, since init only reaches this step after consent.
        JCollectionAuth.enableAutoWakeup(application, false);
        JCollectionAuth.setAuth(application, true);
        JPushInterface.setDebugMode(false);
        JCoreInterface.setWakeEnable(application, false);
        JPushInterface.init(application);
        l0.b("getRegistrationID" + JPushInterface.getRegistrationID(application));
        //init sdk
        JVerificationInterface.init(application);
        //SDK debug 模式
        JVerificationInterface.setDebugMode(false);
    }

    private void initLog(Application application) {
        l0.e().d("GoApp").b(false);
    }


    private void initRouter(Application application) {
        a.a(application); // 尽可能早，推荐在Application中初始化
    }


    /**
     * synchronized because the interceptor can run on several OkHttp threads at once and this
     * method mutates the shared headerMap. Fixed values are computed only while the map is empty,
     * so a registration id read on the first request keeps that value; net_type and ctime are
     * refreshed on every call.
     */
    private synchronized void buildHeadMap(Request.Builder builder) {
        // 头部添加版本号,渠道,平台
        if (this.headerMap.isEmpty()) {
            this.headerMap.put("version", d_2.p());
            this.headerMap.put("device_id", y.m());
            this.headerMap.put("platform", "App-Android");
            this.headerMap.put("channel", i_2.b(r1.a(), "default"));
            this.headerMap.put("registration_id", JPushInterface.getRegistrationID(r1.a()));
        }
        this.headerMap.put("net_type", o0.m().name());
        this.headerMap.put("ctime", System.currentTimeMillis() + "");
        for (String key : this.headerMap.keySet()) {
            // Null values are skipped because OkHttp's header() rejects null values; a null
            // registration id, for example, just leaves that header off.
            if (this.headerMap.get(key) != null) {
                builder.header(key, this.headerMap.get(key));
            }
        }
    }


    /**
     * 获取当前网络的ip地址，未获取到ip则为"none"
     *
     * @return String ip地址
     */
    public static String GetNetIp() {
        // Performs blocking network I/O on the calling thread; on the main thread Android throws
        // NetworkOnMainThreadException, which the catch below absorbs, so the result is "none".
        String ip = "";
        try {
            URL url = new URL("http://pv.sohu.com/cityjson?ie=utf-8");
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream inStream = conn.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inStream, "utf-8"));
                StringBuilder strber = new StringBuilder();
                // ip doubles as the line buffer, so it is null once the loop ends; if the JSON
                // parse below fails, ip stays null and "none" is returned.
                while ((ip = bufferedReader.readLine()) != null)
                    strber.append(ip + "\n");

                inStream.close();
                // 从反馈的结果中提取出IP地址
                int start = strber.indexOf("{");
                int end = strber.indexOf("}");
                String json = strber.substring(start, end + 1);
                if (json != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        ip = jsonObject.optString("cip");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Both return paths store ip under KEY_IP first, then map an empty or null ip to
                // "none".
                c1.c().b("KEY_IP", ip);
                return TextUtils.isEmpty(ip) ? "none" : ip;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        c1.c().b("KEY_IP", ip);
        return TextUtils.isEmpty(ip) ? "none" : ip;
    }

    /**
     * 用户是否同意隐私协议了
     */
    public boolean isUserAgree() {
        // Defaults to false when the key was never written, so a fresh install starts without
        // consent.
        return c1.c().a(KEY_AGREE, false);
    }

    /**
     * 设置隐私协议
     */
    public void setUserAgreeProtocol(boolean isAgree) {
        // Only persists the flag; SDKs start when init is called afterwards.
        c1.c().b(KEY_AGREE, isAgree);
    }
}
