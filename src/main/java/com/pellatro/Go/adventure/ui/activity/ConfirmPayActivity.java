/*
 * Runs the checkout screen for one product. onCreate loads the buyer's address and the order
 * quote; once the quote arrives it triggers the coupon list, and a second address load when any
 * activity carries material. The pay button checks the address, the coupon choice and the
 * offline-course protocol before creating the order. The created order then either opens PayPop
 * for payment or, when it is already completed, fetches success data and opens BuySuccessActivity.
 * State such as orderInfoBean, couponIds, disCountPrice, giftSubmitList and order_id is written by
 * network callbacks and click handlers and read later by pay(), so paying depends on the quote
 * having loaded.
 */
package com.pellatro.Go.adventure.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.f0;
import com.blankj.utilcode.util.j1;
import com.blankj.utilcode.util.k1;
import com.blankj.utilcode.util.l0;
import com.blankj.utilcode.util.u;
import com.pellatro.Go.adventure.OrderInfoBean;
import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.adapter.ConfirmClassAdapter;
import com.pellatro.Go.adventure.base.BaseActivity;
import com.pellatro.Go.adventure.bean.BaseResponse;
import com.pellatro.Go.adventure.bean.ClassChooseBean;
import com.pellatro.Go.adventure.bean.CouponBean;
import com.pellatro.Go.adventure.bean.CouponResponse;
import com.pellatro.Go.adventure.bean.CreateOrderBean;
import com.pellatro.Go.adventure.bean.GiftBean;
import com.pellatro.Go.adventure.bean.GiftPackageBean;
import com.pellatro.Go.adventure.bean.MaterialInfoBean;
import com.pellatro.Go.adventure.bean.MaterialInfoSubmitBean;
import com.pellatro.Go.adventure.bean.OrderSuccessBean;
import com.pellatro.Go.adventure.bean.PackageSubmitBean;
import com.pellatro.Go.adventure.bean.UserAddressBean;
import com.pellatro.Go.adventure.constant.MessageConstants;
import com.pellatro.Go.adventure.pop.ChooseCouponPop;
import com.pellatro.Go.adventure.pop.PayPop;
import com.pellatro.Go.adventure.ui.dialog.CommonDialog;
import com.pellatro.Go.adventure.ui.view.OfflineCourseProtocolView;
import com.pellatro.Go.adventure.utils.AmountUtils;
import com.pellatro.Go.adventure.utils.CouponCalculateUtils;
import com.pellatro.Go.adventure.utils.TrackManager;
import com.pellatro.Go.adventure.utils.UserManager;
import com.pellatro.Go.adventure.widget.DrawLineTextView;
import com.pellatro.Go.adventure.widget.RoundShadowLayout;

import java.math.BigDecimal;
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
 * Both the route and start() deliver productId as a String extra, which
 * ConfirmPayActivity$$ARouter$$Autowired.inject copies into the field below.
 */
