/*
 * Shows the coupons that can be applied to one product purchase and tracks which of them the user
 * has picked. productId and amountMoney are fixed at construction and passed to
 * CouponCalculateUtils, both to decide eligibility and to explain why a coupon is unavailable.
 * setSelect toggles a coupon in selectList under stacking rules, then redraws every row. convert
 * then marks a row as selected by membership in that same list and greys out any coupon whose
 * cantUseReason is non-empty.
 */
package com.pellatro.Go.adventure.adapter;

import android.widget.LinearLayout;

import com.blankj.utilcode.util.k1;
import com.blankj.utilcode.util.n1;
import com.blankj.utilcode.util.u;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.c.a.r;
import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.bean.CouponBean;
import com.pellatro.Go.adventure.utils.AmountUtils;
import com.pellatro.Go.adventure.utils.CouponCalculateUtils;
import com.pellatro.Go.adventure.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import n.b.a.d_2;
import n.b.a.e_2;

public class ChooseCouponAdapter extends r<CouponBean, BaseViewHolder> {


    /**
     * The product and order amount are used only as inputs to the CouponCalculateUtils checks in
     * setSelect and convert.
     */
    private int productId;
    private float amountMoney;

    public ChooseCouponAdapter(int layoutResId, int productId, float amountMoney, @e_2 List<CouponBean> data) {
        super(layoutResId, data);
        this.productId = productId;
        this.amountMoney = amountMoney;
    }

    /**
     * Membership is tested with contains and remove, so selection depends on CouponBean's equals.
     */
    private List<CouponBean> selectList = new ArrayList<>();

    /**
     * Both arguments are milliseconds, and the result is "start-end" in the yyyy-MM-dd HH:mm
     * pattern.
     */
    private String getTime(long startTime, long endTime) {
        return n1.d("yyyy-MM-dd HH:mm").format(startTime) + "-" + n1.d("yyyy-MM-dd HH:mm").format(endTime);
    }

    public List<CouponBean> getSelectList() {
        return selectList;

    }


    /**
     * Swaps in the caller's list, which setSelect then mutates in place. No redraw happens here,
     * so the caller must refresh the rows.
     */
    public void setSelectList(List<CouponBean> selectList) {
        this.selectList = selectList;

    }

