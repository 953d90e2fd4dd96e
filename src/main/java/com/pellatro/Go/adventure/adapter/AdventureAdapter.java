/*
 * Binds AdventureBean items into list rows: convert sets the name, then setStar decides whether
 * the row shows a three-star rating or an unlock message. The choice depends on isPaid,
 * getUnlockTime and isUnlocked, and on the item's position, since the first item counts as
 * reachable without isUnlocked.
 */
package com.pellatro.Go.adventure.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.c.a.r;
import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.bean.AdventureBean;
import com.pellatro.Go.adventure.utils.TimeUtils;

import java.util.List;

import n.b.a.d_2;
import n.b.a.e_2;

public class AdventureAdapter extends r<AdventureBean, BaseViewHolder> {

    public AdventureAdapter(int layoutResId, @e_2 List<AdventureBean> data) {
        super(layoutResId, data);
    }

    /**
     * Chooses between the star row and the unlock text. Unpaid items show the buy-course text.
     * Paid items with a non-zero unlock time show that time, formatted by TimeUtils, plus the
     * unlock suffix. Paid items with time 0 show stars when unlocked or first, and otherwise the
     * finish-previous-level text. Both views get a visibility in every branch, so a reused holder
     * never keeps the last item's layout.
     */
    private void setStar(BaseViewHolder helper, AdventureBean item) {

        LinearLayout linearLayout = helper.getView(R.id.ll_star);
        TextView textView = helper.getView(R.id.tv_unlock_time);

        if (!item.isPaid() || item.getUnlockTime() != 0) {
            linearLayout.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            if (item.isPaid()) {
                if (item.getUnlockTime() != 0) {
                    textView.setText(TimeUtils.getStringDate(item.getUnlockTime()) + "解锁");
                } else {
                    textView.setText("完成上一个\n探险关卡后解锁");
                }
            } else {
                textView.setText("购买课程后解锁");
            }
        } else {
            if (item.isUnlocked() || getItemPosition(item) == 0) {
                linearLayout.setVisibility(View.VISIBLE);
                textView.setVisibility(View.GONE);

                // A getStar() of 2 lights stars 1 and 2 and grays star 3; 0 grays all three.
                helper.setImageResource(R.id.iv_star_1, item.getStar() >= 1 ? R.mipmap.icon_star_light : R.mipmap.icon_star_gray);
                helper.setImageResource(R.id.iv_star_2, item.getStar() >= 2 ? R.mipmap.icon_star_light : R.mipmap.icon_star_gray);
                helper.setImageResource(R.id.iv_star_3, item.getStar() >= 3 ? R.mipmap.icon_star_light : R.mipmap.icon_star_gray);
            } else {
                linearLayout.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                textView.setText("完成上一个\n探险关卡后解锁");
            }
        }

    }

    @Override
    protected void convert(@d_2 BaseViewHolder helper, AdventureBean item) {
        helper.setText(R.id.tv_name, item.getName());
        setStar(helper, item);
    }
}
