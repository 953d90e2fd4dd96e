/*
 * Holds the logged-in user and the auth token in static fields backed by SPUtils preferences,
 * loading each lazily on first read. setUser persists a user and its token together. setCocosInfo
 * and notifyUserInfo both end in setUser, and clear resets the cache and the token. Other classes,
 * such as TrackManager, read the id, user type and token through the singleton.
 */
package com.pellatro.Go.adventure.utils;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.pellatro.Go.adventure.bean.UserBean;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.network.MyNetCallBack;
import org.cocos2dx.javascript.network.NetUtils;
import org.cocos2dx.javascript.network.http.NetError;

public class UserManager {
    /**
     * In-memory token; isTokenLoad tells whether it already reflects the stored value, so getToken
     * reads preferences only once.
     */
    public static String token="";
    private static final String USER = "key_user_3.8.0";
    private static final String PWD = "key_pwd";
    private static final String VISITOR = "key_visitor";
    /**
     * Static cache shared by every caller; null means it is not yet loaded, or no user is stored.
     */
    private static UserBean user;
    private static boolean isTokenLoad=false;

    private static final String TOKEN = "key_token";

    /**
     * The holder class creates the singleton on the first getInstance call.
     */
    private static class InstanceHolder {
        public static UserManager instance = new UserManager();
    }

    public static UserManager getInstance() {
        return InstanceHolder.instance;
    }

    public void setUser(UserBean userBean) {
        // The token is taken from the bean first, so a null bean fails here. The true argument
        // makes SPUtils commit the JSON synchronously.
        setToken(userBean.getToken());
        UserManager.user = userBean;
        SPUtils.getInstance().put(USER, GsonUtils.toJson(user),true);
    }
    public void setCocosInfo(String phone,String passWord,int uid ){
        // An empty phone leaves the stored user and push alias untouched.
        if (StringUtils.isEmpty(phone)){
            return;
        }
        UserBean user;
        if (getUser()==null){
            user =new UserBean();
        }else {
            // The existing user is updated in place, so fields other than phone and id are kept.
            user=getUser();
        }
        user.setPhone(phone);
        user.setId(uid);
        setUser(user);
        // The password is not kept on the device; any earlier value under its key is cleared.
        SPUtils.getInstance().put(PWD, "");
        // Binds the push alias to the phone number, with sequence 0.
        JPushInterface.setAlias(Utils.getApp(), 0, phone);
    }

    public boolean isLogin() {
        return getUser() != null;
    }

    public UserBean getUser() {
        // The first call decodes the stored JSON and caches it; with nothing stored it returns
        // null and the next call reads storage again.
        if (user != null) return user;
        String usesrJson = SPUtils.getInstance().getString(USER);
        if (StringUtils.isEmpty(usesrJson)) {
            return null;
        }
        user = GsonUtils.fromJson(usesrJson, UserBean.class);
        return user;

    }
    public void clear() {

        SPUtils.getInstance().h(USER);
        // setToken("") also writes an empty token to storage. Resetting isTokenLoad afterwards
        // makes getToken reread that empty value.
        setToken("");
        user = null;
        isTokenLoad = false;
    }


    public int getId() {
        UserBean user = getUser();
        if (user != null) {
            return user.getId();
        } else {
            // -1 stands for "no user"; TrackManager sends it as the uid when logged out.
            return -1;
        }
    }
    public String getPhoneNum(){
        if (getUser()==null){
            return "";
        }
        return getUser().getPhone();
    }
    public void setToken(String token1) {
        token = token1;
        SPUtils.getInstance().put(TOKEN, token);
        isTokenLoad=true;
    }

    public static String getToken() {
        if (isTokenLoad) {
            return token;
        }
        token = SPUtils.getInstance().getString(TOKEN);
        isTokenLoad=true;
        return token;
    }
    public String getUserType(){
        if (getUser()!=null){
            return getUser().getUserType();
        }
        return "";
    }
    public void setVisitor(boolean isVisitor){
        SPUtils.getInstance().put(VISITOR, isVisitor);
    }
    public boolean isVisitor() {
        return SPUtils.getInstance().b(VISITOR);
    }
    public interface OnUserNotify{
        void UserNotify(UserBean userBean);
    }
    public void notifyUserInfo(){
        notifyUserInfo(null);
    }
    //刷新用户信息，保存在本地
    public void notifyUserInfo(OnUserNotify userNotify){
        Map param = new HashMap<String, String>();
        // Requests the profile for the current id. On success setUser replaces the cached user and
        // the token with the returned bean's, and the listener is called afterwards. On error the
        // listener is never called.
        param.put("uid", getInstance().getId());
        NetUtils.getInstance().request(1, NetUtils.BaseUrl1, "/api/usercenter/web/v3/user/MYSELF/getUser", param, new MyNetCallBack<UserBean>() {
            @Override
            public void onExcute(UserBean data) {
                super.onExcute(data);
                UserManager.this.setUser(data);
                if (userNotify!=null){
                    userNotify.UserNotify(data);
                }
            }

            @Override
            public boolean onError(NetError error) {
                return super.onError(error);
            }

            @Override
            public void onPreLoad() {

            }
        }, UserBean.class);
    }
}
