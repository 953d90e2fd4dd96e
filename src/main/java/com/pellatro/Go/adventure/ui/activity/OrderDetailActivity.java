/*
 * Shows a single order's detail screen. onCreate reads the order id, source and product id from
 * the Intent and binds views in initView. getOrderDetail then fetches the order and passes the
 * response through a fixed chain of set/init methods that show or hide sections by status code: 0
 * unpaid, 2 finished, 3 cancelled, 4 refunded, 5 partly refunded. The response is kept in
 * orderDetailBean, and the click handlers, the pay popup and the address refresh read it later.
 * Cancelling, gift changes and address edits go back to the server, and a message with what 60003
 * closes the pay popup and refetches. While the order is unpaid, one countdown timer drives the
 * expiry text until onDestroy cancels it.
 */
package com.pellatro.Go.adventure.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.k0;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.j1;
import com.blankj.utilcode.util.k1;
import com.blankj.utilcode.util.l0;
import com.blankj.utilcode.util.q;
import com.blankj.utilcode.util.u;
import com.blankj.utilcode.util.v1;
import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.adapter.OrderClassAdapter;
import com.pellatro.Go.adventure.adapter.OrderLogisticsItemAdapter;
import com.pellatro.Go.adventure.base.BaseActivity;
import com.pellatro.Go.adventure.bean.GiftBean;
import com.pellatro.Go.adventure.bean.OrderClassBean;
import com.pellatro.Go.adventure.bean.OrderDetailBean;
import com.pellatro.Go.adventure.bean.UserAddressBean;
import com.pellatro.Go.adventure.constant.MessageConstants;
import com.pellatro.Go.adventure.pop.PayPop;
import com.pellatro.Go.adventure.pop.TeacherQrCodePop;
import com.pellatro.Go.adventure.ui.dialog.CommonDialog;
import com.pellatro.Go.adventure.utils.StringUtils;
import com.pellatro.Go.adventure.utils.TimeUtils;
import com.pellatro.Go.adventure.utils.TrackManager;
import com.pellatro.Go.adventure.utils.UserManager;
import com.pellatro.Go.adventure.widget.RoundShadowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.javascript.network.MyNetCallBack;
import org.cocos2dx.javascript.network.NetUtils;
import org.cocos2dx.javascript.network.http.NetError;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.m_2;

/**
 * @description 订单详情
 */
