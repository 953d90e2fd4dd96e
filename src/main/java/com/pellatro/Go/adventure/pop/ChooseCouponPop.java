/*
 * Bottom sheet that lets the user pick coupons for one product and hands the picks back through
 * OnChooseListener. Construction builds the views and immediately requests the user's coupon list
 * for productId. The response either fills the adapter and enlarges the popup, or shows an error
 * panel that retries the request when tapped. Coupons whose user id is in selectIds start out
 * selected, and the adapter tracks later taps. Confirming passes the adapter's selection to the
 * listener and dismisses. Showing the popup dims the host activity's window and dismissing
 * restores it.
 */
package com.pellatro.Go.adventure.pop;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.j0;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.v;
import com.chad.library.c.a.r;
import com.chad.library.c.a.y.f_2;
import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.adapter.ChooseCouponAdapter;
import com.pellatro.Go.adventure.bean.CouponBean;
import com.pellatro.Go.adventure.bean.CouponResponse;
import com.pellatro.Go.adventure.utils.TrackManager;
import com.pellatro.Go.adventure.utils.UserManager;

import h.g.d.b0.a;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.javascript.network.MyNetCallBack;
import org.cocos2dx.javascript.network.NetUtils;
import org.cocos2dx.javascript.network.http.NetError;

public class ChooseCouponPop extends PopupWindow {
    private RecyclerView rvCoupon;
    private LinearLayout llError;
    private LinearLayout rlContent;
    private ImageView ivError;
    private TextView tvErrorTip;
    private ChooseCouponAdapter chooseCouponAdapter;

    /**
     * Host activity, whose window alpha is changed on show and dismiss, so it must be the activity
     * that shows this popup.
     */
    private Activity mContext;
    private LinearLayout llRule;
    private OnChooseListener onChooseListener;
    private String productId;
    /**
     * Previously chosen coupon user ids, matched with contains() after each successful load to
     * preselect coupons.
     */
    private List<Integer> selectIds;

    /**
     * Order amount, passed through to the adapter when it is built.
     */
    private float amountMoney;

    /**
     * Every field is assigned before init(), because init() builds the adapter from productId and
     * amountMoney and starts the request at once.
     */
    public ChooseCouponPop(Activity context, List<Integer> selectIds, String productId, float amountMoney, OnChooseListener onChooseListener) {
        mContext = context;
        this.onChooseListener = onChooseListener;
        this.amountMoney = amountMoney;
        this.productId = productId;
        this.selectIds = selectIds;
        init(context);
    }


    // 获取优惠劵列表数据
    private void getData() {
        // Status is always sent as 0, and product_id narrows the list to the current product.
        Map<String, Object> param = new HashMap<>();
        param.put("uid", UserManager.getInstance().getId());
        param.put("status", 0);
        param.put("product_id", productId);
        NetUtils.getInstance().request(1,
                NetUtils.BaseUrl1,
                "/api/web/coupon/list/v1",
                param,
                new MyNetCallBack<CouponResponse>() {
                    @Override
                    public void onPreLoad() {

                    }

                    @Override
                    public void onExcute(CouponResponse data) {
                        super.onExcute(data);
                        // A null list and an empty list are handled the same way: the content is
                        // hidden and the empty-state panel is shown at the smaller height.
                        if (data.getList() != null && data.getList().size() > 0) {
                            rlContent.setVisibility(View.VISIBLE);
                            llError.setVisibility(View.GONE);
                            // The preselection is set before the new data so the rows are drawn
                            // with the right coupons already marked.
                            chooseCouponAdapter.setSelectList(getSelectCouponBean(data));
                            chooseCouponAdapter.setNewInstance(data.getList());
                            setHeight(v.a(500));
                            // A new height only takes effect on a visible popup after update();
                            // before the popup is shown, setHeight alone is enough.
                            if (isShowing()) ChooseCouponPop.this.update(getWidth(), getHeight());
                        } else {
                            setHeight(v.a(312));
                            if (isShowing()) ChooseCouponPop.this.update(getWidth(), getHeight());
                            rlContent.setVisibility(View.GONE);
                            llError.setVisibility(View.VISIBLE);
                            ivError.setImageResource(R.mipmap.img_no_coupon);
                            tvErrorTip.setText("暂无可使用的优惠券");
                        }
                    }

                    @Override
                    public boolean onError(NetError error) {
                        // On failure the same error panel is reused with a retry hint, and tapping
                        // llError calls getData() again.
                        rlContent.setVisibility(View.GONE);
                        llError.setVisibility(View.VISIBLE);
                        ivError.setImageResource(R.mipmap.img_coupon_net_error);
                        setHeight(v.a(312));
                        if (isShowing()) ChooseCouponPop.this.update(getWidth(), getHeight());
                        tvErrorTip.setText("加载失败了，轻触屏幕重新加载");
                        return super.onError(error);
                    }
                }, new a<CouponResponse>() {
                }.getType());
    }

