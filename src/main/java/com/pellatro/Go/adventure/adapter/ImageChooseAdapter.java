/*
 * Renders answer options with their text and, for positions recorded through setSelect, a mark
 * icon chosen by the option's isAnswer flag.
 */
package com.pellatro.Go.adventure.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.c.a.r;
import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.socket.bean.Option;

import java.util.ArrayList;
import java.util.List;

import n.b.a.d_2;
import n.b.a.e_2;

public class ImageChooseAdapter extends r<Option, BaseViewHolder> {

    /**
     * Positions revealed so far; the shown code only adds to it, and a repeated position is stored
     * again.
     */
    private List<Integer> selectList = new ArrayList<>();
    public ImageChooseAdapter(int layoutResId, @e_2 List<Option> data) {
        super(layoutResId, data);
    }

    /**
     * Adds one position and redraws every row, so earlier revealed rows keep their marks.
     */
    public void setSelect(int select) {
        selectList.add(select);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@d_2 BaseViewHolder helper, Option item) {
        int position = getItemPosition(item);
        TextView tvText = helper.getView(R.id.tv_text);
        addChildClickViewIds();
        // Longer text gets the smaller size, e.g. a five-character option draws at 12 and a
        // four-character one at 15.
        if(item.getText().length() > 4){
            tvText.setText(item.getText());
            tvText.setTextSize(12);
        }else {
            tvText.setTextSize(15);
            tvText.setText(item.getText());
        }
        RelativeLayout llBtn = helper.getView(R.id.ll_btn);
        ImageView ivYes = helper.getView(R.id.iv_yes);

        // Revealed rows show the yes icon when isAnswer is true and the no icon otherwise; other
        // rows hide the mark and get the btn_finish background.
        if(selectList.contains(position)){
            ivYes.setVisibility(View.VISIBLE);
            ivYes.setImageResource(item.isAnswer() ? R.mipmap.icon_yes_circle :R.mipmap.icon_no);
        }else {
            ivYes.setVisibility(View.GONE);
            llBtn.setBackgroundResource(R.mipmap.btn_finish);
        }
    }
}
