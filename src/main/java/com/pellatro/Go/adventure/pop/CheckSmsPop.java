/*
 * Collects an SMS code for an order and submits the payment. Creating the pop dims the activity
 * window, inflates the layout and immediately calls sendSms for orderId. A successful send starts
 * a 60-second countdown on tvSendCode, which also resends the code when tapped. The pay button
 * passes the code from etSms to pay, which requires the agreement toggle to be on and the code to
 * be six characters before posting the order. It then checks h0.a for the returned URL before
 * starting PayWaitingActivity. For both requests, loading is shown in onPreLoad and hidden on a
 * result or an error.
 */
package com.pellatro.Go.adventure.pop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.h0;
import com.blankj.utilcode.util.u;
import com.blankj.utilcode.util.v1;
import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.base.BasePopWindow;
import com.pellatro.Go.adventure.bean.PayBean;
import com.pellatro.Go.adventure.bean.SendSmsBean;
import com.pellatro.Go.adventure.ui.activity.PayWaitingActivity;
import com.pellatro.Go.adventure.ui.activity.WebViewActivity;
import com.pellatro.Go.adventure.ui.view.VerificationCodeEditText;
import com.pellatro.Go.adventure.utils.UserManager;

import h.g.d.b0.a;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.network.MyNetCallBack;
import org.cocos2dx.javascript.network.NetUtils;
import org.cocos2dx.javascript.network.http.NetError;

public class CheckSmsPop extends BasePopWindow {
    private Activity mContext;
    private LinearLayout llBottomProtocol;
    private TextView tvSendCode;
    private ImageView ivSelect;
    /**
     * Agreement state, toggled by tapping llBottomProtocol; pay refuses to proceed while it is
     * false.
     */
    private boolean select = false;
    private String orderId;
    private String amount;
    /**
     * Passed through to PayWaitingActivity after a payment request returns.
     */
    private int payType;
    private String protocolUrl;

    public CheckSmsPop(Activity context, String orderId, String amount, int payType, String protocolUrl) {
        super(context);
        this.orderId = orderId;
        this.amount = amount;
        this.payType = payType;
        this.protocolUrl = protocolUrl;
        init(context);
    }

    private void init(Activity context) {
        mContext = context;
        setFocusable(true);
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = 0.5f;
        context.getWindow().setAttributes(lp);
        setBackgroundDrawable(mContext.getResources().getDrawable(android.R.color.transparent));
        View view = View.inflate(context, R.layout.pop_check_sms, null);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        setContentView(view);
        initView(view);
        // The first code is requested as soon as the pop is built, so no tap is needed for the
        // first send.
        sendSms(orderId);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setInputMethodMode(INPUT_METHOD_NEEDED);
    }

    private void initView(View view) {
        ivSelect = view.findViewById(R.id.ivSelect);
        llBottomProtocol = view.findViewById(R.id.llBottomProtocol);
        llBottomProtocol.setOnClickListener(view1 -> {
            select = !select;
            // Turning the toggle on also opens the agreement in WebViewActivity and hands the icon
            // update to v1.a with 300; turning it off updates the icon at once.
            if(select){
                WebViewActivity.start(mContext, protocolUrl,"数字人民币预约消费合同",false);
                v1.a(() -> ivSelect.setImageResource(select ? R.mipmap.ic_select : R.mipmap.ic_login_unselect), 300);
            }else{
                ivSelect.setImageResource(select ? R.mipmap.ic_select : R.mipmap.ic_login_unselect);
            }
        });
        tvSendCode = view.findViewById(R.id.tvSendCode);
        tvSendCode.setOnClickListener(view1 -> {
            sendSms(orderId);
        });
        VerificationCodeEditText etSms = view.findViewById(R.id.etSms);
        view.findViewById(R.id.iv_close).setOnClickListener(view1 -> dismiss());
        // The code is read when pay is tapped, not when the view is built.
        view.findViewById(R.id.tv_pay).setOnClickListener(view1 -> pay(orderId, etSms.getText().toString()));

        ((TextView) view.findViewById(R.id.tv_phone_num)).setText(UserManager.getInstance().getPhoneNum());
    }


