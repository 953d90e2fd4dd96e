/*
 * Binds one exercise feature row: its name, then either a lit star with earned and total stars, or
 * a lock icon with an unlock hint.
 */
package com.pellatro.Go.adventure.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.c.a.r;
import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.bean.ZuotiBean;

import java.util.List;

import n.b.a.d_2;
import n.b.a.e_2;

/**
 * description :思考力锻炼item
 */
public class ZuotiItemAdapter extends r<ZuotiBean.Item, BaseViewHolder> {
    public ZuotiItemAdapter(int layoutResId, @e_2 List<ZuotiBean.Item> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@d_2 BaseViewHolder helper, ZuotiBean.Item item) {
        helper.setText(R.id.tv_item_title,item.getName());//坐题类型
        if (item.isUnlocked()){//已解锁：
            helper.setImageResource(R.id.iv_image, R.mipmap.icon_star_light);
            // For example, 2 earned stars of 3 total shows "2/3".
            helper.setText(R.id.tv_text,item.getStar()+"/"+item.getTotalStar());//星星数 总星星数
        }else{//未解锁
            helper.setImageResource(R.id.iv_image,R.mipmap.icon_lock_reminder);
            helper.setText(R.id.tv_text,"完成棋灵探险关卡后解锁");
        }
    }
}
