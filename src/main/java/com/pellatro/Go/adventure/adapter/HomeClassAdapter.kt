/*
 * Binds each hot course to a card: its title, teacher, start time, price, remaining seats and
 * cover. A tap on the card reaches the owner's child-click listener.
 */
package com.pellatro.Go.adventure.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.bean.HomeClassBean
import com.pellatro.Go.adventure.utils.ImageLoadUtils

/**
 * The hot courses of the home tab; the card opens the course.
 */
class HomeClassAdapter(layoutResId: Int) : BaseQuickAdapter<HomeClassBean, BaseViewHolder>(layoutResId) {

    /**
     * Registered once in init, so taps on clRoot of every row are child clicks.
     */
    init {
        addChildClickViewIds(R.id.clRoot)
    }

    override fun convert(holder: BaseViewHolder, item: HomeClassBean) {
        holder.setText(R.id.tvTitle, item.title)
        holder.setText(R.id.tvTeacher, "主讲老师：" + item.teacherName)
        // startTime is shown as given, with no formatting here.
        holder.setText(R.id.tvTime, item.startTime)
        holder.setText(R.id.tvPrice, "¥" + item.price)
        // Remaining seats come before the limit, for example remaining 3 and limit 20 give
        // "剩余3/20".
        holder.setText(R.id.tvRemaining, "剩余${item.remaining}/${item.limit}")
        ImageLoadUtils.load(holder.getView<ImageView>(R.id.ivClassCover), item.imgUrl)
    }
}
