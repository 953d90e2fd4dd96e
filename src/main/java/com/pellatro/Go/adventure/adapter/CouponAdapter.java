/*
 * Binds each CouponBean to a coupon card: amount, threshold text, title, validity range, status
 * stamp, corner source tag and colours. Pink is used for type 0 and blue for other types, with
 * grey overriding both when status is not 0. For status 0 coupons, an arrow toggles a detail area
 * and sends a tracking event each time it is tapped. The detail area is either an "all courses"
 * panel that routes to the class center, or a nested CouponUseAdapter list of the coupon's
 * products. Expansion is reset to collapsed on every bind.
 */
package com.pellatro.Go.adventure.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.k1;
import com.blankj.utilcode.util.n1;
import com.blankj.utilcode.util.u;
import com.blankj.utilcode.util.y0;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.c.a.r;
import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.bean.CouponBean;
import com.pellatro.Go.adventure.router.LightRouter;
import com.pellatro.Go.adventure.utils.AmountUtils;
import com.pellatro.Go.adventure.utils.TimeUtils;
import com.pellatro.Go.adventure.utils.TrackManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import n.b.a.d_2;
import n.b.a.e_2;

public class CouponAdapter extends r<CouponBean, BaseViewHolder> {

    /**
     * One day in seconds (86400), matching the second-based coupon timestamps it is compared with.
     */
    private long dayTime = 24 * 60 * 60;

    public CouponAdapter(int layoutResId, @e_2 List<CouponBean> data) {
        super(layoutResId, data);
    }

    /**
     * Both arguments are epoch milliseconds; the result is the two formatted times joined by "-".
     */
    private String getTime(long startTimes, long endTimes) {
        String startTime = n1.d("yyyy-MM-dd HH:mm").format(startTimes);
        String endTime = n1.d("yyyy-MM-dd HH:mm").format(endTimes);
        return startTime + "-" + endTime;
    }


    /**
     * 是否快要过期了小于一天
     */
    private boolean isBeAlmostExpired(CouponBean item) {
        // Current time in seconds; the check is true only for 0 < end - now < 86400, so an end
        // time one hour away gives 3600 and true, while expired coupons and those a full day or
        // more away give false.
        long now = System.currentTimeMillis() / 1000;
        return item.getEnd_time() - now < dayTime && item.getEnd_time() - now > 0;

    }


    @Override
    protected void convert(@d_2 BaseViewHolder holder, CouponBean item) {
        LinearLayout llAllUsed = (LinearLayout) holder.findView(R.id.ll_all_used);
        RecyclerView rvUse = (RecyclerView) holder.findView(R.id.rv_use);
        // The nested list uses pink styling for type 0 coupons and lists the coupon's product_info
        // beans.
        CouponUseAdapter couponUseAdapter = new CouponUseAdapter(item.getType() == 0, R.layout.item_coupon_use, item.getProduct_info());
        rvUse.setLayoutManager(new LinearLayoutManager(getContext()));
        rvUse.setAdapter(couponUseAdapter);
        ImageView ivDown = (ImageView) holder.findView(R.id.iv_down);
        View viewDashLine = holder.findView(R.id.viewDashLine);
        View tvUseTip = holder.findView(R.id.tvUseTip);
        // The arrow, tip and dash line appear only for status 0; both detail areas are forced
        // collapsed and the arrow reset to down, so a recycled holder never shows a previous
        // coupon expanded.
        ivDown.setVisibility(item.getStatus() == 0 ? View.VISIBLE : View.GONE);
        llAllUsed.setVisibility(View.GONE);
        rvUse.setVisibility(View.GONE);
        ivDown.setImageResource(R.mipmap.icon_down_little);
        tvUseTip.setVisibility(item.getStatus() == 0 ? View.VISIBLE : View.GONE);
        viewDashLine.setVisibility(item.getStatus() == 0 ? View.VISIBLE : View.GONE);
        ivDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The content and validity values are read from tv_over and tv_time at click time,
                // after convert has filled them in later in this same bind.
                Map<String, Object> map = new HashMap<>();
                map.put("coupons_id", item.getCoupon_id());
                map.put("coupons_name", item.getName());
                // Coupons whose start time is still in the future are tracked as not yet
                // effective, all others as unused.
                map.put("coupons_status", item.getStart_time() > System.currentTimeMillis() / 1000 ? "未生效" : "未使用");
                map.put("coupons_content", ((TextView) holder.getView(R.id.tv_over)).getText().toString());
                map.put("coupons_special", item.getIs_special() == 0 ? "全部活动可用" : "部分活动可用");
                map.put("coupons_superposition", item.getEnable_stack() == 0 ? "不可叠加优惠券" : "可叠加优惠券");
                map.put("coupons_validity", ((TextView) holder.getView(R.id.tv_time)).getText().toString());

                // Tracking happens before the status check, so every click is recorded even when
                // no expansion follows.
                TrackManager.track("coupons_list_item_clicked", map);
                if (item.getStatus() != 0) {
                    return;
                }
                // Coupons with is_special 0 toggle the all-courses panel, others toggle the
                // product list; the arrow icon is chosen from the visibility just set, so it
                // points up only while expanded.
                if (item.getIs_special() == 0) {
                    llAllUsed.setVisibility(llAllUsed.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    ivDown.setImageResource(llAllUsed.getVisibility() == View.VISIBLE ? R.mipmap.icon_up_little : R.mipmap.icon_down_little);
                } else {
                    rvUse.setVisibility(rvUse.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    ivDown.setImageResource(rvUse.getVisibility() == View.VISIBLE ? R.mipmap.icon_up_little : R.mipmap.icon_down_little);
                }

            }
        });

