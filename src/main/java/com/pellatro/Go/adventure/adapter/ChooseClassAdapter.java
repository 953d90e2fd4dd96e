/*
 * Binds ClassChooseBean items into enrollment cards showing the name, start date, optional package
 * label, teacher, remaining seats over the limit, and prices. setStatusView then decides whether
 * the card shows a status text in place of the price block, and convert switches the visibility of
 * the two views on its result.
 */
package com.pellatro.Go.adventure.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.n1;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.c.a.r;
import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.bean.ClassChooseBean;
import com.pellatro.Go.adventure.utils.AmountUtils;

import java.text.SimpleDateFormat;
import java.util.List;

import n.b.a.d_2;
import n.b.a.e_2;

public class ChooseClassAdapter extends r<ClassChooseBean, BaseViewHolder> {


    public ChooseClassAdapter(int layoutResId, @e_2 List<ClassChooseBean> data) {
        super(layoutResId, data);
    }

    public ChooseClassAdapter(int layoutResId) {
        super(layoutResId);
    }


    /**
     * time is in epoch milliseconds; DateFormat.format accepts a Number and formats it as a date
     * in the MM月dd日 pattern.
     */
    private String getTimeStr(long time) {

        SimpleDateFormat format = n1.d("MM月dd日");
        return format.format(time);
    }

    /**
     * 设置状态
     */
    private boolean setStatusView(TextView tvStatus, ClassChooseBean item) {
        // Checks in priority order and returns true after writing the first matching status:
        // bought, not yet open, closed, full. A bought class that is also full shows the bought
        // text. start_time and end_time are compared against seconds, so they are epoch seconds. A
        // current time equal to start or end still counts as open.
        if (item.getIs_buying() == 1) {
            tvStatus.setText("已报名课程");
            return true;
        }
        long current = System.currentTimeMillis()/ 1000;;
        if (current < item.getStart_time()) {
            tvStatus.setText("报名未开始");
            return true;
        } else if (current > item.getEnd_time()) {
            tvStatus.setText("报名已结束");
            return true;
        } else if (item.getRemaining() <= 0) {
            tvStatus.setText("名额已满");
            return true;
        }


        return false;
    }

    @Override
    protected void convert(@d_2 BaseViewHolder helper, ClassChooseBean item) {
        helper.setText(R.id.tv_name, item.getName());
        // 1000L turns the seconds value into milliseconds as a long product, so a large count of
        // seconds doesn't overflow int.
        helper.setText(R.id.tv_start_time, getTimeStr(item.getActivity_start_time() * 1000L) + "开课");
        helper.setVisible(R.id.tv_send, item.getHas_package() == 1);
        helper.setVisible(R.id.view_line, item.getHas_package() == 1);
        helper.setText(R.id.tv_send, item.getPackage_name());
        helper.setText(R.id.tv_teacher_title, "主讲老师：" + item.getTeacher_name());
        ImageView imageView = helper.getView(R.id.iv_avator);
        Glide.with(getContext()).load(item.getTeacher_icon()).circleCrop().into(imageView);
        helper.setText(R.id.tv_remaining, item.getRemaining() + "");
        helper.setText(R.id.tv_limit, "/" + item.getLimit());
        // The original price is hidden when it parses to 0, as "0.00" does; a non-numeric string
        // makes Float.parseFloat throw NumberFormatException.
        helper.setVisible(R.id.tv_origin_price, Float.parseFloat(item.getShow_price()) != 0);
        helper.setText(R.id.tv_origin_price, "¥" + AmountUtils.getAmountStr(item.getShow_price()));
        helper.setText(R.id.tv_price, AmountUtils.getAmountStr(item.getPrice()));


        TextView tvStatus = helper.getView(R.id.tv_class_status);
        LinearLayout linearLayout = helper.getView(R.id.ll_price);
        if (setStatusView(tvStatus, item)) {

            tvStatus.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.GONE);
        } else {
            tvStatus.setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);
        }


    }
}