    private void pay(String orderId, String code) {
        if (!select) {
            ToastUtils.d("请阅读并勾选协议");
            return;
        }
        // Exactly six characters are required; this check does not test whether they are digits.
        if (code.length() != 6) {
            ToastUtils.d("请输入正确验证码");
            return;
        }
        String url = "/api/web/order/pay";
        Map<String, Object> body = new HashMap<>();
        body.put("order_id", orderId);
        // The request body uses fixed pay_type and direct_url values together with the order id
        // and the SMS code.
        body.put("pay_type", 14);
        body.put("direct_url", "iqidaochild://");
        body.put("pscb_sms_code", code);
        NetUtils.getInstance().requestPostJson(NetUtils.BaseUrl1, url, body, new MyNetCallBack<PayBean>() {

            @Override
            public void onExcute(PayBean result) {
                super.onExcute(result);
                CheckSmsPop.this.dismissLoading();
                // A null result leaves the pop open so the user can retry the payment.
                if(result==null){
                    ToastUtils.d("未知错误，请重新支付");
                    return;
                }
                Uri uri = Uri.parse(result.getPsbcPrepaidCardUrl());
                // PayWaitingActivity starts only when h0.a returns true for a VIEW intent on the
                // returned URL; the pop is dismissed in both branches.
                if (h0.a(new Intent(Intent.ACTION_VIEW, uri))) {
                    PayWaitingActivity.start(mContext, amount, orderId, result, payType);
                } else {
                    ToastUtils.d("打开数字人民币app失败");
                }
                CheckSmsPop.this.dismiss();
            }

            @Override
            public void onPreLoad() {
                CheckSmsPop.this.showLoading();
            }

            @Override
            public boolean onError(NetError netError) {
                CheckSmsPop.this.dismissLoading();
                return super.onError(netError);
            }
        }, new a<PayBean>() {
        }.getType());

    }

    private void sendSms(String orderId) {
        String url = "/api/web/order/pscb/prepaid/sms/send";
        Map<String, Object> body = new HashMap<>();
        body.put("order_id", orderId);
        NetUtils.getInstance().requestPostJson(NetUtils.BaseUrl1, url, body, new MyNetCallBack<SendSmsBean>() {

            @Override
            public void onExcute(SendSmsBean result) {
                CheckSmsPop.this.dismissLoading();
                CheckSmsPop.this.sedSmsSuccess();
                super.onExcute(result);
                ToastUtils.d("发送短信验证码成功");
            }

            @Override
            public void onPreLoad() {
                CheckSmsPop.this.showLoading();
            }

            @Override
            public boolean onError(NetError netError) {
                CheckSmsPop.this.dismissLoading();
                return super.onError(netError);
            }
        }, new a<SendSmsBean>() {
        }.getType());
    }

    /**
     * Each call starts a new 60,000 ms timer with 1,000 ms ticks; in this class it is called from
     * sendSms on success.
     */
    public void sedSmsSuccess() {
        CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(final long arg0) {
                v1.a(new Runnable() {
                    @Override
                    public void run() {
                        // Whole seconds left, truncated: a tick at 45,300 ms shows 45.
                        int time = (int) (arg0 / 1000);
                        tvSendCode.setEnabled(false);
                        tvSendCode.setText(String.valueOf(time));
                        tvSendCode.setTextColor(u.a(R.color.grey_dd));
                    }
                });
            }

            @Override
            public void onFinish() {
                // When the minute runs out, the button is enabled again and relabelled so the user
                // can resend.
                tvSendCode.setEnabled(true);
                tvSendCode.setText("重新发送");
                tvSendCode.setTextColor(u.a(R.color.blue_3a));
            }
        };
        timer.start();
    }

}
