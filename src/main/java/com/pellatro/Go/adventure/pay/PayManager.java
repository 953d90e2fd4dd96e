/*
 * Starts payments through the Alipay SDK or the WeChat open SDK. The Alipay path reports its
 * outcome as a Message, with what set to 60002 when resultStatus is "9000" and 60001 otherwise.
 * These are the same two codes the mini-program callback activity sends.
 */
package com.pellatro.Go.adventure.pay;

import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.k1;
import com.blankj.utilcode.util.r1;
import com.pellatro.Go.adventure.bean.PayBean;
import com.pellatro.Go.adventure.utils.ActivityManager;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.c;

public class PayManager {

    public static void payAliPay(final String payInfo) {
        // When k1.a(payInfo) is true, the method returns before any thread or PayTask is created.
        if(k1.a(payInfo)){
            return;
        }

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {

                PayTask alipay = new PayTask(ActivityManager.getInstance().getTopActivity());
                // payV2 blocks until the Alipay flow returns, which is why this runs on the new
                // thread below rather than the caller's.
                Map<String, String> result = alipay.payV2(payInfo, true);

                PayResult payResult = new PayResult(result);
                payResult.getResult();

                String resultStatus = payResult.getResultStatus();
                Message message = Message.obtain();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    message.what = 60002;
                    ToastUtils.d("支付成功");
                } else {
                    message.what = 60001;
                    ToastUtils.d("支付取消");
                }
                c.f().c(message);

            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * The WeChat result does not come back from this method; sendReq only hands the request to the
     * WeChat client.
     */
    public static void payWX(PayBean bean){
        PayReq request = new PayReq();
        request.appId = bean.getAppId();
        request.partnerId = bean.getPartnerId();
        request.prepayId= bean.getPrepayId();
        // "Sign=WXPay" is the fixed package value the WeChat SDK expects for app payment requests.
        request.packageValue = "Sign=WXPay";
        request.nonceStr= bean.getNonceStr();
        request.timeStamp= bean.getTimeStamp();
        request.sign= bean.getWxSign();
        IWXAPI msgApi = WXAPIFactory.createWXAPI(r1.a(), null);
        // The app id is registered before sendReq, using the same id that was put into the
        // request.
        msgApi.registerApp(bean.getAppId());
        msgApi.sendReq(request);
    }

}
