/*
 * Shows Option texts as single-choice rows: setSelect stores one position and rebinds everything,
 * and convert gives only the row at that position the selected shape.
 */
package com.pellatro.Go.adventure.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.j0;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.c.a.r;
import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.socket.bean.Option;
import com.pellatro.Go.adventure.utils.ScreenMatchManager;

import java.util.List;

import n.b.a.d_2;
import n.b.a.e_2;

public class ChooseAdapter extends r<Option, BaseViewHolder> {

    /**
     * -1 matches no position, so no row is highlighted until setSelect is called; setSelect(2)
     * then highlights the third row only.
     */
    private int select = -1;

    public ChooseAdapter(int layoutResId, @e_2 List<Option> data) {
        super(layoutResId, data);
    }

    @j0
    @Override
    protected BaseViewHolder createBaseViewHolder(@j0 View view) {
        // Each new item view is passed to ScreenMatchManager.resize with 0.9F before the holder
        // wraps it.
        ScreenMatchManager.resize(view, 0.9F);

        return super.createBaseViewHolder(view);
    }

    public void setSelect(int position) {
        this.select = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@d_2 BaseViewHolder helper, Option item) {

        TextView textView = helper.getView(R.id.text);
        textView.setBackgroundResource(getItemPosition(item) == select ? R.drawable.shape_choose_select : R.drawable.shape_choose_unselect);
        textView.setText(item.getText());
    }

}
