/*
 * Waits for the payment result of one order. onCreate reads the order id, amount, PayBean and
 * payType from the intent, and goPay starts the matching payment channel. For types 13 and 14,
 * polling starts after one interval; for 5 and 8 it starts when EventBus delivers message 60002.
 * The getData runnable reschedules itself every intervalTime and queries the order status until
 * requestTimes reaches maxTimes. Status 2 stops polling, fetches the success data, opens
 * BuySuccessActivity and finishes. A dialog offers a retry or close when the attempts run out or
 * the success fetch fails.
 */
package com.pellatro.Go.adventure.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.base.BaseActivity;
import com.pellatro.Go.adventure.bean.OrderStatusBean;
import com.pellatro.Go.adventure.bean.OrderSuccessBean;
import com.pellatro.Go.adventure.bean.PayBean;
import com.pellatro.Go.adventure.constant.MessageConstants;
import com.pellatro.Go.adventure.pay.PayManager;
import com.pellatro.Go.adventure.router.LightRouter;
import com.pellatro.Go.adventure.ui.dialog.CommonDialog;
import com.pellatro.Go.adventure.utils.TrackManager;
import com.pellatro.Go.adventure.utils.UserManager;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.network.MyNetCallBack;
import org.cocos2dx.javascript.network.NetUtils;
import org.cocos2dx.javascript.network.http.NetError;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.m_2;

public class PayWaitingActivity extends BaseActivity {
    private Handler handler = new Handler();
    private String order_id;
    private String amount;
    private PayBean payBean;
    /**
     * Replaced in onCreate by the intent extra, which falls back to the same 8.
     */
    private int payType = 8;
    /**
     * Counts every status query, including retries from the dialog, and is never reset.
     */
    private int requestTimes = 0;
    /**
     * Guards against two status-2 responses both triggering getTeacherData; it is cleared again
     * when that fetch fails.
     */
    private boolean successFetching = false;
    /**
     * With the 3 s interval below, 600 attempts give at most 30 minutes of polling.
     */
    private int maxTimes = 600;//最大请求次数
    private int intervalTime = 3 * 1000;//查询间隔

    /**
     * The next run is scheduled before the query is sent, so polling keeps going whatever the
     * response. Once the limit is reached, nothing is rescheduled and the dialog is shown instead.
     */
    private Runnable getData = new Runnable() {
        @Override
        public void run() {
            if (requestTimes >= maxTimes) {
                showDialog();
            } else {
                handler.postDelayed(getData, intervalTime);
                getReportData();
            }
        }
    };

