/*
 * Binds each class-confirmation row, filling in the class name, the start date, the teacher and
 * the price, and hiding the divider under the last row. It then calls showGift to build the self
 * and channel gift sections. Each section has a title, a tappable name with an arrow, and a nested
 * list. The nested list is driven by a new PackageListAdapter over the section's GiftPackageBean
 * list. Tapping a section's name or arrow opens a PackageDetailView with that section's material
 * image.
 */
package com.pellatro.Go.adventure.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.n1;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.c.a.r;
import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.bean.ClassChooseBean;
import com.pellatro.Go.adventure.bean.GiftPackageBean;
import com.pellatro.Go.adventure.ui.view.PackageDetailView;
import com.pellatro.Go.adventure.utils.AmountUtils;

import java.util.List;

import n.b.a.d_2;
import n.b.a.e_2;

public class ConfirmClassAdapter extends r<ClassChooseBean, BaseViewHolder> {

    public ConfirmClassAdapter(int layoutResId, @e_2 List<ClassChooseBean> data) {
        super(layoutResId, data);
    }

    /**
     * Expects epoch milliseconds, so callers convert second timestamps with * 1000L first; the
     * month/day pattern is passed to n1.d, whose result formats the value.
     */
    private String getTimeStr(long times) {
        return n1.d("MM月dd日").format(times);
    }


    /**
     * Every visibility is set on every bind, both ways, so a recycled holder never keeps the
     * sections shown for an earlier bean.
     */
    private void showGift(BaseViewHolder holder, ClassChooseBean item) {
        TextView tvGiftName1 = (TextView) holder.findView(R.id.tvGiftName1);
        TextView tvGiftName2 = (TextView) holder.findView(R.id.tvGiftName2);
        TextView tvSelfGiftName = (TextView) holder.findView(R.id.tvSelfGiftName);
        TextView tvChannelGiftName = (TextView) holder.findView(R.id.tvChannelGiftName);
        ImageView ivNext = (ImageView) holder.findView(R.id.ivNext);
        ImageView ivNextChannel = (ImageView) holder.findView(R.id.ivNextChannel);
        RecyclerView rvGift1 = (RecyclerView) holder.findView(R.id.rvGift1);
        RecyclerView rvGift2 = (RecyclerView) holder.findView(R.id.rvGift2);
        // The && short-circuits, so getSelf_material_info is only read when isHas_self_material is
        // true; the name and arrow also need getHas_material, while the title and list need only
        // the section flag.
        tvGiftName1.setVisibility(item.isHas_self_material() ? View.VISIBLE : View.GONE);
        tvSelfGiftName.setVisibility(item.isHas_self_material() && item.getSelf_material_info().getHas_material() ? View.VISIBLE : View.GONE);
        ivNext.setVisibility(item.isHas_self_material() && item.getSelf_material_info().getHas_material() ? View.VISIBLE : View.GONE);
        rvGift1.setVisibility(item.isHas_self_material() ? View.VISIBLE : View.GONE);
        tvGiftName2.setVisibility(item.isHas_channel_material() ? View.VISIBLE : View.GONE);
        tvChannelGiftName.setVisibility(item.isHas_channel_material() && item.getChannel_material_info().getHas_material() ? View.VISIBLE : View.GONE);
        ivNextChannel.setVisibility(item.isHas_channel_material() && item.getChannel_material_info().getHas_material() ? View.VISIBLE : View.GONE);
        rvGift2.setVisibility(!item.isHas_channel_material() ? View.GONE : View.VISIBLE);
        // A new PackageListAdapter and LinearLayoutManager are made on each bind, so the nested
        // list always shows the current bean's package list rather than the one from the holder's
        // previous bean.
        if (item.isHas_self_material()) {
            tvSelfGiftName.setText(item.getSelf_material_info().getMaterial_name());
            r<GiftPackageBean, BaseViewHolder> adapter1 = new PackageListAdapter(true);
            rvGift1.setLayoutManager(new LinearLayoutManager(getContext()));
            rvGift1.setAdapter(adapter1);
            List<GiftPackageBean> list = item.getSelf_material_info().getPackage_list();
            adapter1.setNewInstance(list);
        }
        if (item.isHas_channel_material()) {
            tvChannelGiftName.setText(item.getChannel_material_info().getMaterial_name());
            r<GiftPackageBean, BaseViewHolder> adapter1 = new PackageListAdapter(true);
            rvGift2.setLayoutManager(new LinearLayoutManager(getContext()));
            rvGift2.setAdapter(adapter1);
            List<GiftPackageBean> list = item.getChannel_material_info().getPackage_list();
            adapter1.setNewInstance(list);
        }
        // These listeners are attached whatever the flags say, and they read the material info
        // only at click time; the views can be tapped only while visible, which needs the matching
        // flags.
        tvSelfGiftName.setOnClickListener(v -> {
            new PackageDetailView(item.getSelf_material_info().getMaterial_img(), getContext()).show();
        });
        ivNext.setOnClickListener(v -> {
            new PackageDetailView(item.getSelf_material_info().getMaterial_img(), getContext()).show();
        });
        tvChannelGiftName.setOnClickListener(v -> {
            new PackageDetailView(item.getChannel_material_info().getMaterial_img(), getContext()).show();
        });
        ivNextChannel.setOnClickListener(v -> {
            new PackageDetailView(item.getChannel_material_info().getMaterial_img(), getContext()).show();
        });
    }

    @Override
    protected void convert(@d_2 BaseViewHolder holder, ClassChooseBean item) {
        holder.setText(R.id.tv_class_name, item.getName());
        // The start time is in seconds; multiplying by 1000L keeps the product in long range, e.g.
        // 1,700,000,000 s becomes 1,700,000,000,000 ms before formatting.
        holder.setText(R.id.tv_start_time, getTimeStr(item.getStart_time() * 1000L) + "开课");
        holder.setText(R.id.tv_teacher_name, item.getTeacher_name());
        holder.setText(R.id.tv_price, AmountUtils.getAmountStr(item.getPrice()));
        // indexOf matches by equals and returns the first match; with 3 rows the bean at index 2
        // equals size - 1, so only that row hides view_line.
        if (getData().indexOf(item) == getData().size() - 1) {
            holder.setVisible(R.id.view_line, false);
        } else {
            holder.setVisible(R.id.view_line, true);
        }
        // Runs after the basic text so the gift sections are rebuilt last for this bean.
        showGift(holder, item);
    }


}
