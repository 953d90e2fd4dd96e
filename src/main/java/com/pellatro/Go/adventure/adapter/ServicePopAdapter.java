/*
 * Fills each service row with the service's name as the title and its content as the detail text.
 */
package com.pellatro.Go.adventure.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.c.a.r;
import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.bean.ProductInfo;

import java.util.List;

import n.b.a.d_2;
import n.b.a.e_2;

public class ServicePopAdapter extends r<ProductInfo.Service,BaseViewHolder> {
    public ServicePopAdapter(int layoutResId, @e_2 List<ProductInfo.Service> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@d_2 BaseViewHolder helper, ProductInfo.Service service) {
        helper.setText(R.id.tv_item_title,service.getName());
        helper.setText(R.id.tv_detaile,service.getContent());
    }
}
