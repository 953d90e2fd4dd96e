/*
 * Binds each TestBean of one homework group, showing a diamond with a crystal count when the test
 * is available and a lock with a hint otherwise. The studyFinish flag comes from the parent bean.
 * It decides whether the first test is open at 0/5 or locked behind the adventure level. Later
 * tests are only shown as open when marked unlocked.
 */
package com.pellatro.Go.adventure.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.c.a.r;
import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.bean.TestBean;

import java.util.List;

import n.b.a.d_2;
import n.b.a.e_2;

public class HomeworkItemAdapter extends r<TestBean, BaseViewHolder> {


    private boolean studyFinish = false;

    public HomeworkItemAdapter(int layoutResId, @e_2 List<TestBean> data, boolean studyFinish) {
        super(layoutResId, data);
        this.studyFinish = studyFinish;
    }

    @Override
    protected void convert(@d_2 BaseViewHolder holder, TestBean item) {
        holder.setText(R.id.tv_name, item.getName());
        // Once study is finished, an unlocked test shows crystal/5 (e.g. 3 gives 3/5); the first
        // locked test still shows 0/5, and others ask to finish the previous practice.
        if (studyFinish) {
            //已学完
            if (item.isUnlocked()) {
                holder.setImageResource(R.id.iv_image, R.mipmap.icon_diamond);
                holder.setText(R.id.tv_text, item.getCrystal() + "/5");
            } else if (getItemPosition(item) == 0) {
                holder.setImageResource(R.id.iv_image, R.mipmap.icon_diamond);
                holder.setText(R.id.tv_text, "0/5");
            } else {
                holder.setImageResource(R.id.iv_image, R.mipmap.icon_lock_reminder);
                holder.setText(R.id.tv_text, "完成上一个课后练习后解锁");
            }
        } else {
            // Before study is finished, every test is locked whatever its unlocked flag: the first
            // waits on the adventure level, the rest on the previous practice.
            if (getItemPosition(item) == 0) {
                holder.setImageResource(R.id.iv_image, R.mipmap.icon_lock_reminder);
                holder.setText(R.id.tv_text, "完成棋灵探险关卡后解锁");
            } else {
                holder.setImageResource(R.id.iv_image, R.mipmap.icon_lock_reminder);
                holder.setText(R.id.tv_text, "完成上一个课后练习后解锁");
            }
        }
    }
}