@Route(path = "/app/personal/order/detail")
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Sent as order_id in every request this screen makes. onCreate reads it from the Intent after
     * injection.
     */
    @Autowired
    String orderId;

    /**
     * onCreate overwrites this and from with getStringExtra, which returns null when the extra is
     * absent, so the "" defaults do not survive a start without them.
     */
    @Autowired
    String productId = "";

    @Autowired
    String from = "";

    /**
     * Latest successful getOrderDetail response, null until the first one arrives. Each refetch
     * replaces it, and the click handlers read whatever is stored at tap time.
     */
    private OrderDetailBean orderDetailBean;

    /**
     * Request code used by both address entry points (llAddress and llAddAddress).
     * onActivityResult reacts only to this code.
     */
    private final int REQUEST_ADDRESS_CODE = 100;
    private TextView tvPay;
    private TextView tvRefund;
    private TextView tvCountDown;
    private TextView tvAddressName;
    private TextView tvAddressDetail;
    private TextView tvAddressTip;
    private ImageView ivChangeAddress;

    private TextView tv_logistics_title;
    private TextView tv_show_more;
    private TextView tv_order_num;
    private TextView tv_order_time;
    private TextView tv_order_pay_type;
    private TextView tv_order_pay_time;
    private TextView tv_order_cancel_time;
    private LinearLayout ll_show_more;
    private LinearLayout ll_cancel_time;
    private LinearLayout ll_order_pay_type;
    private LinearLayout ll_pay_time;
    private TextView tv_copy;
    private TextView tv_amount;
    private TextView tv_coupon;
    private TextView tv_amount_tip;
    private LinearLayout ll_bottom;

    private ImageView ivAddTeacher;
    private TextView tv_status;
    private TextView tv_price_count;


    private RecyclerView rvClass;
    private RecyclerView rvLogistics;

    private OrderClassAdapter orderClassAdapter;

    private PayPop payPop;
    private TeacherQrCodePop teacherQrCodePop;


    /**
     * At most one timer is live: setCountDown cancels the previous one before creating another,
     * and onDestroy cancels the last.
     */
    private CountDownTimer countDownTimer;


    private RoundShadowLayout rsLogistics;
    private RoundShadowLayout rsAddress;
    private RoundShadowLayout rsRefund;


    private ConstraintLayout llAddress;
    /**
     * Raw screen Y of the last touch point the drag handler accepted for the teacher button.
     */
    float lastY;
    private LinearLayout llAddAddress;
    private LinearLayout llAddressTip;


    private TextView tvSubName;
    private TextView tvClassTitle;

    private TextView tvOnline;
    private TextView tvOffline;
    private TextView tvLeave;
    private ConstraintLayout llProtocol;
    private LinearLayout llFinishCount;
    private View viewFinishLine;

    private TextView tvRefundAmount;
    private TextView tvRefundTime;
    private TextView tvRefundType;

    /**
     * Posts uid and order_id. On success it shows a toast, finishes this screen and then sends a
     * KEY_REFRESH_ORDER message so other screens showing orders can reload.
     */
    private void cancelOrder() {
        Map<String, Object> cancelOrderParas = new HashMap<>();
        cancelOrderParas.put("uid", UserManager.getInstance().getId());
        cancelOrderParas.put("order_id", orderId);
        NetUtils.getInstance().requestPostJson(NetUtils.BaseUrl1, "/api/web/order/cancel", cancelOrderParas, new MyNetCallBack<OrderDetailBean>() {
            @Override
            public void onExcute(OrderDetailBean response) {
                super.onExcute(response);
                ToastUtils.d("取消成功");
                OrderDetailActivity.this.finish();
                // The message is built after finish(), which only schedules the close, so this
                // callback still runs to the end.
                Message message = Message.obtain();
                message.what = MessageConstants.KEY_REFRESH_ORDER;
                org.greenrobot.eventbus.c.f().c(message);
            }

            @Override
            public void onPreLoad() {
                showLoading();
            }

            @Override
            public boolean onError(NetError error) {
                dismissLoading();
                return super.onError(error);
            }
        }, new h.g.d.b0.a<OrderDetailBean>() {
        }.getType());
    }

    /**
     * Fetches the order and renders every section from the response. It runs at start, after an
     * address change and on message 60003, so every setter below must handle being called again on
     * the same views.
     */
    private void getOrderDetail() {
        Map<String, Object> orderDetailParas = new HashMap<>();
        orderDetailParas.put("uid", UserManager.getInstance().getId());
        orderDetailParas.put("order_id", orderId);
        NetUtils.getInstance().request(1, NetUtils.BaseUrl1, "/api/web/order/info/v1", orderDetailParas, new MyNetCallBack<OrderDetailBean>() {
            @Override
            public void onExcute(OrderDetailBean response) {
                super.onExcute(response);
                // expire_time is in seconds and is scaled to milliseconds before comparing with
                // the clock. For example, an expire_time of 1,700,000,000 becomes
                // 1,700,000,000,000 ms. An unpaid order past that point is relabelled 3 locally,
                // so it renders and is tracked as cancelled.
                if (response.getExpire_time() * 1000L < System.currentTimeMillis() && response.getStatus() == 0) {
                    response.setStatus(3);
                }
                // Stored before the setters run, because initAddressView reads the status from
                // this field, not from its argument.
                orderDetailBean = response;
                dismissLoading();
                // The address card appears only when isShowAddress allows it and the order
                // actually carries an address.
                if (isShowAddress(response) && response.isHas_address()) {
                    rsAddress.setVisibility(View.VISIBLE);
                    llAddressTip.setVisibility(View.VISIBLE);

                } else {
                    rsAddress.setVisibility(View.GONE);
                    llAddressTip.setVisibility(View.GONE);
                }
                // Call order matters. initAddressView needs orderDetailBean set, notifyView fills
                // tvAddressTip and the refund rows, and setOrderView starts the countdown for
                // unpaid orders.
                initAddress(response);
                initAddressView(response.getAddress());
                notifyView(response);
                setOrderView(response);
                setClassView(response);
                setLogisticsView(response);
                setContinueView(response);
                setProtocol(response);
                // Both tracking events fire on every successful load, refetches included, so one
                // visit can record them more than once.
                Map<String, Object> paras = new HashMap<>();
                paras.put("status", orderDetailBean.getStatus());
                paras.put("pay_account", orderDetailBean.getFee());
                paras.put("order_id", orderId);
                paras.put("create_order_time", orderDetailBean.getPayment().getOrder_time());
                paras.put("from", from);
                TrackManager.track("wait_orderpay_page", paras);
                Map<String, Object> trackParas = new HashMap<>();
                trackParas.put("order_id", orderId);
                trackParas.put("coupons_account", orderDetailBean.getDiscount());
                trackParas.put("pay_account", orderDetailBean.getFee());
                // Only 0 and 3 get their own label. Every other status, including refunded 4 and
                // partly refunded 5, is reported as completed.
                if (orderDetailBean.getStatus() == 0) {
                    trackParas.put("pay_result", "待支付");
                } else if (orderDetailBean.getStatus() == 3) {
                    trackParas.put("pay_result", "已取消");
                } else {
                    trackParas.put("pay_result", "已完成");
                }
                // pay_type 1 is reported as WeChat and any other value as Alipay, even for unpaid
                // orders.
                trackParas.put("pay_type", orderDetailBean.getPayment().getPay_type() == 1 ? "微信" : "支付宝");
                TrackManager.track("order_detail_page", trackParas);


            }

            @Override
            public void onPreLoad() {
                showLoading();
            }

            @Override
            public boolean onError(NetError error) {
                dismissLoading();
                return super.onError(error);
            }
        }, new h.g.d.b0.a<OrderDetailBean>() {
        }.getType());
    }

    /**
     * 是否展示地址
     */
    private boolean isShowAddress(OrderDetailBean orderDetailBean) {
        // Rules are checked in order. A cancelled order never shows an address, and a null
        // activity list hides it even when packages exist. Any package shows it. Otherwise it
        // shows only if some activity item has self or channel material, so an empty activity list
        // with no packages returns false.
        if (orderDetailBean.getStatus() == 3) {
            return false;
        }
        if (orderDetailBean.getActivity_list() == null) {
            return false;
        }
        if (orderDetailBean.getPackage_list() != null && orderDetailBean.getPackage_list().size() > 0) {
            return true;
        }
        boolean isShow = false;
        for (OrderClassBean orderClassBean : orderDetailBean.getActivity_list()) {

            if (orderClassBean.isHas_self_material() || orderClassBean.isHas_channel_material()) {
                isShow = true;
                break;
            }
        }
        return isShow;
    }

    /**
     * Binds every view once. Address rows, show-more, copy, cancel, pay and the teacher button all
     * route their taps to onClick. This must run before getOrderDetail, whose callback writes into
     * these views.
     */
    private void initView() {
        rvLogistics = findViewById(R.id.rvLogistics);
        tvOnline = findViewById(R.id.tvOnline);
        tvOffline = findViewById(R.id.tvOffline);
        tvLeave = findViewById(R.id.tvLeave);
        llProtocol = findViewById(R.id.llProtocol);
        tvSubName = findViewById(R.id.tvSubName);
        tvClassTitle = findViewById(R.id.tvClassTitle);
        llAddress = findViewById(R.id.llAddress);
        llAddress.setOnClickListener(this);
        viewFinishLine = findViewById(R.id.viewFinishLine);
        llFinishCount = findViewById(R.id.llFinishCount);
        llAddAddress = findViewById(R.id.llAddAddress);
        llAddAddress.setOnClickListener(this);
        tv_logistics_title = findViewById(R.id.tv_logistics_title);
        rsLogistics = findViewById(R.id.rs_logistics);
        tvAddressName = findViewById(R.id.tv_address_name);
        tv_price_count = findViewById(R.id.tv_price_count);
        tv_amount_tip = findViewById(R.id.tv_amount_tip);
        tv_order_cancel_time = findViewById(R.id.tv_order_cancel_time);
        ivAddTeacher = findViewById(R.id.iv_add_teacher);
        ll_bottom = findViewById(R.id.ll_bottom);
        ll_cancel_time = findViewById(R.id.ll_cancel_time);
        llAddressTip = findViewById(R.id.ll_address_tip);
        tvAddressTip = findViewById(R.id.tvAddressTip);
        rsAddress = findViewById(R.id.rs_address);
        tvAddressDetail = findViewById(R.id.tv_address_detail);
        ivChangeAddress = findViewById(R.id.ivChangeAddress);
        tvCountDown = findViewById(R.id.tv_countdown);
        tv_status = findViewById(R.id.tv_status);
        tvRefund = findViewById(R.id.tv_tuikuan);
        rsRefund = findViewById(R.id.rs_tuikuan);
        tvRefundAmount = findViewById(R.id.tv_refund_amount);
        tvRefundTime = findViewById(R.id.tv_refund_time);
        tvRefundType = findViewById(R.id.tv_refund_type);


        tv_show_more = findViewById(R.id.tv_show_more);
        tv_show_more.setOnClickListener(this);
        tv_order_num = findViewById(R.id.tv_order_num);
        tv_copy = findViewById(R.id.tv_copy);
        tv_copy.setOnClickListener(this);
        tv_order_time = findViewById(R.id.tv_order_time);
        tv_order_pay_type = findViewById(R.id.tv_order_pay_type);
        tv_order_pay_time = findViewById(R.id.tv_order_pay_time);
        ll_order_pay_type = findViewById(R.id.ll_order_pay_type);
        ll_pay_time = findViewById(R.id.ll_pay_time);
        ll_show_more = findViewById(R.id.ll_show_more);


        tv_amount = findViewById(R.id.tv_amount);
        tv_coupon = findViewById(R.id.tv_coupon);
        rvClass = findViewById(R.id.rv_class);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvClass.setLayoutManager(linearLayoutManager);
        // Starts empty. setClassView fills it after each fetch, and tv_show_more swaps its
        // contents.
        orderClassAdapter = new OrderClassAdapter(R.layout.item_order_class, new ArrayList<>(), false);
        rvClass.setAdapter(orderClassAdapter);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        tvPay = findViewById(R.id.tv_pay);
        tvPay.setOnClickListener(this);
        ivAddTeacher.setOnClickListener(this);
        // Lets the teacher button be dragged vertically. The listener always returns false, so the
        // view's own click handling still runs.
        ivAddTeacher.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastY = event.getRawY();
                        l0.b("MotionEvent.ACTION_DOWN" + lastY);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float dy = event.getRawY() - lastY;
                        // Moves smaller than 30 px from the last accepted point are ignored
                        // without updating lastY, so small steps add up. For example, down at 500,
                        // a move to 520 is ignored, then a move to 535 gives dy 35, the button
                        // moves 35 px and lastY becomes 535.
                        if (Math.abs(dy) < 30) {
                            return false;
                        }
                        l0.b("MotionEvent.ACTION_MOVE event.getY():" + event.getY() + "lastY" + lastY);
                        ivAddTeacher.getY();
                        ivAddTeacher.setY(ivAddTeacher.getY() + dy);
                        lastY = event.getRawY();
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 初始化地址
     */
    private void initAddress(OrderDetailBean response) {

        if ((response.getStatus() == 2 || response.getStatus() == 0) && isShowAddress(response) && response.isHas_unfilled_address()) {
            llAddress.setVisibility(View.GONE);
            llAddAddress.setVisibility(View.VISIBLE);
        } else {
            llAddress.setVisibility(View.VISIBLE);
            llAddAddress.setVisibility(View.GONE);

        }
    }

    private void initAddressView(UserAddressBean addressBeanList) {
        // The change arrow is visible only while unpaid. onClick uses this visibility as the gate
        // for editing, so address edits follow the status stored here.
        ivChangeAddress.setVisibility(orderDetailBean.getStatus() == 0 ? View.VISIBLE : View.GONE);
        tvAddressName.setText(addressBeanList.getReceiver() + " " + addressBeanList.getPhone());
        tvAddressDetail.setText(addressBeanList.getAddress());
    }

    /**
     * 根据状态显示不同样式
     */
    private void notifyView(OrderDetailBean response) {
        switch (response.getStatus()) {
            case 0://待支付
                tv_status.setText("待支付");
                ll_bottom.setVisibility(View.VISIBLE);
                // Only the unpaid state adds the coloured warning that the address cannot be
                // changed after payment.
                j1.a(tvAddressTip).a("课程教材将寄送至下面地址").a("（付款后无法修改，请确认您的地址）")
                        .g(u.a(R.color.address_tip)).b();
                llFinishCount.setVisibility(View.GONE);
                viewFinishLine.setVisibility(View.GONE);
                break;
            case 2://已完成
                tv_status.setText("已完成");
                ll_bottom.setVisibility(View.GONE);
                tv_amount_tip.setText("实付");
                j1.a(tvAddressTip).a("课程教材将寄送至下面地址").b();
                llAddressTip.setBackgroundColor(0);
                if (response.isHas_teacher()) {
                    ivAddTeacher.setVisibility(View.VISIBLE);
                }
                llFinishCount.setVisibility(View.VISIBLE);
                viewFinishLine.setVisibility(View.VISIBLE);
                break;
            case 3://已取消
                tv_status.setText("已取消");
                ll_bottom.setVisibility(View.GONE);
                j1.a(tvAddressTip).a("课程教材将寄送至下面地址").b();
                llAddressTip.setBackgroundColor(0);
                llFinishCount.setVisibility(View.GONE);
                viewFinishLine.setVisibility(View.GONE);
                break;
            case 4://已退款
                tv_status.setText("已退款");
                ll_bottom.setVisibility(View.GONE);
                tv_amount_tip.setText("实付");
                // Both refund states fill the refund rows. setRefundView reads getRefund() without
                // a null check, so the response must carry refund data for status 4 or 5.
                setRefundView(response);
                j1.a(tvAddressTip).a("课程教材将寄送至下面地址").b();
                llAddressTip.setBackgroundColor(0);
                llFinishCount.setVisibility(View.VISIBLE);
                viewFinishLine.setVisibility(View.VISIBLE);
                break;
            case 5://部分退款
                tv_status.setText("部分退款");
                ll_bottom.setVisibility(View.GONE);
                tv_amount_tip.setText("实付");
                setRefundView(response);
                j1.a(tvAddressTip).a("课程教材将寄送至下面地址")
                        .b();
                llAddressTip.setBackgroundColor(0);
                llFinishCount.setVisibility(View.VISIBLE);
                viewFinishLine.setVisibility(View.VISIBLE);
                break;


        }
    }

    /**
     * Items are editable only while the order is unpaid. The adapter starts with the first activity
     * item only.
     */
    private void setClassView(OrderDetailBean response) {
        // Both the item total and the bottom price show the order fee as returned, with no
        // formatting.
        tv_amount.setText("" + response.getFee());
        tv_price_count.setText("" + response.getFee());
        // Items are editable only while status is 0, matching the pay bar that notifyView shows
        // only for that status.
        orderClassAdapter.setCanChange(response.getStatus() == 0);

        List<OrderClassBean> orderClassBeans = new ArrayList<>();
        if (response.getActivity_list() != null && response.getActivity_list().size() > 0) {
            // The collapsed list holds just the first activity item. An empty or null list gives
            // an empty adapter.
            orderClassBeans.add(response.getActivity_list().get(0));
        }
        orderClassAdapter.setNewInstance(orderClassBeans);

        // is_coupon 0 shows grey "no coupon used" text. Any other value shows the discount amount
        // in the unpaid colour.
        if (response.getIs_coupon() == 0) {
            tv_coupon.setText("未使用优惠券");
            tv_coupon.setTextColor(u.a(R.color.black_99));
        } else {
            tv_coupon.setTextColor(u.a(R.color.text_unpay_new));
            j1.a(tv_coupon).a("减").a("¥").a(8, true).a(response.getDiscount()).b();
        }
    }

    /**
     * 续班优惠
     */
    private void setContinueView(OrderDetailBean response) {
        // Views are looked up on each call instead of being kept in fields, because this is the
        // only method that touches them.
        LinearLayout llContinueDiscount = findViewById(R.id.ll_continue_discount);
        View viewLineContinue = findViewById(R.id.view_line_continue);
        TextView tvContinueDiscount = findViewById(R.id.tv_continue_discount);
        // The discount row and its divider appear only for a continuing product, and only when
        // k1.a is false for the discount value.
        if (response.isIs_continue_product() && !k1.a(response.getContinue_product_discount())) {
            llContinueDiscount.setVisibility(View.VISIBLE);
            viewLineContinue.setVisibility(View.VISIBLE);

            j1.a(tvContinueDiscount).a("减").a("¥").a(8, true).a(response.getContinue_product_discount()).b();
        } else {
            llContinueDiscount.setVisibility(View.GONE);
            viewLineContinue.setVisibility(View.GONE);
        }
    }


    /**
     * 设置倒计时
     */
    private void setCountDown(long expireTime, TextView textView) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Milliseconds left, from expire_time in seconds. If the order expires 30 minutes from
        // now, this is about 1,800,000 ms. A value of zero or less hides the text and starts no
        // timer.
        long countdonwn = expireTime * 1000L - System.currentTimeMillis();
        if (countdonwn <= 0) {
            textView.setVisibility(View.GONE);
            return;
        }

        // Ticks once per second. The whole-second remainder goes to
        // TimeUtils.getOrderCountDownTime, so 1,799,600 ms left becomes 1799 seconds.
        countDownTimer = new CountDownTimer(countdonwn, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                v1.a(new Runnable() {
                    @Override
                    public void run() {
                        int countSecond = (int) (millisUntilFinished / 1000);
                        j1.a(textView).a("剩").a(TimeUtils.getOrderCountDownTime(countSecond))
                                .g(u.a(R.color.text_unpay_new)).a("自动关闭").b();
                    }
                });

            }

            @Override
            public void onFinish() {
                // On expiry the text is hidden, but the status stays 0 on screen until a refetch
                // relabels the order as cancelled.
                textView.setVisibility(View.GONE);
            }
        };
        countDownTimer.start();

    }

    private void setLogisticsView(OrderDetailBean response) {
        // The logistics section is visible only for paid states 2, 4 and 5, and only when the
        // order has a package list and an address.
        if (response.getPackage_list() != null && response.isHas_address()
                && (response.getStatus() == 2 || response.getStatus() == 4 || response.getStatus() == 5)) {
            tv_logistics_title.setVisibility(View.VISIBLE);
            rsLogistics.setVisibility(View.VISIBLE);
        } else {
            tv_logistics_title.setVisibility(View.GONE);
            rsLogistics.setVisibility(View.GONE);
        }


        // A new adapter is built on every fetch, replacing the old one. When the package list is
        // null it stays empty.
        rvLogistics.setLayoutManager(new LinearLayoutManager(this));
        OrderLogisticsItemAdapter logisticsItemAdapter = new OrderLogisticsItemAdapter(orderId);
        rvLogistics.setAdapter(logisticsItemAdapter);
        if (response.getPackage_list() != null) {
            logisticsItemAdapter.setNewInstance(response.getPackage_list());
        }
    }


    private void setOrderView(OrderDetailBean response) {
        // The spec line is only ever made visible here, never hidden, for a multi-product order
        // whose name passes the k1.a check.
        if (response.isIs_multi_product() && !k1.a(response.getMulti_product_name())) {
            tvSubName.setText("(已选规格：" + response.getMulti_product_name() + ")");
            tvSubName.setVisibility(View.VISIBLE);
        }
        tv_order_num.setText(response.getPayment().getOrder_id());
        // Server times are seconds and are scaled to milliseconds before formatting. The same
        // applies to pay, cancel and refund times.
        tv_order_time.setText(TimeUtils.getStringDate(response.getPayment().getOrder_time() * 1000L));
        // Pay time and pay type rows are shown only for paid states, although their texts below
        // are filled for every status.
        if (response.getStatus() == 2 || response.getStatus() == 4 || response.getStatus() == 5) {
            ll_pay_time.setVisibility(View.VISIBLE);
            ll_order_pay_type.setVisibility(View.VISIBLE);
        } else {
            ll_pay_time.setVisibility(View.GONE);
            ll_order_pay_type.setVisibility(View.GONE);
        }
        // The cancel time shows for status 3 with a nonzero cancel_time. This includes orders
        // relabelled 3 locally because they expired.
        if (response.getStatus() == 3 && response.getPayment().getCancel_time() != 0) {
            ll_cancel_time.setVisibility(View.VISIBLE);
            tv_order_cancel_time.setText(TimeUtils.getStringDate(response.getPayment().getCancel_time() * 1000L));
        }
        tv_order_pay_type.setText(StringUtils.getPayTypeString(response.getPayment().getPay_type()));
        tv_order_pay_time.setText(TimeUtils.getStringDate(response.getPayment().getPay_time() * 1000L));
        // Resets the toggle label to match the one-item list that setClassView installs on the
        // same fetch.
        tv_show_more.setText("展示更多");
        //倒计时
        if (response.getStatus() == 0) {
            tvCountDown.setVisibility(View.VISIBLE);
            setCountDown(response.getExpire_time(), tvCountDown);
        } else {
            tvCountDown.setVisibility(View.GONE);
        }
    }

    private void setProtocol(OrderDetailBean response) {
        llProtocol.setVisibility(View.VISIBLE);
        // A non-empty offline text reveals both the offline agreement link and the leave-rules
        // link. A non-empty online text reveals the online link. The getters must not return null,
        // because isEmpty is called directly.
        if (!response.getShow_offline_text().isEmpty()) {
            tvOffline.setVisibility(View.VISIBLE);
            tvLeave.setVisibility(View.VISIBLE);
        }
        if (!response.getShow_online_text().isEmpty()) {
            tvOnline.setVisibility(View.VISIBLE);
        }

        j1.a(tvOnline).a("查看示例机构服务协议（线上）")
                .j().b();
        j1.a(tvOffline).a("查看示例机构服务协议（线下）")
                .j().b();
        j1.a(tvLeave).a("示例机构线下课程退费与请假补课规则").j().b();
        // Listeners are attached even to links that stay hidden. Each stored text is passed
        // straight to WebViewActivity.start.
        tvOnline.setOnClickListener(v -> WebViewActivity.start(OrderDetailActivity.this, response.getShow_online_text(), "示例机构服务协议（线上）", false));
        tvOffline.setOnClickListener(v -> WebViewActivity.start(OrderDetailActivity.this, response.getShow_offline_text(), "示例机构服务协议（线下）", false));
        tvLeave.setOnClickListener(v -> OfflineLeaveProtocolActivity.start(OrderDetailActivity.this));
    }

    /**
     * 设置退款
     */
    private void setRefundView(OrderDetailBean response) {
        tvRefund.setVisibility(View.VISIBLE);
        rsRefund.setVisibility(View.VISIBLE);

        // The amount is shown with a yuan sign and the time is converted from seconds. The refund
        // type string is shown as given.
        tvRefundAmount.setText("¥" + response.getRefund().getRefund_amount());
        tvRefundTime.setText(TimeUtils.getStringDate(response.getRefund().getRefund_time() * 1000L));
        tvRefundType.setText(response.getRefund().getRefund_type());
    }

    /**
     * 显示支付pop
     */
    private void showPayPop() {
        // Any popup still showing is dismissed first, so only one pay popup exists at a time. The
        // new popup gets the current fee and expiry from orderDetailBean.
        if (payPop != null && payPop.isShowing()) {
            payPop.dismiss();
        }
        payPop = null;
        payPop = new PayPop(this, orderId, orderDetailBean.getFee(), orderDetailBean.getExpire_time(), "parentcenter_myorder_detail");


        payPop.showAtLocation(tv_amount, Gravity.BOTTOM, 0, 0);
        // Re-enables the pay button that onClick disabled just before calling here.
        tvPay.setEnabled(true);
    }

    /**
     * This overload sends no productId, so onCreate leaves productId null.
     */
    public static void start(Context context, String orderId, String from) {

        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("from", from);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // a push's receiver starts it too, from no Activity
        context.startActivity(intent);
    }

    /**
     * This overload adds no NEW_TASK flag, so the context must be an Activity for startActivity to
     * work.
     */
    public static void start(Context context, String orderId, String from, String productId) {

        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("from", from);
        intent.putExtra("productId", productId);
        context.startActivity(intent);
    }

    /**
     * Posts the chosen gift ids for one activity, material and package. Success only dismisses the
     * loading indicator. The order is not refetched, so the screen keeps its previous data.
     */
    private void changeGift(int activity_id, int material_id, int package_id, List<Integer> giftIdList) {
        Map<String, Object> giftParas = new HashMap<>();
        giftParas.put("order_id", orderId);
        giftParas.put("material_id", material_id);
        giftParas.put("package_id", package_id);
        giftParas.put("activity_id", activity_id);
        giftParas.put("gift_id_list", giftIdList);
        NetUtils.getInstance().requestPostJson(NetUtils.BaseUrl1, "/api/web/order/gift/change", giftParas, new MyNetCallBack<String>() {
            @Override
            public void onExcute(String response) {
                super.onExcute(response);
                dismissLoading();
            }

            @Override
            public void onPreLoad() {
                showLoading();
            }

            @Override
            public boolean onError(NetError error) {
                dismissLoading();
                return super.onError(error);
            }
        }, new h.g.d.b0.a<OrderDetailBean>() {
        }.getType());
    }

    /**
     * Runs with ThreadMode.MAIN, so it can touch views directly.
     */
    @m_2(threadMode = ThreadMode.MAIN)
    public void getMessge(Message msg) {
        switch (msg.what) {
            // Closes any open pay popup, then reloads the order so the new status is shown.
            case 60003:
                if (payPop != null && payPop.isShowing()) {
                    payPop.dismiss();
                }
                getOrderDetail();
                break;
            case MessageConstants.GIFT_CHANGE:
                // The sender packs package_id into arg1, material_id into arg2, activity_id into
                // the data bundle (0 when no bundle), and the chosen GiftBean list into obj.
                int package_id = msg.arg1;
                int material_id = msg.arg2;
                Bundle bundle = msg.getData();
                int activity_id = 0;
                if (bundle != null) {
                    activity_id = bundle.getInt("activity_id");
                }
                List<GiftBean> list = (List<GiftBean>) msg.obj;
                List<Integer> giftIdList = new ArrayList<>();
                // Only the gift ids are sent. An empty list posts an empty gift_id_list.
                for (GiftBean giftBean : list) {
                    giftIdList.add(giftBean.getId());
                }

                changeGift(activity_id, material_id, package_id, giftIdList);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @k0 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result code is accepted as long as data came back. The returned address is shown at
        // once, then the order is refetched and KEY_REFRESH_ORDER is sent to other screens.
        if (requestCode == REQUEST_ADDRESS_CODE && data != null) {
            UserAddressBean serializableExtra = (UserAddressBean) data.getSerializableExtra("address");
            initAddressView(serializableExtra);
            getOrderDetail();

            Message message = Message.obtain();
            message.what = MessageConstants.KEY_REFRESH_ORDER;
            org.greenrobot.eventbus.c.f().c(message);


        }

    }

    @Override
    public void onBackPressed() {
        // Back closes the teacher QR popup first, then the pay popup, and leaves the screen only
        // when neither is showing.
        if (teacherQrCodePop != null && teacherQrCodePop.isShowing()) {
            teacherQrCodePop.dismiss();
        } else if (payPop != null && payPop.isShowing()) {
            payPop.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llAddress:
                // Editing is allowed only while the change arrow is visible, which initAddressView
                // limits to unpaid orders. The add-address row has no such gate.
                if (ivChangeAddress.getVisibility() == View.GONE) {
                    return;
                }
                TrackManager.track("wait_orderpay_editaddress_click");
                Intent intent = new Intent(this, MyAddressActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("productId", productId);
                startActivityForResult(intent, REQUEST_ADDRESS_CODE);
                break;
            case R.id.tv_show_more:
                if (orderDetailBean == null || orderDetailBean.getActivity_list() == null || orderDetailBean.getActivity_list().size() == 0) {
                    return;
                }
                if (orderDetailBean.getActivity_list() != null && orderDetailBean.getActivity_list().size() > 0) {
                    // The toggle compares sizes. For example, with 3 items and 1 shown, a tap
                    // shows all 3 with the "collapse" label, and the next tap sees 3 == 3 and goes
                    // back to 1. With a single item the sizes already match, so it stays
                    // collapsed.
                    if (orderDetailBean.getActivity_list().size() == orderClassAdapter.getData().size()) {
                        List<OrderClassBean> orderClassBeans = new ArrayList<>();
                        orderClassBeans.add(orderDetailBean.getActivity_list().get(0));
                        orderClassAdapter.setNewInstance(orderClassBeans);
                        tv_show_more.setText("展示更多");
                    } else {
                        orderClassAdapter.setNewInstance(orderDetailBean.getActivity_list());
                        tv_show_more.setText("收起");
                    }

                }
                break;
            case R.id.tv_copy:
                // The order number is handed to q.a and a "copied" toast shown only when the
                // payment data carries an id that passes the k1.a check.
                if (orderDetailBean != null && orderDetailBean.getPayment() != null && !k1.a(orderDetailBean.getPayment().getOrder_id())) {
                    q.a(orderDetailBean.getPayment().getOrder_id());
                    ToastUtils.d("订单编号复制成功");
                }
                break;
            case R.id.tv_cancel:
                // The confirm button tracks and cancels the order. The other button only tracks
                // the choice to keep paying and lets the dialog close.
                CommonDialog dialog = new CommonDialog(this);
                dialog.setTitleGone();
                dialog.setContent("确定取消订单吗").setTvLeftBtn("取消").setTvRightBtn("确定")
                        .setRightBtnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TrackManager.track("wait_orderpay_page_cancel_clicked", "cancel_result", "订单取消");
                                cancelOrder();
                            }
                        }).setLeftBtnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TrackManager.track("wait_orderpay_page_cancel_clicked", "cancel_result", "继续支付");
                    }
                });
                dialog.show();
                break;
            case R.id.tv_pay:
                // Disabled until showPayPop re-enables it after showing the popup. Tracking is
                // skipped when the order has not loaded yet.
                tvPay.setEnabled(false);
                Map<String, Object> trackParas = new HashMap<>();
                if (orderDetailBean != null) {
                    trackParas.put("order_id", orderId);
                    trackParas.put("coupons_account", orderDetailBean.getDiscount());
                    trackParas.put("pay_account", orderDetailBean.getFee());
                    TrackManager.track("wait_orderpay_page_pay_clicked", trackParas);
                }
                showPayPop();
                break;
            case R.id.iv_add_teacher:
                TrackManager.track("order_detail_addteacher", "order_id", orderId);
                if (teacherQrCodePop != null && teacherQrCodePop.isShowing()) {
                    teacherQrCodePop.dismiss();
                }
                // Any old popup is dropped. Only the first QR entry is shown, and an empty or null
                // list gives a failure toast instead.
                teacherQrCodePop = null;
                if (orderDetailBean.getTeacher_qr() != null && orderDetailBean.getTeacher_qr().size() > 0) {
                    teacherQrCodePop = new TeacherQrCodePop(this, orderDetailBean.getTeacher_qr().get(0), "orderdetail");
                    teacherQrCodePop.showAtLocation(ivAddTeacher, Gravity.BOTTOM, 0, 0);
                } else {
                    ToastUtils.d("获取二维码失败");
                }
                break;

            case R.id.llAddAddress:
                Intent intent2 = new Intent(OrderDetailActivity.this, MyAddressActivity.class);
                intent2.putExtra("orderId", orderId);
                intent2.putExtra("productId", productId);
                startActivityForResult(intent2, REQUEST_ADDRESS_CODE);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);

        // Reads the extras directly after super.onCreate. A missing extra yields null here,
        // overriding any default from injection.
        orderId = getIntent().getStringExtra("orderId");
        from = getIntent().getStringExtra("from");
        productId = getIntent().getStringExtra("productId");
        // initView must run before getOrderDetail, because the fetch callback writes into the
        // bound views.
        initView();
        getOrderDetail();
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackManager.track("wait_orderpay_page_back_clicked");
                OrderDetailActivity.this.finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick from writing to views after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;

        }
        Map<String, Object> paras = new HashMap<>();
        paras.put("order_id", orderId);
        // Stay time is measured from baseStartTime, which comes from BaseActivity, and is tracked
        // with the order id on every exit.
        paras.put("stay_time", TimeUtils.getSecondTime(baseStartTime));

        TrackManager.track("order_detail_back_clicked", paras);
    }
}
