package com.pellatro.Go.adventure.adapter

import android.view.ViewGroup
import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.c.a.r
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.bean.GiftBean
import com.pellatro.Go.adventure.utils.ImageLoadUtils

/**
 * The chosen gifts of a package in a row: picture and name; a tap on the picture is an item child
 * click (the package list opens the gift's pictures).
 */
class GiftAdapter : r<GiftBean, BaseViewHolder>(R.layout.item_gift) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        addChildClickViewIds(R.id.ivGift)
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun convert(holder: BaseViewHolder, item: GiftBean) {
        ImageLoadUtils.load(holder.getView<ImageView>(R.id.ivGift), item.img)
        holder.setText(R.id.tvGiftName, item.name)
    }
}
