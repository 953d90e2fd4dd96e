/*
 * Renders single-choice options where at most one position, set by setSelect, is highlighted.
 * Colors come from the active skin when SkinResourceManager reports one; otherwise bundled
 * drawables and colors are used.
 */
package com.pellatro.Go.adventure.adapter;

import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.blankj.utilcode.util.u;
import com.blankj.utilcode.util.v;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.c.a.r;
import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.manager.SkinResourceManager;
import com.pellatro.Go.adventure.socket.bean.Option;

import java.util.List;

import n.b.a.d_2;
import n.b.a.e_2;

public class MarkChooseAdapter extends r<Option, BaseViewHolder> {

    /**
     * Highlighted position; -1 matches no row, so nothing is highlighted until setSelect is
     * called.
     */
    private int select = -1;
    public MarkChooseAdapter(int layoutResId, @e_2  List<Option> data) {
        super(layoutResId, data);
    }

    /**
     * Builds a new rounded background on every call, filled with the skin's selected color;
     * getUnSelectDrawable does the same with the unselected color.
     */
    private GradientDrawable getSelectDrawable(){
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(v.a(100));
        drawable.setColor(SkinResourceManager.Companion.getInstance().getColor("bg_solid_choose_item_select"));

        return drawable;
    }

    private GradientDrawable getUnSelectDrawable(){
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(v.a(100));
        drawable.setColor(SkinResourceManager.Companion.getInstance().getColor("bg_solid_choose_item_unselect"));

        return drawable;
    }

    /**
     * Replaces the previous highlight and redraws all rows, so the old row loses its highlight.
     */
    public void setSelect(int select) {
        this.select = select;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@d_2 BaseViewHolder helper, Option item) {
        TextView view = helper.getView(R.id.text);
        view.setText(item.getText());
        if(SkinResourceManager.Companion.getInstance().hasSkin()){

            view.setBackground(getItemPosition(item) == select ? getSelectDrawable() : getUnSelectDrawable());
            // In skinned mode the selected row uses the send-button text color over the selected
            // fill, while unselected rows take the selected fill color as their text color.
            view.setTextColor(SkinResourceManager.Companion.getInstance().getColor(getItemPosition(item) == select ?  "btn_send_text_color":  "bg_solid_choose_item_select"));
        }else {
            view.setBackgroundResource(getItemPosition(item) == select ? R.drawable.shape_mark_choose_select : R.drawable.shape_mark_choose_unselect);
            view.setTextColor(u.a(getItemPosition(item) == select ? R.color.white : R.color.text_unselect));
        }

    }
}
