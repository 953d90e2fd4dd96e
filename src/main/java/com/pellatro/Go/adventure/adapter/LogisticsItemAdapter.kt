package com.pellatro.Go.adventure.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.c.a.r
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.bean.LogisticsStepBean

/**
 * The tracking steps of a package, newest first as the backend sends them.
 */
class LogisticsItemAdapter : r<LogisticsStepBean, BaseViewHolder>(R.layout.item_logistics) {

    override fun convert(holder: BaseViewHolder, item: LogisticsStepBean) {
        holder.setText(R.id.tvStepTime, item.time)
        holder.setText(R.id.tvStepContext, item.context)
    }
}