@Route(path = "/app/confirmPay")
public class ConfirmPayActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvNamePhone;
    private TextView tvAddress;
    private TextView tv_pay;
    private TextView TvCoupon;
    private RoundShadowLayout rsAddress;
    private LinearLayout llAddressTip;
    private ConstraintLayout clAddress;
    private LinearLayout llNoAddress;
    /**
     * These ids arrive as strings and go through Integer.parseInt before being sent, so a
     * non-numeric value throws in getOrderInfo or pay(). multiProductId and the two spec ids are
     * optional and are added to a request only when the k1.a check on them is false.
     */
    @Autowired
    String productId;
    @Autowired
    String multiProductId;
    @Autowired
    String firstSpecId;
    @Autowired
    String secondSpecId;
    private TextView tvTeacherName;
    private TextView tvName;

    private TextView tvStartTime;
    private TextView tvPrice;
    private TextView tvPriceCount;
    /**
     * Set from the initial coupon load; calculate uses it to tell "no coupons at all" apart from
     * "coupons exist but the current selection is empty".
     */
    private boolean isHasCanUseCoupon = false;
    private TextView tvClassName;
    private TextView tvSubName;
    private DrawLineTextView tvOriginPrice;
    private RecyclerView rvClassOrder;
    private ConfirmClassAdapter confirmClassAdapter;
    /**
     * The preselected coupons from the initial load; the "choose now" button of the unused-coupon
     * dialog applies them again.
     */
    private List<CouponBean> canUseCouponList = new ArrayList<>();
    /**
     * Stays empty until an order is created, so getAddress sends order_id only after pay() has
     * succeeded once; getTeacherData also reads it.
     */
    private String order_id = "";

    private LinearLayout llBottomProtocol;
    private boolean showProtocol = false;

    /**
     * Starts as true, so pay() requires the protocol until the quote says the product is not type
     * 9.
     */
    private boolean needShowOfflinePro = true;
    private PayPop payPop;
    /**
     * One entry per material kind per activity, built from the quote and edited by GIFT_CHANGE
     * messages; pay() sends it as material_list.
     */
    private List<MaterialInfoSubmitBean> giftSubmitList = new ArrayList<>();

    private TextView tvProtocol;
    private ImageView ivSelect;
    /**
     * hasRead records that the protocol view was confirmed once; after that, tapping ivSelect
     * toggles protocolSelect without reopening it.
     */
    private boolean hasRead = false;
    private boolean protocolSelect = false;

    /**
     * Holds the coupon_user_id values of the current selection, rebuilt by each calculate call;
     * pay() sends it, and ChooseCouponPop receives it to show the current choice.
     */
    private List<Integer> couponIds = new ArrayList<>();
    /**
     * The selected coupons' total discount as a string, reset to "0" whenever no coupon applies;
     * pay() compares it against the price and it is logged with tracking events.
     */
    private String disCountPrice = "0";
    private OrderInfoBean orderInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_pay);
        initTitle("确认付款");
        // Returning here leaves the views unbound; onRestart checks llNoAddress for null to cope
        // with this case.
        if (k1.a((CharSequence) productId)) {
            ToastUtils.d( "数据错误，请返回重试");
            return;
        }
        initView();
        // getAddress may run again from setAddress once the quote shows that an address is needed.
        getAddress();
        getOrderInfo();
        findViewById(R.id.imgButtonA).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackManager.track("course_center_pay_page_back_click", new HashMap());
                finish();
            }
        });
        TrackManager.trackForNet("ConfirmPayment", productId);
        TrackManager.track("enter_pay_confirm_page");
    }


    private void initView() {
        ivSelect = findViewById(R.id.ivSelect);
        tvProtocol = findViewById(R.id.tvProtocol);
        llAddressTip = findViewById(R.id.ll_address_tip);
        rsAddress = findViewById(R.id.rs_address);
        TvCoupon = findViewById(R.id.tv_coupon);
        llNoAddress = findViewById(R.id.ll_no_address);
        clAddress = findViewById(R.id.cl_address);
        tvNamePhone = findViewById(R.id.tv_name_phone);
        tvAddress = findViewById(R.id.tv_address);
        tv_pay = findViewById(R.id.tv_pay);

        tvClassName = findViewById(R.id.tvClassName);
        tvSubName = findViewById(R.id.tvSubName);
        llBottomProtocol = findViewById(R.id.llBottomProtocol);
        tvPriceCount = findViewById(R.id.tv_price_count);
        tvOriginPrice = findViewById(R.id.tv_origin_price);

        findViewById(R.id.rl_address).setOnClickListener(this);
        findViewById(R.id.ivSelect).setOnClickListener(this);
        findViewById(R.id.tvProtocol).setOnClickListener(this);
        findViewById(R.id.llCoupon).setOnClickListener(this);
        findViewById(R.id.tv_pay).setOnClickListener(this);

        rvClassOrder = findViewById(R.id.rv_confirm_order);
        rvClassOrder.setLayoutManager(new LinearLayoutManager(this));
        confirmClassAdapter = new ConfirmClassAdapter(R.layout.item_confirm_order, new ArrayList<>());
        rvClassOrder.setAdapter(confirmClassAdapter);
    }

    private void getAddress() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserManager.getInstance().getId());
        // order_id is sent only after an order exists, so the address lookup can be tied to that
        // order.
        if (!k1.a((CharSequence) order_id)) {
            map.put("order_id", order_id);
        }
        NetUtils.getInstance().request(1, NetUtils.BaseUrl1, "/api/web/user/address/get", map, new MyNetCallBack<String>() {
                    @Override
                    public void onPreLoad() {
                    }

                    @Override
                    public boolean onError(NetError error) {
                        return super.onError(error);
                    }

                    @Override
                    public void onExcute(String json) {
                        super.onExcute(json);
                        // The response is parsed by hand instead of through a typed callback so
                        // that the status code can be read before the data.
                        BaseResponse<UserAddressBean> baseResponse = f0.a(json, new h.g.d.b0.a<BaseResponse<UserAddressBean>>() {
                        }.getType());
                        // 99046: 用户尚未填写收货地址
                        if (baseResponse.getStatus() == 99046) {
                            llNoAddress.setVisibility(View.VISIBLE);
                            clAddress.setVisibility(View.GONE);
                        } else {
                            llNoAddress.setVisibility(View.GONE);
                            clAddress.setVisibility(View.VISIBLE);
                            // setAddressView ignores null data, leaving the address text views as
                            // they were.
                            setAddressView(baseResponse.getData());
                        }
                    }
                }, new h.g.d.b0.a<String>() {
                }.getType()


        );
    }

    private void setAddressView(UserAddressBean data) {
        if (data != null) {
            tvNamePhone.setText(data.getReceiver() + "   " + data.getPhone());
            tvAddress.setText(data.getAddress());
        }
    }


    private void getOrderInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserManager.getInstance().getId());

        if (k1.a((CharSequence) productId)) {
            ToastUtils.d( "数据错误，请退出重试");
            return;
        }
        // The k1.a check above guards this parse; a non-numeric productId still throws here.
        map.put("product_id", Integer.parseInt(productId));
        if (!k1.a((CharSequence) multiProductId)) {
            map.put("multi_product_id", Integer.parseInt(multiProductId));
        }
        if (!k1.a((CharSequence) firstSpecId)) {
            map.put("spec_config_one_id", Integer.parseInt(firstSpecId));
        }
        if (!k1.a((CharSequence) secondSpecId)) {
            map.put("spec_config_two_id", Integer.parseInt(secondSpecId));
        }
        NetUtils.getInstance().request(1, NetUtils.BaseUrl1, "/api/web/product/order", map, new MyNetCallBack<OrderInfoBean>() {
                    @Override
                    public void onPreLoad() {
                        showLoading();
                    }

                    @Override
                    public boolean onError(NetError error) {
                        dismissLoading();
                        return super.onError(error);
                    }

                    @Override
                    public void onExcute(OrderInfoBean data) {
                        super.onExcute(data);
                        dismissLoading();
                        setClassView(data);
                        // The field must be set before getCouponData, because the coupon
                        // callback's calculate reads orderInfoBean.getPrice().
                        ConfirmPayActivity.this.orderInfoBean = data;
                        getCouponData();
                        setAddress(orderInfoBean);
                        setContinueView(data);
                        // 商品类型 9 为线下课，需要同意线下课协议
                        needShowOfflinePro = data.getProduct_type() == 9;
                        // The protocol row is made visible only here; needShowOfflinePro then
                        // gates pay().
                        if (needShowOfflinePro) {
                            llBottomProtocol.setVisibility(View.VISIBLE);
                        }
                    }
                }, new h.g.d.b0.a<OrderInfoBean>() {
                }.getType()


        );
    }


    /**
     * Loads coupons with status 0 for this product, preselects some through CouponCalculateUtils,
     * applies them with calculate, and stores them in canUseCouponList for the unused-coupon
     * prompt.
     */
    private void getCouponData() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserManager.getInstance().getId());
        map.put("status", 0);
        // Unlike the other requests, productId goes here as the raw string rather than a parsed
        // Integer.
        map.put("product_id", productId);
        NetUtils.getInstance().request(1, NetUtils.BaseUrl1, "/api/web/coupon/list/v1", map, new MyNetCallBack<CouponResponse>() {
                    @Override
                    public void onPreLoad() {
                    }

                    @Override
                    public void onExcute(CouponResponse data) {
                        super.onExcute(data);
                        if (data != null) {
                            List<CouponBean> list = CouponCalculateUtils.getSelectCoupon(data.getList());
                            // This must be set before calculate, which reads the flag to pick its
                            // "no usable coupon" branch.
                            isHasCanUseCoupon = list.size() != 0;
                            calculate(list);
                            canUseCouponList.clear();
                            canUseCouponList.addAll(list);
                        }
                    }

                    @Override
                    public boolean onError(NetError error) {
                        return super.onError(error);
                    }


                }, new h.g.d.b0.a<CouponResponse>() {
                }.getType());

    }


    /**
     * Applies a coupon selection: it sums the discounts, stores their ids and the total, and
     * updates the coupon label, payable total and original price. Called from the initial coupon
     * load, from ChooseCouponPop and from the unused-coupon dialog, and it needs orderInfoBean to
     * be set. For example, price 99.9 with coupons of 10 and 5 gives couponPrice 15 and shows
     * 84.9.
     */
    private void calculate(List<CouponBean> list) {

        // A free product returns before couponIds is cleared, so no coupon ids are ever collected
        // for it.
        if (orderInfoBean.getPrice() == 0) {
            TvCoupon.setText("无需使用优惠券");
            disCountPrice = "0";
            return;
        }
        // This runs only when the initial load found nothing and the list passed in is empty;
        // couponIds keeps its previous contents here.
        if (!isHasCanUseCoupon && list.size() == 0) {
            TvCoupon.setText("无可用优惠券");
            TvCoupon.setTextColor(u.a(R.color.black_99));
            disCountPrice = "0";
            return;
        }

        // Clearing first makes the passed list replace the earlier selection rather than add to
        // it.
        couponIds.clear();
        float couponPrice = 0;
        for (CouponBean bean : list) {
            couponIds.add(bean.getCoupon_user_id());
            couponPrice += bean.getDiscountF();
        }


        // Reached when coupons exist but the user chose none in ChooseCouponPop, which leaves
        // couponIds empty; pay() then offers the unused-coupon dialog.
        if (list.size() == 0) {
            TvCoupon.setText("请选择优惠券");
            disCountPrice = "0";
            TvCoupon.setTextColor(u.a(R.color.black_99));
        } else {
            disCountPrice = AmountUtils.getAmountStr(couponPrice);
            TvCoupon.setTextColor(u.a(R.color.text_unpay_new));
            j1.a(TvCoupon).a("减").a("¥").a(8, true).a(AmountUtils.getAmountStr(couponPrice)).b();
        }


        // Discounts larger than the price are clamped, e.g. price 30 minus coupons 50 gives -20,
        // which is shown as 0.
        float payPrice = orderInfoBean.getPrice() - couponPrice;
        if (payPrice < 0) {
            payPrice = 0;
        }


        // Rounds away float noise before display, e.g. 84.9f becomes the double 84.9 at two
        // decimals.
        double countPrice = new BigDecimal(payPrice).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        tvPriceCount.setText(AmountUtils.getAmountStr(countPrice));
        // The original price is shown here only when the server gave no show_price, since
        // setClassView already displays show_price when it is non-zero.
        if (couponPrice > 0 && orderInfoBean.getShow_price() == 0) {
            tvOriginPrice.setText("¥" + AmountUtils.getAmountStr(orderInfoBean.getPrice()));
            tvOriginPrice.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns -1 as a sentinel while no quote has loaded; otherwise returns the quoted price.
     */
    private float getAmountMoney() {
        if (orderInfoBean == null) {
            return -1;
        }
        return orderInfoBean.getPrice();
    }

    /**
     * Fills the product card from the quote: the chosen spec name, a free-claim label for price 0,
     * the activity rows, the show_price and the undiscounted total. It also seeds giftSubmitList.
     */
    private void setClassView(OrderInfoBean data) {

        if (data.isIs_multi_product() && !k1.a((CharSequence) data.getMulti_product_name())) {
            tvSubName.setText("(已选规格：" + data.getMulti_product_name() + ")");
            tvSubName.setVisibility(View.VISIBLE);
        }
        if (data.getPrice() == 0) {
            tv_pay.setText("免费领取");
        }

        confirmClassAdapter.setNewInstance(data.getActivity_list());
        // A show_price of 0 hides the original-price view; calculate may show it again with the
        // plain price once coupons apply.
        tvOriginPrice.setVisibility(data.getShow_price() == 0 ? View.GONE : View.VISIBLE);
        tvOriginPrice.setText("¥" + AmountUtils.getAmountStr(data.getShow_price()));
        tvPriceCount.setText(AmountUtils.getAmountStr(data.getPrice()));

        initGiftListData(data);
    }

    /**
     * Shows the continuation-discount row and its divider only for a continue product with a
     * discount string that passes the k1.a check; otherwise both are hidden.
     */
    private void setContinueView(OrderInfoBean data) {
        LinearLayout llDiscount = findViewById(R.id.ll_continue_discount);
        View view = findViewById(R.id.view_line_continue);
        TextView tv = findViewById(R.id.tv_continue_discount);
        if (data.isIs_continue_product() && !k1.a((CharSequence) data.getContinue_product_discount())) {
            llDiscount.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
            j1.a(tv).a("减").a("¥").a(8, true).a(data.getContinue_product_discount()).b();
        } else {
            llDiscount.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        }
    }


    /**
     * Shows the address tip and card, and reloads the address, only when isShowAddress finds
     * material to ship; otherwise both stay hidden.
     */
    private void setAddress(OrderInfoBean data) {
        if (isShowAddress(data)) {
            llAddressTip.setVisibility(View.VISIBLE);
            rsAddress.setVisibility(View.VISIBLE);
            getAddress();
        } else {
            llAddressTip.setVisibility(View.GONE);
            rsAddress.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true on the first activity that has self or channel material; an empty activity list
     * gives false.
     */
    private boolean isShowAddress(OrderInfoBean data) {
        for (ClassChooseBean bean : data.getActivity_list()) {
            if (bean.isHas_self_material() || bean.isHas_channel_material()) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_address:
                MyAddressActivity.start(this, order_id, productId + "");
                break;
            case R.id.ivSelect:
                // The first tap opens the protocol view, and only its confirm selects the box;
                // later taps just toggle the selection.
                if (!hasRead) {
                    new OfflineCourseProtocolView(this, new OfflineCourseProtocolView.ConfirmListener() {
                        @Override
                        public void confirm() {
                            protocolSelect = true;
                            hasRead = true;
                            notifySelect();
                        }
                    }).show();
                } else {
                    protocolSelect = !protocolSelect;
                    notifySelect();
                }
                break;
            case R.id.tvProtocol:
                new OfflineCourseProtocolView(this, new OfflineCourseProtocolView.ConfirmListener() {
                    @Override
                    public void confirm() {
                        protocolSelect = true;
                        hasRead = true;
                        notifySelect();
                    }
                }).show();

                break;
            case R.id.llCoupon:
                // The coupon picker opens only after the quote has loaded and only for a paid
                // product; its choice is applied through calculate.
                if (orderInfoBean != null && orderInfoBean.getPrice() != 0) {
                    new ChooseCouponPop(this, couponIds, productId, getAmountMoney(), new ChooseCouponPop.OnChooseListener() {
                        @Override
                        public void onChoose(List<CouponBean> list) {
                            calculate(list);
                        }
                    }).showAtLocation(llNoAddress, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.tv_pay:
                TrackManager.track("confirm_pay_click");

                // The visibility of the views serves as state: the tip is visible when the order
                // needs an address, and llNoAddress is visible when none is on file.
                if ((llAddressTip.getVisibility() == View.VISIBLE && llNoAddress.getVisibility() == View.VISIBLE)) {
                    ToastUtils.d( "请填写地址");
                    Map<String, Object> map = new HashMap<>();
                    map.put("product_id", productId);
                    map.put("coupons_price", disCountPrice);
                    map.put("pay_count", tvPriceCount.getText().toString());
                    map.put("status", "未添加收货地址");
                    TrackManager.track("course_center_createorederbtn_click", map);
                    return;
                }
                // A free product skips all coupon checks.
                if (orderInfoBean != null && orderInfoBean.getPrice() == 0) {
                    pay();
                } else if (couponIds.isEmpty() && canUseCouponList.size() != 0) {
                    SpannableString spannableString = new SpannableString("您有优惠券未选择使用，是否立即选择最优的优惠方案");

                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_orange)), 17, 20, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    CommonDialog dialog = new CommonDialog(this)
                            .setTvLeftBtn("不使用")
                            .setTvRightBtn("立即选择")
                            .setTitle("提示").setContent(spannableString)
                            .setLeftBtnClickListener(view -> {
                                pay();
                            })
                            .setRightBtnClickListener(view -> {
                                // "Choose now" applies the preselected coupons before paying;
                                // "don't use" pays with the empty selection.
                                calculate(canUseCouponList);
                                pay();
                            });
                    dialog.show();


                } else if (Float.parseFloat(disCountPrice) > getAmountMoney()) {

                    // Only the right button pays; the left button just closes the dialog, leaving
                    // the coupon choice unchanged.
                    CommonDialog dialog = new CommonDialog(this);
                    dialog.setTitle("下单确认").setContent("已选优惠券总计金额大于课程金额，请确认是否支付，超出部分将无法退还。").setTvLeftBtn("取消")
                            .setTvRightBtn("继续支付")
                            .setRightBtnClickListener(view -> {
                                pay();
                            });
                    dialog.show();
                } else {

                    pay();
                }
                break;

        }
    }

    /**
     * 根据订单中各活动的物料信息初始化赠品提交列表
     */
    private void initGiftListData(OrderInfoBean orderInfo) {
        // An activity that has both material kinds adds two entries with the same activity_id.
        for (ClassChooseBean classChooseBean : orderInfo.getActivity_list()) {
            if (classChooseBean.isHas_self_material()) {
                MaterialInfoSubmitBean bean = new MaterialInfoSubmitBean();
                bean.setActivity_id(classChooseBean.getActivity_id());
                buildGiftData(bean, classChooseBean.getSelf_material_info());
                giftSubmitList.add(bean);
            }
            if (classChooseBean.isHas_channel_material()) {
                MaterialInfoSubmitBean bean = new MaterialInfoSubmitBean();
                bean.setActivity_id(classChooseBean.getActivity_id());
                buildGiftData(bean, classChooseBean.getChannel_material_info());
                giftSubmitList.add(bean);
            }
        }
    }

    /**
     * Builds one PackageSubmitBean per gift package of the material and preselects the first
     * gift_option_count gift ids of each package.
     */
    private void buildGiftData(MaterialInfoSubmitBean submitbean, MaterialInfoBean material_info) {
        submitbean.setMaterial_id(material_info.getMaterial_id());
        List<PackageSubmitBean> packageSubmitList = new ArrayList<>();
        for (GiftPackageBean giftPackageBean : material_info.getPackage_list()) {
            PackageSubmitBean packageBean = new PackageSubmitBean();
            packageBean.setPackage_id(giftPackageBean.getPackage_id());
            List<Integer> ids = new ArrayList<>();
            // 默认选中前 gift_option_count 个赠品
            for (int i = 0; i < giftPackageBean.getGift_option_count(); i++) {
                // When the gift list is shorter than gift_option_count, the exception from get is
                // swallowed; e.g. a count of 3 with 2 gifts yields the ids of those 2 gifts.
                try {
                    ids.add(giftPackageBean.getGift_list().get(i).getId());
                } catch (Exception e) {
                }
            }
            packageBean.setGift_id_list(ids);
            packageSubmitList.add(packageBean);
        }
        submitbean.setPackage_list(packageSubmitList);

    }


    private void pay() {
        // Every pay path checks this first, so a type-9 product cannot create an order until
        // protocolSelect is true.
        if (needShowOfflinePro && !protocolSelect) {
            ToastUtils.d( "请先阅读并同意线下课协议");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("product_id", Integer.parseInt(productId));
        // The coupon list is sent as is; an empty list means no coupons.
        map.put("coupon_user_id_list", couponIds);
        map.put("source", 1);
        if (!k1.a((CharSequence) multiProductId)) {
            map.put("multi_product_id", Integer.parseInt(multiProductId));
        }
        if (!k1.a((CharSequence) firstSpecId)) {
            map.put("spec_config_one_id", Integer.parseInt(firstSpecId));
        }
        if (!k1.a((CharSequence) secondSpecId)) {
            map.put("spec_config_two_id", Integer.parseInt(secondSpecId));
        }
        // The gift selections as they stand at this moment, including any GIFT_CHANGE edits.
        map.put("material_list", giftSubmitList);
        NetUtils.getInstance().requestPostJson(NetUtils.BaseUrl1, "/api/web/order/create", map, new MyNetCallBack<String>() {
                    @Override
                    public void onPreLoad() {
                        showLoading();
                    }

                    @Override
                    public boolean onError(NetError error) {
                        dismissLoading();
                        return super.onError(error);
                    }

                    @Override
                    public void onExcute(String json) {
                        super.onExcute(json);
                        dismissLoading();
                        BaseResponse<CreateOrderBean> data = f0.a(json, new h.g.d.b0.a<BaseResponse<CreateOrderBean>>() {
                        }.getType());
                        // Status 0 means the create call itself succeeded; any other status only
                        // shows the server message.
                        if (data.getStatus() == 0) {
                            order_id = data.getData().getOrder_id();
                            // An existing unpaid order takes precedence: the screen moves to that
                            // order's detail page and closes, skipping the tracking below.
                            if (data.getData().isHas_not_paying()) {
                                ToastUtils.d( "已存在未支付订单");
                                OrderDetailActivity.start(ConfirmPayActivity.this, order_id, "确认付款页", productId);
                                finish();
                                return;
                            }
                            // 订单状态 0 待支付，2 已完成
                            if (data.getData().getStatus() == 0) {
                                showPayPop(data.getData());
                            } else if (data.getData().getStatus() == 2) {
                                getTeacherData();
                            }
                        } else {
                            ToastUtils.d( data.getMessage());
                        }
                        // Tracking and message 60006 run for every response that gets this far,
                        // including failures, with the server message logged as the status.
                        Map<String, Object> map = new HashMap<>();
                        map.put("product_id", productId);
                        map.put("coupons_price", disCountPrice);
                        map.put("pay_count", tvPriceCount.getText().toString());
                        map.put("status", data.getMessage());
                        TrackManager.track("course_center_createorederbtn_click", map);
                        Message message = Message.obtain();
                        message.what = 60006;
                        org.greenrobot.eventbus.c.f().c(message);
                    }
                }, new h.g.d.b0.a<String>() {
                }.getType()


        );
    }

    /**
     * Called only for an order that is already complete; it loads the success data for order_id,
     * then opens BuySuccessActivity and closes this screen.
     */
    private void getTeacherData() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserManager.getInstance().getId());
        map.put("order_id", order_id);
        NetUtils.getInstance().request(1, NetUtils.BaseUrl1, "/api/web/order/success", map, new MyNetCallBack<OrderSuccessBean>() {
                    @Override
                    public void onPreLoad() {
                        showLoading();
                    }

                    @Override
                    public boolean onError(NetError error) {
                        dismissLoading();

                        return super.onError(error);
                    }

                    @Override
                    public void onExcute(OrderSuccessBean data) {
                        super.onExcute(data);
                        dismissLoading();
                        BuySuccessActivity.start(ConfirmPayActivity.this, order_id, data);
                        finish();
                    }
                }, new h.g.d.b0.a<OrderSuccessBean>() {
                }.getType()


        );
    }

    /**
     * Runs on the main thread, as set by its threadMode, so it can dismiss the popup and touch the
     * screen directly.
     */
    @m_2(threadMode = ThreadMode.MAIN)
    public void getMessge(Message message) {
        switch (message.what) {
            // 支付成功
            case 60003:
                if (payPop != null && payPop.isShowing()) {
                    payPop.dismiss();
                }
                finish();
                break;
            // 更换赠品，arg1 为礼包 id，obj 为选中的赠品列表
            case MessageConstants.GIFT_CHANGE:
                l0.b("更改商品前", f0.a(giftSubmitList));
                List<GiftBean> selectList = (List<GiftBean>) message.obj;
                int packageId = message.arg1;

                // The inner break stops at the first matching package within each material, but
                // the outer loop still updates matching packages in the other materials.
                for (MaterialInfoSubmitBean materialBean : giftSubmitList) {
                    for (PackageSubmitBean packageBean : materialBean.getPackage_list()) {
                        if (packageBean.getPackage_id() == packageId) {
                            packageBean.getGift_id_list().clear();
                            for (GiftBean giftBean : selectList) {
                                packageBean.getGift_id_list().add(giftBean.getId());
                            }
                            break;
                        }
                    }
                }
                l0.b("更改商品后", f0.a(giftSubmitList));

                break;
        }

    }

    /**
     * Syncs the checkbox image with protocolSelect; it must be called after every change to that
     * flag.
     */
    private void notifySelect() {
        if (protocolSelect) {
            ivSelect.setImageResource(R.mipmap.ic_login_select);
        } else {
            ivSelect.setImageResource(R.mipmap.ic_login_unselect);
        }
    }

    /**
     * Dismisses any earlier popup so that only one is shown, then passes the displayed total text,
     * so the amount matches the last calculate result.
     */
    private void showPayPop(CreateOrderBean data) {
        if (null != payPop && payPop.isShowing()) {
            payPop.dismiss();
        }
        payPop = null;
        payPop = new PayPop(this, data.getOrder_id(), tvPriceCount.getText().toString(), data.getExpire_time(), "coursecenter");
        payPop.showAtLocation(tvNamePhone, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Reloads the address after returning, e.g. from MyAddressActivity; the null check skips this
     * when onCreate returned before initView.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (llNoAddress != null) {
            getAddress();
        }
    }

    /**
     * Logs the entry event with the product id and type, then launches the screen with productId
     * as a String extra, which the injector reads back.
     */
    public static void start(Context context, ClassChooseBean data) {
        Map<String, Object> map = new HashMap<>();
        map.put("productId", data.getProduct_id());
        map.put("course_item_type", data.getType());
        TrackManager.track("course_center_pay_page", map);
        Intent intent = new Intent(context, ConfirmPayActivity.class);
        intent.putExtra("productId", data.getProduct_id() + "");
        context.startActivity(intent);
    }
}