    /**
     * Toggles one coupon. Example: with [A] selected and A stackable, tapping stackable B gives
     * [A, B]. Tapping non-stackable C then gives [C]. Tapping stackable D after that gives [D],
     * because the first entry, C, has enable_stack 0.
     */
    public void setSelect(CouponBean bean) {
        // Deselection is handled before the eligibility check, so a coupon that is already picked
        // can always be removed.
        if (selectList.contains(bean)) {
            selectList.remove(bean);
            notifyDataSetChanged();
            return;
        }
        // The current selection is passed in, so eligibility can depend on coupons already chosen.
        // A rejected coupon leaves the list unchanged and triggers no redraw.
        if (!CouponCalculateUtils.canUse(bean, amountMoney, productId, selectList)) {
            return;
        }

        CouponBean couponBean = null;
        if (selectList.size() > 0) {
            couponBean = selectList.get(0);
        }

        // Only the first entry is inspected. Any non-stackable coupon, whether new or already
        // selected, clears the list, so it always ends up alone.
        if (bean.getEnable_stack() == 0 || (couponBean!=null &&  couponBean.getEnable_stack() == 0)) {
            selectList.clear();
        }
        selectList.add(bean);

        // All rows are redrawn because clearing the list can uncheck coupons other than the one
        // tapped.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@d_2 BaseViewHolder helper, CouponBean items) {
        boolean selected = selectList.contains(items);
        helper.setImageResource(R.id.iv_select, selected ? R.mipmap.ic_select : 0);
        helper.setText(R.id.tv_coupon_title, items.getName());
        String temp = items.getIs_special() == 0 ? "全部课程可用，" : "指定课程可用，";
        helper.setText(R.id.tv_coupon_tip, temp + (items.getEnable_stack() == 0 ? "不可叠加" : "可叠加"));
        helper.setText(R.id.tv_money, AmountUtils.getAmountStr(items.getDiscount()));

        // When over fails the k1.a check or parses to zero, the label reads "no threshold".
        // Otherwise it reads "usable when spending X".
        if (k1.a((CharSequence) items.getOver()) || Integer.parseInt(items.getOver()) == 0) {
            helper.setText(R.id.tv_over, "无门槛");
        } else {
            helper.setText(R.id.tv_over, "满" + AmountUtils.getAmountStr(items.getOver()) + "可用");
        }

        // Type 1 coupons overwrite the threshold label with "X off for every Y spent", built from
        // the raw over and discount strings rather than from AmountUtils.
        if (items.getType() == 1) {
            helper.setText(R.id.tv_over, "每满" + items.getOver() + "元减" + items.getDiscount() + "元");
        }
        // Start and end are stored in seconds. The long literal 1000L makes each product a long
        // before it is formatted.
        helper.setText(R.id.tv_time, getTime(items.getStart_time() * 1000L, items.getEnd_time() * 1000L));

        // Type 0 uses the pink artwork and any other type uses blue. The unusable branch below
        // overrides both this image and the background set next.
        helper.setImageResource(R.id.ivView, items.getType() == 0 ? R.mipmap.img_coupon_center_pink : R.mipmap.img_coupon_center_blue);

        LinearLayout layout = helper.getView(R.id.ll_content_top);
        layout.setBackgroundResource(items.getType() == 0 ? R.drawable.shape_bg_coupon_pink : R.drawable.shape_bg_coupon_blue);

        String couponTime = TimeUtils.getCouponTime(items.getEnd_time());
        // The time tip's visibility is set here first. An unusable coupon hides it again below,
        // regardless of couponTime.
        helper.setVisible(R.id.tv_coupon_time_tip, !k1.a((CharSequence) couponTime));
        //优惠券是否可用
        if (CouponCalculateUtils.cantUseReason(items, productId, amountMoney).equals("")) {
            helper.setBackgroundResource(R.id.iv_select, items.getType() == 0 ? R.drawable.shape_bg_coupon_pink_unselect : R.drawable.shape_bg_coupon_blue_unselect);
            helper.setVisible(R.id.tv_reason, false);
            helper.setTextColor(R.id.tv_money_text, items.getType() == 0 ? u.a(R.color.text_unpay) : u.a(R.color.blue_3a));
            helper.setTextColor(R.id.tv_money, items.getType() == 0 ? u.a(R.color.text_unpay) : u.a(R.color.blue_3a));
            helper.setBackgroundResource(R.id.tvCornerTip, R.drawable.shape_bg_coupon_corner_tip);
            helper.setVisible(R.id.tv_coupon_tip, true);
        } else {
            // Unusable coupons switch every coloured element to grey and show the reason. This
            // must run after the type-based styling above so that it takes precedence.
            helper.setImageResource(R.id.ivView, R.mipmap.img_coupon_center_gery);
            helper.setVisible(R.id.tv_coupon_time_tip, false);
            helper.setBackgroundResource(R.id.iv_select, R.drawable.shape_bg_coupon_grey_unselect);
            helper.setTextColor(R.id.tv_reason, u.a(R.color.grey666));
            layout.setBackgroundResource(R.drawable.shape_bg_coupon_grey);
            helper.setTextColor(R.id.tv_money_text, u.a(R.color.black_99));
            helper.setTextColor(R.id.tv_money, u.a(R.color.black_99));
            helper.setVisible(R.id.tv_coupon_tip, false);
            helper.setBackgroundResource(R.id.tvCornerTip, R.drawable.shape_bg_coupon_corner_tip_grey);
            helper.setVisible(R.id.tv_reason, true);
            helper.setText(R.id.tv_reason, "不可用原因：" + CouponCalculateUtils.cantUseReason(items, productId, amountMoney));
        }
        // The text is set in both branches, but whether it shows was already decided above.
        helper.setText(R.id.tv_coupon_time_tip, couponTime);
        // The corner tip is shown or hidden by the same k1.a check on the coupon's source, and
        // then given that source as its text.
        helper.setVisible(R.id.tvCornerTip, !k1.a((CharSequence) items.getSource()));
        helper.setText(R.id.tvCornerTip, items.getSource());
    }
}
