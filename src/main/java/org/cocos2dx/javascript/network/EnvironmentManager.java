/*
 * Switches the server environment and then loads its runtime endpoints. changeEnvironment(int)
 * passes the code with KEY_ENV to c1, sets NetUtils.BaseUrl1 and UPLOAD_LOG, then requests the
 * config path from the new BaseUrl1. A successful reply goes to changeEnvironment(NetEnvBean),
 * which fills the NetUtils base, gateway and socket fields. getEnv asks c1 for KEY_ENV with
 * DEFAULT_ENV as the fallback argument.
 */
package org.cocos2dx.javascript.network;

import com.blankj.utilcode.util.c1;
import com.blankj.utilcode.util.l0;
import com.blankj.utilcode.util.n0;

import h.g.d.b0.a;

import java.util.HashMap;

import org.cocos2dx.javascript.network.http.NetError;

//切换服务器
public class EnvironmentManager {
    public static final int RELEASE = 1;
    public static final int TEST = 2;
    public static final int DEV = 3;
    /**
     * 默认环境
     **/
    public static final int DEFAULT_ENV = 1;
    public static final String KEY_ENV = "key_env";


    //修改
    public static void changeEnvironment(int env) {

        // Any value other than exactly "true", null included, returns before the code is stored or
        // any URL changes.
        if (!"true".equals(n0.a("changeMode"))) {
            return;
        }
        c1.c().b(KEY_ENV, env);

        // Codes other than TEST and DEV fall to the release URLs, so env 0 or 7 selects release
        // even though the raw 0 or 7 was already stored above.
        switch (env) {
            case RELEASE:
            default:
                l0.b("修改环境为生产");
                NetUtils.BaseUrl1 = "https://kid.example";
                NetUtils.UPLOAD_LOG = "https://logs.example";
                break;
            case TEST:
                l0.b("修改环境为测试");
                NetUtils.BaseUrl1 = "https://alitest-kid.example";
                NetUtils.UPLOAD_LOG = "https://alitest-logs.example";
                break;
            case DEV://开发环境
                l0.b("修改环境为开发");
                NetUtils.BaseUrl1 = "https://alidev-kid.example";
                NetUtils.UPLOAD_LOG = "https://alidev-logs.example";
                break;
        }
        NetUtils.getInstance().request(NetUtils.GET, NetUtils.BaseUrl1, "/api/web/app/config",
                new HashMap<>(), new MyNetCallBack<NetEnvBean>() {
                    @Override
                    public void onExcute(NetEnvBean baseResultBean) {
                        l0.b(baseResultBean.toString());
                        changeEnvironment(baseResultBean);
                    }

                    @Override
                    public boolean onError(NetError code) {
                        return super.onError(code);
                    }
                }, new a<NetEnvBean>() {
                }.getType());
    }

    //获取
    public static int getEnv() {
        int value=c1.c().a(KEY_ENV, DEFAULT_ENV);
        l0.b("cocos调用本地环境"+value);
        return value;
    }

    //设置
    public static void setNetEnvironment() {
        // Always asks for DEFAULT_ENV (1, release), still subject to the changeMode check.
        changeEnvironment(DEFAULT_ENV);
    }

    public static void changeEnvironment(NetEnvBean dataBean) {
        // A slash is appended to serverless and api_gateway but not to the socket fields; a null
        // value becomes the text "null/" by concatenation.
        NetUtils.BaseUrl2 = dataBean.getServerless() + "/";
        NetUtils.UPLOAD_DATA = dataBean.getApi_gateway() + "/";
        NetUtils.SOCKETURL = dataBean.getNew_socket_url();
        NetUtils.SOCKET_KEY = dataBean.getSocket_key();
        NetUtils.SOCKET_HOST= dataBean.getSocket_host();
    }
}
