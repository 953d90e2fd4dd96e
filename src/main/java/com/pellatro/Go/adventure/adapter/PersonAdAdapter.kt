package com.pellatro.Go.adventure.adapter

import android.widget.ImageView
import com.blankj.utilcode.util.k1
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.bean.PersonalAdBean
import com.pellatro.Go.adventure.event.ClickEventDispatcher
import com.pellatro.Go.adventure.utils.ImageLoadUtils

/**
 * The ad grid of the "me" page: each ad's picture and title; a tap dispatches its click event.
 */
class PersonAdAdapter : BaseQuickAdapter<PersonalAdBean, BaseViewHolder>(R.layout.item_person_ad) {

    init {
        setOnItemClickListener { _, _, position -> ClickEventDispatcher.dispatch(data[position].clickEvent) }
    }

    override fun convert(holder: BaseViewHolder, item: PersonalAdBean) {
        if (!k1.a(item.img)) ImageLoadUtils.load(holder.getView<ImageView>(R.id.ivAd), item.img)
        holder.setText(R.id.tvAdTitle, item.title)
    }
}
