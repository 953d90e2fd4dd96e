/*
 * Shows Option texts as answer buttons in which each selected position gets a mark:
 * icon_yes_circle if that option isAnswer, icon_no if not. setSelect adds to a growing list and
 * rebinds every row. convert also shrinks long labels and applies skin resources when a skin is
 * present.
 */
package com.pellatro.Go.adventure.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.c.a.r;
import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.manager.SkinResourceManager;
import com.pellatro.Go.adventure.socket.bean.Option;

import java.util.ArrayList;
import java.util.List;

import n.b.a.d_2;
import n.b.a.e_2;

public class ChooseBtnAdapter extends r<Option, BaseViewHolder> {
    /**
     * Positions are only ever added here, so every earlier pick stays marked. Selecting the same
     * position twice stores it twice, which contains still treats as a single match.
     */
    private List<Integer> selectList = new ArrayList<>();

    public ChooseBtnAdapter(int layoutResId, @e_2 List<Option> data) {
        super(layoutResId, data);
    }

    public void setSelect(int position) {
        selectList.add(position);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@d_2 BaseViewHolder helper, Option item) {
        int position = getItemPosition(item);

        TextView textView = helper.getView(R.id.tv_text);
        // Labels longer than 4 characters use size 10 and others use 12: "ABCDE" gets 10, "ABCD"
        // gets 12.
        if (item.getText().length() > 4) {
            textView.setText(item.getText());
            textView.setTextSize(10);
        } else {
            textView.setTextSize(12);
            textView.setText(item.getText());
        }


        ImageView imageView = helper.getView(R.id.iv_yes);
        if (selectList.contains(position)) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(item.isAnswer() ? R.mipmap.icon_yes_circle : R.mipmap.icon_no);
        } else {
            imageView.setVisibility(View.GONE);
        }


        /**
         * 设置皮肤
         */
        if (SkinResourceManager.Companion.getInstance().hasSkin()) {
            SkinResourceManager.Companion.getInstance().setBackGroundImg(textView, "img_confirm_bg.png");
            SkinResourceManager.Companion.getInstance().setTextColor(textView, "submit_text_color");
        }

    }


}
