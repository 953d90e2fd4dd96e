/*
 * Lists the classes inside one order with name, start date, teacher, price and a gift section
 * drawn by showGift. With canChange false, the gift section collapses to one text line naming the
 * material and the selected gifts of the self and channel material infos. With canChange true,
 * each existing group shows its material name, which opens a PackageDetailView of the material
 * image, and a nested PackageListAdapter over its packages. canChange is read on each bind, so
 * setCanChange must be called before rows are bound to take effect.
 */
package com.pellatro.Go.adventure.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.j1;
import com.blankj.utilcode.util.n1;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.c.a.r;
import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.bean.GiftBean;
import com.pellatro.Go.adventure.bean.GiftPackageBean;
import com.pellatro.Go.adventure.bean.MaterialInfoBean;
import com.pellatro.Go.adventure.bean.OrderClassBean;
import com.pellatro.Go.adventure.ui.view.PackageDetailView;

import java.text.SimpleDateFormat;
import java.util.List;

import n.b.a.d_2;
import n.b.a.e_2;

public class OrderClassAdapter extends r<OrderClassBean, BaseViewHolder> {

    /**
     * Whether every row's dot is visible; fixed for this adapter when it is constructed.
     */
    private boolean hasDot = false;
    /**
     * Chooses the single-line gift summary (false, the default) or the expanded per-group package
     * lists (true).
     */
    private boolean canChange = false;
    private boolean showMini = false;

    public OrderClassAdapter(int layoutResId, @e_2 List<OrderClassBean> data,boolean hasDot) {
        super(layoutResId, data);
        this.hasDot = hasDot;
    }

    /**
     * Appends the material name with "x1、" when the info has a material, then the same for every
     * selected gift in every package, skipping null package or gift lists. For example, material A
     * with gift B selected and gift C unselected yields "Ax1、Bx1、".
     */
    private void buildString(StringBuilder stringBuilder,MaterialInfoBean bean){

        if(bean.getHas_material()){
            stringBuilder.append(bean.getMaterial_name()).append("x1").append("、");
        }

        if (bean.getPackage_list() == null){
            return;
        }

        for (GiftPackageBean packageBean : bean.getPackage_list()) {
            if (packageBean.getGift_list() == null){
                continue;
            }
            for (GiftBean giftBean : packageBean.getGift_list()) {
                if(giftBean.is_selected()){
                    stringBuilder.append(giftBean.getName()).append("x1").append("、");
                }
            }
        }


    }

    private String getTimeStr(long timeLong){
        SimpleDateFormat formatter = n1.d("MM月dd日");
        return formatter.format(timeLong);
    }

