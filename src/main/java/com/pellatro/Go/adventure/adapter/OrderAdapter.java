/*
 * Shows a list of orders, each with a status label, an amount, a nested list of classes and, for
 * unpaid orders, a live payment countdown and a pay button. Each countdown timer is stored in the
 * tag of its countdown TextView, so convert can cancel the old timer before a recycled row is
 * bound to another order. When a countdown finishes, it hides the timer row and hands out a
 * refresh Message. An unpaid order whose expiry has passed is shown as cancelled. At most one
 * PayPop is referenced at a time, held in payPop so the host can close it through dismissPayPop.
 */
package com.pellatro.Go.adventure.adapter;

import android.app.Activity;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.j0;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.u;
import com.blankj.utilcode.util.v1;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.c.a.r;
import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.bean.OrderBean;
import com.pellatro.Go.adventure.pop.PayPop;
import com.pellatro.Go.adventure.utils.AmountUtils;
import com.pellatro.Go.adventure.utils.TimeUtils;
import com.pellatro.Go.adventure.utils.TrackManager;
import com.pellatro.Go.adventure.widget.NoTouchRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import n.b.a.d_2;
import n.b.a.e_2;

public class OrderAdapter extends r<OrderBean, BaseViewHolder> {

    /**
     * Host Activity, passed to every PayPop this adapter creates.
     */
    private Activity activity;
    /**
     * Only the most recently created payment popup; each pay click dismisses it if it is showing
     * and replaces it.
     */
    private PayPop payPop;
    public OrderAdapter(Activity activity,int layoutResId, @e_2 List<OrderBean> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    /**
     * Remaining time is the expiry in seconds times 1000, minus now in milliseconds. For example,
     * an expiry 90 s ahead gives 90000 ms and a timer that ticks every 1000 ms. Orders already
     * past expiry hide the countdown row and get no timer.
     */
    private void setCountDown(OrderBean bean,TextView countDownText, LinearLayout payTimeLayout){
        long currentTime = System.currentTimeMillis();
        // The 1000L literal makes the product long, so a seconds timestamp is not multiplied in
        // int arithmetic.
        long cha = bean.getExpire_time() * 1000L - currentTime;
        if(cha <= 0){
            payTimeLayout.setVisibility(View.GONE);
            return;
        }
        CountDownTimer timer = new CountDownTimer(cha,1000){

            @Override
            public void onFinish() {
                payTimeLayout.setVisibility(View.GONE);
                Message message = Message.obtain();
                // order list refresh event
                message.what = 50004;
                org.greenrobot.eventbus.c.f().c(message);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                v1.a(new Runnable() {
                    @Override
                    public void run() {
                        // Remaining time is truncated to whole seconds, e.g. 59999 ms is shown as
                        // 59.
                        int cha = (int) (millisUntilFinished / 1000);
                        countDownText.setText(TimeUtils.getOrderCountDownTime(cha));
                    }
                });

            }
        };
        // Storing the timer under the tv_countdown key lets cancelCountDown find it and stop it
        // when this view is bound again.
        countDownText.setTag(R.id.tv_countdown, timer);
        timer.start();

    }

    /**
     * Stops any timer left on this view by an earlier bind and clears the tag, so an older order's
     * timer stops updating this recycled view.
     */
    private void cancelCountDown(TextView countDownText){
        Object old = countDownText.getTag(R.id.tv_countdown);
        if(old instanceof CountDownTimer){
            ((CountDownTimer) old).cancel();
        }
        countDownText.setTag(R.id.tv_countdown, null);
    }

    /**
     * Closes the current payment popup only if one exists and is showing; otherwise it does
     * nothing.
     */
    public void dismissPayPop(){
        if(payPop != null && payPop.isShowing()){
            payPop.dismiss();
        }
    }
    @Override
    protected void convert(@d_2 BaseViewHolder helper, OrderBean item) {
        // An unpaid order (status 0) past its expiry is switched to status 3 on the bean itself,
        // so it renders as cancelled on this bind and on later ones.
        if(item.getExpire_time() * 1000L < System.currentTimeMillis() && item.getStatus() == 0){
            item.setStatus(3);
        }

        TextView findViewById = helper.findView(R.id.tv_logistics_status);
        findViewById.setVisibility(View.GONE);
        // Status 1 reads as awaiting shipment and any other value as shipped; a completed order
        // with an unfilled address then reads as address not filled. The label itself stays
        // hidden.
        findViewById.setText(item.getLogistic_status()==1? "待发货" : "已发货");
        findViewById.setTextColor(item.getLogistic_status()==1 ? u.a(R.color.black33) : u.a(R.color.text_unpay));

        if(item.isHas_unfilled_address() && item.getStatus() == 2){
            findViewById.setText("未填地址");
            findViewById.setTextColor(u.a(R.color.text_unpay));
        }

        NoTouchRecyclerView rvClass = helper.getView(R.id.rv_class);
        addChildClickViewIds(R.id.tv_pay);
        // A new nested adapter is created on every bind from the order's class list and its dot
        // flag.
        OrderClassAdapter orderClassAdapter = new OrderClassAdapter(R.layout.item_order_class,item.getActivity_list(),item.isHasDot());
        rvClass.setLayoutManager(new LinearLayoutManager(getContext()));
        rvClass.setAdapter(orderClassAdapter);

        LinearLayout payTimeLayout = helper.getView(R.id.ll_pay_time);
        payTimeLayout.setVisibility(item.getStatus() == 0 ? View.VISIBLE : View.GONE);
        TextView countDownText = helper.findView(R.id.tv_countdown);
        // Cancelling happens before the status switch, so a reused row never keeps a previous
        // order's timer; only case 0 then starts a new one.
        cancelCountDown(countDownText);
        TextView tvStatus = helper.getView(R.id.tv_status);
        TextView tvPay = helper.getView(R.id.tv_pay);
        // The listener captures this bind's item, so the popup opens for the order the row
        // currently shows.
        tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String,Object> hashMap = new HashMap<>();
                hashMap.put("order_id",item.getOrder_id());
                hashMap.put("pay_account",item.getPrice());
                TrackManager.track("order_list_pay_clicked",hashMap);
                if(payPop != null && payPop.isShowing()){
                    payPop.dismiss();
                }
                payPop = null;
                // The popup gets the order id, the price formatted by AmountUtils, the expiry in
                // seconds and a source tag.
                payPop = new PayPop(activity,item.getOrder_id(),
                        AmountUtils.getAmountStr(item.getPrice()),item.getExpire_time(),"parentcenter_myorder_list");
                payPop.showAtLocation(getRecyclerView(),Gravity.BOTTOM,0,0);
            }
        });

        TextView tvTextPay = helper.getView(R.id.tv_text_pay);
        TextView tvAmount = helper.getView(R.id.tv_amount);
        tvAmount.setText("¥"+item.getPrice());

        // Status codes: 0 is awaiting payment, with the pay button and countdown; 2 is completed,
        // 3 cancelled, 4 refunded and 5 partially refunded, all without the pay button.
        switch (item.getStatus()){
            case 0:
                tvStatus.setText("待支付");
                tvStatus.setTextColor(u.a(R.color.text_unpay));
                tvPay.setVisibility(View.VISIBLE);
                // The amount label reads "amount due" for unpaid and cancelled orders and "amount
                // paid" for completed and refunded ones.
                tvTextPay.setText("应付");
                tvAmount.setTextColor(u.a(R.color.text_unpay));

                setCountDown(item,countDownText,payTimeLayout);
                break;
            case 2:
                tvStatus.setText("已完成");
                tvStatus.setTextColor(u.a(R.color.black_99));
                tvPay.setVisibility(View.GONE);
                tvTextPay.setText("实付");
                tvAmount.setTextColor(u.a(R.color.black33));
                break;
            case 3:
                tvStatus.setText("已取消");
                tvStatus.setTextColor(u.a(R.color.black_99));
                tvPay.setVisibility(View.GONE);
                tvTextPay.setText("应付");
                tvAmount.setTextColor(u.a(R.color.black33));
                break;
            case 4:
                tvStatus.setText("已退款");
                tvStatus.setTextColor(u.a(R.color.black_99));
                tvPay.setVisibility(View.GONE);
                tvTextPay.setText("实付");
                tvAmount.setTextColor(u.a(R.color.black33));
                break;
            case 5:
                tvStatus.setText("部分退款");
                tvStatus.setTextColor(u.a(R.color.black_99));
                tvPay.setVisibility(View.GONE);
                tvTextPay.setText("实付");
                tvAmount.setTextColor(u.a(R.color.black33));
                break;
        }
    }

    @j0
    @Override
    public BaseViewHolder onCreateViewHolder(@j0 ViewGroup parent, int viewType) {
        // Registers the row content as a clickable child before each holder is created.
        addChildClickViewIds(R.id.ll_content);
        return super.onCreateViewHolder(parent, viewType);
    }
}
