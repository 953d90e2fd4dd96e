/*
 * Payment sheet for one order. It loads the payment channels the server allows, lets the user pick
 * one, and on confirm either requests payment data and opens PayWaitingActivity or, for channel
 * 14, opens CheckSmsPop instead. A countdown to the order's expiry refreshes tvTime each second
 * and closes the sheet when it runs out. payType is shared state: it starts at 8, is reset to the
 * first offered channel once channels load, and changes on each channel tap. The host window is
 * dimmed at construction; dismiss restores it, stops the timer and closes any SMS popup.
 */
package com.pellatro.Go.adventure.pop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.d_2;
import com.blankj.utilcode.util.k1;
import com.blankj.utilcode.util.v1;
import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.adapter.PayChannelAdapter;
import com.pellatro.Go.adventure.base.BasePopWindow;
import com.pellatro.Go.adventure.bean.PayAdapterBean;
import com.pellatro.Go.adventure.bean.PayBean;
import com.pellatro.Go.adventure.bean.PayChannelBean;
import com.pellatro.Go.adventure.ui.activity.PayWaitingActivity;
import com.pellatro.Go.adventure.ui.dialog.CommonDialog;
import com.pellatro.Go.adventure.utils.TimeUtils;
import com.pellatro.Go.adventure.utils.TrackManager;

import h.g.d.b0.a;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.network.MyNetCallBack;
import org.cocos2dx.javascript.network.NetUtils;
import org.cocos2dx.javascript.network.http.NetError;

public class PayPop extends BasePopWindow {
    private Activity mContext;
    private TextView tvTime;
    private CountDownTimer countDownTimer;
    private TextView tvPay;
    private String orderId;
    private RecyclerView rvPayChannel;
    private int payType = 8;  //支付类型：5 微信，8 支付宝，13/14 数字人民币
    private String amount;
    private String from;
    private String protocolUrl;
    /**
     * Expiry as a count of seconds, since setCountDown multiplies it by 1000 before comparing with
     * System.currentTimeMillis().
     */
    private long expiredTime;

    // 初始化支付弹窗
    public PayPop(Activity activity, String orderId, String amount, long expiredTime, String from) {
        // The open event is tracked with the order id and source before any view is built.
        super(activity);
        this.orderId = orderId;
        this.amount = amount;
        this.from = from;
        this.expiredTime = expiredTime;
        Map<String, Object> map  = new HashMap<>();
        map.put("order_id",orderId);
        map.put("from",from);
        TrackManager.track("payaleart_page", map);
        init(activity);
    }

    /**
     * Field initializers run right after super(activity), so the adapter exists before init()
     * attaches it.
     */
    PayChannelAdapter payChannelAdapter = new PayChannelAdapter();

    /**
     * Holds the most recent SMS popup so dismiss() can close it along with this sheet.
     */
    CheckSmsPop smsPop;

    private void init(Activity activity) {
        mContext = activity;
        // Dimming happens here at construction rather than on show, so creating the sheet changes
        // the host window at once.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = 0.5f;
        mContext.getWindow().setAttributes(lp);
        setBackgroundDrawable(mContext.getResources().getDrawable(android.R.color.transparent));

        View view = View.inflate(activity, R.layout.pop_pay, null);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(view);

        // The views and adapter are wired first, then the channel request whose result fills that
        // adapter.
        initView(view);
        getPayChannel();

    }

    // 初始化View
    private void initView(View view) {
        // 关闭弹窗
        view.findViewById(R.id.rl_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // 初始化金额
        TextView tvAmount = view.findViewById(R.id.tv_amount);
        tvAmount.setText(amount);
        //初始化时间
        tvTime = view.findViewById(R.id.tv_time);

        rvPayChannel = view.findViewById(R.id.rvPayChannel);
        rvPayChannel.setLayoutManager(new LinearLayoutManager(mContext));
        rvPayChannel.setAdapter(payChannelAdapter);
        // A tap updates both payType and the adapter's highlight, and the full refresh redraws
        // every row so the old highlight clears.
        payChannelAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            payType = payChannelAdapter.getData().get(position).getChannel();
            payChannelAdapter.setSelectChannel(payChannelAdapter.getData().get(position).getChannel());
            payChannelAdapter.notifyDataSetChanged();
        });



