package com.pellatro.Go.adventure.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.bean.ChangeTimeBean

/**
 * The trial class times; the one with selectId is marked.
 */
class ChangeTimeAdapter : BaseQuickAdapter<ChangeTimeBean, BaseViewHolder>(R.layout.item_change_time) {
    /**
     * Compared with each item's productId. Changing it does not redraw the list, so the caller has
     * to notify the adapter afterwards.
     */
    var selectId = 0

    init {
        // Registered once for all holders, so a tap on a time reaches the child-click listener.
        addChildClickViewIds(R.id.tvTime)
    }

    override fun convert(holder: BaseViewHolder, item: ChangeTimeBean) {
        holder.setText(R.id.tvTime, item.title)
        // Sets the selected state, so that state decides how tvTime is drawn. At most the rows
        // whose productId equals selectId are marked.
        holder.getView<android.widget.TextView>(R.id.tvTime).isSelected = item.productId == selectId
    }
}
