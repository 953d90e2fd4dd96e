/*
 * Logs the current app user into the Hyphenate chat service through one shared HXManager. Login
 * reads the stored user's chat account and password from UserManager and stops early when the
 * check on them fails. On success it loads groups and conversations, then fetches joined groups
 * from the server.
 */
package com.pellatro.Go.adventure.hx;

import com.blankj.utilcode.util.k1;
import com.blankj.utilcode.util.l0;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.pellatro.Go.adventure.bean.UserBean;
import com.pellatro.Go.adventure.utils.UserManager;

public class HXManager {

    public static String PROD_KEY="YOUR_ORG_NAME#YOUR_APP_NAME_PROD";
    public static String TEST_KEY ="YOUR_ORG_NAME#YOUR_APP_NAME_TEST";
    public static String DEV_KEY ="YOUR_ORG_NAME#YOUR_APP_NAME_DEV";

    public static HXManager getInstance() {

        // Holder is initialized by the JVM on first access, so the single instance is created
        // lazily and once.
        return Holder.instance;
    }


    public static  class Holder {
        public static HXManager instance = new HXManager();
    }


    /**
     * 登陆到环信聊天服务器
     */
    public void Login(){

        UserManager userManager= UserManager.getInstance();
        UserBean userBean= userManager.getUser();


        //环信账号或密码为空时不登录
        String hx_user_id = userBean.getHx_user_name();
        String hx_user_pwd = userBean.getHx_user_password();

        if (k1.a((CharSequence) hx_user_id) || k1.a((CharSequence) hx_user_pwd))
            return;

        //登陆环信聊天服务
        EMClient.getInstance().login(hx_user_id, hx_user_pwd, new EMCallBack() {

            // A failed login is only logged with its code and message, and nothing retries it.
            @Override
            public void onError(int i, String s) {
                l0.b( "登录聊天服务器失败！----" + i + "----" + s);
            }

            @Override
            public void onProgress(int i, String s) {
                l0.b( "progress" + i, s );
            }

            @Override
            public void onSuccess() {

                // After login, groups and conversations are loaded into memory so chat lists can
                // be read locally.
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();

                l0.b( "登录聊天服务器成功！" );

                try {
                    // This server call blocks the callback thread, and a HyphenateException is
                    // only printed, so login still counts as successful.
                    EMClient.getInstance().groupManager().getJoinedGroupsFromServer();

                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
            }

        });
    }

}
