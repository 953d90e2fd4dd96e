/*
 * Binds each grid entry of a home module to its row. The title goes into tvTitle, and the icon URL
 * is loaded into ivIcon through ImageLoadUtils.
 */
package com.pellatro.Go.adventure.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.bean.GridAreaBean
import com.pellatro.Go.adventure.utils.ImageLoadUtils

/**
 * The entries of a home grid module: icon and title.
 */
class ChangeableItemAdapter(layoutResId: Int) : BaseQuickAdapter<GridAreaBean, BaseViewHolder>(layoutResId) {

    /**
     * Binding carries no click handling, so any tap on an entry has to be handled by whoever owns
     * this adapter.
     */
    override fun convert(holder: BaseViewHolder, item: GridAreaBean) {
        holder.setText(R.id.tvTitle, item.title)
        ImageLoadUtils.load(holder.getView<ImageView>(R.id.ivIcon), item.icon)
    }
}