        ViewGroup llContentTop = holder.getView(R.id.ll_content_top);
        llContentTop.setBackground(item.getStatus() == 0 ? y0.a(R.drawable.shape_bg_coupon) : y0.a(R.drawable.shape_bg_coupon_grey));
        llContentTop.setBackgroundResource(item.getType() == 0 ? R.drawable.shape_bg_coupon_pink : R.drawable.shape_bg_coupon_blue);
        holder.setText(R.id.tv_money, AmountUtils.getAmountStr(item.getDiscount()));
        // When k1.a(over) is true the parse is skipped; otherwise over must parse as an int or
        // parseInt throws NumberFormatException, and a parsed 0 also shows the no-threshold text.
        if (k1.a((CharSequence) item.getOver())
                ||
                Integer.parseInt(item.getOver()) == 0
        ) {
            holder.setText(R.id.tv_over, "无门槛");
        } else {
            holder.setText(R.id.tv_over, "满" + AmountUtils.getAmountStr(item.getOver()) + "可用");
        }

        // Type 1 replaces the threshold text with raw values, e.g. over "100" and discount 10 give
        // 每满100元减10元, unformatted by AmountUtils.
        if (item.getType() == 1) {
            holder.setText(R.id.tv_over, "每满" + item.getOver() + "元减" + item.getDiscount() + "元");
        }

        // Money label, amount and centre image follow the type colour here; the status block below
        // can override them.
        holder.setTextColor(R.id.tv_money_text, item.getType() == 0 ? u.a(R.color.text_unpay) : u.a(R.color.blue_3a));
        holder.setTextColor(R.id.tv_money, item.getType() == 0 ? u.a(R.color.text_unpay) : u.a(R.color.blue_3a));
        holder.setImageResource(R.id.ivView, item.getType() == 0 ? R.mipmap.img_coupon_center_pink : R.mipmap.img_coupon_center_blue);
        holder.setTextColor(R.id.tv_coupon_title, item.getStatus() == 0 ? u.a(R.color.black33) : u.a(R.color.grey666));
        holder.setTextColor(R.id.tv_coupon_tip, item.getStatus() == 0 ? u.a(R.color.text_unpay) : u.a(R.color.grey666));
        holder.setBackgroundResource(R.id.tvCornerTip, item.getStatus() == 0 ? R.drawable.shape_bg_coupon_corner_tip : R.drawable.shape_bg_coupon_corner_tip_grey);

        holder.setBackgroundResource(R.id.viewDashLine, item.getType() == 0 ? R.drawable.shape_bg_coupon_dash_line_pink : R.drawable.shape_bg_coupon_dash_line_blue);
        // This runs after the type-based styling so any coupon with status other than 0 ends up
        // grey whatever its type.
        if (item.getStatus() != 0) {
            llContentTop.setBackgroundResource(R.drawable.shape_bg_coupon_grey);
            holder.setImageResource(R.id.ivView, R.mipmap.img_coupon_center_gery);
            holder.setTextColor(R.id.tv_money_text, u.a(R.color.black_99));
            holder.setTextColor(R.id.tv_money, u.a(R.color.black_99));
        }
        String couponText = "全部课程可用";
        if (item.getIs_special() != 0) {
            couponText = "指定课程可用";
        }
        // Builds the scope text from is_special and appends whether the coupon stacks, from
        // enable_stack.
        holder.setText(R.id.tv_coupon_tip, item.getEnable_stack() == 0 ? couponText + "，不可叠加" : couponText + "，可叠加");
        // A resource id of 0 leaves the tip with no background for coupons with status other than
        // 0.
        holder.setBackgroundResource(R.id.tv_coupon_tip, item.getStatus() == 0 ? R.drawable.shape_bg_coupon_text : 0);
        holder.setText(R.id.tv_coupon_title, item.getName());
        // Second timestamps are converted to milliseconds for getTime.
        holder.setText(R.id.tv_time, getTime(item.getStart_time() * 1000L, item.getEnd_time() * 1000L));
        ImageView ivStatus = holder.getView(R.id.iv_status);
        // The time tip starts hidden and is only shown in the final branch, so statuses 1, 2 and 3
        // never show it.
        holder.setVisible(R.id.tv_coupon_time_tip, false);
        // Statuses 1 and 2 share the type-coloured used stamp, 3 gets the expired stamp, and any
        // other status shows the TimeUtils tip instead when that tip is non-empty.
        if (item.getStatus() == 1 || item.getStatus() == 2) {
            ivStatus.setVisibility(View.VISIBLE);
            ivStatus.setImageResource(item.getType() == 0 ? R.mipmap.ic_used_pink : R.mipmap.ic_used_blue);
        } else if (item.getStatus() == 3) {
            ivStatus.setVisibility(View.VISIBLE);
            ivStatus.setImageResource(R.mipmap.ic_overdata);
        } else {
            ivStatus.setVisibility(View.GONE);
            String tip = TimeUtils.getCouponTime(item.getEnd_time());
            holder.setVisible(R.id.tv_coupon_time_tip, !k1.a((CharSequence) tip));
            holder.setText(R.id.tv_coupon_time_tip, tip);
        }
        llAllUsed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LightRouter.navigation("/app/class/center");
            }
        });
        // The corner tag is shown only when k1.a(source) is false.
        holder.setVisible(R.id.tvCornerTip, !k1.a((CharSequence) item.getSource()));
        holder.setText(R.id.tvCornerTip, item.getSource());

    }
}
