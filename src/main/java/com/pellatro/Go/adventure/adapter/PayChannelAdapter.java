package com.pellatro.Go.adventure.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.c.a.r;
import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.bean.PayAdapterBean;

import n.b.a.d_2;

/**
 * The pay sheet's channels, one row each with its name, its discount texts and a tick on the
 * selected one; a tap on the row is an item child click (PayPop selects it).
 */
public class PayChannelAdapter extends r<PayAdapterBean, BaseViewHolder> {
    private int selectChannel;

    public PayChannelAdapter() {
        super(R.layout.item_pay_channel);
        addChildClickViewIds(R.id.cl_pay_channel);
    }

    public void setSelectChannel(int channel) {
        selectChannel = channel;
    }

    private static String name(int channel) {
        switch (channel) {
            case 5:
                return "微信支付";
            case 8:
                return "支付宝支付";
            case 13:
                return "数字人民币";
            case 14:
                return "数字人民币预付卡";
            default:
                return "其他支付";
        }
    }

    @Override
    protected void convert(@d_2 BaseViewHolder holder, PayAdapterBean item) {
        holder.setText(R.id.tv_pay_name, name(item.getChannel()));
        StringBuilder discount = new StringBuilder();
        for (String text : item.getDisCount()) {
            if (discount.length() > 0) {
                discount.append("  ");
            }
            discount.append(text);
        }
        holder.setText(R.id.tv_pay_discount, discount);
        holder.setVisible(R.id.tv_pay_discount, discount.length() > 0);
        holder.setImageResource(R.id.iv_pay_select,
                item.getChannel() == selectChannel ? R.mipmap.ic_select : R.mipmap.ic_login_unselect);
    }
}