        tvPay = view.findViewById(R.id.tv_pay);
        tvPay.setOnClickListener( v -> {
            // Disabled to block repeated taps while a payment is in progress; each early return
            // and the error callback enable it again.
            tvPay.setEnabled(false);
            getPayData();
        });

        setCountDown(expiredTime);
    }

    /**
     * bankName is recorded as pay_result and amount as pay_account, together with the current
     * payType.
     */
    private void payClickTrack(String bankName) {
        Map<String, Object> map = new HashMap<>();
        map.put("pay_type", payType);
        map.put("pay_account", amount);
        map.put("order_id", orderId);
        map.put("pay_result", bankName);
        TrackManager.track("payaleart_confirmbtn_click", map);
    }

    private void getPayData() {
        // Channels 5, 8 and 14 each check a package by name before paying; channel 13 has no check
        // and goes straight to the server.
        if (payType == 5) {
            // 判断是否安装微信
            if (!d_2.s("com.tencent.mm")) {
                ToastUtils.d("未安装微信");
                tvPay.setEnabled(true);
                payClickTrack("未安装微信");
                return;
            }
        } else if (payType == 8) {
            // 判断是否安装了支付宝
            if (!d_2.s("com.eg.android.AlipayGphone")) {
                ToastUtils.d("未安装支付宝");
                tvPay.setEnabled(true);
                payClickTrack("未安装支付宝");
                return;
            }
        } else if (payType == 14) {
            // 判断数字人民币app
            if (!d_2.s("cn.gov.pbc.dcep")) {
                // For channel 14 the failure is shown in a dialog whose right button opens a
                // download page, and any failure to start that intent is caught and reported with
                // a toast.
                tvPay.setEnabled(true);
                payClickTrack("未安装数字人民币APP");
                CommonDialog dialog = new CommonDialog(mContext);
                dialog.setContent("未安装数字人民币APP，请下载数字人民币APP")
                        .setTvLeftBtn("取消")
                        .setTvRightBtn("去下载")
                        .setRightBtnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    Uri uri = Uri.parse("https://pilot.app.ecny.pbcdci.cn/download/index.html");
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    mContext.startActivity(intent);
                                } catch (Exception e) {
                                    ToastUtils.d("打开下载页面失败，请检查是否存在浏览器");
                                }
                            }
                        });
                dialog.show();
                return;
            }
        }


        // Channel 14 never calls the pay endpoint here; CheckSmsPop receives the order data and
        // protocolUrl instead, so the button is enabled again immediately.
        if (payType == 14) {
            // 数字人民币需要先输入短信验证码
            showRmbSms();
            tvPay.setEnabled(true);
            return;
        }

        // 调用支付接口
        Map<String, Object> map = new HashMap<>();
        map.put("order_id", orderId);
        map.put("pay_type", payType);

        NetUtils.getInstance().requestPostJson(NetUtils.BaseUrl1, "/api/web/order/pay", map, new MyNetCallBack<PayBean>() {
            @Override
            public void onPreLoad() {
                showLoading();
            }

            @Override
            public void onExcute(PayBean data) {
                super.onExcute(data);
                dismissLoading();
                // Signature presence is checked only for channels 8 and 5, so channel 13 proceeds
                // with whatever data arrives.
                if (data == null) {
                    ToastUtils.d("未知错误，请重新支付");
                    tvPay.setEnabled(true);
                    return;
                }
                if (payType == 8) {
                    if (k1.a(data.getAliPaySign())) {
                        ToastUtils.d("未知错误，请重新支付");
                        tvPay.setEnabled(true);
                        return;
                    }
                } else if (payType == 5) {
                    if (k1.a(data.getWxSign())) {
                        ToastUtils.d("未知错误，请重新支付");
                        tvPay.setEnabled(true);
                        return;
                    }
                }
                // The waiting screen receives the server's pay data together with the chosen
                // channel.
                PayWaitingActivity.start(mContext, amount, orderId, data, payType);
                v1.a(new Runnable() {
                    @Override
                    public void run() {
                        tvPay.setEnabled(true);
                    }
                }, 3000);
            }

            @Override
            public boolean onError(NetError error) {

                // On a network error the loading state is cleared and the button is enabled so the
                // user can try again.
                dismissLoading();
                tvPay.setEnabled(true);
                return super.onError(error);
            }
        }, new a<PayBean>() {
        }.getType());
    }


    private void setCountDown(long expiredTime) {
        // Example: an expiry 120 s from now gives time 120000, so ticks arrive about once a second
        // for two minutes. If time is zero or negative, no timer is created.
        long time = expiredTime * 1000 - System.currentTimeMillis();
        if (time <= 0) {
            dismiss();
            return;
        }
        countDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                v1.a(new Runnable() {
                    @Override
                    public void run() {
                        // Integer division truncates, so 119600 ms remaining shows as 119 seconds.
                        int second = (int) (millisUntilFinished / 1000);
                        tvTime.setText(TimeUtils.getOrderTimeStr(second));
                    }
                });
            }

            @Override
            public void onFinish() {
                // Closing through dismiss() also cancels this timer.
                dismiss();
            }
        };
        countDownTimer.start();
    }


    public void getPayChannel() {
        Map<String, Object> map = new HashMap<>();
        // platform is always sent as 1 together with the order id.
        map.put("platform", 1);
        map.put("order_id", orderId);
        NetUtils.getInstance().request(1, NetUtils.BaseUrl1, "/api/web/order/payment_channel/v2", map, new MyNetCallBack<PayChannelBean>() {
            @Override
            public void onPreLoad() {
                showLoading();
            }

            @Override
            public boolean onError(NetError error) {
                // If the channels cannot be loaded, the whole sheet closes, because no channel
                // could be chosen.
                ToastUtils.d("请求支付渠道出错，请重试");
                dismissLoading();
                dismiss();
                return super.onError(error);
            }

            @Override
            public void onExcute(PayChannelBean data) {
                super.onExcute(data);
                dismissLoading();
                setPayData(data);
            }
        }, PayChannelBean.class);
    }

    private void setPayData(PayChannelBean data) {
        // Kept for CheckSmsPop, which needs it for the channel 14 flow.
        protocolUrl = data.getCardTextUrl();
        ArrayList<PayAdapterBean> list = new ArrayList<>();
        // Channels are added in the fixed order 8, 5, 13, 14, and a discount is set only when the
        // server sends one.
        if (data.getHas_alipay()) {
            PayAdapterBean adapterBean = new PayAdapterBean(8);
            if (data.getAlipay_dicount() != null) {
                adapterBean.setDisCount(data.getAlipay_dicount());
            }
            list.add(adapterBean);
        }

        if (data.getHas_wxpay()) {
            PayAdapterBean adapterBean = new PayAdapterBean(5);
            if (data.getWxpay_discount() != null) {
                adapterBean.setDisCount(data.getWxpay_discount());
            }
            list.add(adapterBean);
        }
        if (data.getHas_psbc()) {
            PayAdapterBean adapterBean = new PayAdapterBean(13);
            if (data.getPsbc_discount() != null) {
                adapterBean.setDisCount(data.getPsbc_discount());
            }
            list.add(adapterBean);
        }
        if (data.getHas_psbc_app()) {
            PayAdapterBean adapterBean = new PayAdapterBean(14);
            if (data.getPsbc_app_discount() != null) {
                adapterBean.setDisCount(data.getPsbc_app_discount());
            }
            list.add(adapterBean);
        }
        // Example: with only 5 and 13 offered, the list is [5, 13] and payType becomes 5. With no
        // channels, payType keeps its previous value and nothing is highlighted.
        if (list.size() != 0) {
            payChannelAdapter.setSelectChannel( list.get(0).getChannel());
            payType = list.get(0).getChannel();
        }
        payChannelAdapter.setNewInstance(list);
    }

    private void showRmbSms() {
        // Each confirm on channel 14 creates a new popup and replaces the reference, so only the
        // latest one is closed by dismiss().
        smsPop = new CheckSmsPop(mContext, orderId, amount, payType, protocolUrl);
        smsPop.showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void dismiss() {
        // Opacity, timer and SMS popup are all cleaned up before super.dismiss(), including when
        // the countdown or a failed channel request triggers the close.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = 1f;
        mContext.getWindow().setAttributes(lp);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (smsPop != null) {
            smsPop.dismiss();
        }
        super.dismiss();
    }
}
