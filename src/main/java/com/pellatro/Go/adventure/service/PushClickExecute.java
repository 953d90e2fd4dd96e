/*
 * Routes a tap on a push notification to a screen. execute first checks ActivityManager for a top
 * activity and isProcessRunning for the app's cocos process, and if both hold it calls d_2.v with
 * the package name and stops. Otherwise it may open HomeActivity, stops for logged-out users, then
 * picks a destination from the bean's operation_type and msg_type. The destination is the cocos
 * AppActivity with a "jpush" target, a native activity, a router path, an order detail or a web
 * view. goHome and goPush build the launching intents.
 */
package com.pellatro.Go.adventure.service;

import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.a;
import com.blankj.utilcode.util.d_2;
import com.blankj.utilcode.util.l0;
import com.pellatro.Go.adventure.bean.PushClickBean;
import com.pellatro.Go.adventure.router.LightRouter;
import com.pellatro.Go.adventure.ui.activity.ClassRoomListActivity;
import com.pellatro.Go.adventure.ui.activity.MyCouponActivity;
import com.pellatro.Go.adventure.ui.activity.OrderDetailActivity;
import com.pellatro.Go.adventure.ui.activity.ParentCenterActivity;
import com.pellatro.Go.adventure.ui.activity.WebViewActivity;
import com.pellatro.Go.adventure.ui.activity.view.HomeActivity;
import com.pellatro.Go.adventure.utils.ActivityManager;
import com.pellatro.Go.adventure.utils.UserManager;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class PushClickExecute {

    /**
     * The class holds no fields, so instances are interchangeable and getinstace returns a fresh
     * one on every call.
     */
    public static PushClickExecute getinstace() {
        return new PushClickExecute();
    }

    /**
     * 点击通知后执行
     */
    public void execute(Context context,PushClickBean bean) {
        a.f();
        l0.b("点击推送");
        // The early return needs both a top activity and a running cocos process; if either is
        // missing, execution falls through to the checks below.
        if(ActivityManager.getInstance().getTopActivity()!=null){
            l0.b("app在运行");
            boolean aBoolean = isProcessRunning(context, "com.pellatro.Go.adventure:cocos");
            if(aBoolean){
                d_2.v("com.pellatro.Go.adventure");
                return;
            }
        }
        // When AppActivity isn't in the tracked stack, home is opened first and the routing below
        // still continues, so a push target can open on top of it.
        if(!ActivityManager.getInstance().checkActivity(AppActivity.class)){
            l0.b("app没开着 打开首页");
            goHome(context);
        }
        // Logged-out users stop here, after home may already have been opened above; the bean is
        // never read for them.
        if(!UserManager.getInstance().isLogin()){//判断如果用户没登陆就不执行跳转
            return;
        }
        // A null bean or operation type lands on home; if AppActivity was absent above, home has
        // already been started once before this.
        if(bean==null||bean.getOperation_type()==null){
            l0.b("数据为null进入首页");
            goHome(context);
            return;
        }
        //操作类型
        if(bean.getOperation_type().equals("1")){
            //在判断消息类型
            switch (String.valueOf(bean.getMsg_type())){
                // msg_type is compared as a string, so msg_type 9 gives "9" and opens AppActivity
                // with target "aigame"; values not listed open nothing.
                case "1":
                case "3":
                case "8":
                    goPush(context,"adventure");
                    break;
                case "2":
                case "5":
                case "12":
                    ClassRoomListActivity.startFromPush(context);
                    break;
                case "4":
                    goHome(context);
                    break;
                case "6":
                case "15":
                    MyCouponActivity.startFromPush(context);
                    break;
                case "7":
                    goHome(context);
                    break;
                case "9":
                    goPush(context,"aigame");
                    break;
                case "10":
                    goPush(context,"house");
                    break;
                case "11":
                    ParentCenterActivity.startFromPush(context);
                    break;
                case "13":
                    LightRouter.navigation("/app/class/center");

                    break;
                case "14":
                    // The data must be a JSON object with a string orderId, such as
                    // {"orderId":"123"}; a parse failure or a missing key is printed and no screen
                    // opens.
                    try {
                        JSONObject json =new JSONObject(bean.getData());
                        String orderId =json.getString("orderId");
                        OrderDetailActivity.start(context,orderId,"jpush");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

            }
        }else  if(bean.getOperation_type().equals("2")){
            // Operation type "2" opens the message URL in a web view; any other operation type
            // does nothing.
            WebViewActivity.startFromPush(context,bean.getMsg_url(),"",false);
        }
    }

    //进入首页
    private void goHome(Context context) {
        l0.b("进入首页");
        Intent intent = new Intent(context, HomeActivity.class);
        // NEW_TASK is required because the context may be the broadcast receiver's rather than an
        // activity, and Android only allows starting an activity from such a context with this
        // flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    //跳转
    private void goPush(Context context,String target) {
        l0.b("跳转"+target);
        Intent intent = new Intent(context, AppActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The target travels in the "jpush" extra; callers here pass "adventure", "aigame" or
        // "house".
        intent.putExtra("jpush", target);
        context.startActivity(intent);
    }


    /**
     * Relaunches the class of the current top activity in a new task, or falls back to home when
     * there is none.
     */
    private void goTopActivity(Context context) {
        if (ActivityManager.getInstance().getTopActivity() != null) {
            l0.b("TopActivity不为null");
            Intent intent = new Intent(context, ActivityManager.getInstance().getTopActivity().getClass());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            l0.b("TopActivity为null");
            goHome(context);
        }
    }



    /**
     * 判断指定名称的进程是否正在运行
     */
    public static boolean isProcessRunning(Context context,String proessName) {
        boolean isRunning = false;
        android.app.ActivityManager am = (android.app.ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<android.app.ActivityManager.RunningAppProcessInfo> lists = am.getRunningAppProcesses();
        // Scans every process the system ActivityManager reports and returns true if any name
        // equals proessName exactly, such as the ":cocos" process name that execute passes.
        for (android.app.ActivityManager.RunningAppProcessInfo info : lists) {
            if (info.processName.equals(proessName)) {
                isRunning = true;
            }
        }
        return isRunning;
    }
}
