/*
 * Shows each report option's text in a single text view; rows carry no selection state.
 */
package com.pellatro.Go.adventure.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.c.a.r;
import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.socket.bean.Option;

import java.util.ArrayList;
import java.util.List;

import n.b.a.d_2;
import n.b.a.e_2;

public class ReportOptionAdapter extends r<Option, BaseViewHolder> {

    private List<Integer> selectList = new ArrayList<>();
    public ReportOptionAdapter(int layoutResId, @e_2 List<Option> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@d_2 BaseViewHolder helper, Option item) {
        helper.setText(R.id.text,item.getText());
    }
}
