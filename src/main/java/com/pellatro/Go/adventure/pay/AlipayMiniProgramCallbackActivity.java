/*
 * Receives a payment result through the URI of the Intent that opened this activity. It turns the
 * result into a Message, passes it to org.greenrobot.eventbus.c.f().c, and closes at once, so it
 * never keeps a screen of its own.
 */
package com.pellatro.Go.adventure.pay;

import android.net.Uri;
import android.os.Bundle;
import android.os.Message;

import androidx.appcompat.app.e_2;

import com.blankj.utilcode.util.ToastUtils;

import java.util.HashMap;

public class AlipayMiniProgramCallbackActivity extends e_2 {

    HashMap<String, String> payResultCode = new HashMap<>();

    private void initPayResultCode() {
        payResultCode.put("0000", "支付请求发送成功。商户订单是否成功支付应该以商户后台收到支付结果为准。");
        payResultCode.put("1000", "用户取消支付");
        payResultCode.put("1001", "参数错误");
        payResultCode.put("1002", "网络连接错误");
        payResultCode.put("1003", "支付客户端未安装");
        payResultCode.put("2001", "订单处理中，支付结果未知(有可能已经支付成功)，请通过后台接口查询订单状态");
        payResultCode.put("2002", "订单号重复");
        payResultCode.put("2003", "订单支付失败");
        payResultCode.put("9999", "其他支付错误");
    }

    /**
     * The Message's what starts at 60001 and becomes 60002 only when the errCode query parameter
     * equals "0000". Any other code passes errStr to ToastUtils.d instead.
     */
    private void showMsg() {

        Message message = Message.obtain();
        message.what = 60001;
        if (getIntent() != null) {
            try {
                Uri uri = getIntent().getData();
                uri.toString();
                String errCode = uri.getQueryParameter("errCode");
                if(errCode.equals("0000")){
                    message.what = 60002;
                }else {
                    ToastUtils.d(uri.getQueryParameter("errStr"));
                }
            } catch (Exception e) {
                // A missing URI or errCode throws inside the try, which keeps what at 60001, so a
                // Message is still sent.
                e.getStackTrace();
            }
        }


       org.greenrobot.eventbus.c.f().c(message);
       finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All of the work runs inside onCreate, and showMsg finishes the activity when it is done.
        showMsg();
    }
}
