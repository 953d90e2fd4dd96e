package com.pellatro.Go.adventure.adapter

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.c.a.r
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.bean.MvpBean

/**
 * The MVP list's rows: photo, right answers, name and time, as MvpView fills its fixed slots.
 */
class MvpItemAdapter(layoutResId: Int) : r<MvpBean, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: MvpBean) {
        Glide.with(context).load(item.userPhotoUrl).circleCrop().into(holder.getView(R.id.ivMvpItem))
        holder.setText(R.id.tvRightNum, "${item.answerRightNum}题")
        holder.setText(R.id.tvMvpItemName, item.nickName)
        holder.setText(R.id.tvMvpItemTime, item.answerTimeStr)
    }
}
