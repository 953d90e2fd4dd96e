/*
 * Shows homework groups whose titles expand to a nested list of tests built by
 * HomeworkItemAdapter. Which groups are open lives in the adapter's expanded set rather than in
 * the views. Each bind applies the set to the row, and a title tap toggles both the set entry and
 * the row's visibility. Because of this, recycled holders show the right state for whichever bean
 * they are bound to.
 */
package com.pellatro.Go.adventure.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.c.a.r;
import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.bean.HomeworkBean;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import n.b.a.d_2;
import n.b.a.e_2;

public class HomeWorkAdapter extends r<HomeworkBean, BaseViewHolder> {
    /**
     * Backed by an IdentityHashMap, so membership is by object identity: two equal but distinct
     * beans expand independently, and a bean replaced by a new instance starts collapsed.
     */
    private final Set<HomeworkBean> expanded = Collections.newSetFromMap(new IdentityHashMap<HomeworkBean, Boolean>());

    public HomeWorkAdapter(int layoutResId, @e_2 List<HomeworkBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@d_2 BaseViewHolder holder, HomeworkBean item) {
        holder.setText(R.id.tv_name, item.getName());
        LinearLayout llTitle = (LinearLayout) holder.findView(R.id.ll_title);
        ImageView arrow = (ImageView) holder.findView(R.id.iv_arrow);
        RecyclerView recyclerZuotiItem = (RecyclerView) holder.findView(R.id.recycle_zuoti_item);
        // The expanded state is tracked per bean in the adapter and applied on every bind.
        recyclerZuotiItem.setVisibility(expanded.contains(item) ? View.VISIBLE : View.GONE);
        // The arrow is chosen from the visibility just applied, so it points up only while the
        // list is shown.
        arrow.setImageResource(recyclerZuotiItem.getVisibility() == View.GONE ? R.mipmap.icon_down_little : R.mipmap.icon_up_little);
        llTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove returns false when the bean was not open, so this adds it; membership
                // flips on each tap and stays in step with the visibility flipped next.
                if (!expanded.remove(item)) {
                    expanded.add(item);
                }
                recyclerZuotiItem.setVisibility(recyclerZuotiItem.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                arrow.setImageResource(recyclerZuotiItem.getVisibility() == View.GONE ? R.mipmap.icon_down_little : R.mipmap.icon_up_little);
            }
        });
        // A new nested adapter is made on each bind from the current bean's tests and
        // study-finished flag.
        recyclerZuotiItem.setLayoutManager(new LinearLayoutManager(getContext()));
        HomeworkItemAdapter adapter = new HomeworkItemAdapter(R.layout.item_zuoti_item, item.getTests(), item.isStudyFinished());
        recyclerZuotiItem.setAdapter(adapter);
    }
}