    private void showGift(BaseViewHolder holder,OrderClassBean bean){


        LinearLayout llSendMini = holder.findView(R.id.llSendMini);
        TextView tvSendMini = holder.findView(R.id.tvSendMini);
        ConstraintLayout clSend = holder.findView(R.id.clSend);

        StringBuilder builder = new StringBuilder();
        // Summary mode: the self group is appended before the channel group, so the line reads in
        // that order.
        if(!canChange){
            llSendMini.setVisibility(View.VISIBLE);
            clSend.setVisibility(View.GONE);
            if(bean.isHas_self_material()){
                buildString(builder,bean.getSelf_material_info());
            }


            if(bean.isHas_channel_material()){
                buildString(builder,bean.getChannel_material_info());
            }

            // With no material and no selected gift, the summary line is hidden.
            if(builder.toString().isEmpty()){
                llSendMini.setVisibility(View.GONE);
            }

            // drop the trailing separator
            if(builder.toString().length() > 1){
                // For example, "Ax1、Bx1、" is shown as "Ax1、Bx1".
                tvSendMini.setText(builder.substring(0,builder.toString().length()-1));
            }

        }else {
            clSend.setVisibility(View.VISIBLE);
            llSendMini.setVisibility(View.GONE);

            TextView tvGiftName1 = holder.findView(R.id.tvGiftName1);
            TextView tvGiftName2 = holder.findView(R.id.tvGiftName2);

            TextView tvSelfGiftName = holder.findView(R.id.tvSelfGiftName);
            TextView tvChannelGiftName = holder.findView(R.id.tvChannelGiftName);

            ImageView ivNext = holder.findView(R.id.ivNext);
            ImageView ivNextChannel = holder.findView(R.id.ivNextChannel);

            RecyclerView rvGift1 = holder.findView(R.id.rvGift1);
            RecyclerView rvGift2 = holder.findView(R.id.rvGift2);

            // A group's title and list show whenever the group exists, while its material name and
            // arrow also require the group's info to report a material.
            tvGiftName1.setVisibility(bean.isHas_self_material() ? View.VISIBLE : View.GONE);
            tvSelfGiftName.setVisibility(bean.isHas_self_material() && bean.getSelf_material_info().getHas_material() ? View.VISIBLE : View.GONE);
            ivNext.setVisibility(bean.isHas_self_material() && bean.getSelf_material_info().getHas_material() ? View.VISIBLE : View.GONE);
            rvGift1.setVisibility(bean.isHas_self_material() ? View.VISIBLE : View.GONE);


            tvGiftName2.setVisibility(bean.isHas_channel_material() ? View.VISIBLE : View.GONE);
            rvGift2.setVisibility(bean.isHas_channel_material() ? View.VISIBLE : View.GONE);
            tvChannelGiftName.setVisibility(bean.isHas_channel_material() && bean.getChannel_material_info().getHas_material() ? View.VISIBLE : View.GONE);
            ivNextChannel.setVisibility(bean.isHas_channel_material() && bean.getChannel_material_info().getHas_material() ? View.VISIBLE : View.GONE);

            if(bean.isHas_self_material()){
                tvSelfGiftName.setText(bean.getSelf_material_info().getMaterial_name());

                List<GiftPackageBean> giftList = bean.getSelf_material_info().getPackage_list();
                // A new PackageListAdapter is built per bind and given canChange plus the material
                // and activity ids before its package list is set.
                PackageListAdapter packageListAdapter = new PackageListAdapter(canChange);
                rvGift1.setLayoutManager(new LinearLayoutManager(getContext()));
                rvGift1.setAdapter(packageListAdapter);

                packageListAdapter.setMaterial_id(bean.getSelf_material_info().getMaterial_id());
                packageListAdapter.setActivity_id(bean.getActivity_id());

                packageListAdapter.setNewInstance(giftList);
            }

            if(bean.isHas_channel_material()){
                tvChannelGiftName.setText(bean.getChannel_material_info().getMaterial_name());

                List<GiftPackageBean> giftList2 = bean.getChannel_material_info().getPackage_list();
                PackageListAdapter packageListAdapter2 = new PackageListAdapter(canChange);
                rvGift2.setLayoutManager(new LinearLayoutManager(getContext()));
                rvGift2.setAdapter(packageListAdapter2);
                packageListAdapter2.setMaterial_id(bean.getChannel_material_info().getMaterial_id());

                packageListAdapter2.setActivity_id(bean.getActivity_id());
                packageListAdapter2.setNewInstance(giftList2);
            }

            // Each tap creates and shows a new PackageDetailView for the matching material image.
            tvSelfGiftName.setOnClickListener(v -> new PackageDetailView(bean.getSelf_material_info().getMaterial_img(),getContext()).show());
            ivNext.setOnClickListener(v -> new PackageDetailView(bean.getSelf_material_info().getMaterial_img(),getContext()).show());

            tvChannelGiftName.setOnClickListener(v -> new PackageDetailView(bean.getChannel_material_info().getMaterial_img(),getContext()).show());
            ivNextChannel.setOnClickListener(v -> new PackageDetailView(bean.getChannel_material_info().getMaterial_img(),getContext()).show());



        }


    }

    public void setCanChange(boolean canChange) {
        this.canChange = canChange;
    }

    public void setShowMini(boolean showMini) {
        this.showMini = showMini;
    }

    @Override
    protected void convert(@d_2 BaseViewHolder helper, OrderClassBean item) {
        helper.itemView.setEnabled(false);
        helper.setText(R.id.tv_class_name,item.getName());
        helper.setVisible(R.id.dot,hasDot);
        // Start time arrives in seconds; multiplying by 1000L gives getTimeStr milliseconds, and
        // the suffix means "class starts".
        helper.setText(R.id.tv_start_time,getTimeStr(item.getStart_time() * 1000L) + "开课");
        helper.setText(R.id.tv_teacher_name,item.getTeacher_name());
        j1.a((TextView) helper.getView(R.id.tv_price))
                .a("¥")
                .a(12,true)
                .a(item.getPrice())
                .a(20,true)
                .b();

        // indexOf matches by equals, and the divider is hidden only when the match is the final
        // position in the data.
        int index = getData().indexOf(item);

        if( index == getData().size() -1){
            helper.setVisible(R.id.view_line,false);
        }else {
            helper.setVisible(R.id.view_line,true);
        }


        showGift(helper,item);
    }
}
