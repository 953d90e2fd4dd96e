/*
 * Binds each exercise group as a header with a collapsible list of its features. Which groups are
 * open is held in the adapter's expanded set, not in the beans. Each bind applies that state to
 * the nested list and the arrow, and a header tap updates both the set and the views.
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
import com.pellatro.Go.adventure.bean.ZuotiBean;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import n.b.a.d_2;
import n.b.a.e_2;

public class ZuotiAdapter extends r<ZuotiBean, BaseViewHolder> {
    /**
     * Backed by an IdentityHashMap, so beans that are equals() to each other are still tracked
     * separately. A bean replaced by a new instance starts collapsed.
     */
    private final Set<ZuotiBean> expanded = Collections.newSetFromMap(new IdentityHashMap<ZuotiBean, Boolean>());

    public ZuotiAdapter(int layoutResId, @e_2 List<ZuotiBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@d_2 BaseViewHolder helper, ZuotiBean zuotiBean) {
        helper.setText(R.id.tv_item_title,zuotiBean.getName());
        LinearLayout titleLL = (LinearLayout) helper.findView(R.id.ll_title);
        ImageView ivArrow = (ImageView) helper.findView(R.id.iv_arrow);
        RecyclerView itemRV = (RecyclerView) helper.findView(R.id.recycle_zuoti_item);

        // The expanded state is tracked per bean in the adapter and applied to itemRV on every bind.
        itemRV.setVisibility(expanded.contains(zuotiBean) ? View.VISIBLE : View.GONE);
        ivArrow.setImageResource(itemRV.getVisibility()==View.GONE? R.mipmap.icon_down_little:R.mipmap.icon_up_little);
        titleLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击时切换 内容 的显示并切换箭头
                if (!expanded.remove(zuotiBean)) {
                    expanded.add(zuotiBean);
                }
                // Flipped from the current visibility. This stays in step with the set because
                // each bind sets the visibility from the set.
                itemRV.setVisibility(itemRV.getVisibility()==View.VISIBLE? View.GONE:View.VISIBLE);
                ivArrow.setImageResource(itemRV.getVisibility()==View.GONE? R.mipmap.icon_down_little:R.mipmap.icon_up_little);
            }
        });
        // A new layout manager and ZuotiItemAdapter are created on every bind.
        itemRV.setLayoutManager(new LinearLayoutManager(getContext()));

        ZuotiItemAdapter zuotiItemAdapter = new ZuotiItemAdapter(R.layout.item_zuoti_item,zuotiBean.getFeatures());
        itemRV.setAdapter(zuotiItemAdapter);
    }
}
