/*
 * Fills each banner page from one holiday bean and wires the whole page to that bean's click
 * event. ClickEventDispatcher decides what the click event does.
 */
package com.pellatro.Go.adventure.adapter

import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.k1
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.bean.PersonalHolidayBean1
import com.pellatro.Go.adventure.event.ClickEventDispatcher
import com.pellatro.Go.adventure.utils.ImageLoadUtils
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

/**
 * The holiday banner of the "me" page: each page's picture and title; a tap dispatches its click
 * event.
 */
class HolidayAdAdapter : BaseBannerAdapter<PersonalHolidayBean1>() {

    override fun bindData(holder: BaseViewHolder<PersonalHolidayBean1>, data: PersonalHolidayBean1, position: Int, pageSize: Int) {
        // The picture load is skipped when k1.a(data.img) holds, which leaves ivAd as it was.
        if (!k1.a(data.img)) ImageLoadUtils.load(holder.itemView.findViewById<ImageView>(R.id.ivAd), data.img)
        holder.itemView.findViewById<TextView>(R.id.tvAdTitle).text = data.title
        // Set again on each bind, replacing the earlier listener, so a tap dispatches the event of
        // the bean bound last.
        holder.itemView.setOnClickListener { ClickEventDispatcher.dispatch(data.clickEvent) }
    }

    /**
     * Every page uses the same layout whatever its view type.
     */
    override fun getLayoutId(viewType: Int): Int = R.layout.item_person_ad
}
