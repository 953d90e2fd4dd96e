/*
 * Shows each teacher activity's product name in a card whose width is d1.b() minus v.a(40) and
 * whose height keeps a 2.875-to-1 width-to-height ratio.
 */
package com.pellatro.Go.adventure.adapter;

import android.widget.LinearLayout;

import com.blankj.utilcode.util.d1;
import com.blankj.utilcode.util.v;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.c.a.r;
import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.bean.TeacherActivityBean;

import java.util.List;

import n.b.a.d_2;
import n.b.a.e_2;

public class ParentCenterAdapter extends r<TeacherActivityBean, BaseViewHolder> {

    public ParentCenterAdapter(int layoutResId, @e_2 List<TeacherActivityBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@d_2 BaseViewHolder helper, TeacherActivityBean item) {
        helper.setText(R.id.tv_class_name,item.getProduct_name());

        LinearLayout parentLayout = (LinearLayout) helper.findView(R.id.content);

        int width = d1.b() - v.a(40);
        parentLayout.getLayoutParams().width = width;
        // The height is truncated to int, e.g. a width of 1035 gives 360 and a width of 1000 gives
        // 347.
        parentLayout.getLayoutParams().height = (int) ((double)parentLayout.getLayoutParams().width / 2.875);
        // Asks for a new layout pass so the changed width and height take effect.
        parentLayout.requestLayout();

    }
}
