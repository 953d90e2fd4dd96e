/*
 * Binds each report property to a row with its name, a "Level n" label, a gain label and a
 * ReportProgressBar set from total and progress.
 */
package com.pellatro.Go.adventure.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.c.a.r;
import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.bean.ReportPropertyBean;
import com.pellatro.Go.adventure.widget.ReportProgressBar;

import java.util.List;

import n.b.a.d_2;
import n.b.a.e_2;

public class ReportProgressAdapter extends r<ReportPropertyBean, BaseViewHolder> {

    private int select = -1;

    public ReportProgressAdapter(int layoutResId, @e_2 List<ReportPropertyBean> data) {
        super(layoutResId, data);
    }



    @Override
    protected void convert(@d_2 BaseViewHolder helper, ReportPropertyBean item) {
        helper.setText(R.id.tv_class_name,item.getName());
        helper.setText(R.id.tv_level,"Level " + item.getLevel());
        // A zero gain shows nothing; otherwise the value gets a plus prefix, e.g. 3 becomes "+3".
        helper.setText(R.id.tv_add,item.getAdded() == 0 ? "" : ("+"+item.getAdded()));
        ((ReportProgressBar) helper.getView(R.id.progress)).setProgress(item.getTotal(),item.getProgress());
    }
}