    private void getReportData() {
        requestTimes++;
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserManager.getInstance().getId());
        map.put("order_id", order_id);
        NetUtils.getInstance().request(1, NetUtils.BaseUrl1, "/api/web/order/status", map, new MyNetCallBack<OrderStatusBean>() {
            @Override
            public void onExcute(OrderStatusBean bean) {
                super.onExcute(bean);
                dismissLoading();
                // Status 2 is the only value that ends polling; removeCallbacks cancels the run
                // already queued.
                if (bean.getStatus() == 2) {
                    if (successFetching) return;
                    successFetching = true;
                    handler.removeCallbacks(getData);
                    getTeacherData();
                } else {
                    // Covers the last scheduled query and dialog retries. For example, a retry
                    // makes requestTimes 601, so any status other than 2 calls showDialog again.
                    if (requestTimes >= maxTimes) {
                        showDialog();
                    }
                }
            }

            @Override
            public boolean onError(NetError error) {
                dismissLoading();
                return super.onError(error);
            }

            @Override
            public void onPreLoad() {
            }
        }, new h.g.d.b0.a<OrderStatusBean>() {
        }.getType());
    }

    /**
     * On success it records the payment-success event, sends message 90009 through
     * MessageConstants, opens BuySuccessActivity with the order id and response, and closes this
     * screen.
     */
    private void getTeacherData() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserManager.getInstance().getId());
        map.put("order_id", order_id);
        NetUtils.getInstance().request(1, NetUtils.BaseUrl1, "/api/web/order/success", map, new MyNetCallBack<OrderSuccessBean>() {
            @Override
            public void onExcute(OrderSuccessBean successBean) {
                super.onExcute(successBean);
                dismissLoading();
                payClickTrack("支付成功");
                MessageConstants.sendMessage(90009);
                BuySuccessActivity.start(PayWaitingActivity.this, order_id, successBean);
                finish();
            }

            @Override
            public boolean onError(NetError error) {
                dismissLoading();
                // Clearing the flag lets a later status-2 response fetch the success data again.
                successFetching = false;
                showDialog();
                return super.onError(error);
            }

            @Override
            public void onPreLoad() {
            }
        }, new h.g.d.b0.a<OrderSuccessBean>() {
        }.getType());
    }

    /**
     * A null payBean returns without starting payment or polling. Types 13 and 14 hand off to a
     * web form or an external view intent and schedule the first status query after one interval.
     * Types 5 and 8 rely on the result message instead. Any other type does nothing.
     */
    private void goPay() {
        if (payBean == null) return;
        switch (payType) {
            case 13:
                Map<String, Object> map = new HashMap<>();
                map.put("htmlData", payBean.getPsbcPayForm());
                LightRouter.navigation("/app/webview", map);
                handler.postDelayed(getData, intervalTime);
                break;
            case 14:
                Uri uri = Uri.parse(payBean.getPsbcPrepaidCardUrl());
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                handler.postDelayed(getData, intervalTime);
                break;
            case 5://微信
                PayManager.payWX(payBean);
                break;
            case 8://支付宝
                PayManager.payAliPay(payBean.getAliPaySign());
                break;
        }
    }

    /**
     * 支付点击行为打点
     */
    private void payClickTrack(String s) {
        Map<String, Object> map = new HashMap<>();
        map.put("pay_type", payType);
        map.put("pay_account", amount);
        map.put("order_id", order_id);
        map.put("pay_result", s);
        TrackManager.track("payaleart_page", map);
    }

    /**
     * Runs on the main thread. Message 60002 posts getData with no delay, starting the polling
     * loop; 60001 records the cancellation and closes the screen.
     */
    @m_2(threadMode = ThreadMode.MAIN)
    public void getMessge(Message message) {
        switch (message.what) {
            case 60002:
                ToastUtils.d("支付成功");
                handler.post(getData);
                break;
            case 60001:
                ToastUtils.d("支付取消,请重新支付");
                payClickTrack("支付取消,请重新支付");
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_waiting);
        initTitle("确认付款");
        order_id = getIntent().getStringExtra("order_id");
        amount = getIntent().getStringExtra("amount");
        payBean = (PayBean) getIntent().getSerializableExtra("payBean");
        payType = getIntent().getIntExtra("payType", 8);
        goPay();
    }

    /**
     * The extra keys must match those read in onCreate, where a missing payType falls back to 8.
     */
    public static void start(Context context, String amount, String order_id, PayBean payBean, int payType) {
        Intent intent = new Intent(context, PayWaitingActivity.class);
        intent.putExtra("order_id", order_id);
        intent.putExtra("payBean", payBean);
        intent.putExtra("payType", payType);
        intent.putExtra("amount", amount);
        context.startActivity(intent);
    }

    /**
     * Removing every pending callback stops the getData chain from rescheduling after the screen
     * is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    CommonDialog commonDialog;

    /**
     * Returns if the dialog is already showing, so repeated triggers do not stack dialogs. The
     * right button runs one more status query, and the left one closes the screen.
     */
    private void showDialog() {
        if (commonDialog != null && commonDialog.isShowing()) return;
        commonDialog = new CommonDialog(this);
        commonDialog.setTitle("未获取到支付结果");
        commonDialog.setContent("暂未获取到支付结果，若已扣款成功；您可重新获取结果或到课程页查看购买结果。");
        commonDialog.setTvLeftBtn("关闭");
        commonDialog.setTvRightBtn("重新获取");
        commonDialog.setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getReportData();
            }
        });
        commonDialog.setLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        commonDialog.show();
    }
}