    // 获取选中的优惠劵
    private List<CouponBean> getSelectCouponBean(CouponResponse response) {
        // Keeps the response order, so a coupon that appears twice in the response is added twice.
        List<CouponBean> list = new ArrayList<>();
        for (CouponBean bean : response.getList()) {
            if (selectIds.contains(bean.getCoupon_user_id())) list.add(bean);
        }
        return list;
    }

    // 初始化数据
    private void init(Activity context) {
        this.mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_choose_coupon, null);

        // Full width, and wrap-content height until the first response sets a fixed height.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setContentView(view);

        initView(view);
        // The request starts before the popup is shown, so the reply may arrive while it is
        // already visible, which is why the callbacks check isShowing().
        getData();
        TrackManager.track("course_center_pay_page_coupons_page", new HashMap<>());
    }


    // 初始化View
    private void initView(View view) {
        ivError = view.findViewById(R.id.iv_error);
        tvErrorTip = view.findViewById(R.id.tv_error_tip);
        llError = view.findViewById(R.id.ll_error);
        llError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        rlContent = view.findViewById(R.id.rl_content);

        rvCoupon = view.findViewById(R.id.rv_coupon);
        rvCoupon.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts empty. productId must be a decimal integer string because it is
        // parsed here.
        chooseCouponAdapter = new ChooseCouponAdapter(R.layout.item_choose_coupon, Integer.parseInt(productId), amountMoney, new ArrayList<>());
        rvCoupon.setAdapter(chooseCouponAdapter);



        view.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackManager.track("course_center_pay_page_coupons_confirm_click",new HashMap<>());
                // The selection may be empty. onChooseListener is called without a null check.
                onChooseListener.onChoose(chooseCouponAdapter.getSelectList());
                dismiss();
            }
        });

        view.findViewById(R.id.rl_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        chooseCouponAdapter.setOnItemClickListener(new f_2() {
            @Override
            public void a(@j0 r<?, ?> adapter, @j0 View view, int position) {
                // Selection rules for a tapped coupon live in the adapter's setSelect.
                chooseCouponAdapter.setSelect(chooseCouponAdapter.getData().get(position));

            }
        });
        view.findViewById(R.id.ivQuestion).setOnClickListener(view1 -> {
            showQuestionView();
        });
        view.findViewById(R.id.tvQuestion).setOnClickListener(view1 -> {
            showQuestionView();
        });
        view.findViewById(R.id.iv_close_2).setOnClickListener(view1 -> {
            llRule.setVisibility(View.GONE);
        });
        // llRule is assigned after the listeners that use it, which works because those listeners
        // only read it when clicked.
        llRule = view.findViewById(R.id.llRule);
    }

    private void showQuestionView() {
        llRule.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Restores full opacity of the host window after the popup closes.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = 1f;
        mContext.getWindow().setAttributes(lp);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = 0.5f;
        mContext.getWindow().setAttributes(lp);
        // The transparent background is applied after each show.
        setBackgroundDrawable(mContext.getResources().getDrawable(android.R.color.transparent));
    }

    public interface OnChooseListener {
        void onChoose(List<CouponBean> list);
    }
}
